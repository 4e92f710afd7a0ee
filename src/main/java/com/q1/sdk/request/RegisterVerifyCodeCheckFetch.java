package com.q1.sdk.request;

import com.q1.sdk.core.task.Continuation;
import com.q1.sdk.core.task.Task;

import org.json.JSONObject;

/**
 * Ignores the incoming task and returns the AccountApi.buildRegisterVerifyCodeCheckParams result for the stored phone number,
 * verify code and bind flag.
 */
final class RegisterVerifyCodeCheckFetch implements Continuation<Void, JSONObject> {
    final String phoneNumber;
    final String verifyCode;
    final int userBind;
    RegisterVerifyCodeCheckFetch(String phoneNumber, String verifyCode, int userBind) {
        this.phoneNumber = phoneNumber;
        this.verifyCode = verifyCode;
        this.userBind = userBind;
    }
    @Override public JSONObject continueWith(Task<Void> task) throws Exception {
        return AccountApi.buildRegisterVerifyCodeCheckParams(phoneNumber, verifyCode, userBind);
    }
}
