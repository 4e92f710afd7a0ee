/*
 * Drives the resend button of FindPwdConfirmFragment: each tick disables it and shows the whole
 * seconds left, and on finish it enables the button again with the request-code label.
 */
package com.q1.sdk.ui;

import android.os.CountDownTimer;

import com.q1.sdk.core.ResourceLookup;
import com.q1.sdk.core.SdkManager;

class FindPwdResendTimer extends CountDownTimer {
    final FindPwdConfirmFragment owner;

    FindPwdResendTimer(FindPwdConfirmFragment owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onFinish() {
        owner.resendButton.setEnabled(true);
        owner.resendButton.setText(ResourceLookup.getStringId("q1_action_captcha"));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        owner.resendButton.setEnabled(false);
        // Integer division drops the remainder, so 59999 ms left shows 59.
        owner.resendButton.setText(SdkManager.getInstance().getContext().getString(ResourceLookup.getStringId("Q1_ResendCountDown"),(millisUntilFinished/1000)));
    }
}
