/*
 * Runs a Continuation that returns a Task and settles the completion source only when that inner
 * task finishes. A token cancelled before start cancels without running. A null return completes
 * with a null result, and a non-null task gets a ForwardResult attached. A return value that is
 * not a Task fails the cast with ClassCastException, which the Exception branch stores as the
 * error.
 */
package com.q1.sdk.core.task;

import java.util.concurrent.CancellationException;

final class TaskContinuationRunnable implements Runnable {
    final CancellationToken cancellationToken;
    final TaskCompletionSource completionSource;
    final Continuation continuation;
    final Task task;

    TaskContinuationRunnable(CancellationToken cancellationToken, TaskCompletionSource completionSource, Continuation continuation, Task task) {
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
                Task task = (Task) this.continuation.continueWith(this.task);
                if (task == null) {
                    this.completionSource.setResult(null);
                } else {
                    task.continueWith(new ForwardResult(this));
                }
            } catch (CancellationException e) {
                this.completionSource.cancel();
            } catch (Exception e) {
                this.completionSource.setError(e);
            }

        }
    }
}
