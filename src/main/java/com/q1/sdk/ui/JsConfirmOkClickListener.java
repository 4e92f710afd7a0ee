/*
 * OK-button handler for a script confirm dialog; it confirms the page's JsResult, so the page's
 * confirm() call returns true.
 */
package com.q1.sdk.ui;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmOkClickListener implements DialogInterface.OnClickListener {
    final JsWebChromeClient client;
    final JsResult result;

    JsConfirmOkClickListener(JsWebChromeClient client, JsResult result) {
        this.client = client;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
