/*
 * Receives the resend-code response and applies only the default handling; the countdown was
 * already restarted when the request went out.
 */
package com.q1.sdk.ui;

import com.q1.sdk.request.DefaultResultListener;

import org.json.JSONObject;

class ResendCallback extends DefaultResultListener {

    final FindPwdConfirmFragment owner;

    ResendCallback(FindPwdConfirmFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(JSONObject result) {
        super.onSuccess(result);
    }
}
