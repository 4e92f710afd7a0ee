package com.q1.sdk.request;

import com.q1.sdk.core.task.CancellationTokenSource;
import com.q1.sdk.core.task.Continuation;
import com.q1.sdk.core.task.Task;

import org.json.JSONObject;

/**
 * For continueWithTask. The earlier result, null if that task failed or was cancelled, goes to
 * dispatchResult with 1 and 7.
 */
final class AppSdkCodeContinuation implements Continuation<JSONObject, Task<Void>> {
  final ResultListener listener;
  final CancellationTokenSource cancellationTokenSource;

  AppSdkCodeContinuation(ResultListener listener, CancellationTokenSource cancellationTokenSource) {
    this.listener = listener;
    this.cancellationTokenSource = cancellationTokenSource;
  }

  @Override public Task<Void> continueWith(Task<JSONObject> task) throws Exception {
    return AccountApi.dispatchResult(1, task.getResult(), 7, listener, cancellationTokenSource);
  }
}
