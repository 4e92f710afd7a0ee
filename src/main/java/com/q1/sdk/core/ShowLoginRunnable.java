package com.q1.sdk.core;

import com.q1.sdk.ui.DialogManager;

class ShowLoginRunnable implements Runnable {
    final SdkManager sdk;

    ShowLoginRunnable(SdkManager manager) {
        sdk = manager;
    }

    @Override
    public void run() {
        // With a valid token the auto-login page opens instead of the login dialog.
        if (sdk.isTokenValid()) {
            DialogManager.showAutoLogin();
        } else {
            DialogManager.showLogin();
        }

    }
}
