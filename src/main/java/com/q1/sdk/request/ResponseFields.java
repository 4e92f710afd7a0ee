/*
 * Static readers for fields of a server JSON response. Each one uses JSONObject's opt methods, so
 * a missing or unconvertible field gives a default value instead of throwing.
 */
package com.q1.sdk.request;

import org.json.JSONObject;

public class ResponseFields {

    static int getCode(JSONObject response) {
        // A missing or non-numeric code returns -9, which CallbackTask then checks like any other
        // code.
        return response.optInt("code", -9);
    }

    static String getMessage(JSONObject response) {
        return response.optString("message", "");
    }

    static String getOpenInfo(JSONObject response) {
        return response.optString("openInfo", "");
    }

    static boolean isBindPhone(JSONObject response) {
        // These flags are true only when the value is exactly 1; a missing field, 0 or 2 all read
        // as false.
        return response.optInt("isbindphone") == 1;
    }

    static boolean isBindEmail(JSONObject response) {
        return response.optInt("isbindemail") == 1;
    }

    static int getUser(JSONObject response) {
        return response.optInt("user");
    }

    public static int getCanBind(JSONObject response){
        return response.optInt("canbind");
    }

    static String getSession(JSONObject response) {
        return response.optString("session");
    }

    // 是否试玩角色
    static boolean isTry(JSONObject response) {
        return response.optInt("istry", 0) == 1;
    }

    // 获取服务器的pid
    static int getPid(JSONObject response) {
        return response.optInt("pid");
    }

    static int getBlankKeyInt(JSONObject response) {
        return response.optInt("");
    }
}
