/*
 * On a successful password reset, logs the account in with the new password read back from the
 * owner's input.
 */
package com.q1.sdk.ui;

import com.q1.sdk.core.PopupSwitchCallback;
import com.q1.sdk.request.AccountApi;
import com.q1.sdk.request.DefaultResultListener;

import org.json.JSONObject;

class PasswordChangeCallback extends DefaultResultListener {
    final ResetPasswordView owner;
    final String username;

    PasswordChangeCallback(ResetPasswordView owner, String username) {
        this.owner = owner;
        this.username = username;
    }

    @Override
    public void onSuccess(JSONObject data) {
        super.onSuccess(data);
        // The request uses the owner's page token, so it is cancelled when that page is released.
        AccountApi.loginWithTimestamp(username, owner.newPasswordInput.getText().toString(), new PopupSwitchCallback(), owner.getRequest(), false);
    }
}
