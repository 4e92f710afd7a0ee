package com.q1.sdk.request;

import com.q1.sdk.core.task.h;
import com.q1.sdk.core.task.p;

import org.json.JSONObject;

/**
 * Ignores the incoming task and returns AccountApi.fetchWithoutParams.
 */
final class EmptyFetch implements h<Void, JSONObject> {
    @Override public JSONObject a(p<Void> task) throws Exception {
        return AccountApi.fetchWithoutParams();
    }

}
