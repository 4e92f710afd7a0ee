/*
 * Central singleton through which the game starts the SDK and reaches login, payment, account
 * checks, permissions and event reporting. init must succeed first: it binds the activity and
 * application, checks the app id and key, sets the shared initialized flag, reports start events,
 * requests remote config and starts the OAID lookup. Until then most account and payment entry
 * points return silently. Screens are posted to a main-looper handler, and the caller's callback
 * is stored in CallbackHub before the post. Network account calls go through AccountChecker or
 * AccountApi, and the recordEvent overloads forward to EventReporter; some of them also save data
 * in RecordStore.
 */
package com.q1.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.bun.miitmdid.core.JLibrary;
import com.q1.sdk.core.task.CancellationTokenSource;
import com.q1.sdk.core.task.Task;
import com.q1.sdk.check.AccountChecker;
import com.q1.sdk.callback.IQ1CheckAccountCallback;
import com.q1.sdk.callback.IQ1CheckCallback;
import com.q1.sdk.callback.IQ1IDAuthCallback;
import com.q1.sdk.callback.IQ1PermissionCallback;
import com.q1.sdk.callback.IQ1SdkLoginCallback;
import com.q1.sdk.callback.IQ1SdkPayCallback;
import com.q1.sdk.callback.Q1SDKListener;
import com.q1.sdk.storage.KeyValueStore;
import com.q1.sdk.database.dao.AccountHistoryDao;
import com.q1.sdk.internal.database.bean.AccountHistory;
import com.q1.sdk.request.AccountApi;
import com.q1.sdk.request.EventReporter;
import com.q1.sdk.request.ResultListener;
import com.q1.sdk.runtimepermission.PermissionHelper;
import com.q1.sdk.ui.DialogManager;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class SdkManager {
    private static final String TAG = "z";
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile SdkManager instance;

    /**
     * Written only through setSdkInfo, together with sdkName; both are static, so the values
     * belong to the class rather than to the singleton.
     */
    static int sdkCode;
    private static String sdkName;
    /**
     * Reloaded from the "q1_oaid" key on every init call, before the initialized check, and
     * returned unchanged by getOaid.
     */
    String oaid;

    /**
     * Static and shared by every caller; init sets it once the app id and key pass, and the guard
     * at the top of most entry points reads it. Nothing in this class sets it back to false.
     */
    private static AtomicBoolean initialized = new AtomicBoolean(false);

    private Activity currentActivity;
    private Application application;
    private Q1SDKListener sdkListener;
    private IQ1IDAuthCallback idAuthCallback;
    private boolean debug = false;
    private boolean reviewRegion = false;
    private boolean logEnabled = false;
    private boolean emulator = false;
    /**
     * Bound to the main looper, so every runnable posted here runs on the UI thread, whichever
     * thread the caller used.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single adapter shared by both username and password login overloads; the caller's own
     * callback is kept in CallbackHub rather than passed on.
     */
    private ResultListener callbackAdapter = new LoginCallback(this);

    private SdkManager() {
    }

    public static void setSdkInfo(int code, String name) {
        sdkCode = code;
        sdkName = name;
    }

    /**
     * Skips the lookup once the "q1_had_got_oaid" flag is stored. Class.forName probes for
     * MdidSdkHelper first, so when that class is absent the ClassNotFoundException is only logged
     * and JLibrary.InitEntry is never reached. Otherwise results go to an OaidResultHandler bound
     * to this manager.
     */
    private void initOaid(Context context) {
        if (KeyValueStore.getBoolean("q1_had_got_oaid")) return;
        try {
            Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            JLibrary.InitEntry(context);
            OaidListener listener = new OaidListener(new OaidResultHandler(this));
            listener.requestOaid(context);
        } catch (ClassNotFoundException e) {
            Q1Log.debug("Cannot get oaid");
        }
    }

    /**
     * Double-checked locking: the outer null test avoids the lock after the first call, and the
     * inner test stops two racing threads from each building an instance.
     */
    public static SdkManager getInstance() {
        if (instance == null) {
            synchronized (SdkManager.class) {
                if (instance == null) {
                    instance = new SdkManager();
                }
            }
        }
        return instance;
    }

    /**
     * Checks the app id before the key, so when both are empty only the app-id toast appears.
     * Returns false at the first empty value.
     */
    private boolean hasValidAppConfig() {
        if (TextUtils.isEmpty(AppConfig.getAppId())) {
            SdkUtils.showToast(ResourceLookup.getStringId("Q1_Hint_InitAppIdNull"));
            return false;
        } else if (TextUtils.isEmpty(AppConfig.getAppKey())) {
            SdkUtils.showToast(ResourceLookup.getStringId("Q1_Hint_InitAppKeyNull"));
            return false;
        }
        return true;
    }

    /**
     * Each call issues a fresh request with its own CancellationTokenSource, which is not kept.
     * The response goes to a ConfigRequestCallback bound to this manager.
     */
    private void initRemoteConfig() {
        AccountApi.requestGameConfig(new ConfigRequestCallback(this), new CancellationTokenSource());
    }

    /**
     * This method and getString both dereference getContext, which stays null until init succeeds,
     * so calling either earlier throws NullPointerException.
     */
    Object getSystemService(String name) {
        return getContext().getSystemService(name);
    }

    public String getString(int i) {
        return getContext().getString(i);
    }

    /**
     * Reports the actor and also stores its id, name and level in RecordStore; the other
     * actor-level reports in this class do the same local save.
     */
    public void recordEvent(int serverId, int actorId, String actorName, int actorLevel, String user) {
        EventReporter.reportActorInfo(serverId, actorId, actorName, actorLevel, user);
        RecordStore.saveRecord(actorId, actorName, actorLevel);
    }

    public void recordEvent(int serverId, int actorId, String actorName, int actorLevel, String user, String action, String extra) {
        EventReporter.reportLogEvent(serverId, actorId, actorName, actorLevel, user, action, extra);
        RecordStore.saveRecord(actorId, actorName, actorLevel);
    }

    /**
     * Returns before init without storing the callback. The payment event is reported and the
     * purchase tracked first. The callback is then placed in CallbackHub before ShowPayRunnable is
     * posted, so it is registered by the time the runnable runs on the main thread.
     */
    public void startPay(int serverId, int actorId, String user, int amount, String orderItem, String orderNo, String orderSign,
        IQ1SdkPayCallback callback) {
        if (!initialized.get()) {
            return;
        }
        recordEvent(serverId, user, amount, orderItem, orderNo, orderSign);
        ToutiaoSdk.getInstance().trackPurchase(amount);
        CallbackHub.getInstance().setPayCallback(callback);
        mainHandler.post(new ShowPayRunnable(this, serverId, actorId, user, amount, orderItem, orderNo, orderSign));
    }

    /**
     * Only reports the payment; unlike the actor overloads, it saves nothing to RecordStore.
     */
    public void recordEvent(int serverId, String user, int amount, String orderItem, String orderNo, String orderSign) {
        EventReporter.reportPaymentSimple(serverId, user, amount, orderItem, orderNo, orderSign);
    }

    /**
     * Same steps as the overload that takes actorId, but it posts ShowRolePayRunnable, which is
     * given no actor id.
     */
    public void startPay(int serverId, String user, int amount, String orderItem, String orderNo, String orderSign,
        IQ1SdkPayCallback callback) {
        if (!initialized.get()) {
            return;
        }
        recordEvent(serverId, user, amount, orderItem, orderNo, orderSign);
        ToutiaoSdk.getInstance().trackPurchase(amount);
        CallbackHub.getInstance().setPayCallback(callback);
        mainHandler.post(new ShowRolePayRunnable(this, serverId, user, amount, orderItem, orderNo, orderSign));
    }

    public void recordEvent(int event, String userName, int amount, String userId, String orderId, String payLocale, String userName2) {
        EventReporter.reportPayment(event, userName, amount, userId, orderId, payLocale, userName2);
    }

    /**
     * Saves the amount, order id and cid to RecordStore, not actor data.
     */
    public void recordEvent(int event, String userId, int amount, String orderId, int cid, String platformCode) {
        EventReporter.reportUserAction(event, userId, amount, orderId, cid, platformCode);
        RecordStore.saveRecord(amount, orderId, cid);
    }

    /**
     * The server response goes to an OtherLoginCallback bound to this manager; the caller's
     * callback is reached only through CallbackHub.
     */
    public void otherLogin(int loginSubType, String openId, String openIdType, String openKey, String openKeyType, IQ1SdkLoginCallback callback) {
        if (!initialized.get()) {
            return;
        }
        CallbackHub.getInstance().setLoginCallback(callback);
        AccountApi.loginByPlatform(loginSubType, openId, openIdType, openKey, openKeyType, new OtherLoginCallback(this), new CancellationTokenSource());
    }

    public void setIdAuthCallback(IQ1IDAuthCallback idauth) {
        this.idAuthCallback = idauth;
    }

    /**
     * Opens the login screen on the main thread, with the callback stored in CallbackHub before
     * the post.
     */
    public void login(IQ1SdkLoginCallback callback) {
        if (!initialized.get()) {
            return;
        }
        CallbackHub.getInstance().setLoginCallback(callback);
        mainHandler.post(new ShowLoginRunnable(this));
    }

    public void setSdkListener(Q1SDKListener listener) {
        this.sdkListener = listener;
    }

    public void checkAccount(String phone, IQ1CheckAccountCallback callback) {
        if (!initialized.get()) {
            return;
        }
        AccountChecker.getInstance().checkRetrieveAccount(phone, callback);
    }

    public void bindPhone(String phone, IQ1CheckCallback callback) {
        if (!initialized.get()) {
            return;
        }
        AccountChecker.getInstance().bindPhone(phone, callback);
    }

    public void requestPermission(String permission, IQ1PermissionCallback callback) {
        PermissionHelper.getInstance().requestPermission(getCurrentActivity(), permission, callback);
    }

    public void recordEvent(String action, String extra) {
        EventReporter.reportCustomEvent(action, extra);
    }

    public void checkRegisterCaptcha(String phone, String verifyCode, int userType, IQ1CheckCallback callback) {
        if (!initialized.get()) {
            return;
        }
        AccountChecker.getInstance().checkRegisterCaptcha(phone, verifyCode, callback, userType);
    }

    /**
     * Uses loginWithBind and passes createUser through; the result lands in callbackAdapter, not
     * in callback directly.
     */
    public void login(String username, String password, int createUser, IQ1SdkLoginCallback callback) {
        if (!initialized.get()) {
            return;
        }
        CallbackHub.getInstance().setLoginCallback(callback);
        AccountChecker.getInstance().loginWithBind(username, password, createUser, callbackAdapter);
    }

    public void bindPhoneConfirm(String phone, String verifyCode, IQ1CheckCallback callback) {
        if (!initialized.get()) {
            return;
        }
        AccountChecker.getInstance().bindPhoneConfirm(phone, verifyCode, callback);
    }

    /**
     * The two-argument variant goes through oneKeyLogin, with the same CallbackHub and
     * callbackAdapter wiring as the bind login.
     */
    public void login(String username, String password, IQ1SdkLoginCallback callback) {
        if (!initialized.get()) {
            return;
        }
        CallbackHub.getInstance().setLoginCallback(callback);
        AccountChecker.getInstance().oneKeyLogin(username, password, callbackAdapter);
    }

    public void registerByPhone(String phone, String verifyCode, String password, int createUser, IQ1CheckCallback callback) {
        if (!initialized.get()) {
            return;
        }
        AccountChecker.getInstance().registerByPhone(phone, verifyCode, password, createUser, callback);
    }

    public void retrievePassword(String phone, String verifyCode, String newPassword, IQ1CheckCallback callback) {
        if (!initialized.get()) {
            return;
        }
        AccountChecker.getInstance().retrievePwd(phone, verifyCode, newPassword, callback);
    }

    /**
     * Shows the id-auth screen only when init has run and an account is saved. Otherwise it
     * reports failure at once on the calling thread, which needs a listener already set through
     * setSdkListener.
     */
    public void notifyAuthResult(boolean authenticated) {
        if (initialized.get() && SdkUtils.hasSavedAccount()) {
            mainHandler.post(new ShowIdAuthRunnable(this, authenticated));
        } else {
            sdkListener.onAuthFail();
        }
    }

    public boolean init(Activity activity) {
        // Must run first: the oaid read below and the flag check in initOaid both use
        // KeyValueStore.
        KeyValueStore.init(activity.getApplicationContext());
        oaid = KeyValueStore.getString("q1_oaid");
        Q1Log.verbose("sdk init is begin");
        // A repeat call only rebinds. When a different activity arrives, resetSession drops open
        // dialogs and stored callbacks before the new activity and its application are kept. This
        // branch always returns true.
        if (initialized.get()) {
            if (!activity.equals(this.getCurrentActivity())) {
                this.resetSession();
                this.currentActivity = activity;
                this.application = activity.getApplication();
            }
            return true;
        } else {
            // The activity and application are set before the config check and cleared again if it
            // fails. A failed init therefore leaves getContext null and the flag false, and a
            // later init call tries again.
            this.application = activity.getApplication();
            this.currentActivity = activity;
            if (this.hasValidAppConfig()) {
                AppConfig.onAppStart();
                this.application.registerActivityLifecycleCallbacks(new LifecycleTracker());
                // Set as soon as the config is valid, so every step below runs with the flag
                // already true.
                initialized.compareAndSet(false, true);
                EventReporter.reportOnCreate();
                // The start event is reported only when no debug key is configured.
                if (TextUtils.isEmpty(AppConfig.getDebugKey())) {
                    EventReporter.reportOnStart();
                }
                Task.setUnobservedErrorHandler(new ErrorLogger());
                this.initRemoteConfig();
                this.emulator = EmulatorCheck.isEmulator();
                ToutiaoSdk.getInstance().initSdk();
                initOaid(activity.getApplicationContext());
                return true;
            } else {
                this.application = null;
                this.currentActivity = null;
                return false;
            }
        }
    }

    /**
     * Logs the activity at info level on every call, including the internal calls from the
     * permission methods and from init.
     */
    public Activity getCurrentActivity() {
        if (currentActivity != null) {
            Q1Log.info(TAG, currentActivity.toString());
        }
        return currentActivity;
    }

    /**
     * Only region 3 has an effect. It clears debug and selects the review servers; every other
     * value is ignored.
     */
    public void setRegion(int region) {
        if (region == 3) {
            this.debug = false;
            this.reviewRegion = true;
        }
    }

    public void recordRoleCreate(int serverId, int actorId, String actorName, int actorLevel, String user) {
        EventReporter.reportCreateRole(serverId, actorId, actorName, actorLevel, user);
        RecordStore.saveRecord(actorId, actorName, actorLevel);
    }

    public void checkUsernameExists(String userName, IQ1CheckCallback callback) {
        if (!initialized.get()) {
            return;
        }
        AccountChecker.getInstance().checkUsernameExists(userName, callback);
    }

    public void registerByUsername(String userName, String password, int createUser, IQ1CheckCallback callback) {
        if (!initialized.get()) {
            return;
        }
        AccountChecker.getInstance().registerByUsername(userName, password, createUser, callback);
    }

    public void checkRetrieveCaptcha(String phone, String code, IQ1CheckCallback callback) {
        if (!initialized.get()) {
            return;
        }
        AccountChecker.getInstance().checkRetrieveCaptcha(phone, code, callback);
    }

    /**
     * Clears the review region whatever value is passed.
     */
    public void setDebug(boolean active) {
        this.debug = active;
        reviewRegion = false;
    }

    public boolean hasPermission(String permission) {
        return PermissionHelper.getInstance().hasPermissions(getCurrentActivity(), permission);
    }

    public Context getContext() {
        return this.application;
    }

    public void recordRoleLogin(int serverId, int actorId, String actorName, int actorLevel, String user) {
        EventReporter.reportLoginRole(serverId, actorId, actorName, actorLevel, user);
        RecordStore.saveRecord(actorId, actorName, actorLevel);
    }

    /**
     * Null or empty URLs are dropped, not posted.
     */
    public void openUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            mainHandler.post(new ShowUrlRunnable(this, url));
        }
    }

    public void requestRegisterCaptcha(String phone, IQ1CheckCallback callback) {
        if (!initialized.get()) {
            return;
        }
        AccountChecker.getInstance().requestRegisterCaptcha(phone, callback);
    }

    public void idAuth(String name, String idCard, IQ1CheckCallback callback) {
        if (!initialized.get()) {
            return;
        }
        AccountChecker.getInstance().idAuth(name, idCard, callback);
    }

    public void setLogEnabled(boolean active) {
        this.logEnabled = active;
    }

    /**
     * Dismisses every dialog and clears the callbacks in CallbackHub, but keeps the login data
     * that clearSession wipes.
     */
    public void resetSession() {
        DialogManager.dismissAll();
        CallbackHub.getInstance().clearCallbacks();
    }

    public void requestPermissionForce(String permission) {
        PermissionHelper.getInstance().requestPermissionForce(getCurrentActivity(), permission);
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * Returns null before init or when the history is empty. Otherwise it returns the account of
     * the first queried row, with its password passed through MaskUtil.mask.
     */
    public String[] getLastAccount() {
        if (!initialized.get()) {
            return null;
        }
        List<AccountHistory> history = AccountHistoryDao.getInstance().queryAll();
        if (!history.isEmpty()) {
            return new String[]{history.get(0).getAccount(), MaskUtil.mask(history.get(0).getPassword())};
        }
        return null;
    }

    public int getRealNameStatus() {
        return LoginStore.getInstance().getStatus();
    }

    public String getOaid() {
        return this.oaid;
    }

    public IQ1IDAuthCallback getIdAuthCallback() {
        return idAuthCallback;
    }

    public Q1SDKListener getSdkListener() {
        return this.sdkListener;
    }

    /**
     * A stored code of -1 triggers another remote config request and returns 2 for this call; any
     * other value is returned as stored. Example: -1 gives 2 plus a request, and 5 gives 5.
     */
    public int getAppSdkCode() {
        if (AppConfig.getSdkCode() == -1) {
            Q1Log.verbose("getSDKChange getAppSdkCode 2");
            this.initRemoteConfig();
            return 2;
        } else {
            Q1Log.verbose("getSDKChange getAppSdkCode 2");
            return AppConfig.getSdkCode();
        }
    }

    /**
     * MD5 of the string from SdkUtils.getDeviceInfo, computed again on each call.
     */
    public String getImeiMd5() {
        return SdkUtils.md5(SdkUtils.getDeviceInfo());
    }

    public boolean isEmulator() {
        return emulator;
    }

    /**
     * Any nonzero real-name status counts.
     */
    public boolean isRealNamed() {
        return LoginStore.getInstance().getStatus() != 0;
    }

    public boolean isLogEnabled() {
        return this.logEnabled;
    }

    public boolean isReviewRegion() {
        return this.reviewRegion;
    }

    /**
     * Wipes the stored login and all records, unlike resetSession, which only closes dialogs and
     * clears callbacks.
     */
    public void clearSession() {
        LoginStore.getInstance().clearLogin();
        RecordStore.clearAll();
    }

    /**
     * loginTime is compared in seconds, and 86400 s is 24 h. A login at 1,000,000 stays valid up
     * to 1,086,399 and expires at 1,086,400. An empty stored session is always invalid.
     */
    public boolean isTokenValid() {
        String session = LoginStore.getInstance().getSession();
        long timestamp = LoginStore.getInstance().getLoginTime();
        return !TextUtils.isEmpty(session) && (System.currentTimeMillis() / 1000 - timestamp < 86400);
    }

    /**
     * Does nothing before init. Without a saved account, it shows a short toast asking the user to
     * log in on the current activity, or nothing if no activity is bound.
     */
    public void showUserCenter() {
        if (!initialized.get()) {
            return;
        }
        if (SdkUtils.hasSavedAccount()) {
            mainHandler.post(new ShowRegisterRunnable(this));
        } else {
            Activity activity = currentActivity;
            if (activity != null) {
                Toast.makeText(activity, "请先登录.....", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public String getDeviceUuid() {
        return SdkUtils.getDeviceExtraInfo();
    }

    /**
     * Always false before init, whatever the trial flag says.
     */
    public boolean isTrialAccount() {
        if (!initialized.get()) {
            return false;
        }
        return SdkUtils.isTrialAccount();
    }
}
