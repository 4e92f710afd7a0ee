package com.q1.sdk.request;

import com.q1.sdk.core.task.Continuation;
import com.q1.sdk.core.task.Task;

import org.json.JSONObject;

/**
 * Ignores the incoming task and returns the AccountApi.buildUserRegisterParams result for the stored username,
 * password and bind flag.
 */
final class UserRegisterFetch implements Continuation<Void, JSONObject> {
    final String username;
    final String password;
    final int userBind;
    UserRegisterFetch(String username, String password, int userBind) {
        this.username = username;
        this.password = password;
        this.userBind = userBind;
    }
    @Override public JSONObject continueWith(Task<Void> task) throws Exception {
        return AccountApi.buildUserRegisterParams(username, password, userBind);
    }
}
