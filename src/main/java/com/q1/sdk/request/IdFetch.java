package com.q1.sdk.request;

import com.q1.sdk.core.task.Continuation;
import com.q1.sdk.core.task.Task;

import org.json.JSONObject;

/**
 * Ignores the incoming task and returns AccountApi.buildSetTypeParams for the stored id.
 */
final class IdFetch implements Continuation<Void, JSONObject> {
    final String id;
    IdFetch(String id) {
        this.id = id;
    }
    @Override public JSONObject continueWith(Task<Void> task) throws Exception {
        return AccountApi.buildSetTypeParams(id);
    }

}
