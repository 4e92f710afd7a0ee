/*
 * A task-chain step that, when reached, builds the parameters for requesting a forgotten-password
 * verify code. It uses the username stored at construction.
 */
package com.q1.sdk.request;

import com.q1.sdk.core.task.Continuation;
import com.q1.sdk.core.task.Task;

import org.json.JSONObject;

/**
 * Ignores the incoming task and returns AccountApi.buildForgetPasswordVerifyCodeParams for the stored username.
 */
final class ForgetPasswordVerifyCodeFetch implements Continuation<Void, JSONObject> {
    final String username;
    ForgetPasswordVerifyCodeFetch(String username) {
        this.username = username;
    }
    @Override public JSONObject continueWith(Task<Void> task) throws Exception {
        return AccountApi.buildForgetPasswordVerifyCodeParams(username);
    }

}
