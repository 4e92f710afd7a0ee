package com.q1.sdk.core.task;

import java.util.concurrent.Executor;

/**
 * Hands the given task to Task.runContinueWithTask with the captured source, continuation,
 * executor and token. Always returns null; the real outcome goes to completionSource.
 */
class DeferredContinueWithTask implements Continuation {
    final Task task;
    final TaskCompletionSource completionSource;
    final Continuation continuation;
    final Executor executor;
    final CancellationToken cancellationToken;

    DeferredContinueWithTask(Task task,
                             TaskCompletionSource completionSource,
                             Continuation continuation,
                             Executor executor,
                             CancellationToken cancellationToken) {
        this.task = task;
        this.completionSource = completionSource;
        this.continuation = continuation;
        this.executor = executor;
        this.cancellationToken = cancellationToken;
    }

    @Override
    public Void continueWith(Task task) {
        Task.runContinueWithTask(completionSource, continuation, task, executor, cancellationToken);
        return null;
    }
}
