/*
 * Keeps one shared manager that owns a list of plugin "systems" and connects them to the host app
 * and to a message callback. init() runs only once and builds the list: KxSDKCommonSystem first,
 * then each plugin class named by KxSDKConfig. Activity lifecycle calls are forwarded to every
 * system in registration order. Incoming JSON messages go to systems by their "tag". Outgoing
 * messages from systems go out through the MessageCallback. onDestroy() tears everything down so
 * that init() can run again.
 */
package com.prirarel.kxsdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class KxSDKManager {
    /**
     * Set by init, onAppCreate and onCreate, and cleared by unInit.
     */
    private Application mApplication = null;
    /**
     * Only onCreate sets this, so it stays null until the first activity is created, and again
     * after onDestroy.
     */
    private Activity mActivity = null;
    /**
     * Null before init and after unInit. List order is both registration order and dispatch order
     * for every forwarded call.
     */
    private List<KxSDKSystemBase> mSystems = null;
    /**
     * Receiver for everything sendMessage emits. Null means outgoing messages are dropped.
     */
    private MessageCallback mCallback = null;
    /**
     * Guards init against running twice. Only unInit resets it.
     */
    private boolean mIsInited = false;
    private final static String TAG = "KxSDKManager";
    /**
     * Shared instance that KxSDKUtil reaches for its activity, context and outgoing messages.
     */
    public final static KxSDKManager Instance = new KxSDKManager();

    /**
     * Calls each system's unInit in list order, then drops the list, callback and app references.
     * Systems must re-register after a new init.
     */
    private void unInit() {
        if (null != mSystems) {
            for (int i = 0; i < mSystems.size();i++){
                mSystems.get(i).unInit();
            }
            mSystems.clear();
            mSystems = null;
        }

        mApplication = null;
        mActivity = null;
        mCallback = null;
        mIsInited = false;
    }

    public Activity getAppActivity() { return mActivity; }

    /**
     * Returns the activity rather than the application, so it is null whenever mActivity is.
     * KxSDKUtil relies on this for clipboard, assets and system services.
     */
    public Context getAppContext() { return mActivity; }

    /**
     * Returns "" when no application has been supplied yet, rather than querying through a null
     * context.
     */
    public String getAppProcessName(){
        String result = "";
        if (mApplication != null) {
            result = getAppProcessName(mApplication);
        }
        return result;
    }

    /**
     * Looks through the running processes for the one whose pid matches this process. Returns ""
     * if none matches.
     */
    public String getAppProcessName(Context context) {
        String processName = "";
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                processName = appProcess.processName;
                break;
            }
        }

        return processName;
    }

    public Application getApplication() { return mApplication; }

    /**
     * Only the first KxSDKCrashSystem in the list receives the error. Nothing happens if none is
     * registered.
     */
    public void handleError(String strError){
        int nLen = mSystems.size();
        for (int i = 0; i < nLen; i++) {
            KxSDKSystemBase system = mSystems.get(i);
            if (system instanceof KxSDKCrashSystem) {
                KxSDKCrashSystem crashSystem = (KxSDKCrashSystem) system;
                crashSystem.onError(strError);
                break;
            }
        }
    }

    /**
     * Same lookup as handleError, but it delivers to onJSError.
     */
    public void handleJsError(String strError){
        int nLen = mSystems.size();
        for (int i = 0; i < nLen; i++) {
            KxSDKSystemBase system = mSystems.get(i);
            if (system instanceof KxSDKCrashSystem) {
                KxSDKCrashSystem crashSystem = (KxSDKCrashSystem) system;
                crashSystem.onJSError(strError);
                break;
            }
        }
    }

    /**
     * Expects JSON with a string "tag" and an integer "eventID", for example
     * {"tag":"Share","eventID":0,"text":"hi"}, which reaches KxSDKShareSystem event 0 with the
     * whole object. A missing or mistyped tag or eventID throws JSONException, which is printed,
     * and nothing is dispatched.
     */
    public void handleMessage(String strJson) {
        try {
            Logcat.d("handleMessage++++++++++++++++++++++++++++++");
            Logcat.d("strJson=" + strJson);

            JSONObject param = new JSONObject(strJson);
            String strTag = param.getString("tag");
            Logcat.d("tag=" + strTag);

            int nEventID = param.getInt("eventID");
            Logcat.d("eventID=" + nEventID);

            boolean bFind = false;
            int nLen = mSystems.size();
            // There is no break, so every system whose tag matches gets the message, not just the
            // first one.
            for (int i = 0; i < nLen; i++) {
                KxSDKSystemBase system = mSystems.get(i);
                if (strTag.equals(system.getTag())) {
                    system.handleMessage(nEventID, param);
                    bFind = true;
                }
            }

            if (!bFind) {
                Logcat.d("消息找不到对象");
            }

        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Later calls are ignored until onDestroy resets the flag. The list must exist before any
     * register call.
     */
    public void init(Application application){
        if (mIsInited) return;
        mIsInited = true;
        mApplication = application;
        mSystems = new ArrayList<KxSDKSystemBase>();

        // Config must load before it is read for the debug flag and the plugin list. Debug logging
        // defaults to on when the key is absent.
        KxSDKConfig.init(application);
        Logcat.Enable = KxSDKConfig.GetBoolean("kxsdk.debug",true);

        Logcat.d("KxSDKManager.init");
        // The common system is always index 0, so it sees every lifecycle call before any plugin
        // does.
        register(new KxSDKCommonSystem());

        List<String> plugins = KxSDKConfig.GetPlugins();
        for (String plugin : plugins){
            // Each entry is a fully qualified class name. One that cannot be found or created is
            // printed and skipped, and loading continues with the rest.
            register(plugin);
        }

        return;
    }

    /**
     * Like every forwarder below, this wraps the whole loop in one try block. An exception from
     * one system is caught, but it ends the loop, so later systems miss that call.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (null != mSystems) {
                int nCount = mSystems.size();
                for (int i = 0; i < nCount; i++) {
                    KxSDKSystemBase system = mSystems.get(i);
                    system.onActivityResult(requestCode, resultCode, data);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void onAppCreate(Application application) {
        Logcat.d("onPause");
        mApplication = application;
        try {
            if (null != mSystems) {
                int nCount = mSystems.size();
                for (int i = 0; i < nCount; i++) {
                    KxSDKSystemBase system = mSystems.get(i);
                    system.onAppCreate(application);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void onCreate(Activity activity) {
        Logcat.d("onPause");
        mActivity = activity;
        // The application is taken from the activity, so it is set even if onAppCreate was never
        // called.
        mApplication = mActivity.getApplication();
        try {
            if (null != mSystems) {
                int nCount = mSystems.size();
                for (int i = 0; i < nCount; i++) {
                    KxSDKSystemBase system = mSystems.get(i);
                    system.onCreate(activity);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void onDestroy(){
        Logcat.d("onDestroy");
        try {
            if (null != mSystems) {
                int nCount = mSystems.size();
                for (int i = 0; i < nCount; i++) {
                    KxSDKSystemBase system = mSystems.get(i);
                    system.onDestroy();
                }
            }

            // Systems get onDestroy before unInit calls their unInit. After this, init() can run
            // again.
            unInit();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void onNewIntent(){
        Logcat.d("onNewIntent");
        try {
            if (null != mSystems) {
                int nCount = mSystems.size();
                for (int i = 0; i < nCount; i++) {
                    KxSDKSystemBase system = mSystems.get(i);
                    system.onNewIntent();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void onPause(){
        Logcat.d("onPause");
        try {
            if (null != mSystems) {
                int nCount = mSystems.size();
                for (int i = 0; i < nCount; i++) {
                    KxSDKSystemBase system = mSystems.get(i);
                    system.onPause();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void	onRestart(){
        Logcat.d("onRestart");
        try {
            if (null != mSystems) {
                int nCount = mSystems.size();
                for (int i = 0; i < nCount; i++) {
                    KxSDKSystemBase system = mSystems.get(i);
                    system.onRestart();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void onResume(){
        Logcat.d("onResume");
        try {
            if (null != mSystems) {
                int nCount = mSystems.size();
                for (int i = 0; i < nCount; i++) {
                    KxSDKSystemBase system = mSystems.get(i);
                    system.onResume();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void onStop(){
        try {
            if (null != mSystems) {
                int nCount = mSystems.size();
                for (int i = 0; i < nCount; i++) {
                    KxSDKSystemBase system = mSystems.get(i);
                    system.onStop();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The manager is set before init so the system can use it during init. The system is added
     * only after init returns, so a throwing init leaves it unregistered.
     */
    public void register(KxSDKSystemBase system){
        system.setManager(this);
        system.init();
        mSystems.add(system);
    }

    /**
     * The class needs an accessible no-argument constructor for newInstance.
     */
    public void register(String strClassName) {
        try {
            Class<?> cls = Class.forName(strClassName);

            KxSDKSystemBase system = (KxSDKSystemBase)cls.newInstance();
            register(system);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dropped silently when no callback is set, for example before setCallback or after onDestroy.
     */
    public void sendMessage(String strJson){
        if (mCallback != null) {
            mCallback.handleMessage(strJson);
        }
    }

    /**
     * Serialises the object and hands it to the string overload.
     */
    public void sendMessage(JSONObject json){
        sendMessage(json.toString());
    }

    public void setCallback(MessageCallback callback){
        mCallback = callback;
    }
}
