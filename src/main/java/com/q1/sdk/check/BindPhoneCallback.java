package com.q1.sdk.check;

import android.app.Activity;
import android.widget.Toast;

import com.q1.sdk.core.LoginStore;
import com.q1.sdk.request.DefaultResultListener;
import com.q1.sdk.core.SdkManager;
import com.q1.sdk.callback.IQ1CheckCallback;
import com.q1.sdk.ui.DialogManager;

import org.json.JSONObject;

/**
 * Listener used by bindPhoneConfirm for bindPhone. Failures reach the caller as
 * localized text.
 */
class BindPhoneCallback extends DefaultResultListener {
    final AccountChecker checker;
    final IQ1CheckCallback callback;

    BindPhoneCallback(AccountChecker checker, IQ1CheckCallback callback) {
        this.checker = checker;
        this.callback = callback;
    }

    @Override
    public void onStatusChanged(int code, int resId) {
        super.onStatusChanged(code, resId);
        this.callback.onError(SdkManager.getInstance().getString(resId));
    }

    @Override
    public void onSuccess(JSONObject response) {
        // After the caller is notified, this sets the phone-bound flag, clears the trial flag
        // and closes every SDK dialog.
        super.onSuccess(response);
        this.callback.onSuccess();
        LoginStore.getInstance().setPhoneBound(true);
        LoginStore.getInstance().setTrial(false);
        DialogManager.dismissAll();
        Activity context = SdkManager.getInstance().getCurrentActivity();
        // 0 is Toast.LENGTH_SHORT. The toast is shown on the SDK's current activity.
        Toast.makeText(context, "绑定手机成功", 0).show();
    }
}
