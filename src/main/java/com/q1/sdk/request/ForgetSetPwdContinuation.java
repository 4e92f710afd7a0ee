package com.q1.sdk.request;

import com.q1.sdk.core.task.g;
import com.q1.sdk.core.task.h;
import com.q1.sdk.core.task.p;

import org.json.JSONObject;

/**
 * 忘记密码修改密码Continuation
 */
 final class ForgetSetPwdContinuation implements h<JSONObject, p<Void>> {

  final ResultListener _listener;
  final g _cts;
  ForgetSetPwdContinuation(final ResultListener listener, final g executor) {
    this._listener = listener;
    this._cts = executor;
  }

  @Override
  public p<Void> a(p<JSONObject> task) throws Exception {
    // Action code 18 selects the Q1_Resp_ForgetSetPwd_ message keys in
    // ResponseMessages.messageKey.
    return ResponseTasks.responseTask(task.b(), 18, _listener, _cts);
  }
}
