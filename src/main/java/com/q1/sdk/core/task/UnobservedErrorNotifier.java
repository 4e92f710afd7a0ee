/*
 * Task creates this notifier when an error is set, nobody observed it while continuations ran, and
 * a handler is registered; getError clears it, so if it is finalized still holding its task, the
 * error goes to the current handler.
 */
package com.q1.sdk.core.task;

class UnobservedErrorNotifier
{
    private Task<?> task;

    public UnobservedErrorNotifier(Task<?> task)
    {
        this.task = task;
    }

    public void clear()
    {
        this.task = null;
    }

    @Override
    protected void finalize() throws Throwable
    {
        try
        {
            Task<?> pending = task;
            // A null task means clear already ran because getError observed the error, so nothing
            // is reported.
            if (pending != null)
            {
                Task.UnobservedErrorHandler handler = Task.getUnobservedErrorHandler();
                if (handler != null)
                {
                    handler.onUnobservedError(pending, new UnobservedTaskException(pending.getError()));
                }
            }
        } finally
        {
            super.finalize();
        }
    }
}
