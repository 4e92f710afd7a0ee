package com.q1.sdk.ui;

import android.view.View;

/**
 * Forwards the confirm click to SetPasswordView2.submit, which does all the checks.
 */
class PasswordSubmitListener implements View.OnClickListener {
    final SetPasswordView2 owner;

    PasswordSubmitListener(SetPasswordView2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.submit();
    }
}
