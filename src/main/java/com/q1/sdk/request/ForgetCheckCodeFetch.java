/*
 * A task-chain step that turns a username and a verify code, both captured at construction, into
 * the parameters for the forgotten-password code check. It never looks at the earlier task's
 * outcome.
 */
package com.q1.sdk.request;

import com.q1.sdk.core.task.Continuation;
import com.q1.sdk.core.task.Task;

import org.json.JSONObject;

/**
 * Ignores the incoming task and returns AccountApi.buildForgetCheckCodeParams for the two stored strings.
 */
final class ForgetCheckCodeFetch implements Continuation<Void, JSONObject> {
    final String username;
    final String verifyCode;
    ForgetCheckCodeFetch(String username, String verifyCode) {
        this.username = username;
        this.verifyCode = verifyCode;
    }
    @Override public JSONObject continueWith(Task<Void> task) throws Exception {
        return AccountApi.buildForgetCheckCodeParams(username, verifyCode);
    }
}
