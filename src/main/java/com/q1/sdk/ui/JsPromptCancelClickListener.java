/*
 * Cancel-button handler for a script prompt dialog; it cancels the JsPromptResult, so the page's
 * prompt() call gets null.
 */
package com.q1.sdk.ui;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

class JsPromptCancelClickListener implements DialogInterface.OnClickListener {
    final JsWebChromeClient client;
    final JsPromptResult result;

    JsPromptCancelClickListener(JsWebChromeClient client, JsPromptResult result) {
        this.client = client;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.cancel();
    }
}
