package com.q1.sdk.ui;

import com.q1.sdk.core.LoginStore;
import com.q1.sdk.request.DefaultResultListener;

import org.json.JSONObject;

class IdentityBindCallback extends DefaultResultListener {
    final BindPhoneConfirmClickListener owner;

    IdentityBindCallback(BindPhoneConfirmClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(JSONObject json) {
        super.onSuccess(json);
        // On success, the phone-bound flag is set and the trial flag cleared before returning
        // to the previous page.
        LoginStore.getInstance().setPhoneBound(true);
        LoginStore.getInstance().setTrial(false);
        owner.page.onBack();
    }
}
