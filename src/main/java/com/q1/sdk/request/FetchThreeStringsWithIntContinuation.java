package com.q1.sdk.request;

import com.q1.sdk.core.task.Continuation;
import com.q1.sdk.core.task.Task;

import org.json.JSONObject;

/**
 * Ignores the earlier Void task. Forwards the three strings in order to buildRealNameParams.
 */
final class FetchThreeStringsWithIntContinuation implements Continuation<Void, JSONObject> {
  final String first;
  final String second;
  final String third;

  FetchThreeStringsWithIntContinuation(String first, String second, String third) {
    this.first = first;
    this.second = second;
    this.third = third;
  }

  @Override public JSONObject continueWith(Task<Void> task) throws Exception {
    return AccountApi.buildRealNameParams(first, second, third);
  }
}
