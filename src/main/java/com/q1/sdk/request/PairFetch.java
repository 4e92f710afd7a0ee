package com.q1.sdk.request;

import com.q1.sdk.core.task.Continuation;
import com.q1.sdk.core.task.Task;

import org.json.JSONObject;

/**
 * Ignores the incoming task and returns AccountApi.buildTokenParams for the two stored strings.
 */
final class PairFetch implements Continuation<Void, JSONObject> {
    final String first;
    final String second;
    PairFetch(String first, String second) {
        this.first = first;
        this.second = second;
    }
    @Override public JSONObject continueWith(Task<Void> task) throws Exception {
        return AccountApi.buildTokenParams(first, second);
    }
}
