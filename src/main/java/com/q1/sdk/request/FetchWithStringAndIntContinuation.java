package com.q1.sdk.request;

import com.q1.sdk.core.task.Continuation;
import com.q1.sdk.core.task.Task;

import org.json.JSONObject;

/**
 * Ignores the earlier Void task. Forwards both strings and value in order to
 * buildLoginParams.
 */
final class FetchWithStringAndIntContinuation implements Continuation<Void, JSONObject> {
  final String first;
  final String second;
  final int value;

  FetchWithStringAndIntContinuation(String first, String second, int value) {
    this.first = first;
    this.second = second;
    this.value = value;
  }

  @Override public JSONObject continueWith(Task<Void> task) throws Exception {
    return AccountApi.buildLoginParams(first, second, value);
  }
}
