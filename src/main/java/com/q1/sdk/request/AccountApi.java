/*
 * Builds signed parameter maps for account, registration, password, phone-binding, identity, order
 * and game-config requests, and sends each through HttpExecutor.requestByCommand with a numeric
 * command. Each public entry point first checks connectivity. It then chains a fetch step on
 * Task.IO_EXECUTOR, which calls one of the build* methods, and a continuation that hands the JSON
 * reply to the caller's ResultListener. The handle* methods read login replies, persist account,
 * session and bind state through saveLoginState, and report the outcome to both CallbackHub and
 * the listener. Every sign is an MD5 of fields joined in a fixed order, most ending with the app
 * key, so reordering a concatenation changes the sign.
 */
package com.q1.sdk.request;

import android.text.TextUtils;

import com.q1.sdk.callback.Q1UserInfo;
import com.q1.sdk.core.CallbackHub;
import com.q1.sdk.core.ConfigStore;
import com.q1.sdk.core.Q1Log;
import com.q1.sdk.core.LoginStore;
import com.q1.sdk.core.MaskUtil;
import com.q1.sdk.core.PopupSwitchCallback;
import com.q1.sdk.core.ResourceLookup;
import com.q1.sdk.core.AppConfig;
import com.q1.sdk.core.SdkManager;
import com.q1.sdk.core.SdkUtils;
import com.q1.sdk.core.task.CancellationTokenSource;
import com.q1.sdk.core.task.Task;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

public final class AccountApi {
    /**
     * Shared by every handle* method: resultCodeFor maps a server code to a result code for the
     * listener, and isSuccess decides which branch a reply takes.
     */
    static ResponseMessages responseMessages = ResponseMessages.getInstance();

    /**
     * Runs ResultDispatcherCallable on the UI executor, so listener callbacks happen on the main
     * thread. A token is taken from the source unconditionally, so unlike the login entry points
     * this method needs a non-null CancellationTokenSource.
     */
    static Task<Void> dispatchResult(final int mode, final JSONObject response, final int actionCode, final ResultListener listener, CancellationTokenSource cancellationTokenSource) {
        return Task.call(new ResultDispatcherCallable(response, listener, mode, actionCode), Task.UI_EXECUTOR, cancellationTokenSource.createToken());
    }

    public static void loginByPlatform(final int loginWay, final String appId, final String token, final String openId, final String ext, final ResultListener listener, CancellationTokenSource cancellationTokenSource) {
        // When offline, the method shows a toast and returns at once. No task starts and the
        // listener is never called, so callers cannot rely on a callback in that case; every entry
        // point below repeats this check.
        if (!SdkUtils.isNetworkConnected()) {
            SdkUtils.showToast(ResourceLookup.getStringId("q1_hint_network"));
            return;
        }
        // Three steps in order: the requesting UI is shown on the UI executor,
        // ThirdPartyLoginFetch runs the network call on the IO executor, and
        // ThirdPartyLoginContinuation passes the reply to the listener.
        Task.call(new ShowRequestingCallable(), Task.UI_EXECUTOR).continueWith(new ThirdPartyLoginFetch(loginWay, appId, token, openId, ext), Task.IO_EXECUTOR).continueWithTask(new ThirdPartyLoginContinuation(listener));
    }

    static JSONObject buildThirdPartyLoginParams(int loginWay, String appId, String token, String openId, String ext) {
        HashMap hashMap = new HashMap();
        // The timestamp is read once, so the "time" field and the value inside the sign are
        // identical. Reading it twice could let them differ across a second boundary.
        String time = SdkUtils.getTimestamp();
        hashMap.put("GameID", AppConfig.getAppId());
        hashMap.put("UUID", SdkUtils.getDeviceExtraInfo());
        hashMap.put("UserType", loginWay);
        hashMap.put("AppID", appId);
        hashMap.put("Token", token);
        hashMap.put("OpenID", openId);
        hashMap.put("Ext", ext);
        hashMap.put("time", time);
        // The sign joins game id, device info, loginWay, appId, token, openId, time and app key.
        // Ext is sent but not signed. loginWay is an int and is appended as its decimal text, so a
        // loginWay of 3 adds "3". getDeviceExtraInfo is called again here, so it must return the
        // same value that went into the "UUID" field.
        hashMap.put("sign", SdkUtils.md5(AppConfig.getAppId() + SdkUtils.getDeviceExtraInfo() + loginWay + appId + token + openId + time + AppConfig.getAppKey()));
        return HttpExecutor.requestByCommand(27, hashMap);
    }

    public static void submitOrder(int payType, String serverId, String actorId, String userId, String payNum, String orderItem, String orderNo, String orderSign, ResultListener listener, CancellationTokenSource cancellationTokenSource) {
        if (!SdkUtils.isNetworkConnected()) {
            SdkUtils.showToast(ResourceLookup.getStringId("q1_hint_network"));
            return;
        }
        // Starts from ResponseTasks.voidTask(source), runs OrderSubmitCall on the IO executor,
        // then hands the source to OrderSubmitContinuation along with the listener.
        ResponseTasks.voidTask(cancellationTokenSource).continueWith(new OrderSubmitCall(payType, serverId, actorId, userId, payNum, orderItem, orderNo, orderSign), Task.IO_EXECUTOR).continueWithTask(new OrderSubmitContinuation(listener, cancellationTokenSource));
    }

