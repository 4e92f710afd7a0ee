/*
 * Key listener for the confirm dialog: it logs each key and returns true to consume it, so the
 * back key cannot cancel the dialog.
 */
package com.q1.sdk.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.q1.sdk.core.Q1Log;

class JsConfirmKeyListener implements DialogInterface.OnKeyListener {
    final JsWebChromeClient client;

    JsConfirmKeyListener(JsWebChromeClient client) {
        this.client = client;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        Q1Log.info("onJsConfirm", "keyCode==" + keyCode + "event=" + event);
        return true;
    }
}
