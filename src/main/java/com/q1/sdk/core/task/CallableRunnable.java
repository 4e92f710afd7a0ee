/*
 * Runs a Callable and settles a TaskCompletionSource with the outcome. If the token is already
 * cancelled when run starts, the source is cancelled and the callable never runs. Otherwise a
 * returned value becomes the result, a CancellationException becomes cancellation, and any other
 * Exception is stored as the error. Throwables that are not Exceptions are not caught.
 */
package com.q1.sdk.core.task;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;

final class CallableRunnable implements Runnable {
    final CancellationToken cancellationToken;
    final TaskCompletionSource completionSource;
    final Callable callable;

    CallableRunnable(CancellationToken cancellationToken, TaskCompletionSource completionSource, Callable callable) {
        this.cancellationToken = cancellationToken;
        this.completionSource = completionSource;
        this.callable = callable;
    }

    @Override
    public void run() {
        if (this.cancellationToken != null && this.cancellationToken.isCancellationRequested()) {
            this.completionSource.cancel();
        } else {
            try {
                Object result = this.callable.call();
                this.completionSource.setResult(result);
            } catch (CancellationException e) {
                this.completionSource.cancel();
            } catch (Exception e) {
                this.completionSource.setError(e);
            }

        }
    }
}
