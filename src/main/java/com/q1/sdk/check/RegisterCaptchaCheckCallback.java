/*
 * Forwards the result of the registration code check to the caller: localized resource text on
 * failure, onSuccess otherwise.
 */
package com.q1.sdk.check;

import com.q1.sdk.request.DefaultResultListener;
import com.q1.sdk.core.SdkManager;
import com.q1.sdk.callback.IQ1CheckCallback;

import org.json.JSONObject;

/**
 * Listener for checkRegisterVerifyCode.
 */
class RegisterCaptchaCheckCallback extends DefaultResultListener {
    final AccountChecker checker;
    final IQ1CheckCallback callback;

    RegisterCaptchaCheckCallback(AccountChecker checker, IQ1CheckCallback callback) {
        this.checker = checker;
        this.callback = callback;
    }

    /**
     * Unlike onSuccess, this does not call the base onStatusChanged, so only the caller sees the
     * failure.
     */
    @Override
    public void onStatusChanged(int code, int resId) {

        this.callback.onError(SdkManager.getInstance().getContext().getResources().getString(resId));

    }

    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);
        this.callback.onSuccess();
    }
}
