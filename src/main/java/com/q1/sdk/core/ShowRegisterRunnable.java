/*
 * Opens the account user center when the SDK token is valid and the login dialog otherwise.
 */
package com.q1.sdk.core;

import com.q1.sdk.ui.DialogManager;

class ShowRegisterRunnable implements Runnable {
    final SdkManager sdk;

    ShowRegisterRunnable(SdkManager manager) {
        sdk = manager;
    }

    @Override
    public void run() {
        if (sdk.isTokenValid()) {
            DialogManager.showAccountUserCenter();
        } else {
            DialogManager.showLogin();
        }
    }
}
