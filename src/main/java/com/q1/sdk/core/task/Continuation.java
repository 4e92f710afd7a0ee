package com.q1.sdk.core.task;

/**
 * A thrown CancellationException cancels the resulting task, and any other exception faults it.
 */
public interface Continuation<TTaskResult, TContinuationResult> {
    /**
     * Executes the continuation of a task.
     */
    TContinuationResult continueWith(Task<TTaskResult> task) throws Exception;
}
