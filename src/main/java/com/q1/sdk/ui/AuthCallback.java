/*
 * Receives the result of an ID check for an account. Success sets the account's auth mode from the
 * age worked out from the account, stores it, reports it to the SDK listener and closes the
 * owner's dialog. A status change reports onAuthFail instead.
 */
package com.q1.sdk.ui;

import com.q1.sdk.callback.Q1SDKListener;
import com.q1.sdk.core.LoginStore;
import com.q1.sdk.core.SdkManager;
import com.q1.sdk.request.DefaultResultListener;

import org.json.JSONObject;

class AuthCallback extends DefaultResultListener {
    final IdAuthViewHandler owner;
    final String account;

    AuthCallback(IdAuthViewHandler owner, String account) {
        this.owner = owner;
        this.account = account;
    }

    @Override
    public void onStatusChanged(int status, int httpStatus) {
        // Each status change is reported as an auth failure once the base handling has run.
        super.onStatusChanged(status, httpStatus);
        Q1SDKListener callback = SdkManager.getInstance().getSdkListener();
        if (callback != null) {
            callback.onAuthFail();
        }
    }

    @Override
    public void onSuccess(JSONObject json) {
        super.onSuccess(json);
        // The mode starts at 1 and becomes 2 only for ages 0 to 17. For example, age 16 gives 2,
        // while age 18 or a negative age keeps 1.
        int authMode = 1;
        int age = owner.calculateAge(account);
        if (age < 18 && age >= 0) {
            authMode = 2;
        }
        LoginStore.getInstance().setStatus(authMode);
        Q1SDKListener callback = SdkManager.getInstance().getSdkListener();
        if (callback != null) {
            callback.onAuthSuccess(authMode);
        }
        // The dialog is closed only after the mode is stored and the listener has been told.
        owner.dismissDialog();
    }
}
