/*
 * Quick-start button handler: when the view was opened from registration it calls quickStart(),
 * otherwise it closes dialogs with DialogManager.dismissAll().
 */
package com.q1.sdk.ui;

import android.view.View;

class NoRegisterQuickStartClickListener implements View.OnClickListener {
    final NoRegisterView view;

    NoRegisterQuickStartClickListener(NoRegisterView view) {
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
