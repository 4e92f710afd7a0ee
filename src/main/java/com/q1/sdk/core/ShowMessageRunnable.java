package com.q1.sdk.core;

import com.q1.sdk.ui.DialogManager;

class ShowMessageRunnable implements Runnable {
    final SdkManager sdk;
    final String message;

    ShowMessageRunnable(SdkManager manager, String msg) {
        sdk = manager;
        message = msg;
    }

    @Override
    public void run() {
        // Shows the captured message as a prompt dialog.
        DialogManager.showPrompt(message);
    }
}
