package com.q1.sdk.request;

import com.q1.sdk.core.task.Continuation;
import com.q1.sdk.core.task.Task;

import org.json.JSONObject;

/**
 * Ignores the incoming task and returns the AccountApi.buildUserBindParams result for the stored name,
 * value and type.
 */
final class FetchByNameAndCode implements Continuation<Void, JSONObject> {
    final String name;
    final String value;
    final int type;
    FetchByNameAndCode(String name, String value, int type) {
        this.name = name;
        this.value = value;
        this.type = type;
    }
    @Override public JSONObject continueWith(Task<Void> task) throws Exception {
        return AccountApi.buildUserBindParams(name, value, type);
    }
}
