package com.q1.sdk.ui;

import android.view.View;

class CloseClick implements View.OnClickListener {

    final EntryFragment page;

    CloseClick(EntryFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        DialogManager.showLogin();
    }
}
