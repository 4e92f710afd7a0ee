/*
 * OK-button handler for a script prompt dialog. It confirms the JsPromptResult with the EditText's
 * text at the moment of the click, and that text becomes prompt()'s return value (an empty string
 * if the field was cleared).
 */
package com.q1.sdk.ui;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

class JsPromptOkClickListener implements DialogInterface.OnClickListener {
    final JsWebChromeClient client;
    final JsPromptResult result;
    final EditText editText;

    JsPromptOkClickListener(JsWebChromeClient client, JsPromptResult result, EditText editText) {
        this.client = client;
        this.result = result;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm(editText.getText().toString());
    }
}
