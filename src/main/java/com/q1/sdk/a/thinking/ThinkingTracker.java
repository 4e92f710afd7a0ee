/*
 * Sends game events and user properties to the ThinkingData analytics SDK through one eagerly
 * created shared instance. init checks that the SDK class is present, sets the enabled flag and
 * creates the SDK with the app id and server URL from the manifest metadata. Until then, every
 * public method except getInstance and getCommonProperties returns immediately. Role events
 * combine getCommonProperties with their own keys and call the SDK's track directly, while the
 * page lifecycle events go through the private track. Exceptions are caught and printed rather
 * than rethrown, except in clearSuperProperties and the SDK creation in init.
 */
package com.q1.sdk.a.thinking;

import android.content.Context;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.config.ManifestMetaData;
import com.q1.sdk.config.RoleInfoStore;
import com.q1.sdk.config.TimeUtils;
import com.q1.sdk.core.AppConfig;
import com.q1.sdk.core.Q1Log;
import com.q1.sdk.core.SdkUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ThinkingTracker {
    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final ThinkingTracker INSTANCE = new ThinkingTracker();

    /**
     * Null until init creates it. Every method that reaches it through getSdk first checks
     * enabled.
     */
    private ThinkingAnalyticsSDK sdk;
    /**
     * init sets this to true as soon as the class lookup succeeds, before the SDK instance is
     * created.
     */
    private boolean enabled = false;

    /**
     * Used only by onStart, onPause and onResume. The other events call the SDK's track directly
     * and log on their own.
     */
    private void track(String eventName, JSONObject properties) {
        if (!enabled) return ;
        try {
            getSdk().track(eventName, properties);
            Q1Log.debug("eventName: " + eventName);
            Q1Log.debug("properties: " + properties.toString());
        } catch (Exception ex) {
        }
    }

    public static ThinkingTracker getInstance() {
        return INSTANCE;
    }

    private ThinkingAnalyticsSDK getSdk() {
        return sdk;
    }

    public void clearSuperProperties() {
        if (!enabled) return ;

        getSdk().clearSuperProperties();

    }

    /**
     * Sends levelup with the old level from RoleInfoStore and the new level, then sets
     * latest_level. Call it before the store is updated, or old and new would be equal.
     */
    public void levelUp(int newLevel) {
        if (!enabled) return ;

        try {
            int oldLevel = RoleInfoStore.getRoleLevel();

            Map<String, Object> commonProperties = getCommonProperties();
            JSONObject properties = new JSONObject(commonProperties);
            properties.put("old_level", oldLevel);
            properties.put("current_level", newLevel);
            getSdk().track("levelup", properties);

            JSONObject param = new JSONObject();
            param.put("latest_level", newLevel);
            getSdk().user_set(param);
            Q1Log.debug("levelup " + properties.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds role id, name, level and VIP level to the login event, sets the latest_* user
     * properties and adds 1 to total_login. userId and serverId are not used.
     */
    public void login(int userId, int roleId, String roleName, int level, int vipLevel, int serverId) {
        if (!enabled) return ;

        try {
            // The login id is appId, the fixed 100 and roleId joined by underscores. For example,
            // appId 1001 and role 42 give "1001_100_42".
            String loginId = AppConfig.getAppId() + "_" + 100 + "_" + roleId;
            // This local shadows the field; both refer to the object getSdk returns.
            ThinkingAnalyticsSDK sdk = getSdk();
            // Login comes first so that the event and user updates that follow are attributed to
            // this id.
            sdk.login(loginId);

            Map<String, Object> commonProperties = getCommonProperties();
            JSONObject properties = new JSONObject(commonProperties);
            properties.put("role_id", roleId);
            properties.put("role_name", roleName);
            properties.put("role_level", level);//角色等级
            properties.put("role_vip_level", vipLevel);//vip等级
            properties.put("uuid", Q1PlatformSDK.uuid());
            properties.put("imei_idfa", Q1PlatformSDK.imeiMD5());
            properties.put("radid", Q1PlatformSDK.radid());
            properties.put("rsid", Q1PlatformSDK.rsid());
            sdk.track("login", properties);

            JSONObject param = new JSONObject();
            param.put("latest_role_name", roleName);
            param.put("latest_level", level);//角色等级
            param.put("latest_vip_level", vipLevel);//vip等级
            param.put("latest_logintime", TimeUtils.getTime());
            param.put("latest_uuid", SdkUtils.getDeviceExtraInfo());
            param.put("latest_imei_idfa", SdkUtils.md5(SdkUtils.getDeviceInfo()));
            sdk.user_set(param);

            sdk.user_add("total_login", 1);
            Q1Log.debug("login " + properties.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * user_setOnce keeps any first_* values already stored for the user. revenue is then added to
     * total_pay and a create_role event is sent. roleName, level and vipLevel are not used.
     */
    public void createRole(int serverId, String serverName, int roleId, String roleName, int level, int vipLevel, int revenue, int userId, String account) {
        if (!enabled) return ;

        try {
            JSONObject param = new JSONObject();
            param.put("first_pid", AppConfig.getPid());
            param.put("first_pid_name",AppConfig.getPidName());
            param.put("first_server_id",serverId);//区服ID
            param.put("first_server_name",serverName);//区服名称
            param.put("first_role_id",roleId);//区服内角色ID
            param.put("first_createtime",TimeUtils.getTime());//注册时间

            param.put("first_area_id",100);
            param.put("first_user_id",userId);
            param.put("first_user",account);
            param.put("first_game_id",AppConfig.getAppId());
            param.put("first_radid", AppConfig.getRadid());
            param.put("first_rsid", AppConfig.getRsid());

            getSdk().user_setOnce(param);
            Q1Log.debug("setOnceUserProperties " + param.toString());

            // The int revenue widens to long. recordTotalPay repeats the enabled check, which
            // passes here.
            recordTotalPay(revenue);

            Map<String, Object> commonProperties = getCommonProperties();
            JSONObject properties = new JSONObject(commonProperties);
            properties.put("create_time",TimeUtils.getTime());//注册时间
            properties.put("uuid", SdkUtils.getDeviceExtraInfo());
            properties.put("imei_idfa", Q1PlatformSDK.imeiMD5());
            properties.put("radid", Q1PlatformSDK.radid());
            properties.put("rsid", Q1PlatformSDK.rsid());

            getSdk().track("create_role", properties);

            Q1Log.debug("createRole " + properties.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds num to the total_pay user property. The debug line after the catch runs even when
     * user_add throws.
     */
    public void recordTotalPay(long num) {
        if (!enabled) return ;

        try {
            getSdk().user_add("total_pay", num);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Q1Log.debug("updateTotalRevenue " + num);
    }

    /**
     * The SDK is created outside the try, so an exception from sharedInstance reaches the caller,
     * with enabled already true.
     */
    public void init(Context context) {
        try {
            Class.forName("cn.thinkingdata.android.ThinkingAnalyticsSDK");
            enabled = true;
        } catch (Exception e) {
            enabled = false;
        }
        if (!enabled) return;

        sdk = ThinkingAnalyticsSDK.sharedInstance(context, ManifestMetaData.getThinkingAppId(), ManifestMetaData.getThinkingUrl());
        Q1Log.debug("init ThinkingAnalyticsSDK ");
    }

    public void setSuperProperties(String s) {
        if (!enabled) return ;

        try {
            getSdk().setSuperProperties(new JSONObject(s));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds value to the numeric user property named s.
     */
    public void incrementUserProperty(String s, long value) {
        if (!enabled) return ;

        try {
            getSdk().user_add(s, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the single name and value in a JSON object, because user_set takes a whole object.
     */
    public void setUserProperty(String name, Object value) {
        if (!enabled) return ;

        try {
            JSONObject result = new JSONObject();
            result.put(name, value);
            getSdk().user_set(result);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Parses the caller's JSON, then copies the common properties over it, so same-named caller
     * keys are replaced. For example, values {area_id:7, x:1} sends area_id 100 and x 1, unless
     * the role info supplies its own area_id.
     */
    public void trackEvent(String eventName, String values) {
        if (!enabled) return ;

        try {
            JSONObject properties = new JSONObject(values);
            Map<String, Object> commonProperties = getCommonProperties();
            for (String s : commonProperties.keySet()) {
                properties.put(s, commonProperties.get(s));
            }
            getSdk().track(eventName, properties);
            Q1Log.debug("eventName: " + eventName);
            Q1Log.debug("properties: " + properties.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Mirrors levelUp for the VIP level, with the old value read from RoleInfoStore at call time.
     */
    public void vipLevelUp(int newVipLevel) {
        if (!enabled) return ;

        try {
            int oldVipLevel = RoleInfoStore.getRoleVipLevel();

            Map<String, Object> commonProperties = getCommonProperties();
            JSONObject properties = new JSONObject(commonProperties);
            properties.put("old_vip_level", oldVipLevel);
            properties.put("current_vip_level", newVipLevel);

            getSdk().track("vip_levelup", properties);

            JSONObject param = new JSONObject();
            param.put("latest_vip_level", newVipLevel);

            getSdk().user_set(param);
            Q1Log.debug("vip_levelup  " + properties.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets latest_role_name before sending update_name. The old name is read from RoleInfoStore,
     * so call this before the store takes the new name.
     */
    public void updateName(String newName) {
        if (!enabled) return ;

        try {
            JSONObject param = new JSONObject();
            param.put("latest_role_name", newName);
            getSdk().user_set(param);

            Map<String, Object> commonProperties = getCommonProperties();
            JSONObject properties = new JSONObject(commonProperties);
            properties.put("old_role_name", RoleInfoStore.getRoleName());
            properties.put("new_role_name", newName);
            getSdk().track("update_name", properties);

            Q1Log.debug("updateName " + properties.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setUserOnceValue(String name, Object o) {
        if (!enabled) return ;

        try {
            JSONObject result = new JSONObject();
            result.put(name, o);
            getSdk().user_setOnce(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public and unguarded, so it works before init. PID and area_id go in first and the role info
     * is copied over them, so same-named role keys win. role_name and report_is_first are then
     * dropped.
     */
    public Map<String, Object> getCommonProperties() {
        Map<String, Object> result = new HashMap<>();
        Map<String, Object> properties = RoleInfoStore.getAllRoleInfo();
        result.put("PID", AppConfig.getPid());
        result.put("area_id", 100);

        for (String key : properties.keySet()) {
            result.put(key, properties.get(key));
        }
        if (result.containsKey("role_name")) {
            result.remove("role_name");
        }
        if (result.containsKey("report_is_first")) {
            result.remove("report_is_first");
            result.remove("role_name");
        }
        return result;
    }

    public void setUserProperties(String values) {
        if (!enabled) return ;

        try {
            getSdk().user_set(new JSONObject(values));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the lowercase key pid, while getCommonProperties uses PID, so page events and role
     * events carry the product id under different names.
     */
    public void onPause() {      // 页面暂停
        if (!enabled) return ;

        try {

            JSONObject properties = new JSONObject();
            properties.put("pid", Q1PlatformSDK.pid());
            properties.put("imei_idfa", Q1PlatformSDK.imeiMD5());
            properties.put("radid", Q1PlatformSDK.radid());
            properties.put("rsid", Q1PlatformSDK.rsid());
            properties.put("uuid", SdkUtils.getDeviceExtraInfo());

            track("on_pause", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses s as a JSON object and sets each key once. user_setOnce keeps any value the user
     * already has.
     */
    public void setUserOnce(String s) {
        if (!enabled) return ;

        try {
            getSdk().user_setOnce(new JSONObject(s));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void onResume() {      // 页面恢复
        if (!enabled) return ;

        try {
            JSONObject properties = new JSONObject();
            properties.put("pid", Q1PlatformSDK.pid());
            properties.put("imei_idfa", Q1PlatformSDK.imeiMD5());
            properties.put("radid", Q1PlatformSDK.radid());
            properties.put("rsid", Q1PlatformSDK.rsid());
            properties.put("uuid", SdkUtils.getDeviceExtraInfo());

            track("on_resume", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onStart() {   // 页面开始
        if (!enabled) return ;

        try {
            JSONObject properties = new JSONObject();
            properties.put("pid", Q1PlatformSDK.pid());
            properties.put("imei_idfa", Q1PlatformSDK.imeiMD5());
            properties.put("radid", Q1PlatformSDK.radid());
            properties.put("rsid", Q1PlatformSDK.rsid());
            properties.put("uuid", SdkUtils.getDeviceExtraInfo());
            // isFirst comes from RoleInfoStore.getReportFirst and is sent only with on_start.
            properties.put("isFirst", RoleInfoStore.getReportFirst());

            track("on_start", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
