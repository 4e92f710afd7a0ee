package com.q1.sdk.ui;

import android.view.View;

class SmsCaptchaResendClickListener implements View.OnClickListener {
    final SmsCaptchaPage page;

    SmsCaptchaResendClickListener(SmsCaptchaPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // Without quickStart the code is resent here. With it, the no-register page opens with the
        // same phone and flag.
        if (!page.quickStart) {
            page.resendCode();
        } else {
            DialogManager.showNoRegister(page.phone, page.quickStart);
        }
    }
}
