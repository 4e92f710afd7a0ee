package com.q1.sdk.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The analytics endpoints from the manifest's meta-data. Read at Application time, before
 * SdkManager holds a context, so it does not go through AppConfig.
 */
public class ManifestMetaData {
    private static Bundle metaData = new Bundle();

    public static void init(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai.metaData != null) {
                metaData = ai.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private static String get(String key) {
        Object value = metaData.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public static String getSensorsUrl() {
        return get("Q1_SENSORS_URL");
    }

    public static String getThinkingAppId() {
        return get("Q1_THINKING_APPID");
    }

    public static String getThinkingUrl() {
        return get("Q1_THINKING_URL");
    }
}
