package com.q1.sdk.ui;

import android.view.View;

class UserCenterSwitchAccountClickListener implements View.OnClickListener {
    final UserCenterView owner;

    UserCenterSwitchAccountClickListener(UserCenterView owner) {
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
