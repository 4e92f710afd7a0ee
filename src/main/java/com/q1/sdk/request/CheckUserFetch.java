/*
 * A stateless task-chain step that produces the check-user parameters. It has no fields, so it
 * needs no arguments to build.
 */
package com.q1.sdk.request;

import com.q1.sdk.core.task.Continuation;
import com.q1.sdk.core.task.Task;

import org.json.JSONObject;

/**
 * Ignores the incoming task and returns AccountApi.buildCheckUserParams.
 */
final class CheckUserFetch implements Continuation<Void, JSONObject> {
    @Override public JSONObject continueWith(Task<Void> task) throws Exception {
        return AccountApi.buildCheckUserParams();
    }

}
