/*
 * WebView client that, when a page fails to load, replaces it with a short error page showing the
 * error code, the description and the URL, plus a link back to the failed address.
 */
package com.q1.sdk.ui;

import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.q1.sdk.core.Q1Log;

public class ErrorWebViewClient extends WebViewClient {

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // 转义地址，防止注入到页面中
        String safeUrl = TextUtils.htmlEncode(failingUrl);
        //这里是错误后显示的html内容
        String errorInfo = "<p>"+
                "错误码：" + errorCode+
                " 描述：" + description+
                "<br>" +
                "无法打开：" + safeUrl.split("\\?")[0] +
                "</p>";

        // The failing URL was HTML-encoded before being put in the markup. The retry link uses the
        // full encoded URL, query included, while the text shows only the part before the first
        // '?' (a/b?x=1 shows a/b). With a null base URL the page loads as about:blank.
        view.loadDataWithBaseURL(null,"<br><br><br><br><center>" + errorInfo +
                "<br><h3><a href='" + safeUrl + "'>轻击重试！</a></h3></center>",
                "text/html", "UTF-8", null);
        Q1Log.verbose( "onReceivedError errorCode:" + errorCode + " //description" + description + " //failingUrl:" + failingUrl);
    }
}
