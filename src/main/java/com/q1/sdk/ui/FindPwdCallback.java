/*
 * Handles the reply to a forgot-password code request for one account. On success it opens the
 * confirm page with the bind data from the reply. A status of 9 closes the loading dialog and
 * opens the no-find-password page instead.
 */
package com.q1.sdk.ui;

import com.q1.sdk.request.DefaultResultListener;

import org.json.JSONObject;

class FindPwdCallback extends DefaultResultListener {
    final FindPwdView owner;
    final String account;

    FindPwdCallback(FindPwdView owner, String account) {
        this.owner = owner;
        this.account = account;
    }

    @Override
    public void onStatusChanged(int netStatus, int code) {
        // Status 9 returns early, so the base status handling is skipped for it.
        if (netStatus == 9) {
            DialogManager.dismissLoading();
            // An empty mobile is passed here, not the account that was entered.
            DialogManager.showNoFindPwd("");
            return;
        }
        super.onStatusChanged(netStatus, code);
    }

    @Override
    public void onSuccess(JSONObject data) {
        super.onSuccess(data);
        // optString gives an empty string when the reply has no binddata key.
        String bindData = data.optString("binddata");
        DialogManager.showFindPwdConfirm(account, bindData);
    }
}
