package com.q1.sdk.request;

import com.q1.sdk.core.task.Continuation;
import com.q1.sdk.core.task.Task;

import org.json.JSONObject;

/**
 * Ignores the earlier Void task. Forwards type and the four strings in order to
 * buildThirdPartyLoginParams.
 */
final class FetchWithFiveArgsContinuation implements Continuation<Void, JSONObject> {
  final int type;
  final String first;
  final String second;
  final String third;
  final String fourth;

  FetchWithFiveArgsContinuation(int type, String first, String second, String third, String fourth) {
    this.type = type;
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
  }

  @Override public JSONObject continueWith(Task<Void> task) throws Exception {
    return AccountApi.buildThirdPartyLoginParams(type, first, second, third, fourth);
  }
}
