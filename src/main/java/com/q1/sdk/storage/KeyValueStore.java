package com.q1.sdk.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small SharedPreferences store of the SDK's own flags (oaid and the like). SdkManager.init sets it
 * up before any read.
 */
public class KeyValueStore {
    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getSharedPreferences("q1_kv", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return prefs.getString(key, "");
    }

    public static void put(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    public static boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }
}
