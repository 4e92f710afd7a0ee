/*
 * Captures third-party login inputs at construction; when the earlier task completes it returns
 * the JSONObject built by AccountApi.buildThirdPartyLoginParams for the next continuation.
 */
package com.q1.sdk.request;

import com.q1.sdk.core.task.Continuation;
import com.q1.sdk.core.task.Task;

import org.json.JSONObject;

/**
 * Ignores the earlier Void task. Forwards loginWay and the four strings in order to
 * buildThirdPartyLoginParams.
 */
final class ThirdPartyLoginFetch implements Continuation<Void, JSONObject> {
  final int loginWay;
  final String appId;
  final String token;
  final String openId;
  final String ext;

  ThirdPartyLoginFetch(int loginWay, String appId, String token, String openId, String ext) {
    this.loginWay = loginWay;
    this.appId = appId;
    this.token = token;
    this.openId = openId;
    this.ext = ext;
  }

  /**
   * The incoming task is never read, so its result or failure state has no effect on the
   * parameters built.
   */
  @Override public JSONObject continueWith(Task<Void> task) throws Exception {
    return AccountApi.buildThirdPartyLoginParams(loginWay, appId, token, openId, ext);
  }
}
