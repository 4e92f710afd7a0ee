// Stand-in for the ThinkingData Android analytics SDK (an analytics service, not served by any
// registry): only the members ThinkingTracker calls. It keeps the app id, server URL, login id and
// super properties it is given, and posts each event and user property call as JSON, off the main
// thread and in order, to the server URL: {"#app_id", "#account_id", "#type", "#event_name" (track
// only), "properties"}, track's properties with the super properties merged in.
package cn.thinkingdata.android;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThinkingAnalyticsSDK {
    private static final String TAG = "ThinkingAnalyticsSDK";
    private static ThinkingAnalyticsSDK instance;

    private final String appId;
    private final String serverUrl;
    private final ExecutorService sender = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, TAG);
        thread.setDaemon(true);
        return thread;
    });
    private String loginId;
    private JSONObject superProperties = new JSONObject();

    private ThinkingAnalyticsSDK(String appId, String serverUrl) {
        this.appId = appId;
        this.serverUrl = serverUrl;
    }

    /**
     * The context is ignored, and the first instance is returned to every later call whatever
     * appId and serverUrl it passes. The ThinkingData SDK instead uses the context and keeps a
     * separate instance for each app id.
     */
    public static synchronized ThinkingAnalyticsSDK sharedInstance(Context context, String appId, String serverUrl) {
        if (instance == null) {
            instance = new ThinkingAnalyticsSDK(appId, serverUrl);
        }
        return instance;
    }

    public void login(String loginId) {
        this.loginId = loginId;
    }

    public void track(String eventName, JSONObject properties) {
        JSONObject all = new JSONObject();
        try {
            copy(superProperties, all);
            copy(properties, all);
        } catch (Exception e) {
            Log.w(TAG, "track " + eventName, e);
        }
        send("track", eventName, all);
    }

    public void user_set(JSONObject properties) {
        send("user_set", null, properties);
    }

    public void user_setOnce(JSONObject properties) {
        send("user_setOnce", null, properties);
    }

    public void user_add(String property, Number value) {
        try {
            send("user_add", null, new JSONObject().put(property, value));
        } catch (Exception e) {
            Log.w(TAG, "user_add " + property, e);
        }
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

    private void send(String type, String eventName, JSONObject properties) {
        final String body;
        try {
            body = new JSONObject().put("#app_id", appId).put("#account_id", loginId).put("#type", type)
                    .put("#event_name", eventName).put("properties", properties).toString();
        } catch (Exception e) {
            Log.w(TAG, type, e);
            return;
        }
        sender.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    Log.w(TAG, "post " + type + ": HTTP " + connection.getResponseCode());
                }
                connection.disconnect();
            } catch (Exception e) {
                Log.w(TAG, "post " + type, e);
            }
        });
    }

    private static void copy(JSONObject from, JSONObject to) throws Exception {
        if (from == null) return;
        for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
            String key = keys.next();
            to.put(key, from.get(key));
        }
    }
}
