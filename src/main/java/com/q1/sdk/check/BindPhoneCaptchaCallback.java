package com.q1.sdk.check;

import com.q1.sdk.core.SdkManager;
import com.q1.sdk.request.DefaultResultListener;
import com.q1.sdk.callback.IQ1CheckCallback;

import org.json.JSONObject;

/**
 * Listener for requestBindPhoneVerifyCode. Base handling runs first, then the caller gets either the localized
 * error text or onSuccess.
 */
class BindPhoneCaptchaCallback extends DefaultResultListener {
    final AccountChecker checker;
    final IQ1CheckCallback callback;

    BindPhoneCaptchaCallback(AccountChecker checker, IQ1CheckCallback callback) {
        this.checker = checker;
        this.callback = callback;
    }

    @Override
    public void onStatusChanged(int code, int resId) {
        super.onStatusChanged(code, resId);
        this.callback.onError(SdkManager.getInstance().getString(resId));
    }

    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);
        this.callback.onSuccess();
    }
}
