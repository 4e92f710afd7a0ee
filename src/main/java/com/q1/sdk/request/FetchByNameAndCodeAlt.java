package com.q1.sdk.request;

import com.q1.sdk.core.task.Continuation;
import com.q1.sdk.core.task.Task;

import org.json.JSONObject;

/**
 * Ignores the incoming task and returns the AccountApi.buildUsernamePasswordParams result for the stored name,
 * value and type.
 */
final class FetchByNameAndCodeAlt implements Continuation<Void, JSONObject> {
    final String name;
    final String value;
    final int type;
    FetchByNameAndCodeAlt(String name, String value, int type) {
        this.name = name;
        this.value = value;
        this.type = type;
    }
    @Override public JSONObject continueWith(Task<Void> task) throws Exception {
        return AccountApi.buildUsernamePasswordParams(name, value, type);
    }
}
