/*
 * Runs one ad-check report: it posts the stored parameters for the given action through
 * HttpExecutor.postWithRetry, then saves the boolean result under the "q1_had_got_oaid" key in
 * KeyValueStore.
 */
package com.q1.sdk.request;

import com.q1.sdk.core.Q1Log;
import com.q1.sdk.storage.KeyValueStore;

import java.util.HashMap;
import java.util.concurrent.Callable;

final class AdCheckTask implements Callable<Void> {
    final HashMap params;
    final int action;

    AdCheckTask(int action, HashMap params) {
        this.action = action;
        this.params = params;
    }

    @Override
    public Void call() throws Exception {
        boolean isSuccess = HttpExecutor.postWithRetry(action, params);
        Q1Log.debug("report adCheck event result: " + isSuccess);
        // A failed post writes false, which replaces any true value stored by an earlier run.
        KeyValueStore.putBoolean("q1_had_got_oaid", isSuccess);
        return null;
    }
}
