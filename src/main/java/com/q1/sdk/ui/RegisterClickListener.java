/*
 * Register-link handler for the login page; on click it calls DialogManager.showLoginDefault() and
 * ignores the clicked view.
 */
package com.q1.sdk.ui;

import android.view.View;

class RegisterClickListener implements View.OnClickListener {
    final LoginViewHandler handler;

    RegisterClickListener(LoginViewHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        DialogManager.showLoginDefault();
    }
}
