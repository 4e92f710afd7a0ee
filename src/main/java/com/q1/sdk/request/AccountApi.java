package com.q1.sdk.request;

import android.text.TextUtils;

import com.q1.sdk.callback.Q1UserInfo;
import com.q1.sdk.core.CallbackHub;
import com.q1.sdk.core.ConfigStore;
import com.q1.sdk.core.LogHelper;
import com.q1.sdk.core.LoginStore;
import com.q1.sdk.core.MaskUtil;
import com.q1.sdk.core.PopupSwitchCallback;
import com.q1.sdk.core.ResUtils;
import com.q1.sdk.core.SdkConfig;
import com.q1.sdk.core.SdkManager;
import com.q1.sdk.core.SdkUtils;
import com.q1.sdk.core.task.TaskCancelSource;
import com.q1.sdk.core.task.TaskChain;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

public final class AccountApi {
    static ResponseMessages responseMessages = ResponseMessages.getInstance();

    private static TaskChain<Void> wrapLoginTask(final int loginWay, final JSONObject response, final int command, final RequestListener listener, TaskCancelSource cancellationTokenSource) {
        return TaskChain.callInBackground(new LoginResultCall(response, listener, loginWay, command), TaskChain.UI_EXECUTOR, cancellationTokenSource.createToken());
    }

    public static void loginByPlatform(final int loginWay, final String appId, final String data1, final String data2, final String signature, final RequestListener listener, TaskCancelSource cancellationTokenSource) {
        if (!SdkUtils.isNetworkConnected()) {
            SdkUtils.showToast(ResUtils.getString("q1_hint_network"));
            return;
        }
        TaskChain.call(new PlatformLoginStart(), TaskChain.UI_EXECUTOR).continueWith(new PlatformLoginCall(loginWay, appId, data1, data2, signature), TaskChain.IO_EXECUTOR).continueWithTask(new PlatformLoginHandler(listener));
    }

    private static JSONObject buildThirdPartyLoginParams(int loginWay, String appId, String data1, String data2, String signature) {
        HashMap hashMap = new HashMap();
        String time = SdkUtils.getTimestamp();
        hashMap.put("GameID", SdkConfig.getAppId());
        hashMap.put("UUID", SdkUtils.getDeviceExtraInfo());
        hashMap.put("UserType", loginWay);
        hashMap.put("AppID", appId);
        hashMap.put("Token", data1);
        hashMap.put("OpenID", data2);
        hashMap.put("Ext", signature);
        hashMap.put("time", time);
        hashMap.put("sign", SdkUtils.md5(SdkConfig.getAppId() + SdkUtils.getDeviceExtraInfo() + loginWay + appId + data1 + data2 + time + SdkConfig.getAppKey()));
        return RequestSender.requestByCommand(27, hashMap);
    }

    public static void submitOrder(int gameId, String mainGroupId, String mainGroupName, String userId, String uid, String data1, String data2, String clientName, RequestListener listener, TaskCancelSource cancellationTokenSource) {
        if (!SdkUtils.isNetworkConnected()) {
            SdkUtils.showToast(ResUtils.getString("q1_hint_network"));
            return;
        }
        TaskFactory.voidTask(cancellationTokenSource).continueWith(new OrderSubmitCall(gameId, mainGroupId, mainGroupName, userId, uid, data1, data2, clientName), TaskChain.IO_EXECUTOR).continueWithTask(new OrderSubmitHandler(listener, cancellationTokenSource));
    }

    static JSONObject buildOrderParams(int payType, String serverId, String actorId, String userId, String payNum, String orderItem, String orderNo, String orderSign) {
        HashMap hashMap = new HashMap();
        hashMap.put("GameID", SdkConfig.getAppId());
        hashMap.put("PID", SdkConfig.getPid());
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
        hashMap.put("sign", SdkUtils.md5(userId + SdkConfig.getAppKey()));
        LogHelper.debug("Morgan", "MOrderAdd params: " + hashMap.toString());
        return RequestSender.requestByCommand(25, hashMap);
    }

