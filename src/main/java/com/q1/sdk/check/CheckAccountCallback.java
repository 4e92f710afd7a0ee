/*
 * Handles the result of the forgot-password code request for a caller who must tell "no such
 * account" apart from other failures.
 */
package com.q1.sdk.check;

import com.q1.sdk.request.DefaultResultListener;
import com.q1.sdk.core.SdkManager;
import com.q1.sdk.callback.IQ1CheckAccountCallback;
import com.q1.sdk.ui.DialogManager;

import org.json.JSONObject;

/**
 * Listener for requestForgetPasswordVerifyCode. It keeps a missing account apart from other failures.
 */
class CheckAccountCallback extends DefaultResultListener {
    final AccountChecker checker;
    final IQ1CheckAccountCallback callback;

    CheckAccountCallback(AccountChecker checker, IQ1CheckAccountCallback callback) {
        this.checker = checker;
        this.callback = callback;
    }

    @Override
    public void onStatusChanged(int code, int resId) {
        // Code 9 only dismisses the loading dialog and skips the base status handling. For other
        // codes the caller gets the localized text first, and then the base handling runs.
        if (code == 9) {
            this.callback.onAccountNotExist();
            DialogManager.dismissLoading();
        } else {
            this.callback.onFailure(SdkManager.getInstance().getString(resId));
            super.onStatusChanged(code, resId);
        }

    }

    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);
        this.callback.onSuccess(response);
    }
}
