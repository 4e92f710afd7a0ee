package com.q1.sdk.request;

import com.q1.sdk.core.task.h;
import com.q1.sdk.core.task.p;

import org.json.JSONObject;

/**
 * Ignores the incoming task and returns the AccountApi.access$2700 result for the stored name,
 * value and type.
 */
final class FetchByNameAndCode implements h<Void, JSONObject> {
    final String name;
    final String value;
    final int type;
    FetchByNameAndCode(String name, String value, int type) {
        this.name = name;
        this.value = value;
        this.type = type;
    }
    @Override public JSONObject a(p<Void> task) throws Exception {
        return AccountApi.access$2700(name, value, type);
    }
}
