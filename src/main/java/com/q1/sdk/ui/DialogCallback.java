package com.q1.sdk.ui;

/**
 * Implementers get onResult with a result code and a message string id, and onToggle with a
 * finished flag.
 */
interface DialogCallback {
    void onResult(int resultCode, int messageId);

    void onToggle(boolean finished);
}
