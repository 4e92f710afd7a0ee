/*
 * Schedules request follow-ups on Task.UI_EXECUTOR: voidTask runs ShowLoadingTask with the token
 * source, and responseTask runs CallbackTask for a JSON response and its action code, cancellable
 * through a new token from cts.
 */
package com.q1.sdk.request;

import com.q1.sdk.core.task.CancellationTokenSource;
import com.q1.sdk.core.task.Task;

import org.json.JSONObject;

/**
 * 接口请求回调处理
 */
 final class ResponseTasks {

  static ResponseMessages responseCodes = ResponseMessages.getInstance();

  static Task<Void> voidTask(CancellationTokenSource tokenSource) {
    return Task.call(new ShowLoadingTask(tokenSource), Task.UI_EXECUTOR);
  }

  static Task<Void> responseTask(final JSONObject json, final int code,
      final ResultListener callback, CancellationTokenSource cts) {
    return Task.call(new CallbackTask(json, callback, code), Task.UI_EXECUTOR, cts.createToken());
  }
}
