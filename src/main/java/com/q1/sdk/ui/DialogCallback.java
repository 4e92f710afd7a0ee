package com.q1.sdk.ui;

/**
 * Implementers get onResult with a result and a parameter, and onToggle with a finished flag.
 */
interface DialogCallback {
    void onResult(int result, int param);

    void onToggle(boolean finished);
}
