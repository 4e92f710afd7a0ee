// Stand-in for the ThinkingData Android analytics SDK (an analytics service, not served by any
// registry): only the members ThinkingTracker calls. It keeps the app id, server URL, login id and
// super properties it is given and logs each event and user property call with its JSON; it sends
// nothing.
package cn.thinkingdata.android;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.Iterator;

public class ThinkingAnalyticsSDK {
    private static final String TAG = "ThinkingAnalyticsSDK";
    private static ThinkingAnalyticsSDK instance;

    private final String appId;
    private final String serverUrl;
    private String loginId;
    private JSONObject superProperties = new JSONObject();

    private ThinkingAnalyticsSDK(String appId, String serverUrl) {
        this.appId = appId;
        this.serverUrl = serverUrl;
    }

    public static synchronized ThinkingAnalyticsSDK sharedInstance(Context context, String appId, String serverUrl) {
        if (instance == null) {
            instance = new ThinkingAnalyticsSDK(appId, serverUrl);
        }
        return instance;
    }

    public void login(String loginId) {
        this.loginId = loginId;
        Log.d(TAG, "login " + loginId);
    }

    public void track(String eventName, JSONObject properties) {
        JSONObject all = new JSONObject();
        try {
            copy(superProperties, all);
            copy(properties, all);
        } catch (Exception e) {
            Log.w(TAG, "track " + eventName, e);
        }
        log("track " + eventName, all);
    }

    public void user_set(JSONObject properties) {
        log("user_set", properties);
    }

    public void user_setOnce(JSONObject properties) {
        log("user_setOnce", properties);
    }

    public void user_add(String property, Number value) {
        log("user_add " + property + " " + value, null);
    }

    public void setSuperProperties(JSONObject properties) {
        try {
            copy(properties, superProperties);
        } catch (Exception e) {
            Log.w(TAG, "setSuperProperties", e);
        }
    }

    public void clearSuperProperties() {
        superProperties = new JSONObject();
    }

    private void log(String call, JSONObject json) {
        Log.d(TAG, "[" + appId + " " + serverUrl + " #account_id=" + loginId + "] " + call
                + (json == null ? "" : " " + json));
    }

    private static void copy(JSONObject from, JSONObject to) throws Exception {
        if (from == null) return;
        for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
            String key = keys.next();
            to.put(key, from.get(key));
        }
    }
}
