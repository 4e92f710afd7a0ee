package com.q1.sdk.request;

import com.q1.sdk.core.task.h;
import com.q1.sdk.core.task.p;

import org.json.JSONObject;

/**
 * Ignores the incoming task and returns the AccountApi.access$3200 result for the stored name,
 * value and type.
 */
final class FetchByNameAndCodeAlt implements h<Void, JSONObject> {
    final String name;
    final String value;
    final int type;
    FetchByNameAndCodeAlt(String name, String value, int type) {
        this.name = name;
        this.value = value;
        this.type = type;
    }
    @Override public JSONObject a(p<Void> task) throws Exception {
        return AccountApi.access$3200(name, value, type);
    }
}
