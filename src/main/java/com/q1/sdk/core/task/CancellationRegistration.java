/*
 * Links one cancel action to the CancellationTokenSource that owns it. cancel runs the action and
 * then closes, under the registration's own lock. close detaches from the owner and drops both
 * references, and a second close returns at once. Calling cancel after close throws
 * IllegalStateException.
 */
package com.q1.sdk.core.task;

import java.io.Closeable;

public class CancellationRegistration implements Closeable {
    private Object lock;
    private CancellationTokenSource owner;
    private Runnable onCancel;
    private boolean closed;

    CancellationRegistration(CancellationTokenSource owner, Runnable onCancel) {
        this.lock = new Object();
        this.owner = owner;
        this.onCancel = onCancel;
    }

    private void checkNotClosed() {
        if (this.closed) {
            throw new IllegalStateException("Object already closed");
        }
    }

    void cancel() {
        synchronized (this.lock) {
            this.checkNotClosed();
            this.onCancel.run();
            this.close();
        }
    }

    @Override
    public void close() {
        synchronized (this.lock) {
            if (this.closed) {
                return;
            }
            this.closed = true;
            this.owner.unregister(this);
            this.owner = null;
            this.onCancel = null;
        }
    }
}
