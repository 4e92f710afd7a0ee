/*
 * Interprets the forgot-password code check by reading fields from the response rather than
 * trusting the success path alone.
 */
package com.q1.sdk.check;

import com.q1.sdk.request.DefaultResultListener;
import com.q1.sdk.core.SdkManager;
import com.q1.sdk.callback.IQ1CheckCallback;

import org.json.JSONObject;

/**
 * Listener for checkForgetPasswordVerifyCode. Status failures skip base handling entirely.
 */
class RetrieveCaptchaCheckCallback extends DefaultResultListener {
    final AccountChecker checker;
    final IQ1CheckCallback callback;

    RetrieveCaptchaCheckCallback(AccountChecker checker, IQ1CheckCallback callback) {
        this.checker = checker;
        this.callback = callback;
    }

    @Override
    public void onStatusChanged(int code, int resId) {
        this.callback.onError(SdkManager.getInstance().getString(resId));

    }

    /**
     * The base onSuccess is never called here either, so this method fully owns the response.
     */
    @Override
    public void onSuccess(JSONObject response) {
        String check = response.optString("check");
        String message = response.optString("message");
        // Only "1" passes. Anything else, including a missing key, sends the response's message
        // field, which is "" when absent.
        if (check.equals("1")) {
            this.callback.onSuccess();
        } else {
            this.callback.onError(message);
        }

    }
}
