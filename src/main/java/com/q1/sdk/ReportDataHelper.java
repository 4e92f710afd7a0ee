package com.q1.sdk;

import android.content.Context;

import com.q1.sdk.config.ManifestMetaData;
import com.q1.sdk.config.RoleInfoStore;
import com.q1.sdk.a.sensors.SensorsTracker;
import com.q1.sdk.a.thinking.ThinkingTracker;

/**
 * Sends each report to both ThinkingTracker and SensorsTracker, and keeps RoleInfoStore updated
 * for role fields.
 */
public class ReportDataHelper {

    public static final String TAG = "ReportDataHelper";

    /**
     * Init runs in this order: manifest metadata, role store, then the trackers. An exception
     * stops the remaining steps and is only logged. For example, a ThinkingTracker failure leaves
     * SensorsTracker uninitialised.
     */
    public static void init(Context context) {
        try {
            ManifestMetaData.init(context);
            RoleInfoStore.init(context);
            ThinkingTracker.getInstance().init(context);
            SensorsTracker.getInstance().init(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The role is stored before either tracker reports. No exceptions are caught here, so a
     * failing store call skips both trackers.
     */
    public static void login(int camp, int sid, String token, int level, int seclv, int power) {
        RoleInfoStore.saveRole(camp, sid, token, level, seclv, power);
        ThinkingTracker.getInstance().login(camp, sid, token, level, seclv, power);
        SensorsTracker.getInstance().login(camp, sid, token, level, seclv, power);
    }

    public static void createRole(int camp, String svr, int sid, String sname, int level, int seclv, int power, int coin, String token) {
        RoleInfoStore.saveRole(coin, sid, sname, level, seclv, camp);
        ThinkingTracker.getInstance().createRole(camp, svr, sid, sname, level, seclv, power, coin, token);
        SensorsTracker.getInstance().createRole(camp, svr, sid, sname, level, seclv, power, coin, token);
    }

    /**
     * Here the trackers report first and the store is updated last, the opposite of login.
     */
    public static void updateName(String sname) {
        ThinkingTracker.getInstance().updateName(sname);
        SensorsTracker.getInstance().updateName(sname);
        RoleInfoStore.setRoleName(sname);
    }

    public static void levelUp(int level) {
        ThinkingTracker.getInstance().levelUp(level);
        SensorsTracker.getInstance().levelUp(level);
        RoleInfoStore.setRoleLevel(level);
    }

    /**
     * The VIP level goes only to the trackers; RoleInfoStore is not updated.
     */
    public static void vipLevelUp(int level) {
        ThinkingTracker.getInstance().vipLevelUp(level);
        SensorsTracker.getInstance().vipLevelUp(level);
    }

    public static void track(String event, String sfrom) {
        ThinkingTracker.getInstance().trackEvent(event, sfrom);
        SensorsTracker.getInstance().trackWithProperties(event, sfrom);
    }

    public static void clearSuperProperties() {
        ThinkingTracker.getInstance().clearSuperProperties();
        SensorsTracker.getInstance().clearSuperProperties();
    }

    public static void registerSuperProperties(String showname) {
        ThinkingTracker.getInstance().setSuperProperties(showname);
        SensorsTracker.getInstance().registerSuperProperties(showname);
    }

    public static void profileSet(String str) {
        ThinkingTracker.getInstance().setUserProperties(str);
        SensorsTracker.getInstance().setProfile(str);
    }

    public static void profileSetOnce(String str) {
        ThinkingTracker.getInstance().setUserOnce(str);
        SensorsTracker.getInstance().setProfileOnce(str);
    }

    /**
     * Append is sent to SensorsTracker only.
     */
    public static void profileAppend(String str, String s) {
        SensorsTracker.getInstance().appendProfile(str, s);
    }

    public static void profileIncrement(String str, long s) {
        ThinkingTracker.getInstance().incrementUserProperty(str, s);
        SensorsTracker.getInstance().incrementProfile(str, s);
    }

    public static void profileSet(String str, String str2) {
        ThinkingTracker.getInstance().setUserProperty(str, str2);
        SensorsTracker.getInstance().setProfileValue(str, str2);
    }

    public static void profileSet(String str, long str2) {
        ThinkingTracker.getInstance().setUserProperty(str, str2);
        SensorsTracker.getInstance().setProfileValue(str, str2);
    }

    public static void profileSet(String str, double str2) {
        ThinkingTracker.getInstance().setUserProperty(str, str2);
        SensorsTracker.getInstance().setProfileValue(str, str2);
    }

    public static void profileSet(String str, boolean str2) {
        ThinkingTracker.getInstance().setUserProperty(str, str2);
        SensorsTracker.getInstance().setProfileValue(str, str2);
    }

    public static void profileSetOnce(String str, String str2) {
        ThinkingTracker.getInstance().setUserOnceValue(str, str2);
        SensorsTracker.getInstance().setProfileOnceValue(str, str2);
    }

    public static void profileSetOnce(String str, long str2) {
        ThinkingTracker.getInstance().setUserOnceValue(str, str2);
        SensorsTracker.getInstance().setProfileOnceValue(str, str2);
    }

    public static void profileSetOnce(String str, double str2) {
        ThinkingTracker.getInstance().setUserOnceValue(str, str2);
        SensorsTracker.getInstance().setProfileOnceValue(str, str2);
    }

    public static void profileSetOnce(String str, boolean str2) {
        ThinkingTracker.getInstance().setUserOnceValue(str, str2);
        SensorsTracker.getInstance().setProfileOnceValue(str, str2);
    }

    public static void updateTotalRevenue(long newRevenue) {
        ThinkingTracker.getInstance().recordTotalPay(newRevenue);
        SensorsTracker.getInstance().recordTotalPay(newRevenue);
    }

    /**
     * Every start resets RoleInfoStore's report-first value to 0 after both trackers have started.
     */
    public static void onStart() {
        ThinkingTracker.getInstance().onStart();
        SensorsTracker.getInstance().onStart();
        RoleInfoStore.setReportFirst(0);
    }

    public static void onPause() {
        ThinkingTracker.getInstance().onPause();
        SensorsTracker.getInstance().onPause();
    }

    public static void onResume() {
        ThinkingTracker.getInstance().onResume();
        SensorsTracker.getInstance().onResume();
    }
}
