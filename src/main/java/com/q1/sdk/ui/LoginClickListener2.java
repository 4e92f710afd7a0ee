package com.q1.sdk.ui;

import android.view.View;

/**
 * Login button. All validation happens in LoginViewHandler.submitLogin.
 */
class LoginClickListener2 implements View.OnClickListener {
    final LoginViewHandler handler;

    LoginClickListener2(LoginViewHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.submitLogin();
    }
}
