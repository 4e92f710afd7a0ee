/*
 * Blocks the captcha request until the agreement checkbox is checked. When checked,
 * RegisterPhonePage.requestCaptcha runs its own number checks; otherwise an agreement toast
 * appears on the SDK context.
 */
package com.q1.sdk.ui;

import android.view.View;
import android.widget.Toast;

import com.q1.sdk.core.Q1Log;
import com.q1.sdk.core.ResourceLookup;
import com.q1.sdk.core.SdkManager;

class RequestCaptchaClick implements View.OnClickListener {

    final RegisterPhonePage page;

    RequestCaptchaClick(RegisterPhonePage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        Q1Log.verbose("Q1SDK" + page.agreementCheck.isChecked());
        if (page.agreementCheck != null && page.agreementCheck.isChecked()) {
            page.requestCaptcha();
        } else {
            Toast.makeText(SdkManager.getInstance().getContext(), ResourceLookup.getStringId("Q1_Agreement_Toast"), Toast.LENGTH_SHORT).show();
        }
    }
}
