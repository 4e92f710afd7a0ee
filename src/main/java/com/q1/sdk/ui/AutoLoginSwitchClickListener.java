package com.q1.sdk.ui;

import android.view.View;

import com.q1.sdk.core.LoginStore;

class AutoLoginSwitchClickListener implements View.OnClickListener {
    final AutoLoginView page;

    AutoLoginSwitchClickListener(AutoLoginView page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        DialogManager.dismissAll();
        // Clears the stored login record before moving on. Visitors go to the default login page
        // and others go to the login page.
        LoginStore.getInstance().saveLoginRecord("", 0);
        if (page.isVisitor) {
            DialogManager.showLoginDefault();
        } else {
            DialogManager.showLogin();
        }
    }
}
