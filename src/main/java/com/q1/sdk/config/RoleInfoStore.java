package com.q1.sdk.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Prefs cache of the current role, read by the trackers for their common properties.
 */
public class RoleInfoStore {
    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getSharedPreferences("q1_role_info", Context.MODE_PRIVATE);
    }

    /**
     * The user id is kept as "account_id": Sensors drops every event with a "user_id" property.
     */
    public static void saveRole(int userId, int roleId, String roleName, int level, int vipLevel, int serverId) {
        prefs.edit()
                .putInt("account_id", userId)
                .putInt("role_id", roleId)
                .putString("role_name", roleName)
                .putInt("role_level", level)
                .putInt("vip_level", vipLevel)
                .putInt("server_id", serverId)
                .commit();
    }

    public static void setRoleName(String roleName) {
        prefs.edit().putString("role_name", roleName).commit();
    }

    public static void setRoleLevel(int level) {
        prefs.edit().putInt("role_level", level).commit();
    }

    public static void setReportFirst(int reportFirst) {
        prefs.edit().putInt("report_is_first", reportFirst).commit();
    }

    /**
     * 1 until the first on_start has been reported.
     */
    public static int getReportFirst() {
        return prefs.getInt("report_is_first", 1);
    }

    public static int getRoleLevel() {
        return prefs.getInt("role_level", 0);
    }

    public static String getRoleName() {
        return prefs.getString("role_name", "");
    }

    public static int getRoleVipLevel() {
        return prefs.getInt("vip_level", 0);
    }

    /**
     * A new map of everything stored, empty before init or before any role is saved.
     */
    public static Map<String, Object> getAllRoleInfo() {
        Map<String, Object> result = new HashMap<>();
        if (prefs != null) {
            result.putAll(prefs.getAll());
        }
        return result;
    }
}
