package com.q1.sdk.request;

import com.q1.sdk.core.task.Continuation;
import com.q1.sdk.core.task.Task;

import org.json.JSONObject;

/**
 * Ignores the incoming task and returns the AccountApi.buildResetPasswordParams result for the three stored
 * strings.
 */
final class TripleStringFetch implements Continuation<Void, JSONObject> {
    final String first;
    final String second;
    final String third;
    TripleStringFetch(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
    @Override public JSONObject continueWith(Task<Void> task) throws Exception {
        return AccountApi.buildResetPasswordParams(first, second, third);
    }
}
