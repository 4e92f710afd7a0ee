/*
 * Gates registration on the agreement checkbox: the click reaches RegisterAccountView.register()
 * only when the box is checked.
 */
package com.q1.sdk.ui;

import android.view.View;
import android.widget.Toast;

import com.q1.sdk.core.ResourceLookup;
import com.q1.sdk.core.SdkManager;

class AgreementClickListener implements View.OnClickListener {
    final RegisterAccountView view;

    AgreementClickListener(RegisterAccountView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // A missing checkbox counts as unchecked, so the toast shows and nothing is sent.
        if (view.agreementCheck == null || !view.agreementCheck.isChecked()) {
            Toast.makeText(SdkManager.getInstance().getContext(), ResourceLookup.getStringId("Q1_Agreement_Toast"), Toast.LENGTH_SHORT).show();
            return;
        }

        view.register();
    }
}
