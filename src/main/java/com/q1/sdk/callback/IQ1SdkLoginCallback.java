/*
 * The game's login callback, stored and invoked through CallbackHub.
 */
package com.q1.sdk.callback;

public interface IQ1SdkLoginCallback {
    void onLogin(Q1UserInfo userInfo);

    void onError(int code, String msg);
}
