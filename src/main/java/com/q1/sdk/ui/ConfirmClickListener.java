/*
 * Forwards a tap on the confirm button to FindPwdConfirmFragment.verifyCode, which checks the
 * input and sends the request.
 */
package com.q1.sdk.ui;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final FindPwdConfirmFragment owner;

    ConfirmClickListener(FindPwdConfirmFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.verifyCode();
    }
}
