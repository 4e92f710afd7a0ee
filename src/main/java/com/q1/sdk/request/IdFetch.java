package com.q1.sdk.request;

import com.q1.sdk.core.task.h;
import com.q1.sdk.core.task.p;

import org.json.JSONObject;

/**
 * Ignores the incoming task and returns AccountApi.fetchById for the stored id.
 */
final class IdFetch implements h<Void, JSONObject> {
    final String id;
    IdFetch(String id) {
        this.id = id;
    }
    @Override public JSONObject a(p<Void> task) throws Exception {
        return AccountApi.fetchById(id);
    }

}
