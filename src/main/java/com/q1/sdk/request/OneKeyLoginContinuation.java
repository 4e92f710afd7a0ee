/*
 * Final step of a task chain: it takes the JSON reply from the previous task and hands it, with
 * the two stored strings and the listener, to AccountApi.handleBindResponse, then returns null as
 * its Void result.
 */
package com.q1.sdk.request;

import com.q1.sdk.core.task.Continuation;
import com.q1.sdk.core.task.Task;
import com.q1.sdk.ui.DialogManager;

import org.json.JSONObject;

/**
 * Dismisses loading before handling the result, so the dialog closes even if handleBindResponse
 * throws.
 */
final class OneKeyLoginContinuation implements Continuation<JSONObject, Void> {
  /**
   * first and second are passed to handleBindResponse in this order.
   */
  final String first;
  final String second;
  final ResultListener listener;

  OneKeyLoginContinuation(String first, String second, ResultListener listener) {
    this.first = first;
    this.second = second;
    this.listener = listener;
  }

  @Override public Void continueWith(Task<JSONObject> task) throws Exception {
    DialogManager.dismissLoading();
    AccountApi.handleBindResponse(task.getResult(), first, second, listener);
    return null;
  }
}
