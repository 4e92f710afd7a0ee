/*
 * Holds the reset-password inputs so a task chain can build the request parameters later, after
 * the preceding task finishes, by calling AccountApi.buildResetPasswordParams.
 */
package com.q1.sdk.request;

import com.q1.sdk.core.task.Continuation;
import com.q1.sdk.core.task.Task;

import org.json.JSONObject;

/**
 * Ignores the incoming task and returns the AccountApi.buildResetPasswordParams result for the three stored
 * strings.
 */
final class ResetPasswordFetch implements Continuation<Void, JSONObject> {
    final String username;
    final String verifyCode;
    final String newPassword;
    ResetPasswordFetch(String username, String verifyCode, String newPassword) {
        this.username = username;
        this.verifyCode = verifyCode;
        this.newPassword = newPassword;
    }
    /**
     * Argument order is username, verifyCode, newPassword, matching the constructor.
     */
    @Override public JSONObject continueWith(Task<Void> task) throws Exception {
        return AccountApi.buildResetPasswordParams(username, verifyCode, newPassword);
    }
}
