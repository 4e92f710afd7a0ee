/*
 * Bridge for pages in a web view: when the page calls close, the hosting DefaultWebView closes.
 */
package com.q1.sdk.ui;

import android.webkit.JavascriptInterface;

class CloseJsBridge extends JsBridge {
    final DefaultWebView webView;

    CloseJsBridge(DefaultWebView webView) {
        this.webView = webView;
    }

    @Override
    @JavascriptInterface
    public void close() {
        super.close();
        webView.doClose();
    }
}
