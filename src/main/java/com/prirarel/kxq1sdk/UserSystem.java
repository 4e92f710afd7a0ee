/*
 * Handles the user-account hooks with the Q1 SDK. onAppCreate starts ReportDataHelper with the
 * Application, and onCreate runs SDKBridge.init. login registers this object as the login
 * callback, and onLogin or onError then report back through sendMessage. Both use message id 0,
 * told apart by their keys: userId and session for success, errCode and errMsg for errors. logout
 * sends id 2, bindAccount id 1 and tryGetInfo id 3.
 */
package com.prirarel.kxq1sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;

import com.prirarel.kxsdk.KxSDKUserSystem;
import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.ReportDataHelper;
import com.q1.sdk.callback.IQ1SdkLoginCallback;
import com.q1.sdk.callback.Q1UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSystem extends KxSDKUserSystem implements IQ1SdkLoginCallback {
	
	@Override
	public void bindAccount(JSONObject p) {
		// No SDK call is made; p is ignored and a success message with id 1 is always sent.
		try {
			JSONObject data = new JSONObject();
			data.put("msg", "BindAccount Succeed");
			sendMessage(1, data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getTag() {
		return "q1sdk.user";
	}
	
	@Override
	public void login(JSONObject json) {
		Q1PlatformSDK.login(this);
	}

	@Override
	public void logout(JSONObject json) {
		Q1PlatformSDK.logout();
		
		// The success message is sent right after logout is called, without any result from the
		// SDK.
		try {
			JSONObject data = new JSONObject();
			data.put("msg", "Logout Succeed");
			sendMessage(2, data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Activity results are passed to the Q1 SDK unchanged.
		Q1PlatformSDK.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onAppCreate(Application app) {
		ReportDataHelper.init(app);
	}

	@Override
	public void onCreate(Activity activity) {
		SDKBridge.init(activity);
	}

	@Override
	public void onError(int code, String msg) {
		try {
			JSONObject data = new JSONObject();
			data.put("errCode", code);
			data.put("errMsg", msg);
			sendMessage(0, data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onLogin(Q1UserInfo userInfo) {
		try {
			String sessionId = userInfo.getSession();
			int userId = userInfo.getUserId();			
			// Device model and Android release are added from Build, not from the user info.
			String model = Build.MODEL;
			String release = Build.VERSION.RELEASE;
			String openinfo = userInfo.getOpenInfo();
			// A null open info becomes empty so the replace below cannot throw.
			if (openinfo == null) {
				openinfo = "";
			}
			// Every double quote becomes '*', so {"a":1} is sent as {*a*:1}.
			openinfo = openinfo.replace('\"', '*');
			
			JSONObject data = new JSONObject();
			data.put("userId", userId);
			data.put("session", sessionId);
			data.put("openinfo", openinfo);
			data.put("model", model);
			data.put("release", release);
			sendMessage(0, data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void tryGetInfo() {
		try {
			String imeiMD5 = Q1PlatformSDK.imeiMD5();
			String radid = Q1PlatformSDK.radid();
			String rsid = Q1PlatformSDK.rsid();
			// pid is turned into a string, so all five values sent are strings.
			String pid = String.valueOf(Q1PlatformSDK.pid());
			String  uuid = Q1PlatformSDK.uuid();
			
			JSONObject data = new JSONObject();
			data.put("imeiMD5", imeiMD5);
			data.put("radid", radid);
			data.put("rsid", rsid);
			data.put("pid", pid);
			data.put("uuid", uuid);
			sendMessage(3, data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
