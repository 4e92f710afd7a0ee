/*
 * Key listener for the alert dialog: it logs each key and returns true, consuming the key, so back
 * and other keys never close the dialog.
 */
package com.q1.sdk.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.q1.sdk.core.Q1Log;

class JsAlertKeyListener implements DialogInterface.OnKeyListener {
    final JsWebChromeClient client;

    JsAlertKeyListener(JsWebChromeClient client) {
        this.client = client;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        Q1Log.info("onJsAlert", "keyCode==" + keyCode + "event=" + event);
        return true;
    }
}
