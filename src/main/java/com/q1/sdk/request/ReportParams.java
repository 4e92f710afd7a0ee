/*
 * Builds the parameter maps that EventReporter posts. buildEventParams creates a fresh map on
 * every call and signs it over APPID, MAC, UUID, RADID, RSID, LoginTime and ServerID. Lifecycle,
 * custom and ad-check maps go through buildCommonParams instead, which keeps one shared
 * cachedParams map: it fills the device fields once, refreshes the time, MAC, location, connection
 * type and signature on each call, and returns a copy. Both builders turn an optional
 * "key=value;key=value" string into a JSON extra field. Device lookups read Android system
 * services through SdkManager's context and fall back to "" or "0,0".
 */
package com.q1.sdk.request;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.q1.sdk.core.AppConfig;
import com.q1.sdk.core.LoginStore;
import com.q1.sdk.core.Q1Log;
import com.q1.sdk.core.RecordStore;
import com.q1.sdk.core.SdkManager;
import com.q1.sdk.core.SdkUtils;
import com.q1.sdk.core.ToutiaoSdk;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class ReportParams {

    /**
     * Template for buildCommonParams. It is created on first use and changed on every later call,
     * and callers only ever receive copies of it.
     */
    private static volatile HashMap<String, Object> cachedParams;

    private static String signParams(HashMap<String, Object> map) {
        // Sign 的生成：md5(APPID_MAC_UUID_RADID_RSID_LoginTime_ServerID_signKey)
        String signKey = SdkUtils.getSignKey();
        // The signature is md5 of these values, in exactly this order, joined with "_" and ending
        // with the sign key.
        String sign = TextUtils.join("_", new Object[]{
                map.get("APPID"),
                map.get("MAC"),
                map.get("UUID"),
                map.get("RADID"),
                map.get("RSID"),
                map.get("LoginTime"),
                map.get("ServerID"),
                signKey
        });
        return SdkUtils.md5(sign);
    }

    /**
     * 获取本地ip地址
     */
    static String getLocalIp(boolean useIPv4) {
        // Walks every interface and address in enumeration order and returns the first
        // non-loopback match of the requested family, so on a device with several interfaces the
        // result depends on that order.
        try {
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : Collections.list(intf.getInetAddresses())) {
                    if (!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress();
                        boolean isIPv4 = sAddr.indexOf(':') < 0;

                        if (useIPv4) {
                            if (isIPv4)
                                return sAddr;
                        } else {
                            if (!isIPv4) {
                                int delim = sAddr.indexOf('%'); // drop IPv6 zone index
                                // For IPv6 the zone suffix after '%' is cut off and the rest is
                                // upper-cased, so "fe80::1%wlan0" becomes "FE80::1".
                                return delim < 0 ? sAddr.toUpperCase() : sAddr.substring(0, delim).toUpperCase();
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
            // Any exception during enumeration is printed and falls through to the empty-string
            // result.
            ignored.printStackTrace();
        }
        return "";
    }

    static HashMap<String, Object> adCheckParams() {
        return buildCommonParams("adCheck", null);
    }

    static HashMap<String, Object> payErrorParams(String s) {
        // Pay errors are logged as the event "payError" with server id 0 and role fields from
        // RecordStore. The message becomes the extro string, so it is parsed as key=value pairs,
        // and plain text without "=" adds nothing.
        return buildEventParams("payError", 0, RecordStore.getRecordId(),
                RecordStore.getRecordName(), RecordStore.getRecordLevel(),
                LoginStore.getInstance().getUserId(), s);
    }

    static HashMap<String, Object> buildEventParams(String action, int serverId, int actorId, String actorName, int actorLevel, String user, String extro) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("APPID", AppConfig.getAppId());
        params.put("ServerID", serverId);
        params.put("ActorID", actorId);
        params.put("ActorName", actorName);
        params.put("ActorLevel", actorLevel);
        params.put("User", user);
        params.put("PID", AppConfig.getPid());
        params.put("", getLocalIp(true));          // 设备ip
        params.put("MAC", getMacAddress());
        params.put("UUID", SdkUtils.getDeviceExtraInfo());
        params.put("RADID", AppConfig.getRadid());
        params.put("RSID", AppConfig.getRsid());
        params.put("LoginTime", SdkUtils.getTimestamp());
        params.put("Action", action);

        // extro 格式：key1=value1;key2=value2
        JSONObject jsonExtro = new JSONObject();
        try {
            if (extro != null) {
                // For example, "vip=3;gold=10" becomes {"vip":"3","gold":"10"}, while "a=1;bad;c="
                // keeps only a, because split drops the trailing empty value and leaves "c=" with
                // one part. If a key repeats, its later pair replaces the earlier one.
                for (String keyAndValue : extro.split(";")) {
                    if (keyAndValue == null) continue;
                    String[] kv = keyAndValue.split("=");
                    if (kv.length != 2) continue;
                    String key = kv[0];
                    String value = kv[1];
                    if (key == null || value == null) continue;
                    jsonExtro.put(key, value);
                }
            }
            // These fields are put after the parsed pairs, so an extro entry such as "sdkver=x" is
            // overwritten.
            jsonExtro.put("sdkver", "1.3.1");
            jsonExtro.put("_androidid", SdkUtils.getAndroidId());
            if(SdkManager.getInstance().isEmulator()){
                jsonExtro.put("simulator", 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("", jsonExtro.toString());

        // The signature is computed after every field is set, but it covers only the seven fields
        // read by signParams, so other values can change without affecting it.
        String sign = signParams(params);
        params.put("Sign", sign);
        return params;
    }

    static HashMap<String, Object> commonParams(String action, String data) {
        return buildCommonParams(action, data);
    }

    static HashMap<String, Object> onCreateParams() {
        return buildCommonParams("onCreate", null);
    }

    /**
     * This is a static synchronized method, so callers share the ReportParams.class lock and
     * change cachedParams one at a time.
     */
    private static synchronized HashMap<String, Object> buildCommonParams(String action, String data) {
        // Device fields are captured only on the first call. Nothing in this class resets
        // cachedParams, so later changes to the app id, RADID, RSID or PID do not reach this map.
        if (cachedParams == null) {
            synchronized (ReportParams.class) {
                cachedParams = new HashMap<>();
                cachedParams.put("APPID", AppConfig.getAppId());
                cachedParams.put("", "Android");
                cachedParams.put("MOD", android.os.Build.MODEL);
                cachedParams.put("", android.os.Build.VERSION.RELEASE);
                cachedParams.put("UUID", SdkUtils.getDeviceExtraInfo());
                cachedParams.put("RADID", AppConfig.getRadid());
                cachedParams.put("RSID", AppConfig.getRsid());

                cachedParams.put("PID", AppConfig.getPid());
            }
        }
        // data 格式：key1=value1;key2=value2
        JSONObject jsonParams = new JSONObject();
        try {
            if (data != null) {
                for (String keyAndValue : data.split(";")) {
                    if (keyAndValue == null) continue;
                    String[] kv = keyAndValue.split("=");
                    if (kv.length != 2) continue;
                    String key = kv[0];
                    String value = kv[1];
                    if (key == null || value == null) continue;
                    jsonParams.put(key, value);
                }
            }
            jsonParams.put("sdkver", "1.3.1");
            jsonParams.put("_androidid", SdkUtils.getAndroidId());
            // startNum is added only to onCreate reports.
            if(action.equals("onCreate")) {
                jsonParams.put("startNum", AppConfig.getStartNum());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cachedParams.put("", jsonParams.toString());

        // StartTime and MAC must be refreshed before signCommon runs, because it reads both from
        // the shared map.
        cachedParams.put("StartTime", SdkUtils.getTimestamp());
        cachedParams.put("MAC", getMacAddress());
        cachedParams.put("Location", getLocation());
        cachedParams.put("ConnType", getConnType());

        String sign = signCommon();
        // action, oaid and every field put after this line are added after signing, so the
        // signature does not cover them.
        cachedParams.put("Sign", sign);
        cachedParams.put("action", action);
        cachedParams.put("oaid", SdkManager.getInstance().getOaid());
        ToutiaoSdk toutiaoSdk = ToutiaoSdk.getInstance();
        // toutiao_oaid is only ever put and never removed, so once it is stored it stays in all
        // later copies even if this condition later fails.
        if (toutiaoSdk.isInitialized() && !TextUtils.isEmpty(toutiaoSdk.getOaid())){
            cachedParams.put("toutiao_oaid", toutiaoSdk.getOaid());
        }
        cachedParams.put("imei1", SdkUtils.getDeviceInfo());
        cachedParams.put("imei2", SdkUtils.getEmpty());
        // Returning a copy lets a caller change its own map without touching the template or maps
        // already handed to other reports.
        return new HashMap<>(cachedParams);
    }

    static String getMacAddress() {
        WifiManager wifiMan = (WifiManager) SdkManager.getInstance().getContext()
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMan.getConnectionInfo();

        // A null connection info gives an empty MAC, which still takes part in the signatures
        // built from this value.
        if (wifiInfo != null) {
            return wifiInfo.getMacAddress();
        } else {
            return "";
        }
    }

    static HashMap<String, Object> onPauseParams() {
        return buildCommonParams("onPause", null);
    }

    static HashMap<String, Object> onResumeParams() {
        return buildCommonParams("onResume", null);
    }

    static HashMap<String, Object> onStartParams() {
        return buildCommonParams("onStart", null);
    }

    private static String getConnType() {
        ConnectivityManager connectMgr = (ConnectivityManager) SdkManager.getInstance().getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // Only Wi-Fi is reported by name; any other available network type, and having no network
        // at all, both give an empty string.
        NetworkInfo info = connectMgr.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            int netType = info.getType();
            if (netType == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            }
        } else {
            return "";
        }

        return "";
    }

    private static String getLocation() {
        // The pattern keeps four decimals, so a latitude of 31.2304167 formats as "31.2304".
        DecimalFormat df = new DecimalFormat("#####0.0000");
        // Without coarse-location permission on the current activity, the method returns "0,0"
        // without touching LocationManager.
        if (!SdkUtils.hasPermission(SdkManager.getInstance().getCurrentActivity(), SdkUtils.Permission.ACCESS_COARSE_LOCATION)) {
            Q1Log.debug("permission.ACCESS_COARSE_LOCATION is not permission");
            return "0,0";
        }
        String locationProvider;
        Location location = null;
        try {
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);
            criteria.setAltitudeRequired(false);
            criteria.setBearingRequired(false);
            criteria.setCostAllowed(true);
            criteria.setPowerRequirement(Criteria.POWER_LOW);

            //获取地理位置管理器
            LocationManager mLocationManager = (LocationManager) SdkManager.getInstance().getContext().getSystemService(Context.LOCATION_SERVICE);
            locationProvider = mLocationManager.getBestProvider(criteria, true);
            //获取Location
            location = mLocationManager.getLastKnownLocation(locationProvider);
        } catch (SecurityException se) {
            se.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If no provider or cached fix was found, or the lookup threw, location stays null and the
        // result is "0,0".
        String result = "0,0";
        if (location != null) {
            result = df.format(location.getLatitude()) + "," + df.format(location.getLongitude());
        }
        Q1Log.info("", "Q1SDKLocation: " + result);
        return result;
    }

    /**
     * Reads cachedParams directly, so it must run inside buildCommonParams' lock after StartTime
     * and MAC have been refreshed. The values are joined with "_" in this fixed order, followed by
     * the sign key.
     */
    private static String signCommon() {
        String signKey = SdkUtils.getSignKey();
        String sign = TextUtils.join("_", new Object[]{
                cachedParams.get("PID"),
                cachedParams.get("APPID"),
                cachedParams.get(""),
                cachedParams.get("MOD"),
                cachedParams.get(""),
                cachedParams.get("MAC"),
                cachedParams.get("UUID"),
                cachedParams.get("RADID"),
                cachedParams.get("RSID"),
                cachedParams.get("StartTime"),
                signKey
        });
        return SdkUtils.md5(sign);
    }

}
