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
        AccountApi.submitOrder(2, page.serverId + "", page.actorId + "", page.userId,
                page.amount + "", page.orderItem, page.orderNo, page.orderSign,
                new AlipayOrderCallback(this), page.getRequest());
    }
}
