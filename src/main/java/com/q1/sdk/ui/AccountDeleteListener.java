/*
 * Handles a tap on an account row's delete button. It removes the account from the stored history,
 * drops the row from the adapter's list and refreshes the list. Then it tells the adapter's
 * listener, if one is set.
 */
package com.q1.sdk.ui;

import android.view.View;

import com.q1.sdk.database.dao.AccountHistoryDao;
import com.q1.sdk.internal.database.bean.AccountHistory;

/**
 * 删除账号
 */
class AccountDeleteListener implements View.OnClickListener {
    final AccountHistoryAdapter adapter;
    final AccountHistory history;
    final int position;

    /**
     * The position is captured when the row is bound, and it is used as the index into
     * adapter.items when the click happens.
     */
    AccountDeleteListener(AccountHistoryAdapter adapter, AccountHistory history, int position) {
        this.adapter = adapter;
        this.history = history;
        this.position = position;
    }

    public void onClick(View v) {
        // The stored record is deleted by account name, so every stored entry with that account
        // goes, not just this row.
        AccountHistoryDao.getInstance().deleteByAccount(history.getAccount());
        adapter.items.remove(position);
        adapter.notifyDataSetChanged();
        if (adapter.listener != null) {
            adapter.listener.onAccountDeleted(history);
        }
    }
}
