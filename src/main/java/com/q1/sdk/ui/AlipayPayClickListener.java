package com.q1.sdk.ui;

import android.view.View;

import com.q1.sdk.request.AccountApi;

class AlipayPayClickListener implements View.OnClickListener {
    final PayCenterView page;

    AlipayPayClickListener(PayCenterView page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // Submits with pay type 2 and, unlike the WeChat button, no install check. The result goes
        // to AlipayOrderCallback.
        AccountApi.submitOrder(2, page.serverId + "", page.channelId + "", page.userId,
                page.amount + "", page.orderId, page.roleId, page.extraData,
                new AlipayOrderCallback(this), page.getRequest());
    }
}
