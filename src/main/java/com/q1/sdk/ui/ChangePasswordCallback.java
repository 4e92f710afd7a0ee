/*
 * Handles a successful password change. It leaves the page through onBack, saves the phone with
 * the new password to LoginStore, then shows a success toast on the current activity.
 */
package com.q1.sdk.ui;

import android.widget.Toast;

import com.q1.sdk.core.LoginStore;
import com.q1.sdk.core.ResourceLookup;
import com.q1.sdk.core.SdkManager;
import com.q1.sdk.request.DefaultResultListener;

import org.json.JSONObject;

class ChangePasswordCallback extends DefaultResultListener {

    final ChangePasswordPage page;
    /**
     * phone and password are captured when the request is sent, so the saved account matches what
     * the server received, not what the fields hold later.
     */
    final String phone;
    final String password;

    ChangePasswordCallback(ChangePasswordPage page, String phone, String password) {
        this.page = page;
        this.phone = phone;
        this.password = password;
    }

    @Override
    public void onSuccess(JSONObject jo) {
        super.onSuccess(jo);
        page.onBack();
        LoginStore.getInstance().saveAccount(phone, password, false);
        Toast.makeText(SdkManager.getInstance().getCurrentActivity(),
                ResourceLookup.getStringId("q1_Tips_change_pwd_success"),
                Toast.LENGTH_SHORT).show();
    }
}
