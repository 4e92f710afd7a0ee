package com.q1.sdk.request;

import com.q1.sdk.core.task.g;
import com.q1.sdk.core.task.h;
import com.q1.sdk.core.task.p;

import org.json.JSONObject;

/**
 * 获取注册验证码的回调Continuation
 */
 final class RegisterVerifyCodeContinuation implements h<JSONObject, p<Void>> {

  final ResultListener _listener;
  final g _executor;

  RegisterVerifyCodeContinuation(final ResultListener listener,
      final g executor) {
    this._listener = listener;
    this._executor = executor;
  }

  @Override public p<Void> a(p<JSONObject> task) throws Exception {
    // Action code 3 selects the Q1_Resp_RegisterVerifyCode_ message keys in
    // ResponseMessages.messageKey.
    return ResponseTasks.responseTask(task.b(), 3, _listener, _executor);
  }
}
