package com.q1.sdk.ui;

import android.view.View;

class ResendClickListener2 implements View.OnClickListener {
    final FindPwdConfirmFragment owner;

    ResendClickListener2(FindPwdConfirmFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // resendCode restarts the countdown, which disables this button until it finishes.
        owner.resendCode();
    }
}
