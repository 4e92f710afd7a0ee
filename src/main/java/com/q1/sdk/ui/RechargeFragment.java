/*
 * Hosts a payment page in a WebView. onAttach keeps the activity, and uses it as listener if it
 * implements DialogCallback; onCreate then copies the URL from the arguments into the static
 * rechargeUrl. onViewCreated configures the WebView, installs RechargeChromeClient,
 * RechargeWebViewClient and the JS bridge, and loads that URL with a Referer header. Both clients
 * reach back into the package-visible webView, closeButton, activity and listener fields, and
 * onDestroy detaches and destroys the WebView.
 */
package com.q1.sdk.ui;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.q1.sdk.core.Q1Log;
import com.q1.sdk.core.ResourceLookup;
import com.q1.sdk.core.SdkUtils;

/**
 * 自定义支付控件
 */
public class RechargeFragment extends Fragment {
	/**
	 * The arguments must carry the URL under RechargeWebHelper.urlExtraKey; onCreate reads it
	 * before onViewCreated uses it.
	 */
	static Fragment newInstance(Bundle arguments) {
        Fragment fragment = new RechargeFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Static, so the value is shared by every instance and kept after the fragment is gone.
     */
    public static String rechargeUrl;
    protected Activity activity;
    WebView webView;
    ImageView closeButton;
    DialogCallback listener;
    /**
     * Written by RechargeWebViewClient from the current page's host and read when it builds a
     * WeChat Pay redirect.
     */
    public static String payReturnHost = "";

    /**
     * 从Extra中读取参数
     */
    private boolean readArguments(Bundle arguments) {
        // With no bundle, the static rechargeUrl keeps whatever value it held before.
        if (arguments == null) {
            return false;
        }
        rechargeUrl = arguments.getString(Q1RechargeView.RechargeWebHelper.urlExtraKey);
        Q1Log.info(RechargeFragment.class.getSimpleName(), "Q1RechargeSys url: " + rechargeUrl);
        return true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // listener stays null when the activity does not implement DialogCallback; the chrome
        // client and the JS bridge check for null before using it.
        if (activity instanceof DialogCallback) {
            listener = (DialogCallback) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments(getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceLookup.getLayoutId("q1_activity_recharge_view_sys"), container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (webView != null) {
            // The WebView is taken out of its parent before destroy(), since destroy expects a
            // view that is no longer attached.
            ViewGroup parent = (ViewGroup) webView.getParent();
            parent.removeView(webView);
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
        }
        Q1Log.debug("Q1RechargeSys onDestroy() called");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = (WebView) view.findViewById(ResourceLookup.getViewId("webView1"));
        closeButton = (ImageView) view.findViewById(ResourceLookup.getViewId("q1_web_view_close"));

        // Shown at once only when payType is 2 and Alipay is not installed. Otherwise the
        // layout's visibility stands until a sandbox URL or an error shows it.
        if(Q1RechargeView.payType == 2 && !PayCenterView.isAlipayInstalled()){
            webView.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.VISIBLE);
        }

        // setMixedContentMode exists from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // 透明背景
        webView.setBackgroundColor(Color.parseColor("#00000000"));

        // Matches "sandbox" anywhere in the URL, not only in the host, and such a page gets a
        // white background instead of a transparent one.
        if(rechargeUrl.contains("sandbox")){
            webView.setBackgroundColor(getResources().getColor(android.R.color.white));
            webView.setVisibility(View.VISIBLE);
        }

        closeButton.setOnClickListener(new CancelRechargeClick(this));
        SdkUtils.appendUserAgent(webView);
        webView.getSettings().setSavePassword(false);

        webView.setWebChromeClient(new RechargeChromeClient(this));
        webView.setWebViewClient(new RechargeWebViewClient(this));
        try {
            // RechargeWebViewClient dismisses this loading text once a non-HTTP URL is reached; a
            // failure in this block is printed, and the page load below still goes ahead.
            webView.getSettings().setDomStorageEnabled(true);
            DialogManager.showLoadingText("支付中...");
            Q1RechargeView.RechargeWebHelper.injectBridge(webView, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null != webView) {
            Q1RechargeView.RechargeWebHelper.loadWithReferer(webView, rechargeUrl);
        }

    }

}
