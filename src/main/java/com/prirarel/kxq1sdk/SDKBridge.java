/*
 * Starts the Q1 platform SDK for an activity. It reads the debug and logcat flags from
 * KxSDKConfig, both false by default, and applies them before init. A failed init is only logged;
 * nothing is returned or thrown to the caller.
 */
package com.prirarel.kxq1sdk;

import android.app.Activity;

import com.prirarel.kxsdk.KxSDKConfig;
import com.prirarel.kxsdk.Logcat;
import com.q1.sdk.Q1PlatformSDK;

public class SDKBridge {
	public static void init(Activity activity) {
		Logcat.d("初始化国内版Q1SDK");

		boolean debug = KxSDKConfig.GetBoolean("kxq1sdk.debug", false);
		boolean logcat = KxSDKConfig.GetBoolean("kxq1sdk.logcat", false);
		Logcat.d("kxq1sdk.debug=" + debug);
		Logcat.d("kxq1sdk.logcat=" + logcat);
		
		Q1PlatformSDK.setDebug(debug);
		Q1PlatformSDK.setLogcat(logcat);
		
		if (Q1PlatformSDK.init(activity)) {
			Logcat.d("初始化国内版Q1SDK成功");
		} else {
			Logcat.d("初始化国内版Q1SDK失败");
		}
	}
}
