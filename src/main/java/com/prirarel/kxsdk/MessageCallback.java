/*
 * Declares a one-method callback that receives a single string argument.
 */
package com.prirarel.kxsdk;

public interface MessageCallback {
    void handleMessage(String param);
}
