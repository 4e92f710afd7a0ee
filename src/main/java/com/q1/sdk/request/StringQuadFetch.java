package com.q1.sdk.request;

import com.q1.sdk.core.task.Continuation;
import com.q1.sdk.core.task.Task;

import org.json.JSONObject;

/**
 * Ignores the incoming task and returns the AccountApi.buildRegisterParams result for the three stored
 * strings and the int.
 */
final class StringQuadFetch implements Continuation<Void, JSONObject> {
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
    @Override public JSONObject continueWith(Task<Void> task) throws Exception {
        return AccountApi.buildRegisterParams(first, second, third, fourth);
    }
}
