/*
 * Fills the login form from a tapped account-history row and closes the history popup. It reads
 * and writes the fields of the LoginViewHandler it was built with.
 */
package com.q1.sdk.ui;

import android.view.View;
import android.widget.AdapterView;

import com.q1.sdk.core.MaskUtil;
import com.q1.sdk.internal.database.bean.AccountHistory;

class AccountHistoryItemClickListener implements AdapterView.OnItemClickListener {
    final LoginViewHandler handler;

    AccountHistoryItemClickListener(LoginViewHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AccountHistory item;
        item = (AccountHistory) parent.getAdapter().getItem(position);
        // A null row is ignored, which leaves the fields and the popup as they were.
        if (item != null) {
            handler.accountInput.setText(item.getAccount());
            handler.passwordInput.setText(MaskUtil.mask(item.getPassword()));
            handler.dismissHistoryPopup();
        }
    }
}
