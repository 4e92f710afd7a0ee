/*
 * Base WebView for SDK pages that sets itself up on construction. JavaScript is on, password
 * saving is off, and it uses its own navigation and chrome clients. A CloseJsBridge is exposed to
 * page scripts as "android". The bridge is added through a reflected addJavascriptInterface, which
 * is looked up once, kept in a static field and shared by all instances. Subclasses supply
 * doClose.
 */
package com.q1.sdk.ui;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.q1.sdk.core.SdkUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

abstract class DefaultWebView extends WebView {
    protected Context context;

    DefaultWebView(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    /**
     * Filled lazily by ensureJsInterfaceMethod and reused after that.
     */
    static Method addJavascriptInterfaceMethod;

    private WebViewClient createWebViewClient() {
        return new WebViewNavigationClient(this);
    }

    abstract void doClose();

    private void init(Context context) {
        SdkUtils.appendUserAgent(this);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setSavePassword(false);

        setWebViewClient(createWebViewClient());
        setWebChromeClient(createChromeClient());

        // Removes any interface registered under searchBoxJavaBridge_ before the SDK's own bridge
        // is added.
        removeJavascriptInterface("searchBoxJavaBridge_");
        exposeJsObject(new CloseJsBridge(this), "android");
    }

    private void exposeJsObject(Object jsObject, String name) {
        // A reflection failure is printed and swallowed, and the page is left without the bridge.
        try {
            ensureJsInterfaceMethod();
            addJavascriptInterfaceMethod.invoke(this, jsObject, name);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    boolean isHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".compareToIgnoreCase(scheme) == 0 || "https".compareToIgnoreCase(scheme) == 0;
    }

    private WebChromeClient createChromeClient() {
        return new JsWebChromeClient();
    }

    private void ensureJsInterfaceMethod() throws NoSuchMethodException {
        if (addJavascriptInterfaceMethod == null) {
            addJavascriptInterfaceMethod = WebView.class.getDeclaredMethod("addJavascriptInterface", Object.class, String.class);
        }
    }

}
