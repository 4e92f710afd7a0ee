/*
 * Confirm-button handler on the no-find-password page; it calls DialogManager.dismissAll() on
 * click.
 */
package com.q1.sdk.ui;

import android.view.View;

class NoFindPwdConfirmClickListener implements View.OnClickListener {
    final NoFindPwdViewHandler handler;

    NoFindPwdConfirmClickListener(NoFindPwdViewHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        DialogManager.dismissAll();
    }
}
