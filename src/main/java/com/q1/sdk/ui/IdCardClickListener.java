package com.q1.sdk.ui;

import android.view.View;
import android.widget.Toast;

import com.q1.sdk.core.LoginStore;
import com.q1.sdk.core.SdkManager;

class IdCardClickListener implements View.OnClickListener {
    final UserCenterView owner;

    IdCardClickListener(UserCenterView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The ID auth dialog opens only while the account is not real-named. Otherwise the click
        // only shows a toast.
        if (!LoginStore.getInstance().isRealNamed()) {
            DialogManager.showIdAuthType3Top(true);
        } else {
            Toast.makeText(SdkManager.getInstance().getCurrentActivity(), "该账号已实名认证", Toast.LENGTH_SHORT).show();
        }
    }
}
