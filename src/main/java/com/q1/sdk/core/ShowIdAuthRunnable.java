package com.q1.sdk.core;

import com.q1.sdk.ui.DialogManager;

class ShowIdAuthRunnable implements Runnable {
    final SdkManager sdk;
    final boolean status;

    ShowIdAuthRunnable(SdkManager manager, boolean status) {

        sdk = manager;
        this.status = status;
    }

    @Override
    public void run() {
        // Shows the IdAuthType3 dialog with the flag captured at construction.
        DialogManager.showIdAuthType3(status);
    }
}
