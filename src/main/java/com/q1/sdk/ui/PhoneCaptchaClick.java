/*
 * Checks the bind page's mobile field. If it passes, requests a bind verification code for the
 * trimmed number, with PhoneCaptchaCallback as the listener and the page's request.
 */
package com.q1.sdk.ui;

import android.text.TextUtils;
import android.view.View;

import com.q1.sdk.core.ResourceLookup;
import com.q1.sdk.core.SdkUtils;
import com.q1.sdk.request.AccountApi;

class PhoneCaptchaClick implements View.OnClickListener {

    final BindPhonePage page;

    PhoneCaptchaClick(BindPhonePage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        if (TextUtils.isEmpty(page.mobileInput.getText())) {
            SdkUtils.showToast(ResourceLookup.getStringId("Q1_Tips_PhoneRegister"));
            return;
        }

        // Only a minimum of 11 characters is enforced: a 10-character entry shows the length tip,
        // while longer input is passed on.
        if (page.mobileInput.getText().length() < 11) {
            SdkUtils.showToast(ResourceLookup.getStringId("Q1_Tips_PhoneRegister_len"));
            return;
        }

        // 验证手机号，发验证码
        AccountApi.requestBindPhoneVerifyCode(page.mobileInput.getText().toString().trim(),
                new PhoneCaptchaCallback(this), page.getRequest());

    }
}
