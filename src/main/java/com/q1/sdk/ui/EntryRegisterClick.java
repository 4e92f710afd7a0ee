/*
 * Click handler whose tap calls DialogManager.showLoginDefault, the same call whatever the page
 * state.
 */
package com.q1.sdk.ui;

import android.view.View;

class EntryRegisterClick implements View.OnClickListener {

    final EntryFragment page;

    EntryRegisterClick(EntryFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // 显示登陆主页面
        DialogManager.showLoginDefault();
    }
}
