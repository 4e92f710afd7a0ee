package com.q1.sdk.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.q1.sdk.core.LoginStore;
import com.q1.sdk.core.SdkManager;

class UserCenterPasswordClickListener implements View.OnClickListener {
    final UserCenterView owner;

    UserCenterPasswordClickListener(UserCenterView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        String account = LoginStore.getInstance().getAccount();

        // The toast shows only when there is no account and no phone is bound. Otherwise
        // change password opens, even with an empty account.
        if (TextUtils.isEmpty(account) && !owner.accountSession.isPhoneBound()) {
            Toast.makeText(SdkManager.getInstance().getCurrentActivity(), "请先绑定手机", Toast.LENGTH_SHORT).show();
        } else {
            DialogManager.showChangePassword(account);
        }
    }
}
