package com.q1.sdk.request;

import com.q1.sdk.core.task.Continuation;
import com.q1.sdk.core.task.Task;

import org.json.JSONObject;

/**
 * Ignores the incoming task and returns AccountApi.buildPhoneQueryParams for the stored key.
 */
final class KeyFetch implements Continuation<Void, JSONObject> {
    final String key;
    KeyFetch(String key) {
        this.key = key;
    }
    @Override public JSONObject continueWith(Task<Void> task) throws Exception {
        return AccountApi.buildPhoneQueryParams(key);
    }
}
