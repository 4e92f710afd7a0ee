/*
 * Sends game events and user-profile updates to the Sensors analytics SDK through one lazily
 * created shared instance. init configures the SDK with the server URL from the manifest metadata,
 * turns on automatic app start and end events, and sets the initialized flag that most public
 * methods check before doing anything. Role events build a JSONObject from getCommonProperties
 * (the product id, the fixed area id 100 and the stored role info), add their own keys and pass it
 * to the private track. Profile methods call the SDK's profile calls directly. Most failures are
 * caught and logged rather than rethrown, so a failing call drops only its own event.
 */
package com.q1.sdk.a.sensors;

import android.content.Context;
import android.util.Log;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.config.ManifestMetaData;
import com.q1.sdk.config.RoleInfoStore;
import com.q1.sdk.config.TimeUtils;
import com.q1.sdk.core.AppConfig;
import com.q1.sdk.core.Q1Log;
import com.q1.sdk.core.SdkUtils;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsTracker {
    private static final String TAG = "a";
    /**
     * Set only by init: true once the SDK instance was obtained and auto-tracking enabled, false
     * when any step failed. Guarded methods log a debug line and return early while it is false.
     */
    private boolean initialized = false;

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built object.
     */
    private static volatile SensorsTracker instance;

    private SensorsTracker() {

    }

    /**
     * Shared send path for events. It does nothing before init and swallows any exception from the
     * SDK, so callers never see a tracking failure. The event name and properties are logged only
     * after the send succeeds.
     */
    private void track(String eventName, JSONObject properties) {
        if (!initialized) {
            Q1Log.debug("please init first....");
            return;
        }

        try {
            getSdk().track(eventName, properties);
            Log.d(TAG, "eventName: " + eventName);
            Log.d(TAG, "properties: " + properties.toString());
        } catch (Exception ex) {
            Log.d(TAG, "track:" + eventName + " Exception");
        }
    }

    /**
     * The outer null test skips the lock once the instance exists. The second test inside the lock
     * stops two threads that both saw null from each creating an instance.
     */
    public static SensorsTracker getInstance() {
        if (instance == null) {
            synchronized (SensorsTracker.class) {
                if (instance == null) {
                    instance = new SensorsTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the property map shared by most events. PID and area_id go in first and the role info
     * is copied over them, so a role-info key with the same name wins. role_name and
     * report_is_first are then removed, and login adds role_name back itself.
     */
    private Map<String, Object> getCommonProperties() {
        Map<String, Object> result = new HashMap<>();
        Map<String, Object> properties = RoleInfoStore.getAllRoleInfo();
        result.put("PID", AppConfig.getPid());
        result.put("area_id", 100);
        for (String key : properties.keySet()) {
            result.put(key, properties.get(key));
        }
        result.remove("role_name");
        result.remove("report_is_first");
        return result;
    }

    /**
     * Returns the SDK's shared instance, or null when the reflective lookup or the call throws.
     * Callers that use the result without a null test rely on their own catch blocks.
     */
    private SensorsDataAPI getSdk() {
        SensorsDataAPI sdk = null;
        try {
            // Fails when the Sensors SDK in use lacks the no-argument sharedInstance()
            SensorsDataAPI.class.getMethod("sharedInstance");
            sdk = SensorsDataAPI.sharedInstance();
        } catch (Exception e) {
        }
        return sdk;
    }

    /**
     * Calls the SDK directly, with no initialized check and no catch block.
     */
    public void clearSuperProperties() {
        getSdk().clearSuperProperties();
    }

    /**
     * Records a levelup event with the stored old level and the new one, then sets the profile's
     * latest_level. The old value is read from RoleInfoStore at call time, so this must run before
     * the store takes the new level, or both fields would match.
     */
    public void levelUp(int newLevel) {
        if (!initialized) {
            Q1Log.debug("please init first....");
            return;
        }
        try {
            int oldLevel = RoleInfoStore.getRoleLevel();

            Map<String, Object> commonProperties = getCommonProperties();
            JSONObject properties = new JSONObject(commonProperties);
            properties.put("old_level", oldLevel);
            properties.put("current_level", newLevel);
            // The event is sent before the profile update, so if building param throws, the event
            // has already gone out.
            track("levelup", properties);

            JSONObject param = new JSONObject();
            param.put("latest_level", newLevel);
            getSdk().profileSet(param);
            Q1Log.debug("profileSet " + param.toString());
        } catch (Exception e) {
            Log.d(TAG, "levelUp: Exception");

        }
    }

    /**
     * Logs the user in on the SDK, records a login event, sets the latest_* profile properties and
     * bumps the login counter. roleId and serverId are not used here.
     */
    public void login(int userId, int roleId, String roleName, int level, int vipLevel, int serverId) {
        if (!initialized) {
            Q1Log.debug("init first ...");
            return;
        }

        try {
            // The login id is appId, the fixed 100 and userId joined by underscores. For
            // example, appId 1001 and user 7 give "1001_100_7".
            String loginId = AppConfig.getAppId() + "_" + 100 + "_" + userId;
            // Login comes first so that the event and profile updates that follow are attributed
            // to this login id.
            getSdk().login(loginId);

            Map<String, Object> commonProperties = getCommonProperties();
            JSONObject properties = new JSONObject(commonProperties);
            // role_name is added back here after getCommonProperties removed it.
            properties.put("role_name", roleName);
            properties.put("uuid", Q1PlatformSDK.uuid());
            properties.put("imei_idfa", Q1PlatformSDK.imeiMD5());
            properties.put("radid", Q1PlatformSDK.radid());
            properties.put("rsid", Q1PlatformSDK.rsid());
            track("login", properties);

            JSONObject param = new JSONObject();
            param.put("latest_role_name", roleName);
            param.put("latest_level", level);// 角色等级
            param.put("latest_vip_level", vipLevel);// VIP等级
            param.put("latest_login_time", TimeUtils.getTime());
            param.put("latest_uuid", SdkUtils.getDeviceExtraInfo());
            param.put("latest_imei_idfa", SdkUtils.md5(SdkUtils.getDeviceInfo()));
            getSdk().profileSet(param);
            Q1Log.debug("profileSet " + param.toString());

            // Adds 1 to the total_login profile counter each time the method gets this far without
            // an exception.
            getSdk().profileIncrement("total_login", 1);

        } catch (Exception e) {
            Log.d(TAG, "login: Exception");
        }
    }

    /**
     * Writes the first_* profile properties with profileSetOnce, which leaves any value already
     * recorded for the user in place. It then adds totalRevenue to total_pay and records a
     * create_role event. roleName, level and vipLevel are not sent.
     */
    public void createRole(int serverId, String serverName, int roleId, String roleName, int level, int vipLevel, int totalRevenue, int userId, String account) {
        if (!initialized) {
            Q1Log.error("init first ...");
            return;
        }

        try {
            JSONObject param = new JSONObject();
            param.put("first_pid", AppConfig.getPid());
            param.put("first_pid_name", AppConfig.getPidName());// pid 别名
            param.put("first_server_id", serverId);// 区服 id
            param.put("first_server_name", serverName);// 区服名称
            param.put("first_role_id", roleId);// 区服内角色 id
            param.put("first_create_time", TimeUtils.getTime());// 注册时间
            param.put("first_area_id", 100);
            param.put("first_user_id", userId);
            param.put("first_user", account);
            param.put("first_game_id", AppConfig.getAppId());
            param.put("first_radid", AppConfig.getRadid());
            param.put("first_rsid", AppConfig.getRsid());
            getSdk().profileSetOnce(param);
            Q1Log.debug("setOnceUserProperties " + param.toString());

            // The int revenue widens to long. incrementProfile runs its own initialized check,
            // which passes here because this method has already checked.
            recordTotalPay(totalRevenue);

            Map<String, Object> commonProperties = getCommonProperties();
            JSONObject properties = new JSONObject(commonProperties);
            properties.put("create_time", TimeUtils.getTime());// 注册时间
            properties.put("uuid", SdkUtils.getDeviceExtraInfo());
            properties.put("imei_idfa", Q1PlatformSDK.imeiMD5());
            properties.put("radid", Q1PlatformSDK.radid());
            properties.put("rsid", Q1PlatformSDK.rsid());
            track("create_role", properties);
        } catch (Exception e) {
            Log.d(TAG, "createRole: Exception");
        }
    }

    public void recordTotalPay(long num) {
        incrementProfile("total_pay", num);
    }

    /**
     * Class.forName throws ClassNotFoundException when either Sensors class is absent, and the
     * catch turns that into initialized = false.
     */
    public void init(Context context) {
        try {
            Class.forName("com.sensorsdata.analytics.android.sdk.SensorsDataAPI");
            Class.forName("com.sensorsdata.analytics.android.sdk.SAConfigOptions");
            SAConfigOptions sensorsDataConfigOptions = new SAConfigOptions(ManifestMetaData.getSensorsUrl());
            SensorsDataAPI.sharedInstance(
                    context,                              //传入Context
                    sensorsDataConfigOptions);       //配置分析项

            // Only app start and app end are requested as automatic events.
            List<SensorsDataAPI.AutoTrackEventType> eventTypeList = new ArrayList<>();
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_END);

            // If the shared instance cannot be obtained, the flag stays false and every guarded
            // method keeps returning early.
            if (getSdk() == null) {
                initialized = false;
                return;
            }
            getSdk().enableAutoTrack(eventTypeList);
            initialized = true;
        } catch (Exception ex) {
            initialized = false;
        }
    }

    /**
     * values must be a JSON object string whose keys become profile properties. Text that is not
     * valid JSON makes JSONObject throw, the stack trace is printed and nothing is sent.
     */
    public void setProfile(String values) {
        if (!initialized) {
            Q1Log.debug("please init first....");
            return;
        }

        try {
            JSONObject properties = new JSONObject(values);
            getSdk().profileSet(properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds value to the numeric profile property named s. recordTotalPay goes through here.
     */
    public void incrementProfile(String s, long value) {
        if (!initialized) {
            Q1Log.debug("please init first....");
            return;
        }

        try {
            getSdk().profileIncrement(s, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setProfileValue(String name, Object value) {
        if (!initialized) {
            Q1Log.debug("please init first....");
            return;
        }

        try {
            getSdk().profileSet(name, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void appendProfile(String name, String value) {
        if (!initialized) {
            Q1Log.debug("please init first....");
            return;
        }

        try {
            getSdk().profileAppend(name, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors levelUp for the VIP level. The old value comes from RoleInfoStore, so call this
     * before the store changes.
     */
    public void vipLevelUp(int newVipLevel) {
        if (!initialized) {
            Q1Log.debug("please init first....");
            return;
        }

        try {
            int oldVipLevel = RoleInfoStore.getRoleVipLevel();

            Map<String, Object> commonProperties = getCommonProperties();
            JSONObject properties = new JSONObject(commonProperties);
            properties.put("old_vip_level", oldVipLevel);
            properties.put("current_vip_level", newVipLevel);
            track("vip_levelup", properties);

            JSONObject param = new JSONObject();
            param.put("latest_vip_level", newVipLevel);
            getSdk().profileSet(param);

        } catch (Exception e) {
            Log.d(TAG, "vipLevelUp: Exception");
        }

    }

    /**
     * There is no initialized check here. When getSdk returns null the call throws, and the catch
     * prints the stack trace.
     */
    public void setProfileOnce(String values) {
        try {
            JSONObject properties = new JSONObject(values);

            getSdk().profileSetOnce(properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setProfileOnceValue(String name, Object value) {
        if (!initialized) {
            Q1Log.debug("please init first....");
            return;
        }

        try {
            getSdk().profileSetOnce(name, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the caller's JSON, then copies the common properties over it, so a caller key that
     * shares a name with a common one is replaced. For example, values {PID:5, x:1} with a common
     * PID of 9 sends PID 9 and x 1.
     */
    public void trackWithProperties(String eventName, String values) {
        if (!initialized) {
            Q1Log.debug("please init first....");
            return;
        }

        try {
            JSONObject properties = new JSONObject(values);
            Map<String, Object> commonProperties = getCommonProperties();
            for (String s : commonProperties.keySet()) {
                properties.put(s, commonProperties.get(s));
            }
            track(eventName, properties);
        } catch (Exception ex) {
            Log.d(TAG, "track:" + eventName + " Exception");
        }
    }

    /**
     * The page-pause event carries only identifiers from Q1PlatformSDK and SdkUtils, without the
     * role info from getCommonProperties.
     */
    public void onPause() {  // 页面暂停
        if (!initialized) {
            Q1Log.debug("please init first....");
            return;
        }

        try {
            JSONObject properties = new JSONObject();
            properties.put("PID", Q1PlatformSDK.pid());
            properties.put("imei_idfa", Q1PlatformSDK.imeiMD5());
            properties.put("radid", Q1PlatformSDK.radid());
            properties.put("rsid", Q1PlatformSDK.rsid());
            properties.put("uuid", SdkUtils.getDeviceExtraInfo());

            track("on_pause", properties);
        } catch (Exception e) {
            Log.d(TAG, "onPause: Exception");
        }
    }

    /**
     * There is no initialized check here. A null SDK or invalid JSON throws, and the catch logs
     * it.
     */
    public void registerSuperProperties(String properties) {
        try {
            JSONObject values = new JSONObject(properties);
            getSdk().registerSuperProperties(values);
        } catch (Exception e) {
            Log.d(TAG, "registerSuperProperties: Exception");
        }
    }

    /**
     * There is no initialized check of its own, but track returns early before init. Only
     * JSONException is caught here, and track catches failures from the SDK call.
     */
    public void onResume() {  // 页面恢复
        try {
            JSONObject properties = new JSONObject();
            properties.put("PID", Q1PlatformSDK.pid());
            properties.put("imei_idfa", Q1PlatformSDK.imeiMD5());
            properties.put("radid", Q1PlatformSDK.radid());
            properties.put("rsid", Q1PlatformSDK.rsid());
            properties.put("uuid", SdkUtils.getDeviceExtraInfo());

            track("on_resume", properties);
        } catch (JSONException e) {
            Log.d(TAG, "onResume: Exception");
        }
    }

    /**
     * setProfileValue and track each check initialized, so both steps are skipped before init. The
     * old name is read from RoleInfoStore, so call this before the store takes the new name.
     */
    public void updateName(String newName) {
        try {
            setProfileValue("latest_role_name", newName);

            JSONObject properties = new JSONObject();
            properties.put("old_role_name", RoleInfoStore.getRoleName());
            properties.put("new_role_name", newName);
            track("update_name", properties);
        } catch (Exception e) {
            Log.d(TAG, "updateName: Exception");
        }
    }

    public void onStart() {  // 页面开始
        if (!initialized) {
            Q1Log.debug("please init first....");
            return;
        }

        try {
            JSONObject properties = new JSONObject();
            properties.put("PID", Q1PlatformSDK.pid());
            properties.put("imei_idfa", Q1PlatformSDK.imeiMD5());
            properties.put("radid", Q1PlatformSDK.radid());
            properties.put("rsid", Q1PlatformSDK.rsid());
            properties.put("uuid", SdkUtils.getDeviceExtraInfo());
            // isFirst comes from RoleInfoStore.getReportFirst and is sent only with on_start.
            properties.put("isFirst", RoleInfoStore.getReportFirst());

            track("on_start", properties);
        } catch (JSONException e) {
            Log.d(TAG, "onStart: Exception");
        }
    }

}
