/*
 * Reads the app's manifest meta-data and a private preferences file named "rs" to answer SDK
 * configuration queries: app id and key, pid, recommendation ids, and trial and hide flags. The
 * manifest meta-data is loaded once, lazily, under double-checked locking, and every meta-data
 * getter shares it. If the package cannot be read, an empty Bundle is used, so getters fall back
 * to their defaults. The recommendation ids (radid, rsid) are cached in static fields in front of
 * the preferences, which sit in front of the meta-data. onAppStart counts launches and, on the
 * first launch only, may take both ids from a clipboard entry.
 */
package com.q1.sdk.core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * 获取本地的一些配置，如 meta-data
 */
public class AppConfig {

    private static volatile Bundle metaData;
    private static String radId = "";
    private static String rsId ="";
    private static int startNum = 0;
    /**
     * Initialized when the class loads, so SdkManager must already hold a Context before any
     * AppConfig member is first touched.
     */
    private static SharedPreferences prefs = SdkManager.getInstance().getContext().getSharedPreferences("rs", Context.MODE_PRIVATE);

    /**
     * 获取Appid
     *
     * @return appid
     */
    public static String getAppId() {
        // Bundle.getInt gives 0 for an absent or non-int key, so a missing app id yields "0".
        return String.valueOf(getMetaData().getInt("Q1_APPID"));
    }

    /**
     * 获取AppKey
     *
     * @return appkey
     */
    public static String getAppKey() {
        // In debug mode, the Q1_DEBUG meta-data value is returned instead of Q1_APPKEY.
        if (SdkManager.getInstance().isDebug()) {
            return AppConfig.getDebugKey();
        }
        return getMetaData().getString("Q1_APPKEY");
    }

    public static void setSdkCode(int value) {
        // commit writes synchronously; getSdkCode treats -1 as "no code stored yet".
        prefs.edit().putInt("Q1_AppSdkCode", value).commit();
    }

    public static void saveRecommendIds(String radid, String rsid) {
        if (!TextUtils.isEmpty(radid)) {
            prefs.edit().putString("Q1_Radid", radid).commit();
            // Empty inputs are skipped, so a stored id is never replaced by an empty one; clearing
            // the cached field makes the next getRadid or getRsid re-read the value just stored.
            radId = "";
        }
        if (!TextUtils.isEmpty(rsid)) {
            prefs.edit().putString("Q1_Rsid", rsid).commit();
            rsId = "";
        }

    }


    public static void setSdkFlag(int value) {
        prefs.edit().putInt("Q1_AppSdkFlag", value).commit();
    }

