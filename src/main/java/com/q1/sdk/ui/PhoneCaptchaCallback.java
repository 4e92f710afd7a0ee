/*
 * When the bind-code request succeeds, opens the bind-phone confirmation dialog. The number is
 * read from the bind page's mobile field, reached through the click that started the request, at
 * the moment the response arrives.
 */
package com.q1.sdk.ui;

import com.q1.sdk.request.DefaultResultListener;

import org.json.JSONObject;

class PhoneCaptchaCallback extends DefaultResultListener {

    final PhoneCaptchaClick click;

    PhoneCaptchaCallback(PhoneCaptchaClick click) {
        this.click = click;
    }

    @Override
    public void onStatusChanged(int loadingStatus, int opCode) {
        super.onStatusChanged(loadingStatus, opCode);
    }

    @Override
    public void onSuccess(JSONObject jo) {
        super.onSuccess(jo);
        // 发送验证码页面
        DialogManager.showBindPhoneConfirm(click.page.mobileInput.getText().toString());
    }
}
