package com.q1.sdk.core;

import com.q1.sdk.ui.DialogManager;

class ShowLoginRunnable implements Runnable {
    final SdkManager sdk;

    ShowLoginRunnable(SdkManager manager) {
        sdk = manager;
    }

    @Override
    public void run() {
        // With a valid token the user center opens instead of the login dialog.
        if (sdk.isTokenValid()) {
            DialogManager.showUserCenter();
        } else {
            DialogManager.showLogin();
        }

    }
}
