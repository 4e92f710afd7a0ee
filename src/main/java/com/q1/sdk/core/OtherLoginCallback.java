/*
 * Handles the other-login request by logging the outcome and closing the loading dialog on both
 * failure and success; it implements ResultListener directly instead of extending
 * DefaultResultListener.
 */
package com.q1.sdk.core;

import com.q1.sdk.request.ResultListener;
import com.q1.sdk.ui.DialogManager;

import org.json.JSONObject;

class OtherLoginCallback implements ResultListener {

    final SdkManager sdk;

    OtherLoginCallback(SdkManager manager) {
        sdk = manager;
    }

    @Override
    public void onStatusChanged(int returnCode, int rawStatus) {
        Q1Log.verbose("otherLoginon Error:" + returnCode);
        DialogManager.dismissLoading();
    }



    @Override
    public void onSuccess(JSONObject json) {
        Q1Log.verbose("otherLogin onResponse:" + json.toString());
        DialogManager.dismissLoading();

    }
}
