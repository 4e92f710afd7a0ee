/*
 * Gates all SDK logging behind SdkManager's log switch, checked on every call, so turning it on or
 * off takes effect at once. Messages pass through String.valueOf, so a null message logs as "null"
 * instead of throwing.
 */
package com.q1.sdk.core;

import android.util.Log;

/**
 * The SDK's logger. It prints only while the logcat switch (Q1PlatformSDK.setLogcat) is on.
 */
public class Q1Log {
    private static final String TAG = "Q1SDK";

    private static boolean enabled() {
        return SdkManager.getInstance().isLogEnabled();
    }

    public static void verbose(String msg) {
        if (enabled()) {
            Log.v(TAG, String.valueOf(msg));
        }
    }

    public static void debug(String msg) {
        // Routes through the tagged overload so the switch check lives in one place.
        debug(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        if (enabled()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg) {
        if (enabled()) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void error(String msg) {
        if (enabled()) {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void logTransition(String key, String value) {
        if (enabled()) {
            Log.d(TAG, key + ": " + value);
        }
    }
}
