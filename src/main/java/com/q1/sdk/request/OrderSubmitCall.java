/*
 * Continuation in an order submission chain: it captures the order fields at construction and,
 * when the preceding task completes, returns the JSONObject from AccountApi.buildOrderParams for
 * the next step.
 */
package com.q1.sdk.request;

import com.q1.sdk.core.task.Continuation;
import com.q1.sdk.core.task.Task;

import org.json.JSONObject;

/**
 * Ignores the earlier Void task. Forwards the pay type and the seven strings in order to
 * buildOrderParams.
 */
final class OrderSubmitCall implements Continuation<Void, JSONObject> {
  final int payType;
  final String serverId;
  final String actorId;
  final String userId;
  final String payNum;
  final String orderItem;
  final String orderNo;
  final String orderSign;

  OrderSubmitCall(int payType, String serverId, String actorId, String userId, String payNum,
      String orderItem, String orderNo, String orderSign) {
    this.payType = payType;
    this.serverId = serverId;
    this.actorId = actorId;
    this.userId = userId;
    this.payNum = payNum;
    this.orderItem = orderItem;
    this.orderNo = orderNo;
    this.orderSign = orderSign;
  }

  /**
   * Any exception thrown while building the parameters leaves continueWith and goes to the task
   * chain.
   */
  @Override public JSONObject continueWith(Task<Void> task) throws Exception {
    return AccountApi.buildOrderParams(payType, serverId, actorId, userId, payNum, orderItem, orderNo, orderSign);
  }
}
