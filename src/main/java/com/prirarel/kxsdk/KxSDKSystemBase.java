/*
 * Base class for every plugin system. The manager routes messages to a system by getTag() and
 * passes on lifecycle calls through the empty overridable hooks. Systems reply through
 * sendMessage, which adds routing fields and passes the result on to the manager's callback.
 */
package com.prirarel.kxsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class KxSDKSystemBase {
    /**
     * Set by KxSDKManager.register before init, so manager calls work from init onward.
     */
    protected KxSDKManager mManager = null;

    /**
     * Must match the "tag" of incoming messages meant for this system. It is also stamped on
     * outgoing messages.
     */
    public abstract String getTag();

    public Activity getAppActivity() { return mManager.getAppActivity();   }

    public Context getAppContext() { return mManager.getAppContext(); }

    public void init() {
    }

    public void	unInit() {
    }

    /**
     * The public entry the manager calls. Subclasses implement onMessage.
     */
    public void	handleMessage(int eventID, JSONObject param) {
        onMessage(eventID, param);
    }

    protected abstract void onMessage(int eventID, JSONObject param);

    public void	onAppCreate(Application application) {
    }

    public void	onCreate(Activity activity) {
    }

    public void	onRestart() {
    }

    public void	onStop() {
    }

    public void	onDestroy() {
    }

    public void	onPause() {
    }

    public void	onResume() {
    }

    public void	onNewIntent() {
    }

    public void	onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Writes into the caller's object, replacing any existing "tag" or "eventID". For example, a
     * "User" system sending event 1 with {"ok":true} emits that object plus tag "User" and eventID
     * 1.
     */
    public void sendMessage(int nEventID, JSONObject data){
        try {
            data.put("tag", getTag());
            data.put("eventID", nEventID);
            mManager.sendMessage(data);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    public void setManager(KxSDKManager manager){
        mManager = manager;
    }
}
