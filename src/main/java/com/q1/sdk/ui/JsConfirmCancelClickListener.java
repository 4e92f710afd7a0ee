/*
 * Cancel-button handler for a script confirm dialog; it settles the page's JsResult as cancelled,
 * so the page's confirm() call returns false.
 */
package com.q1.sdk.ui;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmCancelClickListener implements DialogInterface.OnClickListener {
    final JsWebChromeClient client;
    final JsResult result;

    JsConfirmCancelClickListener(JsWebChromeClient client, JsResult result) {
        this.client = client;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.cancel();
    }
}
