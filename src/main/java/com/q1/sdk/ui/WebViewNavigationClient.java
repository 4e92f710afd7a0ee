/*
 * Decides where links clicked in the web view go. Http links load in the same view. Other links
 * are handed to the system as a view intent when some app can open them.
 */
package com.q1.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewNavigationClient extends WebViewClient {
    final DefaultWebView webView;

    WebViewNavigationClient(DefaultWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // HTTP(S) links are loaded here and true is returned, so the page stays in this web view.
        if (webView.isHttpUrl(url)) {
            view.loadUrl(url);
            return true;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        if (!(webView.context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity needs the new-task flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The intent is started only when an app can handle it, so an unhandled scheme does not
        // throw.
        if (webView.context != null && intent.resolveActivity(webView.context.getPackageManager()) != null) {
            webView.getContext().startActivity(intent);
            return true;
        }
        // True is returned even when nothing can open the link, so the web view never tries to
        // load such a link itself.
        return true;
    }
}
