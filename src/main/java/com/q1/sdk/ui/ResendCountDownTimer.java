/*
 * Drives SmsCaptchaPage's resend button. On each tick the button stays disabled and shows the
 * remaining seconds. On finish it is enabled again with the resend label.
 */
package com.q1.sdk.ui;

import android.os.CountDownTimer;

import com.q1.sdk.core.ResourceLookup;
import com.q1.sdk.core.SdkManager;

// count down timer for trigger events
class ResendCountDownTimer extends CountDownTimer {
    final SmsCaptchaPage page;

    ResendCountDownTimer(SmsCaptchaPage page, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.page = page;
    }

    @Override
    public void onFinish() {
        page.resendButton.setEnabled(true);
        page.resendButton.setText(ResourceLookup.getStringId("Q1_Resend"));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        page.resendButton.setEnabled(false);
        // Integer division truncates, so 59999 ms shows 59.
        page.resendButton.setText(SdkManager.getInstance().getContext()
                .getString(ResourceLookup.getStringId("Q1_ResendCountDown"), millisUntilFinished / 1000));
    }
}