    public static void fetchConfig(RequestListener listener, TaskCancelSource cancellationTokenSource) {
        if (!SdkUtils.isNetworkConnected()) {
            SdkUtils.showToast(ResUtils.getString("q1_hint_network"));
            return;
        }
        TaskFactory.voidTask(cancellationTokenSource).continueWith(new ConfigFetchCall(), TaskChain.IO_EXECUTOR).continueWithTask(new ConfigFetchHandler(listener, cancellationTokenSource));
    }

    public static void queryAccount(String userId, RequestListener listener, TaskCancelSource cancellationTokenSource) {
        if (!SdkUtils.isNetworkConnected()) {
            SdkUtils.showToast(ResUtils.getString("q1_hint_network"));
            return;
        }
        TaskFactory.voidTask(cancellationTokenSource).continueWith(new AccountQueryCall(userId), TaskChain.IO_EXECUTOR).continueWithTask(new AccountQueryHandler(listener, cancellationTokenSource));
    }

    public static void loginWithCredentials(String account, String password, int userBind, final RequestListener listener, TaskCancelSource cancellationTokenSource) {
        if (!SdkUtils.isNetworkConnected()) {
            SdkUtils.showToast(ResUtils.getString("q1_hint_network"));
            return;
        }
        TaskFactory.voidTask(cancellationTokenSource).continueWith(new CredentialLoginCall(account, password, userBind), TaskChain.IO_EXECUTOR).continueWith(new CredentialLoginHandler(account, password, listener), TaskChain.UI_EXECUTOR, cancellationTokenSource == null ? null : cancellationTokenSource.createToken());
    }

    public static void queryBindStatus(String realName, String idCard, RequestListener listener, TaskCancelSource cancellationTokenSource) {
        if (!SdkUtils.isNetworkConnected()) {
            SdkUtils.showToast(ResUtils.getString("q1_hint_network"));
            return;
        }
        TaskFactory.voidTask(cancellationTokenSource).continueWith(new BindStatusCall(realName, idCard), TaskChain.IO_EXECUTOR).continueWithTask(new BindStatusHandler(listener, cancellationTokenSource));
    }

    public static void loginWithTimestamp(String account, String password, final RequestListener listener, TaskCancelSource cancellationTokenSource, boolean sdkCb) {
        long currentTime = System.currentTimeMillis();
        LogHelper.logTransition("loginRequestTime", String.valueOf(currentTime));
        if (!SdkUtils.isNetworkConnected()) {
            SdkUtils.showToast(ResUtils.getString("q1_hint_network"));
            return;
        }
        TaskFactory.voidTask(cancellationTokenSource).continueWith(new TimedLoginCall(account, password), TaskChain.IO_EXECUTOR).continueWith(new TimedLoginHandler(currentTime, account, password, listener, sdkCb), TaskChain.UI_EXECUTOR, cancellationTokenSource == null ? null : cancellationTokenSource.createToken());
    }

    public static void registerAccount(String phoneNumber, String verifyCode, String password, int checkType, final RequestListener listener, TaskCancelSource cancellationTokenSource) {
        if (!SdkUtils.isNetworkConnected()) {
            SdkUtils.showToast(ResUtils.getString("q1_hint_network"));
            return;
        }
        TaskFactory.voidTask(cancellationTokenSource).continueWith(new RegisterCall(phoneNumber, verifyCode, password, checkType), TaskChain.IO_EXECUTOR).continueWithTask(new RegisterHandler(listener, cancellationTokenSource));
    }

