/*
 * Feeds a list of saved login accounts to an Android list view. Each row shows the account name
 * and has a delete button. That button gets a fresh AccountDeleteListener each time the row is
 * bound, which edits items and calls listener back. Rows are inflated from the current activity
 * and reused through a ViewHolder kept in the view's tag.
 */
package com.q1.sdk.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.q1.sdk.core.ResourceLookup;
import com.q1.sdk.core.SdkManager;
import com.q1.sdk.internal.database.bean.AccountHistory;

import java.util.List;

/**
 * 登录账号历史记录
 */
public class AccountHistoryAdapter extends BaseAdapter {
    /**
     * Package-private so AccountDeleteListener can call it after a delete; null means nobody is
     * told.
     */
    OnAccountDeleteListener listener;
    /**
     * Shared with AccountDeleteListener, which removes entries from it by position, so the list
     * must support remove.
     */
    List<AccountHistory> items;

    public AccountHistoryAdapter(List<AccountHistory> items) {
        this.items = items;
    }

    public void setListener(OnAccountDeleteListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty rather than failing.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public AccountHistory getItem(int position) {
        if (items == null) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids move when an earlier row is deleted.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // A new row view is inflated only when there is no recycled view; its child views are
            // looked up once and cached in the holder.
            convertView = LayoutInflater.from(SdkManager.getInstance().getCurrentActivity())
                    .inflate(ResourceLookup.getLayoutId("q1_item_account"), parent, false);
            holder.label = convertView.findViewById(ResourceLookup.getViewId("q1_account_label"));
            holder.deleteButton = convertView.findViewById(ResourceLookup.getViewId("q1_account_delete"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final AccountHistory history = getItem(position);
        if (history != null) {
            holder.label.setText(history.getAccount());
            // The listener is rebuilt on each bind, so a recycled row carries the position of the
            // item it now shows.
            holder.deleteButton.setOnClickListener(new AccountDeleteListener(this, history, position));
        }
        return convertView;
    }


    public interface OnAccountDeleteListener {
        void onAccountDeleted(AccountHistory history);
    }

    static class ViewHolder {
        TextView label;
        View deleteButton;
    }
}
