package com.q1.sdk.callback;

import org.json.JSONObject;

/**
 * Result of the retrieve-password account check.
 */
public interface IQ1CheckAccountCallback {
    void onSuccess(JSONObject response);

    void onFailure(String msg);

    void onAccountNotExist();
}
