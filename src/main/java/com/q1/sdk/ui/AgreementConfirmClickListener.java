package com.q1.sdk.ui;

import android.view.View;

/**
 * Starts quick start when opened from registration; otherwise closes all dialogs.
 */
class AgreementConfirmClickListener implements View.OnClickListener {
    final NoRegisterView view;

    AgreementConfirmClickListener(NoRegisterView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.fromRegister) {
            view.quickStart();
        } else {
            DialogManager.dismissAll();
        }
    }
}
