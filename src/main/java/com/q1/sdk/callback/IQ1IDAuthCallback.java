package com.q1.sdk.callback;

/**
 * Real-name result; status 1 is adult, 2 is minor.
 */
public interface IQ1IDAuthCallback {
    void onAuthSuccess(int status);

    void onAuthFail();
}
