/*
 * Copies a finished task's outcome into the completion source of the TaskContinuationRunnable that
 * attached it. The outer token is checked first, then the task's cancelled, faulted and successful
 * states, in that order. Always returns null.
 */
package com.q1.sdk.core.task;

class ForwardResult implements Continuation {
    final TaskContinuationRunnable outer;

    ForwardResult(TaskContinuationRunnable outer) {
        this.outer = outer;
    }

    @Override
    public Void continueWith(Task task) {
        if (this.outer.cancellationToken != null && this.outer.cancellationToken.isCancellationRequested()) {
            this.outer.completionSource.cancel();
        } else if (task.isCancelled()) {
            this.outer.completionSource.cancel();
        } else if (task.isFaulted()) {
            this.outer.completionSource.setError(task.getError());
        } else {
            this.outer.completionSource.setResult(task.getResult());
        }

        return null;
    }
}
