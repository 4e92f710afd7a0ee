/*
 * Forwards the submit click to FindPwdView.submit.
 */
package com.q1.sdk.ui;

import android.view.View;

class FindPwdSubmitListener implements View.OnClickListener {
    final FindPwdView owner;

    FindPwdSubmitListener(FindPwdView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.submit();
    }
}
