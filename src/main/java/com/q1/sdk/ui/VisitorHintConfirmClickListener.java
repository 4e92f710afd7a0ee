package com.q1.sdk.ui;

import android.view.View;

class VisitorHintConfirmClickListener implements View.OnClickListener {
    final VisitorHintViewHandler owner;

    VisitorHintConfirmClickListener(VisitorHintViewHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The whole stack is cleared first, so the register page becomes the only dialog.
        DialogManager.dismissAll();
        DialogManager.showRegister(false);
    }
}
