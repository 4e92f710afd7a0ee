/*
 * Chrome client for the recharge WebView: it injects the bridge script again each time a page
 * title arrives, and passes a window-close event on to the owner's listener.
 */
package com.q1.sdk.ui;

import android.webkit.WebView;

import com.q1.sdk.core.Q1Log;

class RechargeChromeClient extends JsWebChromeClient {

    final RechargeFragment owner;

    RechargeChromeClient(RechargeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        owner.webView.loadUrl(Q1RechargeView.RechargeWebHelper.buildInjectScript());
    }


    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
        Q1Log.debug("onCloseWindow: ");
        // listener is null after onDetach, so a late close event is dropped.
        if(owner.listener!=null){
            owner.listener.onToggle(true);
        }
    }
}
