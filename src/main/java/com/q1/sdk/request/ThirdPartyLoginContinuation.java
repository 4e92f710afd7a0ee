/*
 * Passes the earlier task's result, null if that task failed or was cancelled, to
 * AccountApi.handleLoginResponse with true.
 */
package com.q1.sdk.request;

import com.q1.sdk.core.task.Continuation;
import com.q1.sdk.core.task.Task;

import org.json.JSONObject;

final class ThirdPartyLoginContinuation implements Continuation<JSONObject, Task<Void>> {
  final ResultListener listener;

  ThirdPartyLoginContinuation(ResultListener listener) {
    this.listener = listener;
  }

  @Override public Task<Void> continueWith(Task<JSONObject> task) throws Exception {
    AccountApi.handleLoginResponse(task.getResult(), listener, true);
    // The response is handled here, so no follow-up task is returned.
    return null;
  }
}
