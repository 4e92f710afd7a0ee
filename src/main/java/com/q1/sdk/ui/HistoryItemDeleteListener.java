package com.q1.sdk.ui;

import com.q1.sdk.internal.database.bean.AccountHistory;

/**
 * Deleting a history entry only closes the popup; the input fields are left unchanged.
 */
class HistoryItemDeleteListener implements AccountHistoryAdapter.OnAccountDeleteListener {
    final LoginViewHandler handler;

    HistoryItemDeleteListener(LoginViewHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onAccountDeleted(AccountHistory history) {
        handler.dismissHistoryPopup();
    }
}
