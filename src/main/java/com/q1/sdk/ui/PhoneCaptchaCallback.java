package com.q1.sdk.ui;

import com.q1.sdk.request.DefaultResultListener;

import org.json.JSONObject;

class PhoneCaptchaCallback extends DefaultResultListener {

    final PhoneCaptchaClick page;

    PhoneCaptchaCallback(PhoneCaptchaClick page) {
        this.page = page;
    }

    @Override
    public void onStatusChanged(int loadingStatus, int opCode) {
        super.onStatusChanged(loadingStatus, opCode);
    }

    @Override
    public void onSuccess(JSONObject jo) {
        super.onSuccess(jo);
        // 发送验证码页面
        DialogManager.showBindPhoneConfirm(page.page.mobileInput.getText().toString());
    }
}
