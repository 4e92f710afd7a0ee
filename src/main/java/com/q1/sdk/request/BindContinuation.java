package com.q1.sdk.request;

import com.q1.sdk.core.task.g;
import com.q1.sdk.core.task.h;
import com.q1.sdk.core.task.p;

import org.json.JSONObject;

/**
 * 绑定请求的Continuation
 */
 final class BindContinuation implements h<JSONObject, p<Void>> {

  final ResultListener _listener;
  final g _cts;
  BindContinuation(final ResultListener listener, final g executor) {
    this._listener = listener;
    this._cts = executor;
  }

  @Override
  public p<Void> a(p<JSONObject> task) throws Exception {
    // Action code 8 selects the Q1_Resp_Bind_ message keys in ResponseMessages.messageKey.
    return ResponseTasks.responseTask(task.b(), 8, _listener, _cts);
  }
}
