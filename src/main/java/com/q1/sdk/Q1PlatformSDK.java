/*
 * Static entry points for the platform SDK, with no state of their own. Each method with a body
 * forwards either to the SdkManager singleton or to static AppConfig accessors. The only local
 * logic is the empty check in openUrl and the amount parsing in the String-amount pay overload.
 * Session, login, payment and reporting state therefore lives behind those two classes, and most
 * results come back through the callback objects passed in rather than as return values.
 */
package com.q1.sdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.q1.sdk.callback.IQ1CheckAccountCallback;
import com.q1.sdk.callback.IQ1CheckCallback;
import com.q1.sdk.callback.IQ1IDAuthCallback;
import com.q1.sdk.callback.IQ1PermissionCallback;
import com.q1.sdk.callback.IQ1SdkLoginCallback;
import com.q1.sdk.callback.IQ1SdkPayCallback;
import com.q1.sdk.callback.Q1SDKListener;
import com.q1.sdk.core.AppConfig;
import com.q1.sdk.core.SdkManager;

public class Q1PlatformSDK {

    /**
     * Returns SdkManager's init result unchanged.
     */
    public static boolean init(Activity activity) {
        return SdkManager.getInstance().init(activity);
    }

    public static void setQ1SDKListener(Q1SDKListener q1SDKListener) {
        SdkManager.getInstance().setSdkListener(q1SDKListener);
    }

    public static void setQ1AuthListener(IQ1IDAuthCallback iq1IDAuthCallback) {
        SdkManager.getInstance().setIdAuthCallback(iq1IDAuthCallback);
    }