    static JSONObject buildOrderParams(int payType, String serverId, String actorId, String userId, String payNum, String orderItem, String orderNo, String orderSign) {
        HashMap hashMap = new HashMap();
        hashMap.put("GameID", AppConfig.getAppId());
        hashMap.put("PID", AppConfig.getPid());
        hashMap.put("uuid", SdkUtils.getDeviceExtraInfo());
        hashMap.put("UserID", userId);
        hashMap.put("PayNum", payNum);
        //根据支付类型选择银行代码
        if (payType == 1) {
            hashMap.put("bankcode", "applew");
        } else if (payType == 2) {
            hashMap.put("bankcode", "applea");
        } else {
            hashMap.put("bankcode", "applea");
        }
        hashMap.put("actorid", actorId);
        hashMap.put("jsoncallback", "json");
        hashMap.put("OrderItem", orderItem);
        hashMap.put("OrderNO", orderNo);
        hashMap.put("OrderSign", orderSign);
        hashMap.put("serverid", serverId);
        hashMap.put("time", SdkUtils.getTimestamp());
        // Only userId and the app key are signed. The order number, amount, item and server fields
        // travel unsigned in this request.
        hashMap.put("sign", SdkUtils.md5(userId + AppConfig.getAppKey()));
        Q1Log.debug("Morgan", "MOrderAdd params: " + hashMap.toString());
        return HttpExecutor.requestByCommand(25, hashMap);
    }

    public static void requestAppSdkCode(ResultListener listener, CancellationTokenSource cancellationTokenSource) {
        if (!SdkUtils.isNetworkConnected()) {
            SdkUtils.showToast(ResourceLookup.getStringId("q1_hint_network"));
            return;
        }
        // The request takes no input. All of its fields come from AppConfig, ConfigStore and the
        // device, in buildAppCodeParams.
        ResponseTasks.voidTask(cancellationTokenSource).continueWith(new AppSdkCodeFetch(), Task.IO_EXECUTOR).continueWithTask(new AppSdkCodeContinuation(listener, cancellationTokenSource));
    }

    public static void requestForgetPasswordVerifyCode(String username, ResultListener listener, CancellationTokenSource cancellationTokenSource) {
        if (!SdkUtils.isNetworkConnected()) {
            SdkUtils.showToast(ResourceLookup.getStringId("q1_hint_network"));
            return;
        }
        // The fetch builds its request from the given username, and the reply goes to
        // ForgetPasswordVerifyCodeContinuation.
        ResponseTasks.voidTask(cancellationTokenSource).continueWith(new ForgetPasswordVerifyCodeFetch(username), Task.IO_EXECUTOR).continueWithTask(new ForgetPasswordVerifyCodeContinuation(listener, cancellationTokenSource));
    }

    public static void loginWithCredentials(String account, String password, int userBind, final ResultListener listener, CancellationTokenSource cancellationTokenSource) {
        if (!SdkUtils.isNetworkConnected()) {
            SdkUtils.showToast(ResourceLookup.getStringId("q1_hint_network"));
            return;
        }
        // Here the continuation is a plain continueWith on the UI executor, not continueWithTask.
        // It gets a token only when the source is non-null, so a null source is accepted and
        // simply means the continuation cannot be cancelled.
        ResponseTasks.voidTask(cancellationTokenSource).continueWith(new CredentialsLoginFetch(account, password, userBind), Task.IO_EXECUTOR).continueWith(new CredentialsLoginContinuation(account, password, listener), Task.UI_EXECUTOR, cancellationTokenSource == null ? null : cancellationTokenSource.createToken());
    }

    public static void checkForgetPasswordVerifyCode(String username, String verifyCode, ResultListener listener, CancellationTokenSource cancellationTokenSource) {
        if (!SdkUtils.isNetworkConnected()) {
            SdkUtils.showToast(ResourceLookup.getStringId("q1_hint_network"));
            return;
        }
        ResponseTasks.voidTask(cancellationTokenSource).continueWith(new ForgetCheckCodeFetch(username, verifyCode), Task.IO_EXECUTOR).continueWithTask(new ForgetCheckCodeContinuation(listener, cancellationTokenSource));
    }

    public static void loginWithTimestamp(String account, String password, final ResultListener listener, CancellationTokenSource cancellationTokenSource, boolean sdkCb) {
        // The time is recorded and logged before the network check, so an offline attempt still
        // logs a transition. The same value is handed to LoginResponseHandler together with the
        // account, password, listener and sdkCb flag.
        long currentTime = System.currentTimeMillis();
        Q1Log.logTransition("loginRequestTime", String.valueOf(currentTime));
        if (!SdkUtils.isNetworkConnected()) {
            SdkUtils.showToast(ResourceLookup.getStringId("q1_hint_network"));
            return;
        }
        ResponseTasks.voidTask(cancellationTokenSource).continueWith(new UsernameLoginFetch(account, password), Task.IO_EXECUTOR).continueWith(new LoginResponseHandler(currentTime, account, password, listener, sdkCb), Task.UI_EXECUTOR, cancellationTokenSource == null ? null : cancellationTokenSource.createToken());
    }

    public static void registerAccount(String phoneNumber, String verifyCode, String password, int userBind, final ResultListener listener, CancellationTokenSource cancellationTokenSource) {
        if (!SdkUtils.isNetworkConnected()) {
            SdkUtils.showToast(ResourceLookup.getStringId("q1_hint_network"));
            return;
        }
        // Registers by phone, verify code and password through RegisterByPhoneFetch, and
        // SetPasswordContinuation receives the reply.
        ResponseTasks.voidTask(cancellationTokenSource).continueWith(new RegisterByPhoneFetch(phoneNumber, verifyCode, password, userBind), Task.IO_EXECUTOR).continueWithTask(new SetPasswordContinuation(listener, cancellationTokenSource));
    }

