/*
 * Routes crash-reporting messages to hooks that do nothing in this class: setting a scene tag,
 * reporting an exception, leaving a breadcrumb and forcing a test crash. A subclass overrides the
 * hooks it supports. init and unInit only delegate to the base class.
 */
package com.prirarel.kxsdk;

import org.json.JSONException;
import org.json.JSONObject;

public class KxSDKCrashSystem extends KxSDKSystemBase {

    @Override
    public String getTag() {
        return "Crash";
    }

    @Override
    public void init() {
        super.init();
    }

    protected void setUserSceneTag(int scene) {
    }

    protected void testJavaCrash() {
    }

    protected void leaveBreadcrumb(int type, String tag, String message) {
    }

    protected void reportException(String message, String exception) {
    }

    /**
     * No message reaches this method or onError through onMessage; they run only when called
     * directly.
     */
    public void onJSError(String message) {
    }

    public void onError(String message) {
    }

    @Override
    protected void onMessage(int eventID, JSONObject data) {
        try {
            // Event ids are raw numbers: 0 sets the scene tag, 1 reports an exception, 2 leaves a
            // breadcrumb and 3 triggers a test crash. Other ids are ignored, and a missing field
            // skips the hook.
            if (eventID == 0) {
                setUserSceneTag(data.getInt("sceneTag"));
            } else if (eventID == 1) {
                String message = data.getString("message");
                String exception = data.getString("exception");
                reportException(message, exception);
            } else if (eventID == 2) {
                // The breadcrumb's numeric type is passed first, followed by the tag and the
                // message text.
                int type = data.getInt("type");
                String logTag = data.getString("logTag");
                String logMsg = data.getString("logMsg");
                leaveBreadcrumb(type, logTag, logMsg);
            } else if (eventID == 3) {
                testJavaCrash();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void unInit() {
        super.unInit();
    }

}
