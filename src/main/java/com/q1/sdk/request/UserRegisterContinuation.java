/*
 * Continuation that hands the preceding task's JSON result to ResponseTasks.responseTask with
 * action code 7, which ResponseMessages maps to the Q1_Resp_UserRegister_ message keys, to be
 * handled on the UI executor under the given cancellation source.
 */
package com.q1.sdk.request;

import com.q1.sdk.core.task.CancellationTokenSource;
import com.q1.sdk.core.task.Continuation;
import com.q1.sdk.core.task.Task;

import org.json.JSONObject;

/**
 * 用户注册的回调Continuation
 */
 final class UserRegisterContinuation implements Continuation<JSONObject, Task<Void>> {

  final ResultListener _listener;
  final CancellationTokenSource _cts;
  UserRegisterContinuation(final ResultListener listener, final CancellationTokenSource cts) {
    this._listener = listener;
    this._cts = cts;
  }

  @Override
  public Task<Void> continueWith(Task<JSONObject> task) throws Exception {
    return ResponseTasks.responseTask(task.getResult(), 7, _listener, _cts);
  }
}
