/*
 * Once the register verification code is sent, opens the SMS captcha dialog with the page's
 * current mobile text and its quickStart flag. SmsCaptchaPage uses that flag to choose between
 * asking whether binding is allowed and forcing binding on.
 */
package com.q1.sdk.ui;

import com.q1.sdk.request.DefaultResultListener;

import org.json.JSONObject;

class PhoneRegisterCallback extends DefaultResultListener {

    final RegisterPhonePage page;

    PhoneRegisterCallback(RegisterPhonePage page) {
        this.page = page;
    }

    @Override
    public void onStatusChanged(int status, int code) {
        super.onStatusChanged(status, code);
    }

    @Override
    public void onSuccess(JSONObject jo) {
        super.onSuccess(jo);
        // 这边执行的是进入验证码页面
        DialogManager.showSmsCaptcha(page.mobileInput.getText().toString(), page.quickStart);

    }
}
