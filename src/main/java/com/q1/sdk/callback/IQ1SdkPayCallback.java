/*
 * The game's pay callback; CallbackHub forwards pay results to onResponse.
 */
package com.q1.sdk.callback;

public interface IQ1SdkPayCallback {
    void onResponse(int code, String msg);

    void onErrorResponse(int code, String msg);
}
