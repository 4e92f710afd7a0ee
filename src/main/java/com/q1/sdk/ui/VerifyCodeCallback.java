/*
 * Handles the answer to the recovery-code check for FindPwdConfirmFragment, reading the owner's
 * account and captchaInput when it moves on.
 */
package com.q1.sdk.ui;

import android.widget.Toast;

import com.q1.sdk.core.SdkManager;
import com.q1.sdk.request.DefaultResultListener;

import org.json.JSONObject;

class VerifyCodeCallback extends DefaultResultListener {

    final FindPwdConfirmFragment owner;

    VerifyCodeCallback(FindPwdConfirmFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(JSONObject result) {
        // optString gives an empty string for a missing key, so the equals check below cannot hit
        // null.
        String check = result.optString("check");
        String message = result.optString("message");
        if(check.equals("1")){
            // On check "1", this dialog closes and the reset-password step opens with the account and
            // the code as typed.
            owner.dismissDialog();
            DialogManager.showResetPassword(owner.account,owner.captchaInput.getText().toString());
        }else {
            // Any check value other than "1" closes the loading dialog and shows the server
            // message in a toast, even if that message is empty.
            DialogManager.dismissLoading();
            Toast.makeText(SdkManager.getInstance().getContext(),message, Toast.LENGTH_SHORT).show();
        }
    }
}
