/*
 * Continuation that hands the preceding task's JSON result to ResponseTasks.responseTask with
 * action code 8, which ResponseMessages maps to the Q1_Resp_Bind_ message keys, to be handled on
 * the UI executor under the given cancellation source.
 */
package com.q1.sdk.request;

import com.q1.sdk.core.task.CancellationTokenSource;
import com.q1.sdk.core.task.Continuation;
import com.q1.sdk.core.task.Task;

import org.json.JSONObject;

/**
 * 绑定请求的Continuation
 */
 final class BindContinuation implements Continuation<JSONObject, Task<Void>> {

  final ResultListener _listener;
  final CancellationTokenSource _cts;
  BindContinuation(final ResultListener listener, final CancellationTokenSource cts) {
    this._listener = listener;
    this._cts = cts;
  }

  @Override
  public Task<Void> continueWith(Task<JSONObject> task) throws Exception {
    return ResponseTasks.responseTask(task.getResult(), 8, _listener, _cts);
  }
}
