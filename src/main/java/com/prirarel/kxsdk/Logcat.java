/*
 * Static wrappers around android.util.Log at debug, error, info and warning levels: every call
 * does nothing while the shared Enable flag is false, and the overloads without a tag log under
 * the fixed tag "Logcat".
 */
package com.prirarel.kxsdk;

import android.util.Log;

/**
 * 输出调试日志的类
 */
public class Logcat {

    /**
     * Read at the start of each call rather than cached, so clearing it silences the next message
     * onward; it starts switched on.
     */
    public static boolean Enable = true;

    public static final String TAG = "Logcat";

    public static void d(Object Msg) {
        // Object overloads log the text "null" for a null message and toString() otherwise, while
        // the String overloads pass their argument to Log unchanged.
        if (Enable) Log.d(TAG, Msg == null ? "null" : Msg.toString());
    }

    public static void d(String strMsg) {
        if (Enable) Log.d(TAG, strMsg);
    }

    public static void d(String strTag, Object Msg) {
        if (Enable) Log.d(strTag, Msg == null ? "null" : Msg.toString());
    }

    public static void d(String strTag, String strMsg) {
        if (Enable) Log.d(strTag, strMsg);
    }

    public static void e(Object Msg) {
        if (Enable) Log.e(TAG, Msg == null ? "null" : Msg.toString());
    }

    public static void e(String strMsg) {
        if (Enable) Log.e(TAG, strMsg);
    }

    public static void e(String strTag, Object Msg) {
        if (Enable) Log.e(strTag, Msg == null ? "null" : Msg.toString());
    }

    public static void e(String strTag, String strMsg) {
        if (Enable) Log.e(strTag, strMsg);
    }

    public static void i(String strMsg) {
        if (Enable) Log.i(TAG, strMsg);
    }

    public static void i(String strTag, Object Msg) {
        if (Enable) Log.i(strTag, Msg == null ? "null" : Msg.toString());
    }

    public static void i(String strTag, String strMsg) {
        if (Enable) Log.i(strTag, strMsg);
    }

    public static void w(Object Msg) {
        if (Enable) Log.w(TAG, Msg == null ? "null" : Msg.toString());
    }

    public static void w(String strMsg) {
        if (Enable) Log.w(TAG, strMsg);
    }

    public static void w(String strTag, Object Msg) {
        if (Enable) Log.w(strTag, Msg == null ? "null" : Msg.toString());
    }

    public static void w(String strTag, String strMsg) {
        if (Enable) Log.w(strTag, strMsg);
    }
}
