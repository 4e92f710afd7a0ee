package com.q1.sdk.request;

import com.q1.sdk.core.task.g;
import com.q1.sdk.core.task.h;
import com.q1.sdk.core.task.p;

import org.json.JSONObject;

/**
 * 用户注册的回调Continuation
 */
 final class UserRegisterContinuation implements h<JSONObject, p<Void>> {

  final ResultListener _listener;
  final g _cts;
  UserRegisterContinuation(final ResultListener listener, final g executor) {
    this._listener = listener;
    this._cts = executor;
  }

  @Override
  public p<Void> a(p<JSONObject> task) throws Exception {
    // Action code 7 selects the Q1_Resp_UserRegister_ message keys in ResponseMessages.messageKey.
    return ResponseTasks.responseTask(task.b(), 7, _listener, _cts);
  }
}
