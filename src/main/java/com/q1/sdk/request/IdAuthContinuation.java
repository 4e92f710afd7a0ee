/*
 * Same as GameConfigContinuation except that it passes 13 to ResponseTasks.responseTask. It
 * forwards the previous task's JSON result together with the stored listener and token source.
 */
package com.q1.sdk.request;

import com.q1.sdk.core.task.CancellationTokenSource;
import com.q1.sdk.core.task.Continuation;
import com.q1.sdk.core.task.Task;

import org.json.JSONObject;

final class IdAuthContinuation implements Continuation<JSONObject, Task<Void>> {
    final ResultListener listener;
    final CancellationTokenSource tokenSource;

    IdAuthContinuation(ResultListener listener, CancellationTokenSource tokenSource) {
        this.listener = listener;
        this.tokenSource = tokenSource;
    }

    @Override
    public Task<Void> continueWith(Task<JSONObject> task) throws Exception {
        return ResponseTasks.responseTask(task.getResult(), 13, this.listener, this.tokenSource);
    }
}
