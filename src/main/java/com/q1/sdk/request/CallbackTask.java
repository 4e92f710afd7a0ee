/*
 * Turns a parsed JSON response into one listener call. It reads the response code, then calls
 * onSuccess for codes that ResponseTasks.responseCodes accepts, and onStatusChanged with the
 * mapped result code for all other codes.
 */
package com.q1.sdk.request;

import com.q1.sdk.core.Q1Log;

import java.util.concurrent.Callable;

import org.json.JSONObject;

final class CallbackTask implements Callable<Void> {

    final JSONObject response;
    final ResultListener callback;
    final int resultType;

    CallbackTask(JSONObject response, ResultListener callback, int resultType) {
        this.response = response;
        this.callback = callback;
        this.resultType = resultType;
    }

    @Override
    public Void call() throws Exception {
        // 从返回的参数中获取code，并根据code值返回不同提示信息
        int code = ResponseFields.getCode(response);
        // A response without an integer code reads as -9 through ResponseFields.getCode, and that
        // value goes to isSuccess like any other code.
        Q1Log.verbose("InnerCallbackParser code:" + code);
        // With a null callback the code is only logged and nothing is delivered.
        if (callback != null) {
            if (ResponseTasks.responseCodes.isSuccess(code)) {
                // success
                callback.onSuccess(response);
            } else {
                // The raw code and resultType both go to resultCodeFor, and the listener gets the
                // raw code together with that mapped value.
                callback.onStatusChanged(code, ResponseTasks.responseCodes.resultCodeFor(resultType, code));
            }
        }
        return null;
    }
}
