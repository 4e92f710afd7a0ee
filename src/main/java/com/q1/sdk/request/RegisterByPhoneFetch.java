package com.q1.sdk.request;

import com.q1.sdk.core.task.Continuation;
import com.q1.sdk.core.task.Task;

import org.json.JSONObject;

/**
 * Ignores the incoming task and returns the AccountApi.buildRegisterParams result for the three stored
 * strings and the int.
 */
final class RegisterByPhoneFetch implements Continuation<Void, JSONObject> {
    final String phoneNumber;
    final String verifyCode;
    final String password;
    final int userBind;

    RegisterByPhoneFetch(String phoneNumber, String verifyCode, String password, int userBind) {
        this.phoneNumber = phoneNumber;
        this.verifyCode = verifyCode;
        this.password = password;
        this.userBind = userBind;
    }
    @Override public JSONObject continueWith(Task<Void> task) throws Exception {
        return AccountApi.buildRegisterParams(phoneNumber, verifyCode, password, userBind);
    }
}
