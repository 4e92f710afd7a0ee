/*
 * Sends purchases through the Q1 SDK and returns the result to the framework. pay reads the order
 * fields from JSON, URL-encodes the item name and passes this object as the pay callback.
 * onResponse sends the SDK's code and message under keys "code" and "mesg" with message id 0;
 * onErrorResponse does the same with id 1.
 */
package com.prirarel.kxq1sdk;

import com.prirarel.kxsdk.KxSDKStoreSystem;
import com.prirarel.kxsdk.Logcat;
import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.callback.IQ1SdkPayCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreSystem extends KxSDKStoreSystem implements IQ1SdkPayCallback {
	@Override
	public String getTag() {
		return "q1sdk.store";
	}
	
	@Override
	public void onErrorResponse(int code, String msg) {
		Logcat.d("IQ1SdkPayCallback.onErrorResponse: code=" + code + " s=" + msg);
		try {
			JSONObject data = new JSONObject();
			data.put("code", code);
			data.put("mesg", msg);
			
			sendMessage(1, data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResponse(int code, String msg) {
		Logcat.d("IQ1SdkPayCallback.onResponse: code=" + code + " s=" + msg);
		
		try {
			JSONObject data = new JSONObject();
			data.put("code", code);
			data.put("mesg", msg);
			
			sendMessage(0, data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void pay(JSONObject json) {
		Logcat.d("StoreSystem.Pay");

		// A missing or mistyped field throws JSONException, which is printed; no payment starts
		// and no callback message is sent.
		try {
			int serverId   = json.getInt("serverId");
			String user    = json.getString("user");
			int money      = json.getInt("money");
			String item    = json.getString("item");
			String orderNO = json.getString("orderNo");
			String orderSign = json.getString("orderSign");
			Logcat.d("serverId:" + serverId);
			Logcat.d("user:" + user);
			Logcat.d("money:" + money);
			Logcat.d("item:" + item);
			Logcat.d("orderNO:" + orderNO);
			Logcat.d("orderSign:" + orderSign);

			String orderItem;
			try {
				// Only the item name is URL-encoded as UTF-8, so a space becomes '+'; the other
				// fields pass unchanged.
				orderItem = URLEncoder.encode(item, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				// UTF-8 is a charset every Java platform must support, so this branch is not
				// expected to run.
				return;
			}

			Logcat.d("orderItem:" + orderItem);

			// Passing this makes onResponse or onErrorResponse receive the outcome.
			Q1PlatformSDK.pay(serverId, user,
					money, orderItem, orderNO, orderSign, this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
