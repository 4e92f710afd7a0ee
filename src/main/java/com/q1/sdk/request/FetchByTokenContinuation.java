package com.q1.sdk.request;

import com.q1.sdk.core.task.Continuation;
import com.q1.sdk.core.task.Task;

import org.json.JSONObject;

/**
 * Ignores the earlier Void task and builds request params from token alone.
 */
final class FetchByTokenContinuation implements Continuation<Void, JSONObject> {
  final String token;

  FetchByTokenContinuation(String token) {
    this.token = token;
  }

  @Override public JSONObject continueWith(Task<Void> task) throws Exception {
    return AccountApi.buildPhoneParams(token);
  }
}
