package com.q1.sdk.request;

import com.q1.sdk.core.task.g;
import com.q1.sdk.core.task.p;

import org.json.JSONObject;

/**
 * 接口请求回调处理
 */
 final class ResponseTasks {

  /**
   * One shared ResponseMessages singleton for all callers.
   */
  static ResponseMessages responseCodes = ResponseMessages.getInstance();

  static p<Void> voidTask(g tokenSource) {
    return p.a(new ShowInfoTask(tokenSource), p.c);
  }

  /**
   * The code argument is the action code, passed together with the response json and callback to
   * CallbackTask.
   */
  static p<Void> responseTask(final JSONObject json, final int code,
      final ResultListener callback, g executor) {
    return p.a(new CallbackTask(json, callback, code), p.c, executor.b());
  }
}
