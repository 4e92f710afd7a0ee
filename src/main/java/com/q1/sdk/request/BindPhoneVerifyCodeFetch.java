package com.q1.sdk.request;

import com.q1.sdk.core.task.Continuation;
import com.q1.sdk.core.task.Task;

import org.json.JSONObject;

/**
 * Ignores the earlier Void task and builds bind-phone verify code params from the phone number alone.
 */
final class BindPhoneVerifyCodeFetch implements Continuation<Void, JSONObject> {
  final String phoneNumber;

  BindPhoneVerifyCodeFetch(String phoneNumber) {
    this.phoneNumber = phoneNumber;
  }

  @Override public JSONObject continueWith(Task<Void> task) throws Exception {
    return AccountApi.buildBindPhoneVerifyCodeParams(phoneNumber);
  }
}
