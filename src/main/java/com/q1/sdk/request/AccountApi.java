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
    static ResponseMessages responseMessages = ResponseMessages.getInstance();

    static Task<Void> wrapLoginTask(final int loginWay, final JSONObject response, final int command, final ResultListener listener, CancellationTokenSource cancellationTokenSource) {
        return Task.call(new ResultDispatcherCallable(response, listener, loginWay, command), Task.UI_EXECUTOR, cancellationTokenSource.createToken());
    }

    public static void loginByPlatform(final int loginWay, final String appId, final String data1, final String data2, final String signature, final ResultListener listener, CancellationTokenSource cancellationTokenSource) {
        if (!SdkUtils.isNetworkConnected()) {
            SdkUtils.showToast(ResourceLookup.getStringId("q1_hint_network"));
            return;
        }
        Task.call(new ShowRequestingCallable(), Task.UI_EXECUTOR).continueWith(new FetchWithFiveArgsContinuation(loginWay, appId, data1, data2, signature), Task.IO_EXECUTOR).continueWithTask(new MarkSavedContinuation(listener));
    }

    static JSONObject buildThirdPartyLoginParams(int loginWay, String appId, String data1, String data2, String signature) {
        HashMap hashMap = new HashMap();
        String time = SdkUtils.getTimestamp();
        hashMap.put("GameID", AppConfig.getAppId());
        hashMap.put("UUID", SdkUtils.getDeviceExtraInfo());
        hashMap.put("UserType", loginWay);
        hashMap.put("AppID", appId);
        hashMap.put("Token", data1);
        hashMap.put("OpenID", data2);
        hashMap.put("Ext", signature);
        hashMap.put("time", time);
        hashMap.put("sign", SdkUtils.md5(AppConfig.getAppId() + SdkUtils.getDeviceExtraInfo() + loginWay + appId + data1 + data2 + time + AppConfig.getAppKey()));
        return HttpExecutor.requestByCommand(27, hashMap);
    }

    public static void submitOrder(int gameId, String mainGroupId, String mainGroupName, String userId, String uid, String data1, String data2, String clientName, ResultListener listener, CancellationTokenSource cancellationTokenSource) {
        if (!SdkUtils.isNetworkConnected()) {
            SdkUtils.showToast(ResourceLookup.getStringId("q1_hint_network"));
            return;
        }
        ResponseTasks.voidTask(cancellationTokenSource).continueWith(new OrderSubmitCall(gameId, mainGroupId, mainGroupName, userId, uid, data1, data2, clientName), Task.IO_EXECUTOR).continueWithTask(new ReportStep25Continuation(listener, cancellationTokenSource));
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
        hashMap.put("sign", SdkUtils.md5(userId + AppConfig.getAppKey()));
        Q1Log.debug("Morgan", "MOrderAdd params: " + hashMap.toString());
        return HttpExecutor.requestByCommand(25, hashMap);
    }

    public static void fetchConfig(ResultListener listener, CancellationTokenSource cancellationTokenSource) {
        if (!SdkUtils.isNetworkConnected()) {
            SdkUtils.showToast(ResourceLookup.getStringId("q1_hint_network"));
            return;
        }
        ResponseTasks.voidTask(cancellationTokenSource).continueWith(new FetchDefaultContinuation(), Task.IO_EXECUTOR).continueWithTask(new ReportStep7Continuation(listener, cancellationTokenSource));
    }

    public static void queryAccount(String userId, ResultListener listener, CancellationTokenSource cancellationTokenSource) {
        if (!SdkUtils.isNetworkConnected()) {
            SdkUtils.showToast(ResourceLookup.getStringId("q1_hint_network"));
            return;
        }
        ResponseTasks.voidTask(cancellationTokenSource).continueWith(new IdFetch(userId), Task.IO_EXECUTOR).continueWithTask(new ForgetPasswordVerifyCodeContinuation(listener, cancellationTokenSource));
    }

    public static void loginWithCredentials(String account, String password, int userBind, final ResultListener listener, CancellationTokenSource cancellationTokenSource) {
        if (!SdkUtils.isNetworkConnected()) {
            SdkUtils.showToast(ResourceLookup.getStringId("q1_hint_network"));
            return;
        }
        ResponseTasks.voidTask(cancellationTokenSource).continueWith(new FetchWithStringAndIntContinuation(account, password, userBind), Task.IO_EXECUTOR).continueWith(new ShowResultContinuation(account, password, listener), Task.UI_EXECUTOR, cancellationTokenSource == null ? null : cancellationTokenSource.createToken());
    }

    public static void queryBindStatus(String realName, String idCard, ResultListener listener, CancellationTokenSource cancellationTokenSource) {
        if (!SdkUtils.isNetworkConnected()) {
            SdkUtils.showToast(ResourceLookup.getStringId("q1_hint_network"));
            return;
        }
        ResponseTasks.voidTask(cancellationTokenSource).continueWith(new PairFetch(realName, idCard), Task.IO_EXECUTOR).continueWithTask(new ForgetCheckCodeContinuation(listener, cancellationTokenSource));
    }

    public static void loginWithTimestamp(String account, String password, final ResultListener listener, CancellationTokenSource cancellationTokenSource, boolean sdkCb) {
        long currentTime = System.currentTimeMillis();
        Q1Log.logTransition("loginRequestTime", String.valueOf(currentTime));
        if (!SdkUtils.isNetworkConnected()) {
            SdkUtils.showToast(ResourceLookup.getStringId("q1_hint_network"));
            return;
        }
        ResponseTasks.voidTask(cancellationTokenSource).continueWith(new FetchCallableOne(account, password), Task.IO_EXECUTOR).continueWith(new LoginResponseHandler(currentTime, account, password, listener, sdkCb), Task.UI_EXECUTOR, cancellationTokenSource == null ? null : cancellationTokenSource.createToken());
    }

    public static void registerAccount(String phoneNumber, String verifyCode, String password, int checkType, final ResultListener listener, CancellationTokenSource cancellationTokenSource) {
        if (!SdkUtils.isNetworkConnected()) {
            SdkUtils.showToast(ResourceLookup.getStringId("q1_hint_network"));
            return;
        }
        ResponseTasks.voidTask(cancellationTokenSource).continueWith(new StringQuadFetch(phoneNumber, verifyCode, password, checkType), Task.IO_EXECUTOR).continueWithTask(new SetPasswordContinuation(listener, cancellationTokenSource));
    }

    public static void verifyIdentity(String loginType, String account, String password, final ResultListener listener, CancellationTokenSource cancellationTokenSource) {
        if (!SdkUtils.isNetworkConnected()) {
            SdkUtils.showToast(ResourceLookup.getStringId("q1_hint_network"));
            return;
        }
        ResponseTasks.voidTask(cancellationTokenSource).continueWith(new FetchThreeStringsContinuation(loginType, account, password), Task.IO_EXECUTOR).continueWithTask(new ReportStep23Continuation(listener, cancellationTokenSource));
    }
    //保存登录状态
    private static void saveLoginState(String account, String password, String session, int payToken, boolean isRemember, int code, boolean bindPhone, boolean bindEmail) {
        LoginStore.getInstance().saveAccount(account, password, isRemember);
		//保存当前登录用户
        if (!TextUtils.isEmpty(session)) {
            LoginStore.getInstance().saveLoginRecord(session, payToken);
        }
        LoginStore.getInstance().saveState(code, bindPhone, bindEmail);
    }

    public static void requestLogout(ResultListener listener, CancellationTokenSource cancellationTokenSource) {
        if (!SdkUtils.isNetworkConnected()) {
            SdkUtils.showToast(ResourceLookup.getStringId("q1_hint_network"));
            return;
        }
        ResponseTasks.voidTask(cancellationTokenSource).continueWith(new EmptyFetch(), Task.IO_EXECUTOR).continueWithTask(new BindContinuation(listener, cancellationTokenSource));
    }

    public static void requestSmsCode(String userId, ResultListener listener, CancellationTokenSource cancellationTokenSource) {
        if (!SdkUtils.isNetworkConnected()) {
            SdkUtils.showToast(ResourceLookup.getStringId("q1_hint_network"));
            return;
        }
        ResponseTasks.voidTask(cancellationTokenSource).continueWith(new FetchByTokenContinuation(userId), Task.IO_EXECUTOR).continueWithTask(new ReportStep19Continuation(listener, cancellationTokenSource));
    }

    public static void requestBindPhone(String username, String password, int newpassword, ResultListener listener, CancellationTokenSource cancellationTokenSource) {
        if (!SdkUtils.isNetworkConnected()) {
            SdkUtils.showToast(ResourceLookup.getStringId("q1_hint_network"));
            return;
        }
        ResponseTasks.voidTask(cancellationTokenSource).continueWith(new FetchByNameAndCode(username, password, newpassword), Task.IO_EXECUTOR).continueWithTask(new MRegisterByPwdCheckContinuation(listener, cancellationTokenSource));
    }

    public static void requestUserInfo(String token, String issueKey, ResultListener listener, CancellationTokenSource cancellationTokenSource) {
        if (!SdkUtils.isNetworkConnected()) {
            SdkUtils.showToast(ResourceLookup.getStringId("q1_hint_network"));
            return;
        }
        ResponseTasks.voidTask(cancellationTokenSource).continueWith(new FetchCallableTwo(token, issueKey), Task.IO_EXECUTOR).continueWithTask(new MapResultTo13(listener, cancellationTokenSource));
    }

    public static void requestChangePassword(String username, String oldPassword, String newPassword, ResultListener listener, CancellationTokenSource cancellationTokenSource) {
        if (!SdkUtils.isNetworkConnected()) {
            SdkUtils.showToast(ResourceLookup.getStringId("q1_hint_network"));
            return;
        }
        ResponseTasks.voidTask(cancellationTokenSource).continueWith(new FetchThreeStringsWithIntContinuation(username, oldPassword, newPassword), Task.IO_EXECUTOR).continueWithTask(new ReportStep20Continuation(listener, cancellationTokenSource));
    }

    public static void requestAuthCode(String username, String password, int version, ResultListener listener, CancellationTokenSource cancellationTokenSource) {
        if (!SdkUtils.isNetworkConnected()) {
            SdkUtils.showToast(ResourceLookup.getStringId("q1_hint_network"));
            return;
        }
        ResponseTasks.voidTask(cancellationTokenSource).continueWith(new FetchByNameAndCodeAlt(username, password, version), Task.IO_EXECUTOR).continueWithTask(new UserRegisterContinuation(listener, cancellationTokenSource));
    }

    public static void requestTokenRefresh(String username, String password, ResultListener listener, CancellationTokenSource cancellationTokenSource) {
        if (!SdkUtils.isNetworkConnected()) {
            SdkUtils.showToast(ResourceLookup.getStringId("q1_hint_network"));
            return;
        }
        ResponseTasks.voidTask(cancellationTokenSource).continueWith(new FetchByTwoStringsContinuation(username, password), Task.IO_EXECUTOR).continueWith(new ShowResultWithErrorContinuation(username, password, listener), Task.UI_EXECUTOR, cancellationTokenSource == null ? null : cancellationTokenSource.createToken());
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
        hashMap.put("sign", SdkUtils.md5(gameID + uuid + phoneNumber + verifyCode + maskedPassword + timestamp + appKey).toLowerCase());
        return HttpExecutor.requestByCommand(12, hashMap);
    }

    public static void requestSessionCheck(final ResultListener listener, final CancellationTokenSource cancellationTokenSource) {
        if (!SdkUtils.isNetworkConnected()) {
            SdkUtils.showToast(ResourceLookup.getStringId("q1_hint_network"));
            return;
        }
        Task.call(new AccountInfoCallable()).continueWithTask(new MapResultTo15(listener, cancellationTokenSource));
    }

    public static void requestAccountInfo(String userId, ResultListener listener, CancellationTokenSource cancellationTokenSource) {
        if (!SdkUtils.isNetworkConnected()) {
            SdkUtils.showToast(ResourceLookup.getStringId("q1_hint_network"));
            return;
        }
        ResponseTasks.voidTask(cancellationTokenSource).continueWith(new FetchByKeyContinuation(userId), Task.IO_EXECUTOR).continueWithTask(new ReportStep16Continuation(listener, cancellationTokenSource));
    }

    static void handleBindResponse(JSONObject jsonObject, String account, String password, final ResultListener listener) {
        if (listener == null) {
            return;
        }
        int code = ResponseFields.getCode(jsonObject);
        int resultCode = responseMessages.resultCodeFor(2, code);
        if (!responseMessages.isSuccess(code)) {
            listener.onStatusChanged(code, resultCode);
            CallbackHub.getInstance().notifyLoginErrorRes(code, resultCode);
            return;
        }
        int PID = ResponseFields.getPid(jsonObject);
        int userName = ResponseFields.getUser(jsonObject);
        String session = ResponseFields.getSession(jsonObject);
        saveLoginState(account, password, session, userName, ResponseFields.isTry(jsonObject), ResponseFields.getBlankKeyInt(jsonObject), ResponseFields.isBindPhone(jsonObject), ResponseFields.isBindEmail(jsonObject));
        if (TextUtils.isEmpty(session)) {
            int failCode = responseMessages.resultCodeFor(2, -1);
            listener.onStatusChanged(-1, failCode);
            CallbackHub.getInstance().notifyLoginErrorRes(-1, failCode);
        } else {
            if (!PopupSwitchCallback.shouldShowPopup()) {
                Q1UserInfo loginInfo = Q1UserInfo.create(session, userName, PID);
                CallbackHub.getInstance().notifyLoginSuccess(loginInfo);
            }
        }
        listener.onSuccess(jsonObject);
    }

    static void handleRealNameResponse(JSONObject jsonObject, String account, String password, final ResultListener listener, final boolean sdkCallback) {
        if (listener == null) {
            return;
        }
        int code = ResponseFields.getCode(jsonObject);
        int resultCode = responseMessages.resultCodeFor(2, code);
        //返回状态码是否为成功
        if (!responseMessages.isSuccess(code)) {
            listener.onStatusChanged(code, resultCode);
            CallbackHub.getInstance().notifyLoginErrorRes(code, resultCode);
        } else {
            int PID = ResponseFields.getPid(jsonObject);
            int longName = ResponseFields.getUser(jsonObject);
            String session = ResponseFields.getSession(jsonObject);
            boolean isTry = ResponseFields.isTry(jsonObject);
            saveLoginState(account, password, session, longName, isTry, ResponseFields.getBlankKeyInt(jsonObject), ResponseFields.isBindPhone(jsonObject), ResponseFields.isBindEmail(jsonObject));
            if (TextUtils.isEmpty(session)) {
                int failCode = responseMessages.resultCodeFor(2, -1);
                listener.onStatusChanged(-1, failCode);
                CallbackHub.getInstance().notifyLoginErrorRes(-1, failCode);
            } else {
                if (!PopupSwitchCallback.shouldShowPopup()) {
                    CallbackHub.getInstance().notifyLoginSuccess(Q1UserInfo.create(session, longName, PID));
                }
            }
            listener.onSuccess(jsonObject);
            if (isTry && ConfigStore.getTryUserRegTip() != 0) {
                Task.call(new DismissDialogCallable(), Task.UI_EXECUTOR);
            }
        }
    }

    public static void requestPhoneVerify(String token, String verifyCode, String idCardNo, ResultListener listener, CancellationTokenSource cancellationTokenSource) {
        if (!SdkUtils.isNetworkConnected()) {
            SdkUtils.showToast(ResourceLookup.getStringId("q1_hint_network"));
            return;
        }
        ResponseTasks.voidTask(cancellationTokenSource).continueWith(new TripleStringFetch(token, verifyCode, idCardNo), Task.IO_EXECUTOR).continueWithTask(new ForgetSetPwdContinuation(listener, cancellationTokenSource));
    }

    static void handleLoginResponse(JSONObject jsonObject, ResultListener listener, boolean sdkCallback) {
        if (listener == null) {
			//sdk回调
            CallbackHub.getInstance().notifyLoginErrorMessage(-1, "callback is null");
            return;
        }
        int code = ResponseFields.getCode(jsonObject);
        int resultCode = responseMessages.resultCodeFor(27, code);
        if (responseMessages.isSuccess(code)) {
            int PID = ResponseFields.getPid(jsonObject);
            int longName = ResponseFields.getUser(jsonObject);
            String session = ResponseFields.getSession(jsonObject);
            String openInfo = ResponseFields.getOpenInfo(jsonObject);
            saveLoginState("", "", session, longName, ResponseFields.isTry(jsonObject), ResponseFields.getBlankKeyInt(jsonObject), ResponseFields.isBindPhone(jsonObject), ResponseFields.isBindEmail(jsonObject));
            Q1UserInfo loginInfo = Q1UserInfo.create(session, longName, PID);
            loginInfo.setOpenInfo(openInfo);
            CallbackHub.getInstance().notifyLoginSuccess(loginInfo);
            listener.onSuccess(jsonObject);
        } else {
            listener.onStatusChanged(code, resultCode);
            CallbackHub.getInstance().notifyLoginErrorRes(code, resultCode);
        }
    }

    public static void requestVerifyToken(String code, final ResultListener listener, CancellationTokenSource cancellationTokenSource) {
        if (!SdkUtils.isNetworkConnected()) {
            SdkUtils.showToast(ResourceLookup.getStringId("q1_hint_network"));
            return;
        }
        ResponseTasks.voidTask(cancellationTokenSource).continueWith(new KeyFetch(code), Task.IO_EXECUTOR).continueWithTask(new RegisterVerifyCodeContinuation(listener, cancellationTokenSource));
    }


    static JSONObject buildAppCodeParams() {
        HashMap hashMap = new HashMap();
        String str = SdkManager.getInstance().getCurrentActivity().getPackageName();
        hashMap.put("appid", AppConfig.getAppId());
        hashMap.put("pid", AppConfig.getPid());
        hashMap.put("uuid", SdkUtils.getDeviceExtraInfo());
        hashMap.put("ver", SdkUtils.getAppVersionName());
        hashMap.put("code", AppConfig.getSdkCode() != -1 ? AppConfig.getSdkCode() : ConfigStore.getCachedCode());
        hashMap.put("PackageName", str);
        String sign = SdkManager.getInstance().isLoggedIn() ? SdkUtils.md5(AppConfig.getAppId() + "_" + SdkUtils.getDeviceExtraInfo() + "_" + AppConfig.getPid() + "_" + str + "_" + "12345678") : SdkUtils.md5(AppConfig.getAppId() + "_" + SdkUtils.getDeviceExtraInfo() + "_" + AppConfig.getPid() + "_" + str + "_" + "YOUR_APP_SECRET");
        hashMap.put("sign", sign);
        Q1Log.verbose("AppSdkCodeSet params: " + hashMap.toString());
        return HttpExecutor.requestByCommand(26, hashMap);
    }

    static JSONObject buildSetTypeParams(String username) {
        HashMap hashMap = new HashMap();
        String gameId = AppConfig.getAppId();
        String appKey = AppConfig.getAppKey();
        String uuid = SdkUtils.getDeviceExtraInfo();
        String timestamp = SdkUtils.getTimestamp();
        hashMap.put("GameID", gameId);
        hashMap.put("UUID", uuid);
        hashMap.put("time", timestamp);
        hashMap.put("username", username);
        hashMap.put("SetType", "0");
        hashMap.put("sign", SdkUtils.md5(gameId + uuid + username + "0" + timestamp + appKey));
        return HttpExecutor.requestByCommand(5, hashMap);
    }

    static JSONObject buildIdentityParams(String trueName, String issueKey) {
        HashMap hashMap = new HashMap();
        String appId = AppConfig.getAppId();
        String appKey = AppConfig.getAppKey();
        String devExtraInfo = SdkUtils.getDeviceExtraInfo();
        String time = SdkUtils.getTimestamp();
        String lastLoginType = LoginStore.getInstance().getLastLoginType();
        hashMap.put("GameID", appId);
        hashMap.put("UUID", devExtraInfo);
        hashMap.put("UserID", lastLoginType);
        try {
            hashMap.put("trueName", URLEncoder.encode(trueName, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        hashMap.put("IDCardNo", issueKey);
        hashMap.put("time", time);
        hashMap.put("sign", SdkUtils.md5(appId + devExtraInfo + lastLoginType + issueKey + time + appKey).toLowerCase());
        return HttpExecutor.requestByCommand(13, hashMap);
    }

    static JSONObject buildUserBindParams(String phoneNumber, String verifyCode, int bind) {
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
        hashMap.put("Userbind", bind);
        hashMap.put("PID", AppConfig.getPid());
        hashMap.put("recommendUserId", AppConfig.getRecommendUserId());
        hashMap.put("Puid", AppConfig.getPuid());
        hashMap.put("Radid", AppConfig.getRadid());
        hashMap.put("Rsid", AppConfig.getRsid());
        hashMap.put("sign", SdkUtils.md5(gameId + uuid + phoneNumber + verifyCode + time + appKey));
        return HttpExecutor.requestByCommand(4, hashMap);
    }

    static JSONObject buildRealNameParams(String phoneNumber, String verifyCode, String IDCardNO) {
        HashMap hashMap = new HashMap();
        String time = SdkUtils.getTimestamp();
        hashMap.put("GameID", AppConfig.getAppId());
        hashMap.put("UUID", SdkUtils.getDeviceExtraInfo());
        String userId = LoginStore.getInstance().getLastLoginType();
        hashMap.put("UserID", userId);
        hashMap.put("phoneNumber", phoneNumber);
        hashMap.put("verifyCode", verifyCode);
        hashMap.put("IDCardNO", IDCardNO);
        hashMap.put("time", time);
        hashMap.put("sign", SdkUtils.md5(AppConfig.getAppId() + SdkUtils.getDeviceExtraInfo() + userId + phoneNumber + verifyCode + time + AppConfig.getAppKey()));
        return HttpExecutor.requestByCommand(20, hashMap);
    }

    static JSONObject buildGameStatusParams() {
        HashMap hashMap = new HashMap();
        String gameId = AppConfig.getAppId();
        String appKey = AppConfig.getAppKey();
        String uuid = SdkUtils.getDeviceExtraInfo();
        String timestamp = SdkUtils.getTimestamp();
        hashMap.put("GameID", gameId);
        hashMap.put("UUID", uuid);
        hashMap.put("time", timestamp);
        hashMap.put("sign", SdkUtils.md5(gameId + uuid + timestamp + appKey));
        return HttpExecutor.requestByCommand(8, hashMap);
    }


    static JSONObject buildPhoneParams(String phoneNumber) {
        HashMap hashMap = new HashMap();
        String time = SdkUtils.getTimestamp();
        hashMap.put("GameID", AppConfig.getAppId());
        hashMap.put("UUID", SdkUtils.getDeviceExtraInfo());
        String lastLoginType = LoginStore.getInstance().getLastLoginType();
        hashMap.put("UserID", lastLoginType);
        hashMap.put("phoneNumber", phoneNumber);
        hashMap.put("time", time);
        hashMap.put("sign", SdkUtils.md5(AppConfig.getAppId() + SdkUtils.getDeviceExtraInfo() + lastLoginType + phoneNumber + time + AppConfig.getAppKey()));
        return HttpExecutor.requestByCommand(19, hashMap);
    }

    /**
     * 登陆请求
     */
    static JSONObject buildUsernameLoginParams(String username, String password) {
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
        hashMap.put("Userbind", "" + "0");
        hashMap.put("sign", sign);
        //请求登录
        return HttpExecutor.requestByCommand(2, hashMap);
    }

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
        hashMap.put("UUID", SdkUtils.getDeviceExtraInfo());
        hashMap.put("username", username);
		//处理旧的密码
        String maskedOldPassword = MaskUtil.mask(oldPassword.getBytes());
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

    static JSONObject buildUsernamePasswordParams(String username, String password, int userBind) {
        HashMap hashMap = new HashMap();
        String gameId = AppConfig.getAppId();
        String appKey = AppConfig.getAppKey();
        String uuid = SdkUtils.getDeviceExtraInfo();
        String time = SdkUtils.getTimestamp();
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
        hashMap.put("sign", SdkUtils.md5(gameId + uuid + username + verifyCode + time + appKey));
        return HttpExecutor.requestByCommand(18, hashMap);
    }

    
    static JSONObject buildGameConfigParams() {
        HashMap hashMap = new HashMap();
        String time = SdkUtils.getTimestamp();
        hashMap.put("GameID", AppConfig.getAppId());
        hashMap.put("PID", AppConfig.getPid());
        hashMap.put("Language", SdkUtils.getLocale());
        hashMap.put("UUID", SdkUtils.getDeviceExtraInfo());
        hashMap.put("time", time);
        hashMap.put("gamever", SdkUtils.getAppVersionName());
        hashMap.put("IsAD", TextUtils.isEmpty(AppConfig.getRadid()) ? 0 : 1);
        hashMap.put("sign", SdkUtils.md5(AppConfig.getAppId() + SdkUtils.getDeviceExtraInfo() + time + AppConfig.getAppKey()));
        return HttpExecutor.requestByCommand(15, hashMap);
    }

    static JSONObject buildHistoryParams(String username) {
        HashMap hashMap = new HashMap();
        String uuid = SdkUtils.getDeviceExtraInfo();
        String gameId = AppConfig.getAppId();
        String appKey = AppConfig.getAppKey();
        String time = SdkUtils.getTimestamp();
        String str = SdkUtils.md5(gameId + uuid + username + time + appKey);
        hashMap.put("GameID", gameId);
        hashMap.put("UUID", uuid);
        hashMap.put("time", time);
        hashMap.put("username", username);
        hashMap.put("sign", str);
        return HttpExecutor.requestByCommand(16, hashMap);
    }

    static JSONObject buildPhoneQueryParams(String phoneNumber) {
        HashMap hashMap = new HashMap();
        String gameId = AppConfig.getAppId();
        String appKey = AppConfig.getAppKey();
        String uuid = SdkUtils.getDeviceExtraInfo();
        String time = SdkUtils.getTimestamp();
        hashMap.put("GameID", gameId);
        hashMap.put("UUID", uuid);
        hashMap.put("time", time);
        hashMap.put("phoneNumber", phoneNumber);
        hashMap.put("sign", SdkUtils.md5(gameId + uuid + phoneNumber + time + appKey));
        return HttpExecutor.requestByCommand(3, hashMap);
    }

    static JSONObject buildTokenParams(String tokenData, String gameData) {
        HashMap hashMap = new HashMap();
        String gameId = AppConfig.getAppId();
        String appKey = AppConfig.getAppKey();
        String uuid = SdkUtils.getDeviceExtraInfo();
        String time = SdkUtils.getTimestamp();
        hashMap.put("GameID", gameId);
        hashMap.put("UUID", uuid);
        hashMap.put("username", tokenData);
        hashMap.put("time", time);
        hashMap.put("verifyCode", gameData);
        hashMap.put("sign", SdkUtils.md5(gameId + uuid + tokenData + gameData + time + appKey));
        return HttpExecutor.requestByCommand(17, hashMap);
    }
}
