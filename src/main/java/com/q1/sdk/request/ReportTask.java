/*
 * Posts one report map under its action number through HttpExecutor.postWithRetry and discards the
 * boolean outcome, so unlike AdCheckTask nothing records success or failure.
 */
package com.q1.sdk.request;

import java.util.HashMap;
import java.util.concurrent.Callable;

final class ReportTask implements Callable<Void> {
    final HashMap params;
    final int action;

    ReportTask(int action, HashMap params) {
        this.action = action;
        this.params = params;
    }

    @Override
    public Void call() throws Exception {
        HttpExecutor.postWithRetry(action, params);
        // ignore result
        return null;
    }
}
