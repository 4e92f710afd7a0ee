/*
 * Continuation that ignores the earlier Void task and returns the login parameters that
 * AccountApi.buildUsernameLoginParams builds from the username and password kept at construction.
 */
package com.q1.sdk.request;

import com.q1.sdk.core.task.Continuation;
import com.q1.sdk.core.task.Task;

import org.json.JSONObject;

final class OneKeyLoginFetch implements Continuation<Void, JSONObject> {
  final String username;
  final String password;

  OneKeyLoginFetch(String username, String password) {
    this.username = username;
    this.password = password;
  }

  @Override public JSONObject continueWith(Task<Void> task) throws Exception {
    return AccountApi.buildUsernameLoginParams(username, password);
  }
}
