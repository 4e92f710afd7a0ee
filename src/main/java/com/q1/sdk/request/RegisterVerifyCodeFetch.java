package com.q1.sdk.request;

import com.q1.sdk.core.task.Continuation;
import com.q1.sdk.core.task.Task;

import org.json.JSONObject;

/**
 * Ignores the incoming task and returns AccountApi.buildRegisterVerifyCodeParams for the stored phone number.
 */
final class RegisterVerifyCodeFetch implements Continuation<Void, JSONObject> {
    final String phoneNumber;
    RegisterVerifyCodeFetch(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
    @Override public JSONObject continueWith(Task<Void> task) throws Exception {
        return AccountApi.buildRegisterVerifyCodeParams(phoneNumber);
    }
}
