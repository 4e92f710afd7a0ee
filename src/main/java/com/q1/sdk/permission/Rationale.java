package com.q1.sdk.permission;

import android.content.Context;

/**
 * Shown before asking again for permissions the user has denied; it resumes the request through
 * the executor.
 */
public interface Rationale<T> {
    void showRationale(Context context, T data, RequestExecutor executor);
}
