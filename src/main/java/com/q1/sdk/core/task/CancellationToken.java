package com.q1.sdk.core.task;

/**
 * Read-only view of a CancellationTokenSource, handed to the tasks it can cancel.
 */
public class CancellationToken {
    private final CancellationTokenSource source;

    CancellationToken(CancellationTokenSource source) {
        this.source = source;
    }

    public boolean isCancellationRequested() {
        return source.isCancellationRequested();
    }
}