    public static void changePassword(String username, String oldPassword, String newPassword, final ResultListener listener, CancellationTokenSource cancellationTokenSource) {
        if (!SdkUtils.isNetworkConnected()) {
            SdkUtils.showToast(ResourceLookup.getStringId("q1_hint_network"));
            return;
        }
        // Sends old and new passwords through ChangePasswordFetch. Both are masked in
        // buildChangePasswordParams before sending.
        ResponseTasks.voidTask(cancellationTokenSource).continueWith(new ChangePasswordFetch(username, oldPassword, newPassword), Task.IO_EXECUTOR).continueWithTask(new ChangePasswordContinuation(listener, cancellationTokenSource));
    }
    //保存登录状态
    private static void saveLoginState(String account, String password, String session, int userId, boolean isTry, int status, boolean bindPhone, boolean bindEmail) {
        // The account is always saved, even when the reply carries no session. The login record is
        // written only for a non-empty session, and the status and bind flags are saved last in
        // every case. handleLoginResponse passes empty strings for account and password, so
        // platform logins store an empty account.
        LoginStore.getInstance().saveAccount(account, password, isTry);
		//保存当前登录用户
        if (!TextUtils.isEmpty(session)) {
            LoginStore.getInstance().saveLoginRecord(session, userId);
        }
        LoginStore.getInstance().saveState(status, bindPhone, bindEmail);
    }

    public static void checkCanBind(ResultListener listener, CancellationTokenSource cancellationTokenSource) {
        if (!SdkUtils.isNetworkConnected()) {
            SdkUtils.showToast(ResourceLookup.getStringId("q1_hint_network"));
            return;
        }
        // Takes no arguments; buildCheckUserParams signs only device-level fields.
        ResponseTasks.voidTask(cancellationTokenSource).continueWith(new CheckUserFetch(), Task.IO_EXECUTOR).continueWithTask(new BindContinuation(listener, cancellationTokenSource));
    }

    public static void requestBindPhoneVerifyCode(String phoneNumber, ResultListener listener, CancellationTokenSource cancellationTokenSource) {
        if (!SdkUtils.isNetworkConnected()) {
            SdkUtils.showToast(ResourceLookup.getStringId("q1_hint_network"));
            return;
        }
        // Requests a verify code for binding the given phone. The user id is read from LoginStore
        // inside buildBindPhoneVerifyCodeParams.
        ResponseTasks.voidTask(cancellationTokenSource).continueWith(new BindPhoneVerifyCodeFetch(phoneNumber), Task.IO_EXECUTOR).continueWithTask(new BindPhoneVerifyCodeContinuation(listener, cancellationTokenSource));
    }

    public static void checkRegisterVerifyCode(String phoneNumber, String verifyCode, int userBind, ResultListener listener, CancellationTokenSource cancellationTokenSource) {
        if (!SdkUtils.isNetworkConnected()) {
            SdkUtils.showToast(ResourceLookup.getStringId("q1_hint_network"));
            return;
        }
        // The reply to the verify-code check goes to MRegisterByPwdCheckContinuation, the same
        // pattern as the other continueWithTask calls.
        ResponseTasks.voidTask(cancellationTokenSource).continueWith(new RegisterVerifyCodeCheckFetch(phoneNumber, verifyCode, userBind), Task.IO_EXECUTOR).continueWithTask(new MRegisterByPwdCheckContinuation(listener, cancellationTokenSource));
    }

    public static void requestIdAuth(String trueName, String idCardNo, ResultListener listener, CancellationTokenSource cancellationTokenSource) {
        if (!SdkUtils.isNetworkConnected()) {
            SdkUtils.showToast(ResourceLookup.getStringId("q1_hint_network"));
            return;
        }
        // The real name and ID card number go to IdAuthFetch. The user id comes from LoginStore,
        // so a prior login is expected.
        ResponseTasks.voidTask(cancellationTokenSource).continueWith(new IdAuthFetch(trueName, idCardNo), Task.IO_EXECUTOR).continueWithTask(new IdAuthContinuation(listener, cancellationTokenSource));
    }

    public static void bindPhone(String phoneNumber, String verifyCode, String idCardNo, ResultListener listener, CancellationTokenSource cancellationTokenSource) {
        if (!SdkUtils.isNetworkConnected()) {
            SdkUtils.showToast(ResourceLookup.getStringId("q1_hint_network"));
            return;
        }
        // Binds a phone with the verify code received earlier. The ID card number is passed
        // through, but it is not part of the sign.
        ResponseTasks.voidTask(cancellationTokenSource).continueWith(new BindPhoneFetch(phoneNumber, verifyCode, idCardNo), Task.IO_EXECUTOR).continueWithTask(new BindPhoneContinuation(listener, cancellationTokenSource));
    }

    public static void registerByUsername(String username, String password, int userBind, ResultListener listener, CancellationTokenSource cancellationTokenSource) {
        if (!SdkUtils.isNetworkConnected()) {
            SdkUtils.showToast(ResourceLookup.getStringId("q1_hint_network"));
            return;
        }
        // Registers by username and password. userBind is sent as text in buildUserRegisterParams.
        ResponseTasks.voidTask(cancellationTokenSource).continueWith(new UserRegisterFetch(username, password, userBind), Task.IO_EXECUTOR).continueWithTask(new UserRegisterContinuation(listener, cancellationTokenSource));
    }

    public static void oneKeyLogin(String username, String password, ResultListener listener, CancellationTokenSource cancellationTokenSource) {
        if (!SdkUtils.isNetworkConnected()) {
            SdkUtils.showToast(ResourceLookup.getStringId("q1_hint_network"));
            return;
        }
        // Like loginWithCredentials, the continuation runs on the UI executor with a token only
        // when the source is non-null.
        ResponseTasks.voidTask(cancellationTokenSource).continueWith(new OneKeyLoginFetch(username, password), Task.IO_EXECUTOR).continueWith(new OneKeyLoginContinuation(username, password, listener), Task.UI_EXECUTOR, cancellationTokenSource == null ? null : cancellationTokenSource.createToken());
    }

