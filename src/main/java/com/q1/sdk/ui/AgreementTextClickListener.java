/*
 * Click listener holding a RegisterAccountView; tapping it has no effect because onClick is empty.
 */
package com.q1.sdk.ui;

import android.view.View;

class AgreementTextClickListener implements View.OnClickListener {
    final RegisterAccountView view;

    AgreementTextClickListener(RegisterAccountView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
    }
}
