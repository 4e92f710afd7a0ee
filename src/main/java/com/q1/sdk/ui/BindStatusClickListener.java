/*
 * Reacts to a tap on the user center's bind-status item, using the owner's accountSession to
 * choose between a toast and the bind-phone dialog.
 */
package com.q1.sdk.ui;

import android.view.View;
import android.widget.Toast;

import com.q1.sdk.core.SdkManager;

class BindStatusClickListener implements View.OnClickListener {
    final UserCenterView owner;

    BindStatusClickListener(UserCenterView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Checked before guest status, so a bound account always gets the toast; a guest without a
        // phone falls through both branches and nothing happens.
        if (owner.accountSession.isPhoneBound()) {//该账号已绑定手机
            Toast.makeText(SdkManager.getInstance().getCurrentActivity(), "该账号已绑定手机", Toast.LENGTH_SHORT).show();
        } else if(!owner.accountSession.isGuest()){//非游客账号则绑定手机
            DialogManager.showBindPhone();
        }
    }
}
