/*
 * Handles the WeChat pay button. When WeChat is not installed, it shows a long toast on the
 * current activity and submits nothing. Otherwise it submits the pay page's order with pay type 1
 * and sends the result to RechargeResponseListener.
 */
package com.q1.sdk.ui;

import android.view.View;
import android.widget.Toast;

import com.q1.sdk.core.SdkManager;
import com.q1.sdk.request.AccountApi;

class WeChatPayClickListener implements View.OnClickListener {
    final PayCenterView page;

    WeChatPayClickListener(PayCenterView page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        boolean weChatInstalled = PayCenterView.isWeChatInstalled();
        if (!weChatInstalled) {
            Toast.makeText(SdkManager.getInstance().getCurrentActivity(), "未检测到微信，请安装登录最新版本的微信！", Toast.LENGTH_LONG).show();
        } else {
            // Uses pay type 1 here, against 2 for Alipay. The numeric ids and the amount go out as
            // decimal strings.
            AccountApi.submitOrder(1, page.serverId + "", page.actorId + "", page.userId,
                    page.amount + "", page.orderItem, page.orderNo, page.orderSign,
                    new RechargeResponseListener(this),
                    page.getRequest());
        }
    }
}
