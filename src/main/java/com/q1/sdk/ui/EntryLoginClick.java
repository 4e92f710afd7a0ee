/*
 * Click handler for the entry page that opens the login dialog through DialogManager.showLogin.
 */
package com.q1.sdk.ui;

import android.view.View;

class EntryLoginClick implements View.OnClickListener {

    final EntryFragment page;

    EntryLoginClick(EntryFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        DialogManager.showLogin();
    }
}
