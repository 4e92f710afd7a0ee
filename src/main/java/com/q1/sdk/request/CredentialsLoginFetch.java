package com.q1.sdk.request;

import com.q1.sdk.core.task.Continuation;
import com.q1.sdk.core.task.Task;

import org.json.JSONObject;

/**
 * Ignores the earlier Void task. Forwards both strings and userBind in order to
 * buildLoginParams.
 */
final class CredentialsLoginFetch implements Continuation<Void, JSONObject> {
  final String username;
  final String password;
  final int userBind;

  CredentialsLoginFetch(String username, String password, int userBind) {
    this.username = username;
    this.password = password;
    this.userBind = userBind;
  }

  @Override public JSONObject continueWith(Task<Void> task) throws Exception {
    return AccountApi.buildLoginParams(username, password, userBind);
  }
}
