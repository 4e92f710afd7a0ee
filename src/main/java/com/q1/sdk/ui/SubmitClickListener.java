/*
 * Handles the confirm button on SmsCaptchaPage by passing each click to the page's confirmCode.
 */
package com.q1.sdk.ui;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final SmsCaptchaPage page;

    SubmitClickListener(SmsCaptchaPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.confirmCode();
    }
}