    public static void verifyIdentity(String loginType, String account, String password, final RequestListener listener, TaskCancelSource cancellationTokenSource) {
        if (!SdkUtils.isNetworkConnected()) {
            SdkUtils.showToast(ResUtils.getString("q1_hint_network"));
            return;
        }
        TaskFactory.voidTask(cancellationTokenSource).continueWith(new IdentityVerifyCall(loginType, account, password), TaskChain.IO_EXECUTOR).continueWithTask(new IdentityVerifyHandler(listener, cancellationTokenSource));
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

    public static void requestLogout(RequestListener listener, TaskCancelSource cancellationTokenSource) {
        if (!SdkUtils.isNetworkConnected()) {
            SdkUtils.showToast(ResUtils.getString("q1_hint_network"));
            return;
        }
        TaskFactory.voidTask(cancellationTokenSource).continueWith(new LogoutCall(), TaskChain.IO_EXECUTOR).continueWithTask(new LogoutHandler(listener, cancellationTokenSource));
    }

    public static void requestSmsCode(String userId, RequestListener listener, TaskCancelSource cancellationTokenSource) {
        if (!SdkUtils.isNetworkConnected()) {
            SdkUtils.showToast(ResUtils.getString("q1_hint_network"));
            return;
        }
        TaskFactory.voidTask(cancellationTokenSource).continueWith(new SmsCodeCall(userId), TaskChain.IO_EXECUTOR).continueWithTask(new SmsCodeHandler(listener, cancellationTokenSource));
    }

    public static void requestBindPhone(String username, String password, int newpassword, RequestListener listener, TaskCancelSource cancellationTokenSource) {
        if (!SdkUtils.isNetworkConnected()) {
            SdkUtils.showToast(ResUtils.getString("q1_hint_network"));
            return;
        }
        TaskFactory.voidTask(cancellationTokenSource).continueWith(new BindPhoneCall(username, password, newpassword), TaskChain.IO_EXECUTOR).continueWithTask(new BindPhoneHandler(listener, cancellationTokenSource));
    }

    public static void requestUserInfo(String token, String issueKey, RequestListener listener, TaskCancelSource cancellationTokenSource) {
        if (!SdkUtils.isNetworkConnected()) {
            SdkUtils.showToast(ResUtils.getString("q1_hint_network"));
            return;
        }
        TaskFactory.voidTask(cancellationTokenSource).continueWith(new UserInfoCall(token, issueKey), TaskChain.IO_EXECUTOR).continueWithTask(new UserInfoHandler(listener, cancellationTokenSource));
    }

    public static void requestChangePassword(String username, String oldPassword, String newPassword, RequestListener listener, TaskCancelSource cancellationTokenSource) {
        if (!SdkUtils.isNetworkConnected()) {
            SdkUtils.showToast(ResUtils.getString("q1_hint_network"));
            return;
        }
        TaskFactory.voidTask(cancellationTokenSource).continueWith(new ChangePasswordCall(username, oldPassword, newPassword), TaskChain.IO_EXECUTOR).continueWithTask(new ChangePasswordHandler(listener, cancellationTokenSource));
    }

    public static void requestAuthCode(String username, String password, int version, RequestListener listener, TaskCancelSource cancellationTokenSource) {
        if (!SdkUtils.isNetworkConnected()) {
            SdkUtils.showToast(ResUtils.getString("q1_hint_network"));
            return;
        }
        TaskFactory.voidTask(cancellationTokenSource).continueWith(new AuthCodeCall(username, password, version), TaskChain.IO_EXECUTOR).continueWithTask(new AuthCodeHandler(listener, cancellationTokenSource));
    }

    public static void requestTokenRefresh(String username, String password, RequestListener listener, TaskCancelSource cancellationTokenSource) {
        if (!SdkUtils.isNetworkConnected()) {
            SdkUtils.showToast(ResUtils.getString("q1_hint_network"));
            return;
        }
        TaskFactory.voidTask(cancellationTokenSource).continueWith(new TokenRefreshCall(username, password), TaskChain.IO_EXECUTOR).continueWith(new TokenRefreshHandler(username, password, listener), TaskChain.UI_EXECUTOR, cancellationTokenSource == null ? null : cancellationTokenSource.createToken());
    }

	/**
     * 注册请求
     */
    private static JSONObject buildRegisterParams(String phoneNumber, String verifyCode, String password, int userBind) {
		//声明存放参数的容器
        HashMap hashMap = new HashMap();
		//获取处理后的密码
        String maskedPassword = MaskUtil.mask(password.getBytes());
		//获取游戏ID
        String gameID = SdkConfig.getAppId();
		//获取自己的key
        String appKey = SdkConfig.getAppKey();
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
        hashMap.put("PID", SdkConfig.getPid());
        hashMap.put("recommendUserId", SdkConfig.getRecommendUserId());
        hashMap.put("Puid", SdkConfig.getPuid());
        hashMap.put("Radid", SdkConfig.getRadid());
        hashMap.put("Rsid", SdkConfig.getRsid());
        hashMap.put("time", timestamp);
        hashMap.put("sign", SdkUtils.md5(gameID + uuid + phoneNumber + verifyCode + maskedPassword + timestamp + appKey).toLowerCase());
        return RequestSender.requestByCommand(12, hashMap);
    }

    public static void requestSessionCheck(final RequestListener listener, final TaskCancelSource cancellationTokenSource) {
        if (!SdkUtils.isNetworkConnected()) {
            SdkUtils.showToast(ResUtils.getString("q1_hint_network"));
            return;
        }
        TaskChain.call(new SessionCheckCall()).continueWithTask(new SessionCheckHandler(listener, cancellationTokenSource));
    }

    public static void requestAccountInfo(String userId, RequestListener listener, TaskCancelSource cancellationTokenSource) {
        if (!SdkUtils.isNetworkConnected()) {
            SdkUtils.showToast(ResUtils.getString("q1_hint_network"));
            return;
        }
        TaskFactory.voidTask(cancellationTokenSource).continueWith(new AccountInfoCall(userId), TaskChain.IO_EXECUTOR).continueWithTask(new AccountInfoHandler(listener, cancellationTokenSource));
    }

    private static void handleBindResponse(JSONObject jsonObject, String account, String password, final RequestListener listener) {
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

    private static void handleRealNameResponse(JSONObject jsonObject, String account, String password, final RequestListener listener, final boolean sdkCallback) {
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
                TaskChain.call(new TryUserTipCall(), TaskChain.UI_EXECUTOR);
            }
        }
    }

