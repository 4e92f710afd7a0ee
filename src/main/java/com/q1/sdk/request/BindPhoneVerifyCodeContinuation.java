/*
 * Continuation for continueWithTask that hands the earlier task's JSON result to
 * ResponseTasks.responseTask with 19, the listener and the cancellation source.
 */
package com.q1.sdk.request;

import com.q1.sdk.core.task.CancellationTokenSource;
import com.q1.sdk.core.task.Continuation;
import com.q1.sdk.core.task.Task;

import org.json.JSONObject;

final class BindPhoneVerifyCodeContinuation implements Continuation<JSONObject, Task<Void>> {
  final ResultListener listener;
  final CancellationTokenSource cancellationTokenSource;

  BindPhoneVerifyCodeContinuation(ResultListener listener, CancellationTokenSource cancellationTokenSource) {
    this.listener = listener;
    this.cancellationTokenSource = cancellationTokenSource;
  }

  @Override public Task<Void> continueWith(Task<JSONObject> task) throws Exception {
    // getResult is null when the earlier task failed or was cancelled, and that null is passed on
    // as it is.
    return ResponseTasks.responseTask(task.getResult(), 19, listener, cancellationTokenSource);
  }
}
