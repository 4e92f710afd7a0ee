/*
 * Drives the resend button of BindPhoneConfirmView. On each tick it stays disabled and shows the
 * remaining whole seconds. When the countdown ends it is enabled with the resend label.
 */
package com.q1.sdk.ui;

import android.os.CountDownTimer;

import com.q1.sdk.core.ResourceLookup;
import com.q1.sdk.core.SdkManager;

// count down timer for trigger events
class ResendTimer extends CountDownTimer {
    final BindPhoneConfirmView page;

    ResendTimer(BindPhoneConfirmView page, long millisInFuture, long countDownInterval) {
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
        // With the 60050 ms countdown the first tick shows 60, and later ticks truncate, so 30999
        // ms shows 30.
        page.resendButton.setText(SdkManager.getInstance().getContext()
                .getString(ResourceLookup.getStringId("Q1_ResendCountDown"), millisUntilFinished / 1000));
    }
}
