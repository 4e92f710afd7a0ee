/*
 * Sends each analytics call to two trackers, ThinkingTracker and SensorsTracker, and copies role
 * data into RoleInfoStore. init passes the context to the manifest reader, the role store and both
 * trackers. Every other method is a static pass-through with no state of its own. Login and role
 * creation save the role before reporting, while name and level changes report first and then
 * update the store.
 */
package com.q1.sdk;

import android.content.Context;

import com.q1.sdk.config.ManifestMetaData;
import com.q1.sdk.config.RoleInfoStore;
import com.q1.sdk.a.sensors.SensorsTracker;
import com.q1.sdk.a.thinking.ThinkingTracker;

public class ReportDataHelper {

    public static final String TAG = "ReportDataHelper";

    public static void init(Context context) {
        // All four steps share one try block, so an exception in any step skips the ones after it;
        // if RoleInfoStore.init throws, neither tracker is initialized. The exception is printed
        // and not rethrown.
        try {
            ManifestMetaData.init(context);
            RoleInfoStore.init(context);
            ThinkingTracker.getInstance().init(context);
            SensorsTracker.getInstance().init(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void login(int userId, int roleId, String roleName, int level, int vipLevel, int serverId) {
        // login and createRole save the same six role fields; createRole's server name, revenue
        // and account go only to the trackers.
        RoleInfoStore.saveRole(userId, roleId, roleName, level, vipLevel, serverId);
        ThinkingTracker.getInstance().login(userId, roleId, roleName, level, vipLevel, serverId);
        SensorsTracker.getInstance().login(userId, roleId, roleName, level, vipLevel, serverId);
    }

    public static void createRole(int serverId, String serverName, int roleId, String roleName, int level, int vipLevel, int totalRevenue, int userId, String account) {
        RoleInfoStore.saveRole(userId, roleId, roleName, level, vipLevel, serverId);
        ThinkingTracker.getInstance().createRole(serverId, serverName, roleId, roleName, level, vipLevel, totalRevenue, userId, account);
        SensorsTracker.getInstance().createRole(serverId, serverName, roleId, roleName, level, vipLevel, totalRevenue, userId, account);
    }

    public static void updateName(String roleName) {
        ThinkingTracker.getInstance().updateName(roleName);
        SensorsTracker.getInstance().updateName(roleName);
        RoleInfoStore.setRoleName(roleName);
    }

    public static void levelUp(int level) {
        ThinkingTracker.getInstance().levelUp(level);
        SensorsTracker.getInstance().levelUp(level);
        RoleInfoStore.setRoleLevel(level);
    }

    /**
     * VIP level changes are reported but, unlike levelUp, not written to RoleInfoStore.
     */
    public static void vipLevelUp(int level) {
        ThinkingTracker.getInstance().vipLevelUp(level);
        SensorsTracker.getInstance().vipLevelUp(level);
    }

    /**
     * The same event name and properties string go unchanged to both trackers.
     */
    public static void track(String event, String properties) {
        ThinkingTracker.getInstance().trackEvent(event, properties);
        SensorsTracker.getInstance().trackWithProperties(event, properties);
    }

    public static void clearSuperProperties() {
        ThinkingTracker.getInstance().clearSuperProperties();
        SensorsTracker.getInstance().clearSuperProperties();
    }

    public static void registerSuperProperties(String properties) {
        ThinkingTracker.getInstance().setSuperProperties(properties);
        SensorsTracker.getInstance().registerSuperProperties(properties);
    }

    /**
     * The one-argument profileSet and profileSetOnce take a whole properties string, while the
     * two-argument overloads set a single key.
     */
    public static void profileSet(String str) {
        ThinkingTracker.getInstance().setUserProperties(str);
        SensorsTracker.getInstance().setProfile(str);
    }

    public static void profileSetOnce(String str) {
        ThinkingTracker.getInstance().setUserOnce(str);
        SensorsTracker.getInstance().setProfileOnce(str);
    }

    public static void profileAppend(String str, String s) {
        // Appends go only to SensorsTracker; ThinkingTracker is not called.
        SensorsTracker.getInstance().appendProfile(str, s);
    }

    public static void profileIncrement(String str, long s) {
        ThinkingTracker.getInstance().incrementUserProperty(str, s);
        SensorsTracker.getInstance().incrementProfile(str, s);
    }

    /**
     * The value-type overload is chosen at compile time: profileSet("coins", 5) with an int
     * literal picks the long overload, since int to long is a more specific widening than int to
     * double.
     */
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
     * This is the only method here that touches the report-first flag, and it sets it to 0 after
     * both trackers start.
     */
    public static void onStart() {
        ThinkingTracker.getInstance().onStart();
        SensorsTracker.getInstance().onStart();
        RoleInfoStore.setReportFirst(0);
    }

    /**
     * Pause and resume go only to the trackers; RoleInfoStore is not involved.
     */
    public static void onPause() {
        ThinkingTracker.getInstance().onPause();
        SensorsTracker.getInstance().onPause();
    }

    public static void onResume() {
        ThinkingTracker.getInstance().onResume();
        SensorsTracker.getInstance().onResume();
    }
}
