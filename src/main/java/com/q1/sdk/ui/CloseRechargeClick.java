package com.q1.sdk.ui;

import android.view.View;

class CloseRechargeClick implements View.OnClickListener {

    final EntryFragment page;

    CloseRechargeClick(EntryFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // 显示登陆主页面
        DialogManager.showLoginDefault();
    }
}
