/*
 * Collects game, role, payment and lifecycle events, builds a signed parameter map for each one,
 * and passes it with one shared single-thread executor to Task.call. Each public method gathers
 * its fields itself or through ReportParams, then sends them under a fixed action number: 9 for
 * start-log, lifecycle, custom and pay-error events, 10 for login-style log events, 11 for role
 * info and 14 for payments. The ad check also uses 9, but it goes through AdCheckTask, which
 * stores its outcome. Signatures are MD5 hashes of joined field values plus SdkUtils.getSignKey,
 * so changing the order or the set of joined values changes the signature.
 */
package com.q1.sdk.request;

import com.q1.sdk.core.AppConfig;
import com.q1.sdk.core.RecordStore;
import com.q1.sdk.core.SdkManager;
import com.q1.sdk.core.SdkUtils;
import com.q1.sdk.core.task.Task;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter {

    /**
     * Shared by every report. Tasks that run on a single-thread executor run one after another in
     * submission order, and this class never shuts it down.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * 上报adCheck事件
     */
    public static void reportAdCheck() {
        // Posts under action 9, the same number the start logs use, but it is wrapped in
        // AdCheckTask so the post result is saved.
        submitAdCheck(9, ReportParams.adCheckParams());
    }

    /**
     * 上报角色信息
     */
    public static void reportActorInfo(int serverId, int actorId, String actorName, int actorLevel, String user) {
        String appId = AppConfig.getAppId();
        String pid = String.valueOf(AppConfig.getPid());
        String signKey = SdkUtils.getSignKey();
        // The plaintext is appId_serverId_user_actorName_actorLevel_signKey, so appId "a", server
        // 3, user "u", name "n" and level 5 give "a_3_u_n_5_" followed by the key. actorId and pid
        // are sent but are not part of the signature.
        String plaintext = appId + "_" + serverId + "_" + user + "_" + actorName + "_" +
                actorLevel + "_" + signKey;
        String sign = SdkUtils.md5(plaintext);
        //提交数据
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("APPID", appId);
        params.put("ServerID", serverId);         //服务器id
        params.put("User", user);                 //玩家uid
        params.put("ActorName", actorName);      //角色名字
        params.put("ActorLevel", actorLevel);    //角色等级
        params.put("ActorID", actorId);           //角色id
        params.put("PID", pid);
        params.put("Sign", sign);
        sendActorInfo(params);
    }

    /**
     * 记录日志事件
     *
     * @param serverId 服务器ID
     * @param user     玩家uid
     * @param actorId  角色ID
     * @param action   动作（如：登录角色）
     */
    public static void reportLogEvent(int serverId, int actorId, String actorName, int actorLevel, String user, String action, String extro) {
        // extro uses the key1=value1;key2=value2 form, which ReportParams.buildEventParams parses
        // into the JSON extra field.
        sendLogEvent(ReportParams.buildEventParams(action, serverId, actorId, actorName, actorLevel, user, extro));
    }

    public static void reportUserAction(final int serverId, final String user,
                                        final int actorId, String actorName, int actorLevel, final String action) {
        String appId = AppConfig.getAppId();
        String pid = String.valueOf(AppConfig.getPid());
        String mac = ReportParams.getMacAddress();
        String ip = ReportParams.getLocalIp(true);
        String uuid = SdkUtils.getDeviceExtraInfo();
        String radId = AppConfig.getRadid();
        String rsId = AppConfig.getRsid();
        String loginTime = SdkUtils.getTimestamp();
        String signKey = SdkUtils.getSignKey();
        // Uses the same field order as ReportParams.signParams, so this hand-built map signs the
        // same way as maps from buildEventParams.
        String plaintext = appId + "_" + mac + "_" + uuid + "_" + radId + "_" + rsId + "_" + loginTime + "_" + serverId + "_" + signKey;
        String sign = SdkUtils.md5(plaintext);
        //提交数据
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("APPID", appId);
        params.put("ServerID", serverId);
        params.put("User", user);
        params.put("Action", action);
        params.put("ActorName", actorName);
        params.put("MAC", mac);
        params.put("UUID", uuid);
        params.put("RADID", radId);
        params.put("RSID", rsId);
        params.put("LoginTime", loginTime);
        params.put("ActorLevel", actorLevel);
        params.put("ActorID", actorId);
        params.put("PID", pid);
        params.put("Sign", sign);
        params.put("", ip);
        sendLogEvent(params);
    }

    public static void reportPaymentSimple(final int serverId, final String user, int amount, String token,
                                           String orderId, String consumer) {
        // Same as reportPayment, with currency passed as an empty string.
        EventReporter.reportPayment(serverId, user, amount, token, orderId, consumer, "");
    }

    public static void reportPayment(final int serverId, final String user, int amount, String token,
                                     String orderId, String consumer, String currency) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("APPID", AppConfig.getAppId());
        params.put("", "android");
        params.put("PID", AppConfig.getPid());
        params.put("OrderID", orderId); //订单ID
        params.put("UUID", SdkUtils.getDeviceExtraInfo());
        params.put("ServerID", serverId);
        params.put("User", user); //用户标识
        // Role name, id and level come from RecordStore at call time, not from the arguments.
        params.put("ActorName", RecordStore.getRecordName()); //角色名称
        params.put("ActorID", RecordStore.getRecordId()); //角色ID
        params.put("ActorLevel", RecordStore.getRecordLevel());
        params.put("", ReportParams.getLocalIp(true)); //设备ip
        params.put("CurrencyType", currency);
        // The amount is scaled by 100 in int arithmetic, so 6 becomes 600, and any amount above
        // Integer.MAX_VALUE / 100 wraps around.
        params.put("Amount", amount * 100);
        JSONObject jsonObject = new JSONObject();
        // A JSONException only prints a stack trace. The report is still sent with the device
        // fields that were added before the failure.
        try {
            jsonObject.put("_imei", SdkUtils.getDeviceInfo());
            jsonObject.put("_androidid", SdkUtils.getAndroidId());
            jsonObject.put("_deviceid", SdkUtils.getImei());
            jsonObject.put("", SdkUtils.getTimeZoneOffset());
            // The simulator flag is present only when SdkManager reports an emulator; otherwise
            // the key is left out rather than set to 0.
            if (SdkManager.getInstance().isEmulator())
                jsonObject.put("simulator", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("", jsonObject.toString());
        // The payment signature is md5 of appId + orderId + signKey joined with no separator,
        // unlike the underscore-joined signatures used for the other reports.
        String sign = SdkUtils.md5(AppConfig.getAppId() + orderId + SdkUtils.getSignKey());
        params.put("Sign", sign);
        submitReport(14, params);
    }

    private static void submitAdCheck(int action, HashMap<String, Object> params) {
        // Unlike submitReport, this wraps the map in AdCheckTask so the post result is stored.
        Task.call(new AdCheckTask(action, params), executor);
    }

    //支付错误事件上报
    public static void reportPayError(String message) {
        HashMap<String, Object> params = ReportParams.payErrorParams(message);
        sendStartLog(params);
    }

    public static void reportCustomEvent(String action, String extra) {
        HashMap<String, Object> param = ReportParams.commonParams(action, extra);
        sendStartLog(param);
    }

    private static void sendStartLog(final HashMap<String, Object> params) {
        // Pay errors, custom events and the onCreate, onStart, onResume and onPause reports all
        // post through here as action 9.
        submitReport(9, params);
    }

    public static void reportOnCreate() {
        HashMap<String, Object> params = ReportParams.onCreateParams();
        sendStartLog(params);
    }

    public static void reportCreateRole(final int serverId, final int actorId, final String actorName, int actorLevel, final String user) {
        String action = "create";
        // A null extro gives an extra JSON that holds only the fields buildEventParams adds
        // itself.
        sendLogEvent(ReportParams.buildEventParams(action, serverId, actorId, actorName, actorLevel, user, null));
    }

    private static void submitReport(int action, HashMap<String, Object> params) {
        // ReportTask discards the post result, so callers never learn whether a report failed.
        Task.call(new ReportTask(action, params), executor);
    }

    private static void sendActorInfo(HashMap<String, Object> params) {
        // Role info is the only report sent as action 11.
        submitReport(11, params);
    }

    public static void reportOnPause() {
        HashMap<String, Object> params = ReportParams.onPauseParams();
        sendStartLog(params);
    }

    public static void reportLoginRole(final int serverId, final int actorId,
                                       final String actorName, int actorLevel, final String user) {
        String action = "login";
        //提交数据
        HashMap<String, Object> params = ReportParams.buildEventParams(action, serverId, actorId, actorName, actorLevel, user, null);
        sendLogEvent(params);
    }

    private static void sendLogEvent(final HashMap<String, Object> params) {
        // Login, create-role, reportLogEvent and reportUserAction all post as action 10.
        submitReport(10, params);
    }

    public static void reportOnResume() {
        HashMap<String, Object> params = ReportParams.onResumeParams();
        sendStartLog(params);
    }

    public static void reportOnStart() {
        HashMap<String, Object> params = ReportParams.onStartParams();
        sendStartLog(params);
    }

}
