package com.q1.sdk.request;

import com.q1.sdk.core.task.Continuation;
import com.q1.sdk.core.task.Task;

import org.json.JSONObject;

/**
 * Ignores the earlier Void task and builds history params from key.
 */
final class FetchByKeyContinuation implements Continuation<Void, JSONObject> {
  final String key;

  FetchByKeyContinuation(String key) {
    this.key = key;
  }

  @Override public JSONObject continueWith(Task<Void> task) throws Exception {
    return AccountApi.buildHistoryParams(key);
  }
}
