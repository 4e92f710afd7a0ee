/*
 * Continuation that hands the preceding task's JSON result to ResponseTasks.responseTask with
 * action code 4, which ResponseMessages maps to the Q1_Resp_MRegisterByPWDCheck_ message keys, to
 * be handled on the UI executor under the given cancellation source.
 */
package com.q1.sdk.request;

import com.q1.sdk.core.task.CancellationTokenSource;
import com.q1.sdk.core.task.Continuation;
import com.q1.sdk.core.task.Task;

import org.json.JSONObject;

/**
 * 使用用户名密码注册的Continuation
 */
 final class MRegisterByPwdCheckContinuation implements Continuation<JSONObject, Task<Void>> {

  final ResultListener _listener;
  final CancellationTokenSource _cts;
  MRegisterByPwdCheckContinuation(final ResultListener listener, final CancellationTokenSource cts) {
    this._listener = listener;
    this._cts = cts;
  }

  @Override
  public Task<Void> continueWith(Task<JSONObject> task) throws Exception {
    return ResponseTasks.responseTask(task.getResult(), 4, _listener, _cts);
  }
}
