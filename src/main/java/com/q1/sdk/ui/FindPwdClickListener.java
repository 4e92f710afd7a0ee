/*
 * Opens the find-password page, passing whatever is typed in the login account field, even when it
 * is empty.
 */
package com.q1.sdk.ui;

import android.view.View;

class FindPwdClickListener implements View.OnClickListener {
    final LoginViewHandler handler;

    FindPwdClickListener(LoginViewHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        DialogManager.showFindPwd(handler.accountInput.getText().toString());
    }
}
