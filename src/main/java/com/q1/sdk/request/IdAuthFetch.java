/*
 * Continuation that ignores its input task's result and returns the request parameters built by
 * AccountApi.buildIdAuthParams from the name and ID number captured at construction.
 */
package com.q1.sdk.request;

import com.q1.sdk.core.task.Continuation;
import com.q1.sdk.core.task.Task;

import org.json.JSONObject;

final class IdAuthFetch implements Continuation<Void, JSONObject> {
    final String name;
    final String idNumber;

    IdAuthFetch(String name, String idNumber) {
        this.name = name;
        this.idNumber = idNumber;
    }

    @Override
    public JSONObject continueWith(Task<Void> task) throws Exception {
        return AccountApi.buildIdAuthParams(this.name, this.idNumber);
    }
}
