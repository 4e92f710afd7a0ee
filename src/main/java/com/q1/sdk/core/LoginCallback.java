/*
 * Handles the login result after the parent handling: failure tracks a failed login with
 * ToutiaoSdk, and success closes every dialog and tracks a successful login.
 */
package com.q1.sdk.core;

import com.q1.sdk.request.DefaultResultListener;
import com.q1.sdk.ui.DialogManager;

import org.json.JSONObject;

class LoginCallback extends DefaultResultListener {

    final SdkManager sdk;

    LoginCallback(SdkManager manager) {
        sdk = manager;
    }

    @Override
    public void onStatusChanged(int returnCode, int rawStatus) {
        super.onStatusChanged(returnCode, rawStatus);
        ToutiaoSdk.getInstance().trackLogin(false);
    }

    @Override
    public void onSuccess(JSONObject JSONObject) {
        super.onSuccess(JSONObject);
        DialogManager.dismissAll();
        ToutiaoSdk.getInstance().trackLogin(true);
    }


}