	/**
     * 注册请求
     */
    static JSONObject buildRegisterParams(String phoneNumber, String verifyCode, String password, int userBind) {
		//声明存放参数的容器
        HashMap hashMap = new HashMap();
		//获取处理后的密码
        String maskedPassword = MaskUtil.mask(password.getBytes());
		//获取游戏ID
        String gameID = AppConfig.getAppId();
		//获取自己的key
        String appKey = AppConfig.getAppKey();
		//获取UUID
        String uuid = SdkUtils.getDeviceExtraInfo();
		//获取时间戳
        String timestamp = SdkUtils.getTimestamp();
		//将参数放入MAP
        hashMap.put("GameID", gameID);
        // The device info was read once into uuid, so the same value goes into both the field and
        // the sign.
        hashMap.put("UUID", uuid);
        hashMap.put("PhoneNumber", phoneNumber);
        hashMap.put("VerifyCode", verifyCode);
        hashMap.put("password", maskedPassword);
        hashMap.put("UserBind", String.valueOf(userBind));
        hashMap.put("PID", AppConfig.getPid());
        hashMap.put("recommendUserId", AppConfig.getRecommendUserId());
        hashMap.put("Puid", AppConfig.getPuid());
        hashMap.put("Radid", AppConfig.getRadid());
        hashMap.put("Rsid", AppConfig.getRsid());
        hashMap.put("time", timestamp);
        // The sign covers game id, uuid, phone, verify code, masked password, time and app key,
        // then is lowercased. The masked password, not the raw one, goes into both the field and
        // the sign. UserBind and the PID, referral and ad fields are sent but not signed.
        hashMap.put("sign", SdkUtils.md5(gameID + uuid + phoneNumber + verifyCode + maskedPassword + timestamp + appKey).toLowerCase());
        return HttpExecutor.requestByCommand(12, hashMap);
    }

    public static void requestGameConfig(final ResultListener listener, final CancellationTokenSource cancellationTokenSource) {
        if (!SdkUtils.isNetworkConnected()) {
            SdkUtils.showToast(ResourceLookup.getStringId("q1_hint_network"));
            return;
        }
        // Unlike the other entry points, this does not start from ResponseTasks.voidTask and
        // passes no executor to Task.call. GameConfigContinuation receives both the listener and
        // the source.
        Task.call(new GameConfigCallable()).continueWithTask(new GameConfigContinuation(listener, cancellationTokenSource));
    }

    public static void checkUsernameExists(String username, ResultListener listener, CancellationTokenSource cancellationTokenSource) {
        if (!SdkUtils.isNetworkConnected()) {
            SdkUtils.showToast(ResourceLookup.getStringId("q1_hint_network"));
            return;
        }
        // Checks whether a username is taken; the sign covers the username through
        // buildUsernameExistsParams.
        ResponseTasks.voidTask(cancellationTokenSource).continueWith(new UsernameExistsFetch(username), Task.IO_EXECUTOR).continueWithTask(new UsernameExistsContinuation(listener, cancellationTokenSource));
    }

    static void handleBindResponse(JSONObject jsonObject, String account, String password, final ResultListener listener) {
        if (listener == null) {
            return;
        }
        // Codes are resolved with the first argument 2, the same command number
        // buildUsernameLoginParams and buildLoginParams use.
        int code = ResponseFields.getCode(jsonObject);
        int resultCode = responseMessages.resultCodeFor(2, code);
        // On failure, the listener and CallbackHub both get the raw code and the mapped result
        // code, and nothing is saved.
        if (!responseMessages.isSuccess(code)) {
            listener.onStatusChanged(code, resultCode);
            CallbackHub.getInstance().notifyLoginErrorRes(code, resultCode);
            return;
        }
        int PID = ResponseFields.getPid(jsonObject);
        int userId = ResponseFields.getUser(jsonObject);
        String session = ResponseFields.getSession(jsonObject);
        // State is saved before the session is checked, so even a success reply without a session
        // stores the account, password and bind flags.
        saveLoginState(account, password, session, userId, ResponseFields.isTry(jsonObject), ResponseFields.getBlankKeyInt(jsonObject), ResponseFields.isBindPhone(jsonObject), ResponseFields.isBindEmail(jsonObject));
        // An empty session is reported as code -1 to the listener and CallbackHub. Execution still
        // reaches onSuccess below, so in that case the listener sees both onStatusChanged(-1, …)
        // and onSuccess.
        if (TextUtils.isEmpty(session)) {
            int failCode = responseMessages.resultCodeFor(2, -1);
            listener.onStatusChanged(-1, failCode);
            CallbackHub.getInstance().notifyLoginErrorRes(-1, failCode);
        } else {
            // Login success reaches CallbackHub only when no popup is to be shown, so while the
            // popup switch is on, the hub hears nothing from this path.
            if (!PopupSwitchCallback.shouldShowPopup()) {
                Q1UserInfo loginInfo = Q1UserInfo.create(session, userId, PID);
                CallbackHub.getInstance().notifyLoginSuccess(loginInfo);
            }
        }
        listener.onSuccess(jsonObject);
    }

