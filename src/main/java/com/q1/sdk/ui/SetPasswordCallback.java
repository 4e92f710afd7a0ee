/*
 * After registration succeeds, it takes one of two paths. If the page did not come from
 * registration, it saves the account to LoginStore and closes all dialogs. If it did, it logs in
 * with the phone and password through a FloatWindowCallback. The password is read from the page's
 * field when the response arrives.
 */
package com.q1.sdk.ui;

import com.q1.sdk.core.FloatWindowCallback;
import com.q1.sdk.core.LoginStore;
import com.q1.sdk.request.AccountApi;
import com.q1.sdk.request.DefaultResultListener;

import org.json.JSONObject;

class SetPasswordCallback extends DefaultResultListener {

    final SetPasswordPage page;
    final String phone;

    SetPasswordCallback(SetPasswordPage page, String phone) {
        this.page = page;
        this.phone = phone;
    }

    @Override
    public void onSuccess(JSONObject jo) {
        super.onSuccess(jo);

        if (!page.fromRegister) {

            LoginStore.getInstance().saveAccount(phone, page.passwordInput.getText().toString(), true);
            DialogManager.dismissAll();
        } else {
            AccountApi.loginWithTimestamp(phone, page.passwordInput.getText().toString(), new FloatWindowCallback(), page.getRequest(), true);
        }
    }
}
