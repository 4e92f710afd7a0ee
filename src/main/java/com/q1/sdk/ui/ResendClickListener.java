/*
 * Handles the resend button on the bind-phone confirm page: each click requests a new code and
 * restarts the countdown through sendCode.
 */
package com.q1.sdk.ui;

import android.view.View;

class ResendClickListener implements View.OnClickListener {
    final BindPhoneConfirmView page;

    ResendClickListener(BindPhoneConfirmView page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.sendCode();
    }
}