    static void handleUsernameLoginResponse(JSONObject jsonObject, String account, String password, final ResultListener listener, final boolean sdkCallback) {
        if (listener == null) {
            return;
        }
        // The flow matches handleBindResponse. The difference is the visitor hint shown after
        // onSuccess.
        int code = ResponseFields.getCode(jsonObject);
        int resultCode = responseMessages.resultCodeFor(2, code);
        //返回状态码是否为成功
        if (!responseMessages.isSuccess(code)) {
            listener.onStatusChanged(code, resultCode);
            CallbackHub.getInstance().notifyLoginErrorRes(code, resultCode);
        } else {
            int PID = ResponseFields.getPid(jsonObject);
            int userId = ResponseFields.getUser(jsonObject);
            String session = ResponseFields.getSession(jsonObject);
            boolean isTry = ResponseFields.isTry(jsonObject);
            saveLoginState(account, password, session, userId, isTry, ResponseFields.getBlankKeyInt(jsonObject), ResponseFields.isBindPhone(jsonObject), ResponseFields.isBindEmail(jsonObject));
            // As in handleBindResponse, a success reply with an empty session fires
            // onStatusChanged(-1, …) and then still reaches onSuccess.
            if (TextUtils.isEmpty(session)) {
                int failCode = responseMessages.resultCodeFor(2, -1);
                listener.onStatusChanged(-1, failCode);
                CallbackHub.getInstance().notifyLoginErrorRes(-1, failCode);
            } else {
                if (!PopupSwitchCallback.shouldShowPopup()) {
                    CallbackHub.getInstance().notifyLoginSuccess(Q1UserInfo.create(session, userId, PID));
                }
            }
            listener.onSuccess(jsonObject);
            // The hint is queued on the UI executor only for trial accounts and only when the
            // config tip value is non-zero. It is queued after the listener has run, so the
            // listener's own UI work happens first.
            if (isTry && ConfigStore.getTryUserRegTip() != 0) {
                Task.call(new ShowVisitorHintCallable(), Task.UI_EXECUTOR);
            }
        }
    }

    public static void resetPassword(String username, String verifyCode, String newPassword, ResultListener listener, CancellationTokenSource cancellationTokenSource) {
        if (!SdkUtils.isNetworkConnected()) {
            SdkUtils.showToast(ResourceLookup.getStringId("q1_hint_network"));
            return;
        }
        // The new password is masked in buildResetPasswordParams but is not part of that request's
        // sign.
        ResponseTasks.voidTask(cancellationTokenSource).continueWith(new ResetPasswordFetch(username, verifyCode, newPassword), Task.IO_EXECUTOR).continueWithTask(new ForgetSetPwdContinuation(listener, cancellationTokenSource));
    }

    static void handleLoginResponse(JSONObject jsonObject, ResultListener listener, boolean sdkCallback) {
        // Unlike the other handlers, a null listener is not silent: the hub receives error -1 with
        // a message.
        if (listener == null) {
			//sdk回调
            CallbackHub.getInstance().notifyLoginErrorMessage(-1, "callback is null");
            return;
        }
        int code = ResponseFields.getCode(jsonObject);
        // Result codes here are resolved with 27, the command number used by
        // buildThirdPartyLoginParams, not 2 as in the username handlers.
        int resultCode = responseMessages.resultCodeFor(27, code);
        if (responseMessages.isSuccess(code)) {
            int PID = ResponseFields.getPid(jsonObject);
            int userId = ResponseFields.getUser(jsonObject);
            String session = ResponseFields.getSession(jsonObject);
            String openInfo = ResponseFields.getOpenInfo(jsonObject);
            // Platform logins save empty account and password. Success is then sent to CallbackHub
            // without checking the session or the popup switch, and openInfo from the reply is
            // attached to the user info.
            saveLoginState("", "", session, userId, ResponseFields.isTry(jsonObject), ResponseFields.getBlankKeyInt(jsonObject), ResponseFields.isBindPhone(jsonObject), ResponseFields.isBindEmail(jsonObject));
            Q1UserInfo loginInfo = Q1UserInfo.create(session, userId, PID);
            loginInfo.setOpenInfo(openInfo);
            CallbackHub.getInstance().notifyLoginSuccess(loginInfo);
            listener.onSuccess(jsonObject);
        } else {
            listener.onStatusChanged(code, resultCode);
            CallbackHub.getInstance().notifyLoginErrorRes(code, resultCode);
        }
    }

    public static void requestRegisterVerifyCode(String phoneNumber, final ResultListener listener, CancellationTokenSource cancellationTokenSource) {
        if (!SdkUtils.isNetworkConnected()) {
            SdkUtils.showToast(ResourceLookup.getStringId("q1_hint_network"));
            return;
        }
        // Requests a registration verify code for the phone. The sign covers game id, uuid, phone,
        // time and app key.
        ResponseTasks.voidTask(cancellationTokenSource).continueWith(new RegisterVerifyCodeFetch(phoneNumber), Task.IO_EXECUTOR).continueWithTask(new RegisterVerifyCodeContinuation(listener, cancellationTokenSource));
    }


    static JSONObject buildAppCodeParams() {
        HashMap hashMap = new HashMap();
        // Reads the package name from the current activity, so an activity must be registered with
        // SdkManager before this runs.
        String str = SdkManager.getInstance().getCurrentActivity().getPackageName();
        hashMap.put("appid", AppConfig.getAppId());
        hashMap.put("pid", AppConfig.getPid());
        hashMap.put("uuid", SdkUtils.getDeviceExtraInfo());
        hashMap.put("ver", SdkUtils.getAppVersionName());
        // The code from AppConfig is used unless it is -1, in which case the value cached in
        // ConfigStore is sent.
        hashMap.put("code", AppConfig.getSdkCode() != -1 ? AppConfig.getSdkCode() : ConfigStore.getCachedCode());
        hashMap.put("PackageName", str);
        // Only this sign joins its parts with underscores and includes the package name, and it
        // has no timestamp. The last component is a different literal depending on whether
        // SdkManager is in debug mode.
        String sign = SdkManager.getInstance().isDebug() ? SdkUtils.md5(AppConfig.getAppId() + "_" + SdkUtils.getDeviceExtraInfo() + "_" + AppConfig.getPid() + "_" + str + "_" + "12345678") : SdkUtils.md5(AppConfig.getAppId() + "_" + SdkUtils.getDeviceExtraInfo() + "_" + AppConfig.getPid() + "_" + str + "_" + "YOUR_APP_SECRET");
        hashMap.put("sign", sign);
        Q1Log.verbose("AppSdkCodeSet params: " + hashMap.toString());
        return HttpExecutor.requestByCommand(26, hashMap);
    }

