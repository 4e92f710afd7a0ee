/*
 * Methods that web page script can call. The three int methods always return 1 and close does
 * nothing; CloseJsBridge overrides close for the web view that uses it.
 */
package com.q1.sdk.ui;

import android.webkit.JavascriptInterface;

public class JsBridge {
    @JavascriptInterface
    public int uppay(String code){
        return 1;
    }

    //记住用户名
    @JavascriptInterface
    public int  remberUserName(String emailOrMobile){
        return 1;
    }

    //关闭WEB页面
    @JavascriptInterface
    public void close(){

    }

    //登陆成功后回调
    @JavascriptInterface
    public int loginCallback(String userName){
        return 1;
    }
}
