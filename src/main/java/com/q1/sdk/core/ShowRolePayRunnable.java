/*
 * Opens the pay center with the order fields captured at construction.
 */
package com.q1.sdk.core;

import com.q1.sdk.ui.DialogManager;

class ShowRolePayRunnable implements Runnable {
    final SdkManager sdk;
    final int serverId;
    final String orderItem;
    final String orderNo;
    final String user;
    final String orderSign;
    final int amount;

    /**
     * The parameter order differs from the order used in the pay-center call; the fields are
     * matched by name.
     */
    ShowRolePayRunnable(SdkManager manager, int serverId, String user, int amount, String orderItem, String orderNo, String orderSign) {

        sdk = manager;
        this.serverId = serverId;
        this.user = user;
        this.amount = amount;
        this.orderItem = orderItem;
        this.orderNo = orderNo;
        this.orderSign = orderSign;
    }

    @Override
    public void run() {
        // The second pay-center argument is SdkManager.sdkCode when it is positive and otherwise
        // the saved role id from RecordStore, e.g. sdkCode 0 with saved role 42 passes 42.
        if (SdkManager.sdkCode > 0) {
            DialogManager.showPayCenter(serverId, SdkManager.sdkCode, user, amount, orderItem, orderNo, orderSign);
            Q1Log.verbose("actorId > 0");
        } else {
            DialogManager.showPayCenter(serverId, RecordStore.getRecordId(), user, amount, orderItem, orderNo, orderSign);
            Q1Log.verbose("actorId <= 0");
        }
    }
}