    static JSONObject buildForgetPasswordVerifyCodeParams(String username) {
        HashMap hashMap = new HashMap();
        String gameId = AppConfig.getAppId();
        String appKey = AppConfig.getAppKey();
        String uuid = SdkUtils.getDeviceExtraInfo();
        String timestamp = SdkUtils.getTimestamp();
        hashMap.put("GameID", gameId);
        hashMap.put("UUID", uuid);
        hashMap.put("time", timestamp);
        hashMap.put("username", username);
        // SetType is fixed at "0", and the same literal is placed in the sign between username and
        // timestamp. Changing one without the other breaks the sign.
        hashMap.put("SetType", "0");
        hashMap.put("sign", SdkUtils.md5(gameId + uuid + username + "0" + timestamp + appKey));
        return HttpExecutor.requestByCommand(5, hashMap);
    }

    static JSONObject buildIdAuthParams(String trueName, String idCardNo) {
        HashMap hashMap = new HashMap();
        String appId = AppConfig.getAppId();
        String appKey = AppConfig.getAppKey();
        String devExtraInfo = SdkUtils.getDeviceExtraInfo();
        String time = SdkUtils.getTimestamp();
        // The user id is read from LoginStore rather than passed in, and it is part of the sign.
        String userId = LoginStore.getInstance().getUserId();
        hashMap.put("GameID", appId);
        hashMap.put("UUID", devExtraInfo);
        hashMap.put("UserID", userId);
        try {
            // The name is URL-encoded as UTF-8. If the encoding threw, the put would be skipped
            // and trueName left out entirely. The name is not signed; the ID card number is.
            hashMap.put("trueName", URLEncoder.encode(trueName, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        hashMap.put("IDCardNo", idCardNo);
        hashMap.put("time", time);
        // Like buildRegisterParams, this sign is lowercased after hashing, which the other
        // builders do not do.
        hashMap.put("sign", SdkUtils.md5(appId + devExtraInfo + userId + idCardNo + time + appKey).toLowerCase());
        return HttpExecutor.requestByCommand(13, hashMap);
    }

    static JSONObject buildRegisterVerifyCodeCheckParams(String phoneNumber, String verifyCode, int bind) {
        HashMap hashMap = new HashMap();
        String gameId = AppConfig.getAppId();
        String appKey = AppConfig.getAppKey();
        String uuid = SdkUtils.getDeviceExtraInfo();
        String time = SdkUtils.getTimestamp();
        hashMap.put("GameID", gameId);
        hashMap.put("UUID", uuid);
        hashMap.put("time", time);
        hashMap.put("phoneNumber", phoneNumber);
        hashMap.put("verifyCode", verifyCode);
        // Userbind is put as an int here, while other builders send it as text. bind is not part
        // of the sign.
        hashMap.put("Userbind", bind);
        hashMap.put("PID", AppConfig.getPid());
        hashMap.put("recommendUserId", AppConfig.getRecommendUserId());
        hashMap.put("Puid", AppConfig.getPuid());
        hashMap.put("Radid", AppConfig.getRadid());
        hashMap.put("Rsid", AppConfig.getRsid());
        hashMap.put("sign", SdkUtils.md5(gameId + uuid + phoneNumber + verifyCode + time + appKey));
        return HttpExecutor.requestByCommand(4, hashMap);
    }

    static JSONObject buildBindPhoneParams(String phoneNumber, String verifyCode, String IDCardNO) {
        HashMap hashMap = new HashMap();
        String time = SdkUtils.getTimestamp();
        hashMap.put("GameID", AppConfig.getAppId());
        hashMap.put("UUID", SdkUtils.getDeviceExtraInfo());
        String userId = LoginStore.getInstance().getUserId();
        hashMap.put("UserID", userId);
        hashMap.put("phoneNumber", phoneNumber);
        hashMap.put("verifyCode", verifyCode);
        hashMap.put("IDCardNO", IDCardNO);
        hashMap.put("time", time);
        // The sign covers the user id from LoginStore, the phone and the verify code. IDCardNO is
        // sent but not signed.
        hashMap.put("sign", SdkUtils.md5(AppConfig.getAppId() + SdkUtils.getDeviceExtraInfo() + userId + phoneNumber + verifyCode + time + AppConfig.getAppKey()));
        return HttpExecutor.requestByCommand(20, hashMap);
    }

    static JSONObject buildCheckUserParams() {
        HashMap hashMap = new HashMap();
        String gameId = AppConfig.getAppId();
        String appKey = AppConfig.getAppKey();
        String uuid = SdkUtils.getDeviceExtraInfo();
        String timestamp = SdkUtils.getTimestamp();
        hashMap.put("GameID", gameId);
        hashMap.put("UUID", uuid);
        hashMap.put("time", timestamp);
        // Only device-level fields are signed: game id, uuid, timestamp and app key.
        hashMap.put("sign", SdkUtils.md5(gameId + uuid + timestamp + appKey));
        return HttpExecutor.requestByCommand(8, hashMap);
    }


    static JSONObject buildBindPhoneVerifyCodeParams(String phoneNumber) {
        HashMap hashMap = new HashMap();
        String time = SdkUtils.getTimestamp();
        hashMap.put("GameID", AppConfig.getAppId());
        hashMap.put("UUID", SdkUtils.getDeviceExtraInfo());
        String userId = LoginStore.getInstance().getUserId();
        hashMap.put("UserID", userId);
        hashMap.put("phoneNumber", phoneNumber);
        hashMap.put("time", time);
        // Same pattern as buildBindPhoneParams, minus the verify code and ID card fields.
        hashMap.put("sign", SdkUtils.md5(AppConfig.getAppId() + SdkUtils.getDeviceExtraInfo() + userId + phoneNumber + time + AppConfig.getAppKey()));
        return HttpExecutor.requestByCommand(19, hashMap);
    }

    /**
     * 登陆请求
     */
    static JSONObject buildUsernameLoginParams(String username, String password) {
        // Assigned in exactly one of the two branches below, depending on whether a username was
        // given.
        String sign;
		//存放参数
        HashMap hashMap = new HashMap();
		//获取游戏ID
        String gameId = AppConfig.getAppId();
		//获取自己的KEY
        String appKey = AppConfig.getAppKey();
		//获取PID
        String pid = String.valueOf(AppConfig.getPid());
        String radid = AppConfig.getRadid();
        String rsid = AppConfig.getRsid();
		//获取UUID
        String uuid = SdkUtils.getDeviceExtraInfo();
		//获取时间戳
        String time = SdkUtils.getTimestamp();
		//组装参数
        hashMap.put("GameID", gameId);
        hashMap.put("PID", pid);
        hashMap.put("Radid", radid);
        hashMap.put("Rsid", rsid);
        hashMap.put("UUID", uuid);
        hashMap.put("time", time);
		//用户名不为空时带上账号和密码
        if (!TextUtils.isEmpty(username)) {
			//参数增加用户名
            hashMap.put("username", username);
			//处理密码
            String maskedPassword = MaskUtil.mask(password);
            hashMap.put("Password", maskedPassword);
			//签名
            sign = SdkUtils.md5(gameId + uuid + username + maskedPassword + time + appKey);
        } else {
            hashMap.put("username", "");
            hashMap.put("Password", "");
            sign = SdkUtils.md5(gameId + uuid + time + appKey);
        }
        // Fixed at "0", which is the only field that differs from buildLoginParams with the same
        // username and password.
        hashMap.put("Userbind", "" + "0");
        hashMap.put("sign", sign);
        //请求登录
        return HttpExecutor.requestByCommand(2, hashMap);
    }

    /**
     * Same request as buildUsernameLoginParams, but Userbind comes from the caller, so userBind 1
     * sends "1".
     */
    static JSONObject buildLoginParams(String username, String password, int userBind) {
        String sign;
        HashMap hashMap = new HashMap();
        String gameId = AppConfig.getAppId();
        String appKey = AppConfig.getAppKey();
        String pid = String.valueOf(AppConfig.getPid());
        String radid = AppConfig.getRadid();
        String rsid = AppConfig.getRsid();
        String uuid = SdkUtils.getDeviceExtraInfo();
        String time = SdkUtils.getTimestamp();
        hashMap.put("GameID", gameId);
        hashMap.put("PID", pid);
        hashMap.put("Radid", radid);
        hashMap.put("Rsid", rsid);
        hashMap.put("UUID", uuid);
        hashMap.put("time", time);
        //用户名不为空时带上账号和密码
        if (!TextUtils.isEmpty(username)) {
            hashMap.put("username", username);
            String maskedPassword = MaskUtil.mask(password);
            hashMap.put("Password", maskedPassword);
            sign = SdkUtils.md5(gameId + uuid + username + maskedPassword + time + appKey);
        } else {
            hashMap.put("username", "");
            hashMap.put("Password", "");
            sign = SdkUtils.md5(gameId + uuid + time + appKey);
        }
        // userBind goes into the request only, not the sign, so any value leaves the sign
        // unchanged.
        hashMap.put("Userbind", "" + userBind);
        hashMap.put("sign", sign);
        return HttpExecutor.requestByCommand(2, hashMap);
    }

      /**
     * 修改密码
     */
    static JSONObject buildChangePasswordParams(String username, String oldPassword, String newPassword) {
		//参数容器
        HashMap hashMap = new HashMap();
		//获取时间戳
        String timestamp = SdkUtils.getTimestamp();
		//填充参数
        hashMap.put("GameID", AppConfig.getAppId());
        // getDeviceExtraInfo is called here and again in the sign, so both calls must return the
        // same value.
        hashMap.put("UUID", SdkUtils.getDeviceExtraInfo());
        hashMap.put("username", username);
		//处理旧的密码
        String maskedOldPassword = MaskUtil.mask(oldPassword.getBytes());
        // Both masked passwords are signed in the order old then new. Swapping old and new changes
        // the sign.
        hashMap.put("oldpassword", maskedOldPassword);
		//处理新的密码
        String maskedNewPassword = MaskUtil.mask(newPassword.getBytes());
        hashMap.put("newpassword", maskedNewPassword);
		//获取时间戳
        hashMap.put("time", timestamp);
		//签名
        hashMap.put("sign", SdkUtils.md5(AppConfig.getAppId() + SdkUtils.getDeviceExtraInfo() + username + maskedOldPassword + maskedNewPassword + timestamp + AppConfig.getAppKey()));
         //发送请求
        return HttpExecutor.requestByCommand(23, hashMap);
    }

    static JSONObject buildUserRegisterParams(String username, String password, int userBind) {
        HashMap hashMap = new HashMap();
        String gameId = AppConfig.getAppId();
        String appKey = AppConfig.getAppKey();
        String uuid = SdkUtils.getDeviceExtraInfo();
        String time = SdkUtils.getTimestamp();
        // The password is masked once, and that single value feeds both the field and the sign.
        String maskedPassword = MaskUtil.mask(password.getBytes());
        hashMap.put("GameID", gameId);
        hashMap.put("UUID", uuid);
        hashMap.put("time", time);
        hashMap.put("username", username);
        hashMap.put("Password", maskedPassword);
        hashMap.put("Userbind", "" + userBind);
        hashMap.put("recommendUserId", AppConfig.getRecommendUserId());
        hashMap.put("Puid", AppConfig.getPuid());
        hashMap.put("Radid", AppConfig.getRadid());
        hashMap.put("Rsid", AppConfig.getRsid());
        hashMap.put("PID", AppConfig.getPid());
        // Only game id, uuid, username, masked password, time and app key are signed. Userbind,
        // PID and the referral and ad fields travel unsigned.
        hashMap.put("sign", SdkUtils.md5(gameId + uuid + username + maskedPassword + time + appKey));
        return HttpExecutor.requestByCommand(7, hashMap);
    }

    static JSONObject buildResetPasswordParams(String username, String verifyCode, String newPassword) {
        HashMap hashMap = new HashMap();
        String gameId = AppConfig.getAppId();
        String appKey = AppConfig.getAppKey();
        String uuid = SdkUtils.getDeviceExtraInfo();
        String time = SdkUtils.getTimestamp();
        String maskedNewPassword = MaskUtil.mask(newPassword.getBytes());
        hashMap.put("GameID", gameId);
        hashMap.put("UUID", uuid);
        hashMap.put("username", username);
        hashMap.put("time", time);
        hashMap.put("verifyCode", verifyCode);
        hashMap.put("newpassword", maskedNewPassword);
        // The sign covers the verify code but not the masked new password, so the new password is
        // sent unsigned.
        hashMap.put("sign", SdkUtils.md5(gameId + uuid + username + verifyCode + time + appKey));
        return HttpExecutor.requestByCommand(18, hashMap);
    }

    
    static JSONObject buildGameConfigParams() {
        HashMap hashMap = new HashMap();
        String time = SdkUtils.getTimestamp();
        hashMap.put("GameID", AppConfig.getAppId());
        hashMap.put("PID", AppConfig.getPid());
        // The locale and app version are sent so the reply can depend on them; neither is signed.
        hashMap.put("Language", SdkUtils.getLocale());
        hashMap.put("UUID", SdkUtils.getDeviceExtraInfo());
        hashMap.put("time", time);
        hashMap.put("gamever", SdkUtils.getAppVersionName());
        // IsAD is 1 when AppConfig has a non-empty Radid and 0 otherwise, so a blank ad id reports
        // 0.
        hashMap.put("IsAD", TextUtils.isEmpty(AppConfig.getRadid()) ? 0 : 1);
        hashMap.put("sign", SdkUtils.md5(AppConfig.getAppId() + SdkUtils.getDeviceExtraInfo() + time + AppConfig.getAppKey()));
        return HttpExecutor.requestByCommand(15, hashMap);
    }

    static JSONObject buildUsernameExistsParams(String username) {
        HashMap hashMap = new HashMap();
        String uuid = SdkUtils.getDeviceExtraInfo();
        String gameId = AppConfig.getAppId();
        String appKey = AppConfig.getAppKey();
        String time = SdkUtils.getTimestamp();
        // The sign is computed before any field is put, from the same local values, so field order
        // in the map does not matter.
        String str = SdkUtils.md5(gameId + uuid + username + time + appKey);
        hashMap.put("GameID", gameId);
        hashMap.put("UUID", uuid);
        hashMap.put("time", time);
        hashMap.put("username", username);
        hashMap.put("sign", str);
        return HttpExecutor.requestByCommand(16, hashMap);
    }

    static JSONObject buildRegisterVerifyCodeParams(String phoneNumber) {
        HashMap hashMap = new HashMap();
        String gameId = AppConfig.getAppId();
        String appKey = AppConfig.getAppKey();
        String uuid = SdkUtils.getDeviceExtraInfo();
        String time = SdkUtils.getTimestamp();
        hashMap.put("GameID", gameId);
        hashMap.put("UUID", uuid);
        hashMap.put("time", time);
        hashMap.put("phoneNumber", phoneNumber);
        // Only the phone number and common fields are signed here.
        hashMap.put("sign", SdkUtils.md5(gameId + uuid + phoneNumber + time + appKey));
        return HttpExecutor.requestByCommand(3, hashMap);
    }

    static JSONObject buildForgetCheckCodeParams(String username, String verifyCode) {
        HashMap hashMap = new HashMap();
        String gameId = AppConfig.getAppId();
        String appKey = AppConfig.getAppKey();
        String uuid = SdkUtils.getDeviceExtraInfo();
        String time = SdkUtils.getTimestamp();
        hashMap.put("GameID", gameId);
        hashMap.put("UUID", uuid);
        hashMap.put("username", username);
        hashMap.put("time", time);
        hashMap.put("verifyCode", verifyCode);
        // The sign joins username before the verify code. buildResetPasswordParams uses the same
        // order with the same inputs.
        hashMap.put("sign", SdkUtils.md5(gameId + uuid + username + verifyCode + time + appKey));
        return HttpExecutor.requestByCommand(17, hashMap);
    }
}
