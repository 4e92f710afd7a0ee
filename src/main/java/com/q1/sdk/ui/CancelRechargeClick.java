/*
 * Cancels a recharge. It reports pay code 4 with "cancel", the code Q1RechargeView also uses for
 * non-success results, then finishes the fragment's activity and hides the loading dialog.
 */
package com.q1.sdk.ui;

import android.view.View;

import com.q1.sdk.core.CallbackHub;

class CancelRechargeClick implements View.OnClickListener {

    final RechargeFragment page;

    CancelRechargeClick(RechargeFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        CallbackHub.getInstance().notifyPayResponse(4, "cancel");
        page.activity.finish();
        DialogManager.dismissLoading();
    }
}
