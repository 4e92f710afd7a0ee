package com.q1.sdk.request;

import com.q1.sdk.core.task.h;
import com.q1.sdk.core.task.p;

import org.json.JSONObject;

/**
 * Ignores the incoming task and returns AccountApi.fetchByKey for the stored key.
 */
final class KeyFetch implements h<Void, JSONObject> {
    final String key;
    KeyFetch(String key) {
        this.key = key;
    }
    @Override public JSONObject a(p<Void> task) throws Exception {
        return AccountApi.fetchByKey(key);
    }
}
