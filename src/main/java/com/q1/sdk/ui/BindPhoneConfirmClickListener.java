/*
 * Reads the typed code and the optional ID number from the bind-phone confirm page. It submits
 * them with the page's phone, and rejects any ID number shorter than 15 characters.
 */
package com.q1.sdk.ui;

import android.text.TextUtils;
import android.view.View;

import com.q1.sdk.core.ResourceLookup;
import com.q1.sdk.core.SdkUtils;
import com.q1.sdk.request.AccountApi;

/**
 * Sends phone, code and ID number through bindPhone. Success is handled by
 * IdentityBindCallback.
 */
class BindPhoneConfirmClickListener implements View.OnClickListener {
    final BindPhoneConfirmView page;

    BindPhoneConfirmClickListener(BindPhoneConfirmView page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        String code = page.codeInput.getText().toString().trim();

        String idNumber = page.idInput.getText().toString().trim();
        // An empty ID number passes. A 10-character one shows the ID check toast and nothing is
        // sent, while 15 or 18 characters go through.
        if (!TextUtils.isEmpty(idNumber)) {
            if (idNumber.length() < 15) {
                SdkUtils.showToast(ResourceLookup.getStringId("q1_Tips_id_card_number_check"));
                return;
            }
        }
        AccountApi.bindPhone(page.phone, code, idNumber, new IdentityBindCallback(this), page.getRequest());

    }
}
