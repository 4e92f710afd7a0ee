/*
 * Runs a Continuation against its antecedent task and settles a TaskCompletionSource, following
 * the same rules as CallableRunnable. A token cancelled before start cancels without running, a
 * returned value becomes the result, CancellationException cancels, and any other Exception is
 * stored as the error. Unlike TaskContinuationRunnable, the returned value is used as is, even
 * when it is a Task.
 */
package com.q1.sdk.core.task;

import java.util.concurrent.CancellationException;

final class ContinuationRunnable implements Runnable {
    final CancellationToken cancellationToken;
    final TaskCompletionSource completionSource;
    final Continuation continuation;
    final Task task;

    ContinuationRunnable(CancellationToken cancellationToken, TaskCompletionSource completionSource, Continuation continuation, Task task) {
        this.cancellationToken = cancellationToken;
        this.completionSource = completionSource;
        this.continuation = continuation;
        this.task = task;
    }

    @Override
    public void run() {
        if (this.cancellationToken != null && this.cancellationToken.isCancellationRequested()) {
            this.completionSource.cancel();
        } else {
            try {
                Object result = this.continuation.continueWith(this.task);
                this.completionSource.setResult(result);
            } catch (CancellationException e) {
                this.completionSource.cancel();
            } catch (Exception e) {
                this.completionSource.setError(e);
            }
        }
    }
}
