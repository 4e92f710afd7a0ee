/*
 * Fullscreen dialog whose whole content is a DialogWebView. showUrl starts loading a URL and shows
 * the dialog, and the page can close the dialog through that web view. onCreate adds fullscreen
 * flags and hides the navigation bar.
 */
package com.q1.sdk.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.q1.sdk.core.SdkManager;

class WebDialog
        extends BaseDialog {
    private WebView webView;
    private String pendingUrl = null;

    public WebDialog(Context context) {
        super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
        // Built in the constructor so that showUrl can load a URL before the dialog is first
        // shown.
        webView = createWebView(context, getWindow().getDecorView());
        setContentView(webView);
        // Lets the back key cancel and close the dialog.
        setCancelable(true);
        SdkManager.getInstance().getCurrentActivity();
    }

    void showUrl(String url) {
        // Loading starts before show(), so the dialog may appear before the page finishes.
        webView.loadUrl(url);
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Set fullscreen
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Set hide navigation
        int uiOptions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                ? View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                : View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        // KitKat and later get sticky immersive mode, so bars revealed by a swipe hide again on
        // their own. Older versions use low-profile mode in place of the sticky flag.
        window.getDecorView().setSystemUiVisibility(uiOptions);
    }

    private WebView createWebView(Context context, View decorView) {
        return new DialogWebView(
                this, context);
    }
}
