/*
 * Connects the crash-reporting hooks of KxSDKCrashSystem to Bugly. onCreate reads the app id and
 * debug flag from KxSDKConfig and starts CrashReport. The other hooks pass breadcrumbs, error
 * strings, scene tags and a test crash to Bugly. Error strings are wrapped in new Throwable
 * objects, so each report's stack trace points at the hook, not at where the error began.
 */
package com.prirarel.kxbugly;

import android.app.Activity;

import com.prirarel.kxsdk.KxSDKConfig;
import com.prirarel.kxsdk.KxSDKCrashSystem;
import com.prirarel.kxsdk.Logcat;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

public class CrashSystem extends KxSDKCrashSystem {
	@Override
	protected void leaveBreadcrumb(int level, String tag, String message) {
		// Levels 0 to 4 map to verbose, debug, info, warn and error; any other level is dropped
		// without logging.
		switch(level) {
			case 0: {
				BuglyLog.v(tag, message);
				break;
			}
			case 1: {
				BuglyLog.d(tag, message);
				break;
			}
			case 2: {
				BuglyLog.i(tag, message);
				break;
			}
			case 3: {
				BuglyLog.w(tag, message);
				break;
			}
			case 4: {
				BuglyLog.e(tag, message);
				break;
			}
		}
	}

	@Override
	public void onCreate(Activity activity) {
		// Missing keys fall back to an empty app id and debug off.
		String app_id = KxSDKConfig.GetString("kxbugly.appid","");
		boolean app_debug = KxSDKConfig.GetBoolean("kxbugly.debug", false);
		
		Logcat.d("初始化Bugly");
		Logcat.d("kxbugly.appid=" + app_id);
		Logcat.d("kxbugly.debug=" + app_debug);

		CrashReport.initCrashReport(activity, app_id, app_debug);
	}

	@Override
	public void onError(String msg) {
		CrashReport.postCatchedException(new Throwable(msg));
	}

	@Override
	public void onJSError(String message) {
		CrashReport.postCatchedException(new Throwable(message));
	}

	@Override
	protected void reportException(String message, String exception) {
		// message becomes the outer message and exception becomes the message of its cause.
		CrashReport.postCatchedException(new Throwable(message, new Throwable(exception)));
	}

	@Override
	protected void setUserSceneTag(int tag) 	{
		CrashReport.setUserSceneTag(getAppActivity(), tag);	
	}

	@Override
	protected void testJavaCrash() {
		CrashReport.testJavaCrash();
	}
}
