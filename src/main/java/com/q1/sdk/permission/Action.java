package com.q1.sdk.permission;

/**
 * Called with the outcome of a request.
 */
public interface Action<T> {
    void onAction(T data);
}
