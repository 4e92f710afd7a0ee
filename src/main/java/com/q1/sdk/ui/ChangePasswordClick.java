/*
 * Confirm-button listener that hands off to ChangePasswordPage.submit, where all validation
 * happens.
 */
package com.q1.sdk.ui;

import android.view.View;

class ChangePasswordClick implements View.OnClickListener {

    final ChangePasswordPage page;

    ChangePasswordClick(ChangePasswordPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        page.submit();
    }
}
