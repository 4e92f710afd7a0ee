package com.q1.sdk.ui;

import android.view.View;

class UserCenterRegisterClickListener implements View.OnClickListener {
    final UserCenterView owner;

    UserCenterRegisterClickListener(UserCenterView owner) {
        this.owner = owner;
    }

    /**
     * Calls showRegister with false; owner is not consulted.
     */
    @Override
    public void onClick(View v) {
        DialogManager.showRegister(false);
    }
}
