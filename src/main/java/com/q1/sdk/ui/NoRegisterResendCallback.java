package com.q1.sdk.ui;

import org.json.JSONObject;

import com.q1.sdk.request.DefaultResultListener;

/**
 * On success, goes back to the SMS code page for the account the code was re-sent to.
 */
class NoRegisterResendCallback extends DefaultResultListener {
    final NoRegisterCancelClickListener listener;

    NoRegisterResendCallback(NoRegisterCancelClickListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onStatusChanged(int status, int statusText) {
        super.onStatusChanged(status, statusText);
    }

    @Override
    public void onSuccess(JSONObject data) {
        super.onSuccess(data);
        DialogManager.showSmsCaptcha(listener.owner.account, listener.owner.fromRegister);
    }
}
