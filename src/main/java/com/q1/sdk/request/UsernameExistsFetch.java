package com.q1.sdk.request;

import com.q1.sdk.core.task.Continuation;
import com.q1.sdk.core.task.Task;

import org.json.JSONObject;

/**
 * Ignores the earlier Void task and builds username-exists params from the username.
 */
final class UsernameExistsFetch implements Continuation<Void, JSONObject> {
  final String username;

  UsernameExistsFetch(String username) {
    this.username = username;
  }

  @Override public JSONObject continueWith(Task<Void> task) throws Exception {
    return AccountApi.buildUsernameExistsParams(username);
  }
}
