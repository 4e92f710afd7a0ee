package com.q1.sdk.request;

import com.q1.sdk.core.task.h;
import com.q1.sdk.core.task.p;

import org.json.JSONObject;

/**
 * Ignores the incoming task and returns the AccountApi.access$2000 result for the three stored
 * strings and the int.
 */
final class StringQuadFetch implements h<Void, JSONObject> {
    final String first;
    final String second;
    final String third;
    final int fourth;

    StringQuadFetch(String first, String second, String third, int fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
    @Override public JSONObject a(p<Void> task) throws Exception {
        return AccountApi.access$2000(first, second, third, fourth);
    }
}
