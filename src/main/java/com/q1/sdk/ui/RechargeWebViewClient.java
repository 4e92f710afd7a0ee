/*
 * Steers navigation inside the recharge WebView. It loads HTTP and HTTPS links itself with a
 * Referer taken from the current page, and records that page's host in
 * RechargeFragment.payReturnHost. WeChat Pay links get a redirect_url built from that host. Any
 * other scheme ends the loading dialog and is either dropped, when it starts with end.pay, or
 * opened as an intent. Load errors show a toast, report the failure and reveal the page and close
 * button on white.
 */
package com.q1.sdk.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.Toast;

import com.q1.sdk.core.Q1Log;
import com.q1.sdk.core.SdkManager;
import com.q1.sdk.request.EventReporter;

class RechargeWebViewClient extends ErrorWebViewClient {
    final RechargeFragment owner;

    RechargeWebViewClient(RechargeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Q1Log.debug("onPageFinished() called with: view = [" + view + "], url = [" + url + "]");
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Q1Log.debug("onPageStarted() called with: view = [" + view + "], url = ["
                + url + "], favicon = [" + favicon + "]");
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, final String description, final String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        Toast.makeText(SdkManager.getInstance().getCurrentActivity(), "请求支付失败！", Toast.LENGTH_SHORT).show();
        EventReporter.reportPayError("description="+description+";errorCode="+errorCode+";failingUrl="+failingUrl);
        owner.webView.setVisibility(View.VISIBLE);
        owner.closeButton.setVisibility(View.VISIBLE);
        owner.webView.setBackgroundColor(owner.getResources().getColor(android.R.color.white));
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel(); //证书校验失败时不继续加载
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Log.i("Q1SDK", "Q1Recharge url2:" + request.getUrl().toString());
        // Both overloads share one path, so newer and older WebView versions handle URLs the same
        // way.
        return this.shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        Log.i("Q1SDK", "Q1Recharge url:" + url);
        // The method ends by returning true, so the WebView never loads a URL on its own; this
        // branch loads it itself so the Referer header is attached.
        if (url.startsWith("http://")  || url.startsWith("https://")) {
        	String refer = "";
        	if(view.getUrl()==null) {
        		refer = "";
        	}else {
        		refer = view.getUrl();
        	}
            // The host is the text between "//" and the next "/". An empty referrer has no second
            // part after the split, so the exception is printed and payReturnHost keeps its
            // earlier value. A WeChat Pay page never overwrites it.
            if(!refer.startsWith("https://wx.tenpay.com/")) {
            	try {
                    RechargeFragment.payReturnHost = refer.split("//")[1].split("/")[0];
            	}catch(Exception e){ 
            		e.printStackTrace();
            	}
            }
            
        	if(url.startsWith("https://wx.tenpay.com/")) {//微信支付
        		// The appended value begins with end.pay, the same prefix the non-HTTP branch
        		// below stops at.
        		view.loadUrl(url + "&redirect_url=end.pay."+RechargeFragment.payReturnHost,
        				Q1RechargeView.RechargeWebHelper.refererHeaders(refer));
        	}else {
        		view.loadUrl(url,Q1RechargeView.RechargeWebHelper.refererHeaders(refer));
        	}
        } else {
            DialogManager.dismissLoading();
            // url以end.pay打头，说明交易结束，不再处理
            if (url.startsWith("end.pay")) {
                return true;
            }

            Log.i("Q1SDK", "Q1Recharge startActivity0:" + url);
            try {
                // Adding BROWSABLE and clearing the component limits the target to apps that
                // accept browsable links; if no activity matches, or activity is null, the URL is
                // dropped.
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                // 只作为可浏览链接打开，去除原intent中指定的component
                intent.addCategory("android.intent.category.BROWSABLE");
                intent.setComponent(null);

                if (owner.activity != null && intent.resolveActivity(owner.activity.getPackageManager()) != null) {
                    Log.i("Q1SDK", "Q1Recharge startActivity:" + url);
                    owner.activity.startActivityForResult(intent, 123252);
                    return true;
                }
            } catch (Exception e) {
                Log.i("Q1SDK", "Q1Recharge Exception:");
                // A URL that cannot be parsed reveals the page and close button on white, just as
                // onReceivedError does.
                owner.webView.setVisibility(View.VISIBLE);
                owner.closeButton.setVisibility(View.VISIBLE);
                owner.webView.setBackgroundColor(owner.getResources().getColor(android.R.color.white));
                e.printStackTrace();
            }
        }
        return true;
    }
}
