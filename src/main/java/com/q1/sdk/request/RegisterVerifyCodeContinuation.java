/*
 * Continuation that hands the preceding task's JSON result to ResponseTasks.responseTask with
 * action code 3, which ResponseMessages maps to the Q1_Resp_RegisterVerifyCode_ message keys, to
 * be handled on the UI executor under the given cancellation source.
 */
package com.q1.sdk.request;

import com.q1.sdk.core.task.CancellationTokenSource;
import com.q1.sdk.core.task.Continuation;
import com.q1.sdk.core.task.Task;

import org.json.JSONObject;

/**
 * 获取注册验证码的回调Continuation
 */
 final class RegisterVerifyCodeContinuation implements Continuation<JSONObject, Task<Void>> {

  final ResultListener _listener;
  final CancellationTokenSource _cts;

  RegisterVerifyCodeContinuation(final ResultListener listener,
      final CancellationTokenSource cts) {
    this._listener = listener;
    this._cts = cts;
  }

  @Override public Task<Void> continueWith(Task<JSONObject> task) throws Exception {
    return ResponseTasks.responseTask(task.getResult(), 3, _listener, _cts);
  }
}