    /**
     * The counter persists under STARTNUM, so the first launch after install counts 1 and later
     * launches 2, 3 and so on; getStartNum only reflects it after this call.
     */
    public static void onAppStart() {
        startNum = prefs.getInt("STARTNUM", 0);
        startNum++;
        prefs.edit().putInt("STARTNUM", startNum).commit();
        try {
            if (startNum == 1) {
                // getCurrentActivity must be non-null here; any exception, including a null clip
                // text, is caught below so startup continues.
                ClipboardManager clipboardManager = (ClipboardManager) SdkManager.getInstance().getCurrentActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                if (! clipboardManager.hasPrimaryClip()) {
                    return;
                }
                CharSequence text = clipboardManager.getPrimaryClip().getItemAt(0).getText();
                String string = text.toString();
                // After SdkUtils.isValidKey accepts the text, its first and last characters are
                // dropped and the rest must split on ':' into exactly two parts, e.g. "xa:bx"
                // becomes "a:b", giving radid "a" and rsid "b".
                if (SdkUtils.isValidKey(string)) {
                    string = string.substring(1, string.length() - 1);
                    String[] split = string.split(":");
                    if (split.length == 2) {
                        // Clipboard ids are adopted only when no radid is known yet, or when the
                        // clipboard radid matches the known one and no rsid is known; otherwise
                        // the stored ids stay.
                        if ((AppConfig.getRadid().equals(split[0])
                                && TextUtils.isEmpty(AppConfig.getRsid()))
                                || TextUtils.isEmpty(AppConfig.getRadid())) {
                            radId = split[0];
                            prefs.edit().putString("Q1_Radid", radId).commit();
                            rsId = split[1];
                            prefs.edit().putString("Q1_Rsid", rsId).commit();
                        }
                        // Runs whenever a two-part entry was parsed, whether or not the ids were
                        // adopted.
                        ClipData clipData = ClipData.newPlainText("clear text copy", "");
                        clipboardManager.setPrimaryClip(clipData);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        prefs.edit().apply();
    }

    public static String getDebugKey() {
        return getMetaData().getString("Q1_DEBUG");
    }

    public static int getSdkCode() {
        // -1 means no code has been stored; ConfigRequestCallback and SdkCodeCallback test for it.
        return prefs.getInt("Q1_AppSdkCode", -1);
    }

    public static int getSdkFlag() {
        return prefs.getInt("Q1_AppSdkFlag", -1);
    }

    public static boolean isHideMobile() {
        return getMetaData().getBoolean("Q1_HideMobile", false);
    }

    public static int getPid() {
        if (getSdkCode() == 1) {
            // When the stored SDK code is 1, a ConfigStore pid other than -1 overrides the
            // manifest Q1_Pid, e.g. npid 5 gives 5 and npid -1 gives the meta-data value.
            return ConfigStore.getNpid() == -1 ? getMetaData().getInt("Q1_Pid") : ConfigStore.getNpid();
        } else {
            return getMetaData().getInt("Q1_Pid");
        }
    }

    public static String getPidName() {
        return getMetaData().getString("Q1_PID_NAME");
    }

    public static int getPuid() {
        return getMetaData().getInt("Q1_Puid");
    }

    public static String getRadid() {
        // Lookup order: cached field, then preference Q1_Radid, then meta-data read as a string
        // and, failing that, as an int; with nothing configured the int read gives "0", which is
        // then cached.
        if(TextUtils.isEmpty(radId)) {
            radId = prefs.getString("Q1_Radid", "");
            if (TextUtils.isEmpty(radId)) {
                String meta = getMetaData().getString("Q1_Radid");
                if (meta == null) {
                    meta = String.valueOf(getMetaData().getInt("Q1_Radid"));
                }
                radId = meta == null ? "" : meta;
            }
        }
        return radId;
    }

    public static int getRecommendUserId() {
        return getMetaData().getInt("Q1_RecommendUserId");
    }

    public static String getRsid() {
        // Same three-level lookup as getRadid, using key Q1_Rsid.
        if (TextUtils.isEmpty(rsId)) {
            rsId = prefs.getString("Q1_Rsid", "");
            if (TextUtils.isEmpty(rsId)) {
                String meta = getMetaData().getString("Q1_Rsid");
                if (meta == null) {
                    meta = String.valueOf(getMetaData().getInt("Q1_Rsid"));
                }
                rsId = meta == null ? "" : meta;
            }
        }
        return rsId;
    }

    public static String getStartNum() {
        // Shows the count set by onAppStart in this process; before that call it is "0".
        return String.valueOf(startNum);
    }

    public static String getToutiaoAppId() {
        int appId = getMetaData().getInt("Q1_TOUTIAO_APPID", 0);
        // The key may be declared as an int or a string; an int of 0 or an absent key falls
        // through to the string form, which defaults to empty.
        return appId == 0 ? getMetaData().getString("Q1_TOUTIAO_APPID", "") : "" + appId;
    }

    public static boolean isTrialEnabled() {
        int userEnabled = ConfigStore.getTryUserEnable();
        // A server value of 2 forces trial on and 0 forces it off; any other value enables trial
        // unless the manifest sets Q1_HideTrial.
        if (userEnabled == 2) {
            return true;
        }
        if (userEnabled == 0 || isHideTrial()) {
            return false;
        }

        return true;
    }

    private static boolean isHideTrial() {
        return getMetaData().getBoolean("Q1_HideTrial", false);
    }

    private static Bundle getMetaData() {
        if (metaData == null) {
            synchronized (AppConfig.class) {
                // The second check inside the lock stops two threads from both loading; metaData
                // is volatile, so other threads see the published Bundle.
                if (metaData == null) {
                    Context context = SdkManager.getInstance().getContext();
                    try {
                        ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                        metaData = ai.metaData;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        metaData = new Bundle();
                    }

                }
                // ApplicationInfo.metaData is null when the manifest declares no meta-data, so an
                // empty Bundle is put in its place.
                if (metaData == null) {
                    metaData = new Bundle();
                }
            }
        }
        return metaData;
    }

}
