package com.q1.sdk.request;

import com.q1.sdk.core.task.g;
import com.q1.sdk.core.task.h;
import com.q1.sdk.core.task.p;

import org.json.JSONObject;

/**
 * 忘记密码校验验证码
 */
 final class ForgetCheckCodeContinuation implements h<JSONObject, p<Void>> {

  final ResultListener _listener;
  final g _cts;
  ForgetCheckCodeContinuation(final ResultListener listener, final g executor) {
    this._listener = listener;
    this._cts = executor;
  }

  @Override
  public p<Void> a(p<JSONObject> task) throws Exception {
    // Action code 17 selects the Q1_Resp_ForgetCheckCode_ message keys in
    // ResponseMessages.messageKey.
    return ResponseTasks.responseTask(task.b(), 17, _listener, _cts);
  }
}
