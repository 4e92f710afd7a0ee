package com.q1.sdk.callback;

/**
 * The game's SDK listener: real-name results and the sdk code from the remote config.
 */
public interface Q1SDKListener extends IQ1IDAuthCallback {
    void sdkChange(int code);
}
