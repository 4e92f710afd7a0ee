/*
 * Click listener for the login view's dropdown button that shows or hides the account-history
 * popup.
 */
package com.q1.sdk.ui;

import android.view.View;

class DropdownClickListener implements View.OnClickListener {
    final LoginViewHandler handler;

    DropdownClickListener(LoginViewHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.toggleHistoryPopup();
    }
}
