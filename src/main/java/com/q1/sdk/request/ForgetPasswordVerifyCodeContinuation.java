package com.q1.sdk.request;

import com.q1.sdk.core.task.g;
import com.q1.sdk.core.task.h;
import com.q1.sdk.core.task.p;

import org.json.JSONObject;

/**
 * 忘记密码获取验证码的Continuation
 */
 final class ForgetPasswordVerifyCodeContinuation implements h<JSONObject, p<Void>> {

  final ResultListener _listener;
  final g _cts;
  ForgetPasswordVerifyCodeContinuation(final ResultListener listener, final g executor) {
    this._listener = listener;
    this._cts = executor;
  }

  @Override
  public p<Void> a(p<JSONObject> task) throws Exception {
    // Action code 5 selects the Q1_Resp_ForgetPasswordVerifyCode_ message keys in
    // ResponseMessages.messageKey.
    return ResponseTasks.responseTask(task.b(), 5, _listener, _cts);
  }
}
