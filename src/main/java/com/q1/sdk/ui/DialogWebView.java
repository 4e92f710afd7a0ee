/*
 * WebView tied to one WebDialog; its script-callable doClose dismisses that dialog, so a loaded
 * page can close its own window.
 */
package com.q1.sdk.ui;

import android.content.Context;
import android.webkit.JavascriptInterface;

class DialogWebView extends DefaultWebView {
    final WebDialog dialog;

    DialogWebView(WebDialog dialog, Context context) {
        super(context);
        this.dialog = dialog;
    }

    @Override
    @JavascriptInterface
    protected void doClose() {
        dialog.dismiss();
    }
}
