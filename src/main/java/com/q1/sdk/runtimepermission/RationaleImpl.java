/*
 * Rationale handler that shows no explanation and immediately continues the pending request, so
 * the system prompt appears directly.
 */
package com.q1.sdk.runtimepermission;

import android.content.Context;

import com.q1.sdk.permission.Rationale;
import com.q1.sdk.permission.RequestExecutor;

import java.util.List;

public final class RationaleImpl implements Rationale<List<String>> {
    @Override
    public void showRationale(Context context, List<String> permissions, RequestExecutor executor) {
        executor.execute();
    }
}
