/*
 * Supplies the bind-phone parameters as one step of a task chain. The three strings are captured
 * at construction. buildBindPhoneParams runs only when the chain reaches this step.
 */
package com.q1.sdk.request;

import com.q1.sdk.core.task.Continuation;
import com.q1.sdk.core.task.Task;

import org.json.JSONObject;

/**
 * Ignores the earlier Void task. Forwards the three strings in order to buildBindPhoneParams.
 */
final class BindPhoneFetch implements Continuation<Void, JSONObject> {
  final String phoneNumber;
  final String verifyCode;
  final String idCardNo;

  BindPhoneFetch(String phoneNumber, String verifyCode, String idCardNo) {
    this.phoneNumber = phoneNumber;
    this.verifyCode = verifyCode;
    this.idCardNo = idCardNo;
  }

  @Override public JSONObject continueWith(Task<Void> task) throws Exception {
    return AccountApi.buildBindPhoneParams(phoneNumber, verifyCode, idCardNo);
  }
}
