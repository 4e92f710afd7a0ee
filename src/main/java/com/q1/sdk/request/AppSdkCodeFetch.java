/*
 * Continuation that ignores the earlier Void task and its outcome and passes the parameters from
 * AccountApi.buildAppCodeParams to the next step.
 */
package com.q1.sdk.request;

import com.q1.sdk.core.task.Continuation;
import com.q1.sdk.core.task.Task;

import org.json.JSONObject;

final class AppSdkCodeFetch implements Continuation<Void, JSONObject> {
  @Override public JSONObject continueWith(Task<Void> task) throws Exception {
    return AccountApi.buildAppCodeParams();
  }
}
