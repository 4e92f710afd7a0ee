package com.q1.sdk.request;

import com.q1.sdk.core.task.h;
import com.q1.sdk.core.task.p;

import org.json.JSONObject;

/**
 * Ignores the incoming task and returns the AccountApi.access$1900 result for the three stored
 * strings.
 */
final class TripleStringFetch implements h<Void, JSONObject> {
    final String first;
    final String second;
    final String third;
    TripleStringFetch(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
    @Override public JSONObject a(p<Void> task) throws Exception {
        return AccountApi.access$1900(first, second, third);
    }
}