    public static void requestPhoneVerify(String token, String verifyCode, String idCardNo, RequestListener listener, TaskCancelSource cancellationTokenSource) {
        if (!SdkUtils.isNetworkConnected()) {
            SdkUtils.showToast(ResUtils.getString("q1_hint_network"));
            return;
        }
        TaskFactory.voidTask(cancellationTokenSource).continueWith(new PhoneVerifyCall(token, verifyCode, idCardNo), TaskChain.IO_EXECUTOR).continueWithTask(new PhoneVerifyHandler(listener, cancellationTokenSource));
    }

    private static void handleLoginResponse(JSONObject jsonObject, RequestListener listener, boolean sdkCallback) {
        if (listener == null) {
			//sdk回调
            CallbackHub.getInstance().notifyLoginErrorMessage(-1, "callback is null");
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

    public static void requestVerifyToken(String code, final RequestListener listener, TaskCancelSource cancellationTokenSource) {
        if (!SdkUtils.isNetworkConnected()) {
            SdkUtils.showToast(ResUtils.getString("q1_hint_network"));
            return;
        }
        TaskFactory.voidTask(cancellationTokenSource).continueWith(new VerifyTokenCall(code), TaskChain.IO_EXECUTOR).continueWithTask(new VerifyTokenHandler(listener, cancellationTokenSource));
    }


    static JSONObject buildAppCodeParams() {
        HashMap hashMap = new HashMap();
        String str = SdkManager.getInstance().getCurrentActivity().getPackageName();
        hashMap.put("appid", SdkConfig.getAppId());
        hashMap.put("pid", SdkConfig.getPid());
        hashMap.put("uuid", SdkUtils.getDeviceExtraInfo());
        hashMap.put("ver", SdkUtils.getAppVersionName());
        hashMap.put("code", SdkConfig.getSdkCode() != -1 ? SdkConfig.getSdkCode() : ConfigStore.getCachedCode());
        hashMap.put("PackageName", str);
        String sign = SdkManager.getInstance().isLoggedIn() ? SdkUtils.md5(SdkConfig.getAppId() + "_" + SdkUtils.getDeviceExtraInfo() + "_" + SdkConfig.getPid() + "_" + str + "_" + "12345678") : SdkUtils.md5(SdkConfig.getAppId() + "_" + SdkUtils.getDeviceExtraInfo() + "_" + SdkConfig.getPid() + "_" + str + "_" + "YOUR_APP_SECRET");
        hashMap.put("sign", sign);
        LogHelper.verbose("AppSdkCodeSet params: " + hashMap.toString());
        return RequestSender.requestByCommand(26, hashMap);
    }

    static JSONObject buildSetTypeParams(String username) {
        HashMap hashMap = new HashMap();
        String gameId = SdkConfig.getAppId();
        String appKey = SdkConfig.getAppKey();
        String uuid = SdkUtils.getDeviceExtraInfo();
        String timestamp = SdkUtils.getTimestamp();
        hashMap.put("GameID", gameId);
        hashMap.put("UUID", uuid);
        hashMap.put("time", timestamp);
        hashMap.put("username", username);
        hashMap.put("SetType", "0");
        hashMap.put("sign", SdkUtils.md5(gameId + uuid + username + "0" + timestamp + appKey));
        return RequestSender.requestByCommand(5, hashMap);
    }

    static JSONObject buildIdentityParams(String trueName, String issueKey) {
        HashMap hashMap = new HashMap();
        String appId = SdkConfig.getAppId();
        String appKey = SdkConfig.getAppKey();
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
        return RequestSender.requestByCommand(13, hashMap);
    }

    private static JSONObject buildUserBindParams(String phoneNumber, String verifyCode, int bind) {
        HashMap hashMap = new HashMap();
        String gameId = SdkConfig.getAppId();
        String appKey = SdkConfig.getAppKey();
        String uuid = SdkUtils.getDeviceExtraInfo();
        String time = SdkUtils.getTimestamp();
        hashMap.put("GameID", gameId);
        hashMap.put("UUID", uuid);
        hashMap.put("time", time);
        hashMap.put("phoneNumber", phoneNumber);
        hashMap.put("verifyCode", verifyCode);
        hashMap.put("Userbind", bind);
        hashMap.put("PID", SdkConfig.getPid());
        hashMap.put("recommendUserId", SdkConfig.getRecommendUserId());
        hashMap.put("Puid", SdkConfig.getPuid());
        hashMap.put("Radid", SdkConfig.getRadid());
        hashMap.put("Rsid", SdkConfig.getRsid());
        hashMap.put("sign", SdkUtils.md5(gameId + uuid + phoneNumber + verifyCode + time + appKey));
        return RequestSender.requestByCommand(4, hashMap);
    }

    private static JSONObject buildRealNameParams(String phoneNumber, String verifyCode, String IDCardNO) {
        HashMap hashMap = new HashMap();
        String time = SdkUtils.getTimestamp();
        hashMap.put("GameID", SdkConfig.getAppId());
        hashMap.put("UUID", SdkUtils.getDeviceExtraInfo());
        String userId = LoginStore.getInstance().getLastLoginType();
        hashMap.put("UserID", userId);
        hashMap.put("phoneNumber", phoneNumber);
        hashMap.put("verifyCode", verifyCode);
        hashMap.put("IDCardNO", IDCardNO);
        hashMap.put("time", SdkUtils.getTimestamp());
        hashMap.put("sign", SdkUtils.md5(SdkConfig.getAppId() + SdkUtils.getDeviceExtraInfo() + userId + phoneNumber + verifyCode + time + SdkConfig.getAppKey()));
        return RequestSender.requestByCommand(20, hashMap);
    }

    static JSONObject buildGameStatusParams() {
        HashMap hashMap = new HashMap();
        String gameId = SdkConfig.getAppId();
        String appKey = SdkConfig.getAppKey();
        String uuid = SdkUtils.getDeviceExtraInfo();
        String timestamp = SdkUtils.getTimestamp();
        hashMap.put("GameID", gameId);
        hashMap.put("UUID", uuid);
        hashMap.put("time", timestamp);
        hashMap.put("sign", SdkUtils.md5(gameId + uuid + timestamp + appKey));
        return RequestSender.requestByCommand(8, hashMap);
    }


    static JSONObject buildPhoneParams(String phoneNumber) {
        HashMap hashMap = new HashMap();
        String time = SdkUtils.getTimestamp();
        hashMap.put("GameID", SdkConfig.getAppId());
        hashMap.put("UUID", SdkUtils.getDeviceExtraInfo());
        String lastLoginType = LoginStore.getInstance().getLastLoginType();
        hashMap.put("UserID", lastLoginType);
        hashMap.put("phoneNumber", phoneNumber);
        hashMap.put("time", SdkUtils.getTimestamp());
        hashMap.put("sign", SdkUtils.md5(SdkConfig.getAppId() + SdkUtils.getDeviceExtraInfo() + lastLoginType + phoneNumber + time + SdkConfig.getAppKey()));
        return RequestSender.requestByCommand(19, hashMap);
    }

    /**
     * 登陆请求
     */
    static JSONObject buildUsernameLoginParams(String username, String password) {
        String sign;
		//存放参数
        HashMap hashMap = new HashMap();
		//获取游戏ID
        String gameId = SdkConfig.getAppId();
		//获取自己的KEY
        String appKey = SdkConfig.getAppKey();
		//获取PID
        String pid = String.valueOf(SdkConfig.getPid());
        String radid = SdkConfig.getRadid();
        String rsid = SdkConfig.getRsid();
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
        return RequestSender.requestByCommand(2, hashMap);
    }

    private static JSONObject buildLoginParams(String username, String password, int userBind) {
        String sign;
        HashMap hashMap = new HashMap();
        String gameId = SdkConfig.getAppId();
        String appKey = SdkConfig.getAppKey();
        String pid = String.valueOf(SdkConfig.getPid());
        String radid = SdkConfig.getRadid();
        String rsid = SdkConfig.getRsid();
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
        return RequestSender.requestByCommand(2, hashMap);
    }

      /**
     * 修改密码
     */
    private static JSONObject buildChangePasswordParams(String username, String oldPassword, String newPassword) {
		//参数容器
        HashMap hashMap = new HashMap();
		//获取时间戳
        String timestamp = SdkUtils.getTimestamp();
		//填充参数
        hashMap.put("GameID", SdkConfig.getAppId());
        hashMap.put("UUID", SdkUtils.getDeviceExtraInfo());
        hashMap.put("username", username);
		//处理旧的密码
        String maskedOldPassword = MaskUtil.mask(oldPassword.getBytes());
        hashMap.put("oldpassword", maskedOldPassword);
		//处理新的密码
        String maskedNewPassword = MaskUtil.mask(newPassword.getBytes());
        hashMap.put("newpassword", maskedNewPassword);
		//获取时间戳
        hashMap.put("time", SdkUtils.getTimestamp());
		//签名
        hashMap.put("sign", SdkUtils.md5(SdkConfig.getAppId() + SdkUtils.getDeviceExtraInfo() + username + maskedOldPassword + maskedNewPassword + timestamp + SdkConfig.getAppKey()));
         //发送请求
        return RequestSender.requestByCommand(23, hashMap);
    }

    private static JSONObject buildUsernamePasswordParams(String username, String password, int userBind) {
        HashMap hashMap = new HashMap();
        String gameId = SdkConfig.getAppId();
        String appKey = SdkConfig.getAppKey();
        String uuid = SdkUtils.getDeviceExtraInfo();
        String time = SdkUtils.getTimestamp();
        String maskedPassword = MaskUtil.mask(password.getBytes());
        hashMap.put("GameID", gameId);
        hashMap.put("UUID", uuid);
        hashMap.put("time", time);
        hashMap.put("username", username);
        hashMap.put("Password", maskedPassword);
        hashMap.put("Userbind", "" + userBind);
        hashMap.put("recommendUserId", SdkConfig.getRecommendUserId());
        hashMap.put("Puid", SdkConfig.getPuid());
        hashMap.put("Radid", SdkConfig.getRadid());
        hashMap.put("Rsid", SdkConfig.getRsid());
        hashMap.put("PID", SdkConfig.getPid());
        hashMap.put("sign", SdkUtils.md5(gameId + uuid + username + maskedPassword + time + appKey));
        return RequestSender.requestByCommand(7, hashMap);
    }

    private static JSONObject buildResetPasswordParams(String username, String verifyCode, String newPassword) {
        HashMap hashMap = new HashMap();
        String gameId = SdkConfig.getAppId();
        String appKey = SdkConfig.getAppKey();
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
        return RequestSender.requestByCommand(18, hashMap);
    }

    
    static JSONObject buildGameConfigParams() {
        HashMap hashMap = new HashMap();
        String time = SdkUtils.getTimestamp();
        hashMap.put("GameID", SdkConfig.getAppId());
        hashMap.put("PID", SdkConfig.getPid());
        hashMap.put("Language", SdkUtils.getLocale());
        hashMap.put("UUID", SdkUtils.getDeviceExtraInfo());
        hashMap.put("time", SdkUtils.getTimestamp());
        hashMap.put("gamever", SdkUtils.getAppVersionName());
        hashMap.put("IsAD", TextUtils.isEmpty(SdkConfig.getRadid()) ? 0 : 1);
        hashMap.put("sign", SdkUtils.md5(SdkConfig.getAppId() + SdkUtils.getDeviceExtraInfo() + time + SdkConfig.getAppKey()));
        return RequestSender.requestByCommand(15, hashMap);
    }

    static JSONObject buildHistoryParams(String username) {
        HashMap hashMap = new HashMap();
        String uuid = SdkUtils.getDeviceExtraInfo();
        String gameId = SdkConfig.getAppId();
        String appKey = SdkConfig.getAppKey();
        String time = SdkUtils.getTimestamp();
        String str = SdkUtils.md5(gameId + uuid + username + time + appKey);
        hashMap.put("GameID", gameId);
        hashMap.put("UUID", uuid);
        hashMap.put("time", time);
        hashMap.put("username", username);
        hashMap.put("sign", str);
        return RequestSender.requestByCommand(16, hashMap);
    }

    static JSONObject buildPhoneQueryParams(String phoneNumber) {
        HashMap hashMap = new HashMap();
        String gameId = SdkConfig.getAppId();
        String appKey = SdkConfig.getAppKey();
        String uuid = SdkUtils.getDeviceExtraInfo();
        String time = SdkUtils.getTimestamp();
        hashMap.put("GameID", gameId);
        hashMap.put("UUID", uuid);
        hashMap.put("time", time);
        hashMap.put("phoneNumber", phoneNumber);
        hashMap.put("sign", SdkUtils.md5(gameId + uuid + phoneNumber + time + appKey));
        return RequestSender.requestByCommand(3, hashMap);
    }

    static JSONObject buildTokenParams(String tokenData, String gameData) {
        HashMap hashMap = new HashMap();
        String gameId = SdkConfig.getAppId();
        String appKey = SdkConfig.getAppKey();
        String uuid = SdkUtils.getDeviceExtraInfo();
        String time = SdkUtils.getTimestamp();
        hashMap.put("GameID", gameId);
        hashMap.put("UUID", uuid);
        hashMap.put("username", tokenData);
        hashMap.put("time", time);
        hashMap.put("verifyCode", gameData);
        hashMap.put("sign", SdkUtils.md5(gameId + uuid + tokenData + gameData + time + appKey));
        return RequestSender.requestByCommand(17, hashMap);
    }
}
