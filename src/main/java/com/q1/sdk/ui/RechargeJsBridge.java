/*
 * Exposes close() to the recharge page's JavaScript, reporting result code 4 with the platform
 * cancel string to the host and then calling onToggle(false).
 */
package com.q1.sdk.ui;

import android.webkit.JavascriptInterface;

import com.q1.sdk.core.Q1Log;

final class RechargeJsBridge extends JsBridge {
    final DialogCallback host;

    RechargeJsBridge(DialogCallback activity) {
        host = activity;
    }

    @Override
    @JavascriptInterface
    public void close() {
        Q1Log.verbose("Q1RechargeView close!--------");
        if(null!=host){
            host.onResult(4, android.R.string.cancel);
            host.onToggle(false);
        }
    }
}
