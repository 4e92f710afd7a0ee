package com.q1.sdk.callback;

/**
 * Result of the SDK's check, register, bind and real-name calls.
 */
public interface IQ1CheckCallback {
    void onSuccess();

    void onError(String msg);
}
