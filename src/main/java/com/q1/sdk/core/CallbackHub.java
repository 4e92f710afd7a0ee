/*
 * Single shared holder for the game's login and pay callbacks; callers use the notify methods, and
 * each forwards to whichever callback is stored at that moment. Setting a callback replaces the
 * previous one, and clearCallbacks drops both.
 */
package com.q1.sdk.core;

import com.q1.sdk.callback.IQ1SdkLoginCallback;
import com.q1.sdk.callback.IQ1SdkPayCallback;
import com.q1.sdk.callback.Q1UserInfo;

/**
 * Holds the game's login and pay callbacks and forwards each result to them. A missing callback
 * drops the result.
 */
public class CallbackHub {
    /**
     * Created eagerly, so getInstance needs no locking and always returns this one object.
     */
    private static final CallbackHub INSTANCE = new CallbackHub();
    private IQ1SdkLoginCallback loginCallback;
    private IQ1SdkPayCallback payCallback;

    public static CallbackHub getInstance() {
        return INSTANCE;
    }

    public void setLoginCallback(IQ1SdkLoginCallback callback) {
        this.loginCallback = callback;
    }

    public void setPayCallback(IQ1SdkPayCallback callback) {
        this.payCallback = callback;
    }

    public void clearCallbacks() {
        this.loginCallback = null;
        this.payCallback = null;
    }

    public void notifyLoginSuccess(Q1UserInfo info) {
        if (loginCallback != null) {
            loginCallback.onLogin(info);
        }
    }

    public void notifyLoginErrorRes(int code, int resId) {
        if (loginCallback != null) {
            // The resource text is resolved from SdkManager's context at notification time, so
            // that context must already be set when a login error is reported.
            loginCallback.onError(code, SdkManager.getInstance().getContext().getString(resId));
        }
    }

    public void notifyLoginErrorMessage(int code, String msg) {
        if (loginCallback != null) {
            loginCallback.onError(code, msg);
        }
    }

    public void notifyPayResponse(int code, String msg) {
        if (payCallback != null) {
            payCallback.onResponse(code, msg);
        }
    }
}
