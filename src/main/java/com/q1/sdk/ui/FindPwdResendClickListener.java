/*
 * Forwards a tap on the resend button to FindPwdConfirmFragment.resendCode, which requests a new
 * code and restarts the countdown.
 */
package com.q1.sdk.ui;

import android.view.View;

class FindPwdResendClickListener implements View.OnClickListener {
    final FindPwdConfirmFragment owner;

    FindPwdResendClickListener(FindPwdConfirmFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.resendCode();
    }
}
