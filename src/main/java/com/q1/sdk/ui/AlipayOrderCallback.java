/*
 * Handles the Alipay order response. The returned url goes into a recharge intent (type 2)
 * together with the pay page's order details. That intent is started from the current activity
 * with request code 1, and then the pay page is closed. Status changes are only logged.
 */
package com.q1.sdk.ui;

import android.content.Intent;
import android.util.Log;

import com.q1.sdk.core.SdkManager;
import com.q1.sdk.request.ResultListener;

import org.json.JSONObject;

class AlipayOrderCallback implements ResultListener {
    final AlipayPayClickListener listener;

    AlipayOrderCallback(AlipayPayClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStatusChanged(int code, int msgId) {
        Log.e("Tobin", " code: " + code + " //msgId:" + msgId);

    }

    @Override
    public void onSuccess(JSONObject json) {
        // A missing url gives an empty string, which is still passed on.
        String url = json.optString("url", "");
        Log.e("Tobin", "url: " + url);

        Intent intent = Q1RechargeView.createIntent(2, listener.page.serverId, listener.page.userId,
                listener.page.amount, listener.page.orderItem, listener.page.orderNo, listener.page.orderSign, url);
        SdkManager.getInstance().getCurrentActivity().startActivityForResult(intent, 1);
        Log.e("Tobin", "onResponse: " + json.toString());
        listener.page.onClose();
    }
}
