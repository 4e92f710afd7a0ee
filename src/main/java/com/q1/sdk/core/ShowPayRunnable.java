/*
 * Holds one pay-center request so it can be run later by whatever runs Runnables. Nothing is shown
 * until run is called, and every value is fixed when the object is built.
 */
package com.q1.sdk.core;

import com.q1.sdk.ui.DialogManager;

/**
 * Like ShowRolePayRunnable, but the actor id is fixed at construction. All order fields pass
 * through unchanged to showPayCenter.
 */
class ShowPayRunnable implements Runnable {
    final SdkManager sdk;
    final int serverId;
    final int actorId;
    final String orderItem;
    final String orderNo;
    final String user;
    final String orderSign;
    final int amount;

    ShowPayRunnable(SdkManager manager, int serverId, int actorId, String user, int amount, String orderItem, String orderNo, String orderSign) {

            sdk = manager;
            this.serverId = serverId;
            this.actorId = actorId;
            this.user = user;
            this.amount = amount;
            this.orderItem = orderItem;
            this.orderNo = orderNo;
            this.orderSign = orderSign;
        }

        @Override
        public void run() {
            // The arguments go in the same order the constructor takes them: serverId, actorId,
            // user, amount, then the item, order number and signature.
            DialogManager.showPayCenter(serverId, actorId, user, amount, orderItem, orderNo, orderSign);
        }
}
