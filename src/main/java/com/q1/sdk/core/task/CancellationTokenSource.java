/*
 * Keeps a cancellation flag and a list of CancellationRegistration objects behind one lock, and
 * hands out CancellationToken objects. cancel sets the flag once and runs the registrations; close
 * detaches them all. After close, every method except close throws IllegalStateException,
 * including toString, which goes through isCancellationRequested.
 */
package com.q1.sdk.core.task;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

public class CancellationTokenSource implements Closeable {
    private final Object lock;
    private boolean cancelRequested;
    private boolean closed;
    private final List<CancellationRegistration> registrations;
    private final ScheduledExecutorService scheduler;
    private ScheduledFuture<?> timeoutFuture;

    public CancellationTokenSource() {
        this.lock = new Object();
        this.registrations = new ArrayList();
        this.scheduler = TaskScheduler.getScheduledExecutor();
    }

    private void cancelAll(List<CancellationRegistration> registrations) {
        for(CancellationRegistration registration : registrations) {
            registration.cancel();
        }

    }

    /**
     * cancel(true) interrupts the scheduled job if it is running. The field is then cleared, so a
     * second call does nothing.
     */
    private void cancelTimeout() {
        if (this.timeoutFuture != null) {
            this.timeoutFuture.cancel(true);
            this.timeoutFuture = null;
        }

    }

    private void ensureOpen() {
        if (this.closed) {
            throw new IllegalStateException("Object already closed");
        }
    }

    /**
     * A second call returns without running anything again. The list is copied under the lock and
     * run outside it. Each registration's cancel ends in close, which calls unregister and removes
     * that registration from the original list, so iterating the original directly would fail with
     * ConcurrentModificationException.
     */
    public void cancel() {
        List<CancellationRegistration> registrations;
        synchronized(this.lock) {
            this.ensureOpen();
            if (this.cancelRequested) {
                return;
            }

            this.cancelTimeout();
            this.cancelRequested = true;
            registrations = new ArrayList(this.registrations);
        }

        this.cancelAll(registrations);
    }

    void unregister(CancellationRegistration registration) {
        synchronized(this.lock) {
            this.ensureOpen();
            this.registrations.remove(registration);
        }
    }

    public CancellationToken createToken() {
        synchronized (this.lock) {
            this.ensureOpen();
            return new CancellationToken(this);
        }
    }

    public boolean isCancellationRequested() {
        synchronized(this.lock) {
            this.ensureOpen();
            return this.cancelRequested;
        }
    }

    /**
     * Registrations are closed from a copy for the same reason as in cancel. closed is set only
     * afterwards, so the unregister call each registration makes still passes ensureOpen.
     */
    @Override
    public void close() {
        synchronized (this.lock) {
            if (this.closed) {
                return;
            }

            this.cancelTimeout();
            List<CancellationRegistration> copy = new ArrayList(this.registrations);
            Iterator<CancellationRegistration> iterator = copy.iterator();

            while(iterator.hasNext()) {
                CancellationRegistration registration = iterator.next();
                registration.close();
            }

            this.registrations.clear();

            this.closed = true;
        }
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%s@%s[cancellationRequested=%s]", CancellationTokenSource.class.getName(), Integer.toHexString(this.hashCode()), Boolean.toString(this.isCancellationRequested()));
    }
}
