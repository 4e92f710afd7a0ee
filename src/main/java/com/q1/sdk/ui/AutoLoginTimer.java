/*
 * Counts down the auto-login page. Each tick writes the remaining seconds into the switch button.
 * On finish it dismisses all dialogs and reports login success with the stored session, user id
 * and pid. It then shows the visitor hint for trial accounts, or runs the popup switch step for
 * everyone else.
 */
package com.q1.sdk.ui;

import android.os.CountDownTimer;

import com.q1.sdk.callback.Q1UserInfo;
import com.q1.sdk.core.AppConfig;
import com.q1.sdk.core.CallbackHub;
import com.q1.sdk.core.ConfigStore;
import com.q1.sdk.core.LoginStore;
import com.q1.sdk.core.PopupSwitchCallback;
import com.q1.sdk.core.ResourceLookup;
import com.q1.sdk.core.SdkManager;
import com.q1.sdk.core.SdkUtils;

class AutoLoginTimer extends CountDownTimer {
    final AutoLoginView page;

    AutoLoginTimer(AutoLoginView page, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.page = page;
    }

    @Override
    public void onFinish() {
        DialogManager.dismissAll();
        // parseIntSafe turns the stored user id string into the int that Q1UserInfo takes.
        CallbackHub.getInstance().notifyLoginSuccess(Q1UserInfo.create(LoginStore.getInstance().getSession(), SdkUtils.parseIntSafe(LoginStore.getInstance().getUserId()), AppConfig.getPid()));
        if (SdkUtils.isTrialAccount()) {
            // The visitor hint only shows when tryUserRegTip is non-zero.
            if (ConfigStore.getTryUserRegTip() != 0) {
                DialogManager.showVisitorHint();
            }
        } else {
            // Any exception from the popup step is swallowed, so the login success already
            // reported stands.
            try {
                new PopupSwitchCallback().onSuccess(null);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Rounds to the nearest second: a tick at 3050 ms shows 3, and a late tick at 1990 ms
        // still shows 2.
        long seconds = Math.round(millisUntilFinished / 1000d);
        page.switchButton.setText(SdkManager.getInstance().getContext().getResources().getString(ResourceLookup.getStringId(page.isVisitor ? "q1_auto_login_register" : "q1_auto_login_switch"), seconds));
    }
}
