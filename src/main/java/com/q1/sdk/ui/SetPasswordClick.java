/*
 * Confirm-button listener that hands off to SetPasswordPage.submit, where the password rules are
 * checked.
 */
package com.q1.sdk.ui;

import android.view.View;

class SetPasswordClick implements View.OnClickListener {

    final SetPasswordPage page;

    SetPasswordClick(SetPasswordPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        page.submit();
    }
}
