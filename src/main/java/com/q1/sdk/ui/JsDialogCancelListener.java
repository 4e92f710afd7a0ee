/*
 * Shared by the confirm and prompt dialogs: when the dialog is cancelled instead of answered by a
 * button, the JsResult is settled as cancelled.
 */
package com.q1.sdk.ui;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsDialogCancelListener implements DialogInterface.OnCancelListener {
    final JsWebChromeClient client;
    final JsResult result;

    JsDialogCancelListener(JsWebChromeClient client, JsResult result) {
        this.client = client;
        this.result = result;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        result.cancel();
    }
}
