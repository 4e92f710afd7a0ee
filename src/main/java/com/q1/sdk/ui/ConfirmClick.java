package com.q1.sdk.ui;

import android.view.View;

class ConfirmClick implements View.OnClickListener {

    final EntryFragment page;

    ConfirmClick(EntryFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.doQuickStart();
    }
}
