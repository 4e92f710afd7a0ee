/*
 * Builds the change-password parameters as one step of a task chain. The username and both
 * passwords are held until continueWith runs. They are then passed on in the order the constructor
 * received them.
 */
package com.q1.sdk.request;

import com.q1.sdk.core.task.Continuation;
import com.q1.sdk.core.task.Task;

import org.json.JSONObject;

/**
 * Ignores the earlier Void task. Forwards the three strings in order to buildChangePasswordParams.
 */
final class ChangePasswordFetch implements Continuation<Void, JSONObject> {
  final String username;
  final String oldPassword;
  final String newPassword;

  ChangePasswordFetch(String username, String oldPassword, String newPassword) {
    this.username = username;
    this.oldPassword = oldPassword;
    this.newPassword = newPassword;
  }

  @Override public JSONObject continueWith(Task<Void> task) throws Exception {
    return AccountApi.buildChangePasswordParams(username, oldPassword, newPassword);
  }
}
