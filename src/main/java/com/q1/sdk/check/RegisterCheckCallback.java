/*
 * Turns the username-existence response into allow or deny for registration. A status failure
 * becomes localized error text after base handling.
 */
package com.q1.sdk.check;

import com.q1.sdk.core.SdkUtils;
import com.q1.sdk.request.DefaultResultListener;
import com.q1.sdk.core.SdkManager;
import com.q1.sdk.core.ResourceLookup;
import com.q1.sdk.callback.IQ1CheckCallback;

import org.json.JSONObject;

/**
 * Listener for checkUsernameExists, used to decide whether registration is allowed.
 */
class RegisterCheckCallback extends DefaultResultListener {
    final AccountChecker checker;
    final IQ1CheckCallback callback;

    RegisterCheckCallback(AccountChecker checker, IQ1CheckCallback callback) {
        this.checker = checker;
        this.callback = callback;
    }

    @Override
    public void onStatusChanged(int code, int resId) {
        super.onStatusChanged(code, resId);
        this.callback.onError(SdkManager.getInstance().getContext().getResources().getString(resId));
    }

    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);
        // Only a canreg value of exactly "0" blocks registration. That case shows a toast and
        // sends the same resource string as the error. Any other value, including a missing key
        // (optString gives ""), counts as success.
        if (response.optString("canreg").equals("0")) {
            SdkUtils.showToast(ResourceLookup.getStringId("Q1_Resp_Register_10"));
            this.callback.onError(SdkManager.getInstance().getContext().getResources().getString(ResourceLookup.getStringId("Q1_Resp_Register_10")));
        } else {
            this.callback.onSuccess();
        }

    }
}
