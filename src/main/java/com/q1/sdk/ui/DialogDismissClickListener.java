package com.q1.sdk.ui;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final UserCenterView owner;

    DialogDismissClickListener(UserCenterView owner) {
        this.owner = owner;
    }

    /**
     * Opens the login page to switch account; owner is not consulted.
     */
    @Override
    public void onClick(View v) {
        DialogManager.showLogin();
    }
}
