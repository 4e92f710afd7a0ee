/*
 * Static cache of the SDK settings: saveConfig replaces the whole cache with the reply's "data"
 * object, and each getter reads one key with a fixed default. Nothing is merged, so a later reply
 * without data resets every setting to its default.
 */
package com.q1.sdk.core;

import org.json.JSONObject;

/**
 * The SDK settings from the MGetConfigData reply (its "data" object). Until a reply with data
 * arrives every getter gives its default.
 */
public class ConfigStore {
    private static JSONObject data = new JSONObject();

    public static void saveConfig(JSONObject response) {
        JSONObject value = response == null ? null : response.optJSONObject("data");
        // A null reply and a reply without a "data" object both yield an empty object, so data is
        // never null and the getters never throw.
        data = value == null ? new JSONObject() : value;
    }

    public static int getCachedCode() {
        // -1 when no sdkcode is cached, which is the case before any reply and after a reply
        // without data.
        return data.optInt("sdkcode", -1);
    }

    public static int getQcode() {
        return data.optInt("qcode", -1);
    }

    public static int getNpid() {
        return data.optInt("npid", -1);
    }

    public static int getTryUserEnable() {
        return data.optInt("tryuserenable", 1);
    }

    public static int getTryUserRegTip() {
        return data.optInt("tryuserregtip", 0);
    }

    public static int getRealNameAfterLogin() {
        return data.optInt("realnameafterlogin", 0);
    }

    public static int getRealNameAfterRegister() {
        return data.optInt("realnameafterregister", 0);
    }

    public static String getScrollNews() {
        return data.optString("scrollnews", "");
    }

    public static String getServiceUrl() {
        return data.optString("serviceurl", "");
    }

    public static String getUserProtocolUrl() {
        return data.optString("userprotocolurl", "");
    }

    public static int getShowUserProtocol() {
        return data.optInt("showuserprotocol", 0);
    }
}
