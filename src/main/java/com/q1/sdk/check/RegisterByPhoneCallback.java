/*
 * Forwards the phone-registration request's result to the caller's IQ1CheckCallback and tracks the
 * outcome with ToutiaoSdk: a status change becomes onError with resId's localized text plus a
 * failed register event, and a success becomes onSuccess plus a successful one.
 */
package com.q1.sdk.check;

import com.q1.sdk.core.ToutiaoSdk;
import com.q1.sdk.request.DefaultResultListener;
import com.q1.sdk.core.SdkManager;
import com.q1.sdk.callback.IQ1CheckCallback;

import org.json.JSONObject;

class RegisterByPhoneCallback extends DefaultResultListener {
    final AccountChecker checker;
    final IQ1CheckCallback callback;

    RegisterByPhoneCallback(AccountChecker checker, IQ1CheckCallback callback) {
        this.checker = checker;
        this.callback = callback;
    }

    @Override
    public void onStatusChanged(int code, int resId) {
        super.onStatusChanged(code, resId);
        // resId is resolved through SdkManager's context, so that context must be set before any
        // status change arrives.
        this.callback.onError(SdkManager.getInstance().getContext().getResources().getString(resId));
        ToutiaoSdk.getInstance().trackRegister(false);
    }

    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);
        this.callback.onSuccess();
        ToutiaoSdk.getInstance().trackRegister(true);
    }
}
