package com.q1.sdk.request;

import com.q1.sdk.core.task.g;
import com.q1.sdk.core.task.h;
import com.q1.sdk.core.task.p;

import org.json.JSONObject;

/**
 * 使用用户名密码注册的Continuation
 */
 final class MRegisterByPwdCheckContinuation implements h<JSONObject, p<Void>> {

  final ResultListener _listener;
  final g _cts;
  MRegisterByPwdCheckContinuation(final ResultListener listener, final g executor) {
    this._listener = listener;
    this._cts = executor;
  }

  @Override
  public p<Void> a(p<JSONObject> task) throws Exception {
    // Action code 4 selects the Q1_Resp_MRegisterByPWDCheck_ message keys in
    // ResponseMessages.messageKey.
    return ResponseTasks.responseTask(task.b(), 4, _listener, _cts);
  }
}
