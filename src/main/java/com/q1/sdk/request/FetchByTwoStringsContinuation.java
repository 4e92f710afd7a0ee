package com.q1.sdk.request;

import com.q1.sdk.core.task.Continuation;
import com.q1.sdk.core.task.Task;

import org.json.JSONObject;

/**
 * Ignores the earlier Void task. Forwards both strings in order to buildUsernameLoginParams.
 */
final class FetchByTwoStringsContinuation implements Continuation<Void, JSONObject> {
  final String first;
  final String second;

  FetchByTwoStringsContinuation(String first, String second) {
    this.first = first;
    this.second = second;
  }

  @Override public JSONObject continueWith(Task<Void> task) throws Exception {
    return AccountApi.buildUsernameLoginParams(first, second);
  }
}
