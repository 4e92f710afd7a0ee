/*
 * Continuation that takes the JSON result of the previous task and hands it to
 * ResponseTasks.responseTask with the number 15, plus the listener and token source fixed at
 * construction. It returns that task so the chain continues with it.
 */
package com.q1.sdk.request;

import com.q1.sdk.core.task.CancellationTokenSource;
import com.q1.sdk.core.task.Continuation;
import com.q1.sdk.core.task.Task;

import org.json.JSONObject;

final class GameConfigContinuation implements Continuation<JSONObject, Task<Void>> {
    final ResultListener listener;
    final CancellationTokenSource tokenSource;

    GameConfigContinuation(ResultListener listener, CancellationTokenSource tokenSource) {
        this.listener = listener;
        this.tokenSource = tokenSource;
    }

    @Override
    public Task<Void> continueWith(Task<JSONObject> task) throws Exception {
        // getResult may be null if the previous task failed. Any exception thrown here propagates
        // into the task chain.
        return ResponseTasks.responseTask(task.getResult(), 15, this.listener, this.tokenSource);
    }
}
