package com.q1.sdk.ui;

import android.view.View;

/**
 * Forwards the confirm click to ResetPasswordView.submit, which does all the checks.
 */
class PasswordSubmitListener implements View.OnClickListener {
    final ResetPasswordView owner;

    PasswordSubmitListener(ResetPasswordView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.submit();
    }
}
