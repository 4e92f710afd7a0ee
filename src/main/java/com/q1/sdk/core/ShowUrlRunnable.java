package com.q1.sdk.core;

import com.q1.sdk.ui.DialogManager;

class ShowUrlRunnable implements Runnable {
    final SdkManager sdk;
    final String url;

    ShowUrlRunnable(SdkManager manager, String url) {
        sdk = manager;
        this.url = url;
    }

    @Override
    public void run() {
        // Shows the captured URL in a web dialog.
        DialogManager.showWebPage(url);
    }
}
