/*
 * Thin click handler: each tap calls submitLogin on the LoginViewHandler given at construction,
 * and the clicked View argument is ignored.
 */
package com.q1.sdk.ui;

import android.view.View;

/**
 * Login button. All validation happens in LoginViewHandler.submitLogin.
 */
class LoginSubmitClickListener implements View.OnClickListener {
    final LoginViewHandler handler;

    LoginSubmitClickListener(LoginViewHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.submitLogin();
    }
}
