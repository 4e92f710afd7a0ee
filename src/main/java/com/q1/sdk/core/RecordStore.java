/*
 * Keeps the last role record (id, name, level) in a private preferences file named "ri", which
 * getPrefs opens lazily. When nothing is saved, the getters return defaults: id 0, an empty name
 * and level -1.
 */
package com.q1.sdk.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 保存角色信息
 */
public class RecordStore {

    private static SharedPreferences prefs;

    public static void clearAll() {
        getPrefs().edit().clear().apply();
    }

    public static void saveRecord(int recordId, String recordName, int recordLevel) {
        SharedPreferences sp = getPrefs();
        SharedPreferences.Editor editor = sp.edit();
        // A record with an empty name or id 0 is ignored and the previous record stays; apply
        // writes in the background.
        if (TextUtils.isEmpty(recordName) || recordId == 0) {
            return;
        }
        editor.putInt("rii", recordId);
        editor.putString("rin", recordName);
        editor.putInt("ril", recordLevel);
        editor.apply();
    }

    public static int getRecordId() {
        SharedPreferences sp = getPrefs();
        return sp.getInt("rii", 0);
    }

    public static int getRecordLevel() {
        SharedPreferences sp = getPrefs();
        return sp.getInt("ril", -1);
    }

    public static String getRecordName() {
        SharedPreferences sp = getPrefs();
        return sp.getString("rin", "");
    }

    private static SharedPreferences getPrefs() {
        // Needs SdkManager to hold a Context the first time it runs.
        if (prefs == null) {
            synchronized (RecordStore.class) {
                prefs = SdkManager.getInstance().getContext().getSharedPreferences("ri", Context.MODE_PRIVATE);
            }
        }
        return prefs;
    }

}