    public static void guestLogin(IQ1SdkLoginCallback callback) {

    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static void setRegion(int region) {
        SdkManager.getInstance().setRegion(region);
    }

    /**
     * The int-amount pay overloads differ in whether actorId is given: with it they reach
     * SdkManager's eight-argument startPay, without it the seven-argument one.
     */
    public static void pay(int serverId, int actorId, String user, int amount, String orderItem, String orderNo, String orderSign, IQ1SdkPayCallback callback) {
        SdkManager.getInstance().startPay(serverId, actorId, user, amount, orderItem, orderNo, orderSign, callback);
    }

    public static void pay(int serverId, int actorId, String user, int amount, String orderItem, String orderNo, String orderSign, String rate, IQ1SdkPayCallback callback) {
        SdkManager.getInstance().startPay(serverId, actorId, user, amount, orderItem, orderNo, orderSign, callback);
    }

    /**
     * This overload takes amount as an int. The variant that takes a String parses it first.
     */
    public static void pay(int serverId, String user, int amount, String orderItem, String orderNo, String orderSign, IQ1SdkPayCallback callback) {
        SdkManager.getInstance().startPay(serverId, user, amount, orderItem, orderNo, orderSign, callback);
    }

    public static void pay(int serverId, String user, int amount, String orderItem, String orderNo, String orderSign, String remark2, IQ1SdkPayCallback callback) {
        SdkManager.getInstance().startPay(serverId, user, amount, orderItem, orderNo, orderSign, callback);
    }

    public static void otherLoginPay(int subLoginType, String loginValue, int amount, String role, String productID, String serverName, IQ1SdkPayCallback callback) {

    }

    /**
     * This idAuth reports an outcome the caller has already decided, while the name and ID card
     * overload below submits data and answers through its callback.
     */
    public static void idAuth(boolean authPassed) {
        SdkManager.getInstance().notifyAuthResult(authPassed);
    }

    /**
     * userEvent, startEvent, levelUp, both reportPayment overloads and loginInfo all reach
     * SdkManager.recordEvent, and the overload is chosen by argument types; levelUp, for example,
     * sends (int, int, String, int, String).
     */
    public static void userEvent(int eventType, int gameServerID, String role, int playerLevel, String name, String orderNo, String eventDesp) {
        SdkManager.getInstance().recordEvent(eventType, gameServerID, role, playerLevel, name, orderNo, eventDesp);
    }

    /**
     * The server id is a String here, unlike the int ids in the other event methods.
     */
    public static void startEvent(String gameServerID, String role) {
        SdkManager.getInstance().recordEvent(gameServerID, role);
    }

    public static void levelUp(int gameServerID, int playerID, String playerName, int playerLevel, String serverName) {
        SdkManager.getInstance().recordEvent(gameServerID, playerID, playerName, playerLevel, serverName);
    }

    /**
     * Role creation and role login have their own recorders instead of going through recordEvent.
     */
    public static void roleCreate(int gameServerID, int playerID, String playerName, int playerLevel, String serverName) {
        SdkManager.getInstance().recordRoleCreate(gameServerID, playerID, playerName, playerLevel, serverName);
    }

    public static void roleLogin(int gameServerID, int playerId, String playerName, int playerLevel, String serverName) {
        SdkManager.getInstance().recordRoleLogin(gameServerID, playerId, playerName, playerLevel, serverName);
    }

    public static void otherLogin(int loginSubType, String openID, String openIdType, String openKey, String openKeyType, IQ1SdkLoginCallback callback) {
        SdkManager.getInstance().otherLogin(loginSubType, openID, openIdType, openKey, openKeyType, callback);
    }

    public static void login(IQ1SdkLoginCallback callback) {
        SdkManager.getInstance().login(callback);
    }

    /**
     * oneKeyLogin and loginWithBind both use SdkManager.login, with two or three leading
     * arguments; loginWithBind adds the createUser flag.
     */
    public static void oneKeyLogin(String userName, String pwd, IQ1SdkLoginCallback callback) {
        SdkManager.getInstance().login(userName, pwd, callback);
    }

    /**
     * A session counts as valid when SdkManager reports its token valid; logout clears that
     * session.
     */
    public static boolean sessionValid() {
        return SdkManager.getInstance().isTokenValid();
    }

    public static void logout() {
        SdkManager.getInstance().clearSession();
    }

    public static void showUserCenter() {
        SdkManager.getInstance().showUserCenter();
    }

    public static void openUrl(String url) {
        // TextUtils.isEmpty treats null and "" alike, so both return without calling SdkManager.
        if (TextUtils.isEmpty(url)) {
            return;
        } else {
            SdkManager.getInstance().openUrl(url);
        }
    }

    public static void loginWithBind(String playerName, String passwd, int createUser, IQ1SdkLoginCallback callback) {
        SdkManager.getInstance().login(playerName, passwd, createUser, callback);
    }

    /**
     * The register, captcha, retrieval and phone binding methods all report through
     * IQ1CheckCallback.
     */
    public static void registerByPhone(String phone, String verifyCode, String pwd, int createUser, IQ1CheckCallback callback) {
        SdkManager.getInstance().registerByPhone(phone, verifyCode, pwd, createUser, callback);
    }

    public static void registerByUsername(String userName, String pwd, int createUser, IQ1CheckCallback callback) {
        SdkManager.getInstance().registerByUsername(userName, pwd, createUser, callback);
    }

    public static void checkUsernameExists(String userName, IQ1CheckCallback callback) {
        SdkManager.getInstance().checkUsernameExists(userName, callback);
    }

    public static void requestRegisterCaptcha(String phone, IQ1CheckCallback callback) {
        SdkManager.getInstance().requestRegisterCaptcha(phone, callback);
    }

    public static void checkRegisterCaptcha(String phone, String verifyCode, int userType, IQ1CheckCallback callback) {
        SdkManager.getInstance().checkRegisterCaptcha(phone, verifyCode, userType, callback);
    }

    /**
     * This is the only check that answers through IQ1CheckAccountCallback; the anchor string goes
     * to SdkManager.checkAccount.
     */
    public static void checkRetrieveAccount(String anchor, IQ1CheckAccountCallback callback) {
        SdkManager.getInstance().checkAccount(anchor, callback);
    }

    public static void checkRetrieveCaptcha(String phone, String verifyCode, IQ1CheckCallback callback) {
        SdkManager.getInstance().checkRetrieveCaptcha(phone, verifyCode, callback);
    }

    public static void retrievePwd(String phone, String verifyCode, String newPwd, IQ1CheckCallback callback) {
        SdkManager.getInstance().retrievePassword(phone, verifyCode, newPwd, callback);
    }

    public static void bindPhone(String phone, IQ1CheckCallback callback) {
        SdkManager.getInstance().bindPhone(phone, callback);
    }

    public static void bindPhoneConfirm(String phone, String verifyCode, IQ1CheckCallback callback) {
        SdkManager.getInstance().bindPhoneConfirm(phone, verifyCode, callback);
    }

    /**
     * Returns the array from SdkManager.getLastAccount as it is.
     */
    public static String[] getAccountInfo() {
        return SdkManager.getInstance().getLastAccount();
    }

    public static int getSDKChange() {
        return SdkManager.getInstance().getAppSdkCode();
    }

    public static boolean isDebug() {
        return SdkManager.getInstance().isDebug();
    }

    /**
     * getIdAuth returns the real-name status as an int, while isIdAuth returns SdkManager's
     * boolean.
     */
    public static int getIdAuth() {
        return SdkManager.getInstance().getRealNameStatus();
    }

    public static boolean isIdAuth() {
        return SdkManager.getInstance().isRealNamed();
    }

    public static void setExtraData(int sceneType, String extra) {
        SdkManager.getInstance();
        SdkManager.setSdkInfo(sceneType, extra);
    }

    /**
     * puid, pid, rsid, radid, appId, appKey and recommender read AppConfig directly and bypass
     * SdkManager.
     */
    public static int puid() {
        return AppConfig.getPuid();
    }

    public static int pid() {
        return AppConfig.getPid();
    }

    public static String rsid() {
        return AppConfig.getRsid();
    }

    public static String radid() {
        return AppConfig.getRadid();
    }

    public static void setDebug(boolean debug) {
        SdkManager.getInstance().setDebug(debug);
    }

    /**
     * radid comes first and rsid second, the same order saveRecommendIds takes.
     */
    public static void setRadidAndRsid(String radid, String rsid) {
        AppConfig.saveRecommendIds(radid, rsid);
    }

    /**
     * amount must parse as a base-10 int; for example, "1001" becomes 1001. Null, non-numeric
     * or out-of-range text returns silently without starting a payment, so the callback is never
     * invoked.
     */
    public static void pay(int serverId, String user, String amount, String orderItem, String orderNo, String orderSign, String remark2, IQ1SdkPayCallback callback) {
        int parsedAmount;
        try {
            parsedAmount = Integer.parseInt(amount);
        } catch (Exception e) {
            return;
        }
        // After parsing, this uses the same seven-argument startPay as the int-amount overloads
        // without actorId.
        SdkManager.getInstance().startPay(serverId, user, parsedAmount, orderItem, orderNo, orderSign, callback);
    }

    /**
     * hasPermission only asks; requestPermission answers through its callback, and
     * requestPermissionForce takes no callback.
     */
    public static boolean hasPermission(String permission) {

        return SdkManager.getInstance().hasPermission(permission);

    }

    public static void requestPermission(String permission, IQ1PermissionCallback callback) {

        SdkManager.getInstance().requestPermission(permission,callback);

    }

    public static void requestPermissionForce(String permission) {

        SdkManager.getInstance().requestPermissionForce(permission);

    }

    /**
     * The two reportPayment overloads are told apart by argument count: six with the currency
     * second, or seven with the order number second plus a receipt and a scene.
     */
    public static void reportPayment(int customEventType, String currencyType, int payAmount, String orderNo, String productName, String productID) {

        SdkManager.getInstance().recordEvent(customEventType,currencyType,payAmount,orderNo,productName,productID);

    }

    public static void reportPayment(int customEventCode, String orderNo, int payAmount, String currencyType, String receipt, String scene, String productID) {

        SdkManager.getInstance().recordEvent(customEventCode,orderNo,payAmount,currencyType,receipt,scene,productID);

    }

    public static void loginInfo(int gameServerID, int servicePlayerID, String corporationPlayerID, int playerLevel, String serverName, String entranceServerID) {

        // Arguments are reordered for recordEvent so that serverName comes second: server id,
        // server name, player id, corporation player id, level, entrance server id.
        SdkManager.getInstance().recordEvent(gameServerID,serverName,servicePlayerID,corporationPlayerID,playerLevel,entranceServerID);

    }

    public static void idAuth(String name, String idCard, IQ1CheckCallback iq1CheckCallback) {
        SdkManager.getInstance().idAuth(name, idCard, iq1CheckCallback);
    }

    /**
     * imeiMD5, oaid, isEmulator, visitor and uuid return SdkManager's device and account values;
     * visitor maps to isTrialAccount.
     */
    public static String imeiMD5() {
        return SdkManager.getInstance().getImeiMd5();
    }

    public static String oaid() {
        return SdkManager.getInstance().getOaid();
    }

    public static boolean isEmulator() {
        return SdkManager.getInstance().isEmulator();
    }

    public static boolean visitor() {
        return SdkManager.getInstance().isTrialAccount();
    }

    public static String uuid() {
        return SdkManager.getInstance().getDeviceUuid();
    }

    public static String appId() {
        return AppConfig.getAppId();
    }

    public static String appKey() {
        return AppConfig.getAppKey();
    }

    public static int recommender() {
        return AppConfig.getRecommendUserId();
    }

    public static void setLogcat(boolean enable) {

        SdkManager.getInstance().setLogEnabled(enable);

    }
}
