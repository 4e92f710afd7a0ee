/*
 * When the recharge request succeeds, takes the returned url and opens Q1RechargeView for a
 * result, passing the order details held by the owning listener's page, then closes that page;
 * status changes are only logged.
 */
package com.q1.sdk.ui;

import android.content.Intent;
import android.util.Log;

import com.q1.sdk.core.SdkManager;
import com.q1.sdk.request.ResultListener;

import org.json.JSONObject;

class RechargeResponseListener implements ResultListener {
   final WeChatPayClickListener owner;

   RechargeResponseListener(WeChatPayClickListener owner) {
      this.owner = owner;
   }

   @Override
   public void onStatusChanged(int code, int msgId) {
      Log.e("Corwen", " code: " + code + " //msgId:" + msgId);
   }

   @Override
   public void onSuccess(JSONObject response) {
      // A missing url becomes an empty string, so the intent is still built.
      String url = response.optString("url", "");
      Log.e("Corwen", "url: " + url);
      Intent intent = Q1RechargeView.createIntent(1, this.owner.page.serverId, this.owner.page.userId, this.owner.page.amount, this.owner.page.orderItem, this.owner.page.orderNo, this.owner.page.orderSign, url);
      SdkManager.getInstance().getCurrentActivity().startActivityForResult(intent, 1);
      Log.e("Corwen", "onResponse: " + response.toString());
      this.owner.page.onClose();
   }
}
