package com.q1.sdk.request;

import com.q1.sdk.core.task.h;
import com.q1.sdk.core.task.p;

import org.json.JSONObject;

/**
 * Ignores the incoming task and returns AccountApi.fetchByPair for the two stored strings.
 */
final class PairFetch implements h<Void, JSONObject> {
    final String first;
    final String second;
    PairFetch(String first, String second) {
        this.first = first;
        this.second = second;
    }
    @Override public JSONObject a(p<Void> task) throws Exception {
        return AccountApi.fetchByPair(first, second);
    }
}
