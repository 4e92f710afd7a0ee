/*
 * Continuation that ignores the incoming task's result and returns the parameter object built by
 * AccountApi.buildUsernameLoginParams from the stored username and password. Any exception goes to
 * the task chain.
 */
package com.q1.sdk.request;

import com.q1.sdk.core.task.Continuation;
import com.q1.sdk.core.task.Task;

import org.json.JSONObject;

final class UsernameLoginFetch implements Continuation<Void, JSONObject> {
    final String username;
    final String password;

    UsernameLoginFetch(String username, String password) {
        this.username = username;
        this.password = password;
    }

    @Override
    public JSONObject continueWith(Task<Void> task) throws Exception {
        return AccountApi.buildUsernameLoginParams(this.username, this.password);
    }
}
