/*
 * Reports the ID check result to up to three receivers. On success it derives an age status from
 * the ID number and stores it in LoginStore before telling the global receivers.
 */
package com.q1.sdk.check;

import com.q1.sdk.core.LoginStore;
import com.q1.sdk.request.DefaultResultListener;
import com.q1.sdk.core.SdkManager;
import com.q1.sdk.callback.IQ1CheckCallback;
import com.q1.sdk.callback.IQ1IDAuthCallback;
import com.q1.sdk.callback.Q1SDKListener;

import org.json.JSONObject;

/**
 * Listener for requestIdAuth. It also sends the result to the global SDK listener and to the ID
 * auth callback, each only if set.
 */
class IdAuthCallback extends DefaultResultListener {
    final AccountChecker checker;
    final IQ1CheckCallback callback;
    final String idNumber;

    IdAuthCallback(AccountChecker checker, IQ1CheckCallback callback, String idNumber) {
        this.checker = checker;
        this.callback = callback;
        this.idNumber = idNumber;
    }

    @Override
    public void onStatusChanged(int code, int resId) {
        super.onStatusChanged(code, resId);
        // The text comes from the SDK context's resources, after the base handling has already
        // run.
        this.callback.onError(SdkManager.getInstance().getContext().getResources().getString(resId));
        // Both global receivers are looked up on each call, so a receiver set after the request
        // was made still gets notified.
        Q1SDKListener sdkListener = SdkManager.getInstance().getSdkListener();
        IQ1IDAuthCallback authCallback = SdkManager.getInstance().getIdAuthCallback();
        if (sdkListener != null) {
            sdkListener.onAuthFail();
        }

        if (authCallback != null) {
            authCallback.onAuthFail();
        }

    }

    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);
        this.callback.onSuccess();
        // This runs after the caller's onSuccess, so a malformed ID that makes calculateAge throw
        // leaves the caller already told of success and no status stored.
        int age = this.checker.calculateAge(this.idNumber);
        // Status 2 only for ages 0 to 17. For example, 17 gives 2, while 18 or a negative age
        // (birth year later than now) gives 1.
        int status = age < 18 && age >= 0 ? 2 : 1;
        LoginStore.getInstance().setStatus(status);
        Q1SDKListener sdkListener = SdkManager.getInstance().getSdkListener();
        IQ1IDAuthCallback authCallback = SdkManager.getInstance().getIdAuthCallback();
        if (sdkListener != null) {
            sdkListener.onAuthSuccess(status);
        }

        if (authCallback != null) {
            authCallback.onAuthSuccess(status);
        }

    }
}
