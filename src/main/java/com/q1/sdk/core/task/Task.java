package com.q1.sdk.core.task;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Represents an asynchronous operation.
 *
 * @see TaskCompletionSource
 */
public class Task<TResult>
{

    /**
     * Used by call(Callable) when no executor is given.
     */
    public static final ExecutorService IO_EXECUTOR = TaskScheduler.getIoExecutor();

    public static final Executor UI_EXECUTOR = TaskExecutors.getMainExecutor();

    /**
     * Used by the continueWith and continueWithTask overloads that take no executor.
     */
    private static final Executor DEFAULT_EXECUTOR = TaskScheduler.getUiExecutor();

    private static volatile UnobservedErrorHandler defaultUnobservedErrorHandler;
    /**
     * A null argument can only match the result constructor, so this task is completed with a null
     * result.
     */
    private static Task<?> EMPTY = new Task<>(null);
    /**
     * A boxed Boolean selects the result constructor, so this completes with true. A primitive
     * literal would select the cancelled constructor instead.
     */
    private static Task<Boolean> TRUE_TASK = new Task<>(Boolean.valueOf(true));
    private static Task<Boolean> FALSE_TASK = new Task<>(Boolean.valueOf(false));
    /**
     * The primitive true selects the boolean constructor, so this task is created already
     * cancelled.
     */
    private static Task<?> CANCELLED_TASK = new Task<>(true);


    /**
     * Guards every state field below. It is also the monitor notified when the task completes.
     */
    private final Object lock = new Object();

    private boolean completed;
    private boolean cancelled;
    private boolean errorObserved;
    private TResult result;
    private Exception error;
    private UnobservedErrorNotifier unobservedErrorNotifier;
    /**
     * Pending callbacks registered before completion. Set to null after they run, so adding is
     * only allowed while completed is false.
     */
    private List<Continuation<TResult, Void>> continuations = new ArrayList<>();


    /**
     * Creates an incomplete task. TaskCompletionSource uses it and is then the only way to
     * complete it.
     */
    Task()
    {
    }

    /**
     * The task is completed before the constructor returns.
     */
    private Task(TResult result)
    {
        trySetResult(result);
    }

    /**
     * True gives a cancelled task. False gives a task completed with a null result.
     */
    private Task(boolean cancelled)
    {
        if (cancelled)
        {
            trySetCancelled();
        }
        else
        {
            trySetResult(null);
        }
    }

    /**
     * Interface for handler for unobserved errors on {@link com.q1.sdk.core.task.Task} objects.
     * <p/>
     *
     * @see Task#setUnobservedErrorHandler(com.q1.sdk.core.task.Task.UnobservedErrorHandler)
     */
    public interface UnobservedErrorHandler
    {
        /**
         * Method that will be called when a {@link com.q1.sdk.core.task.Task} has an error value set,
         * but the error is never observed (by calling {@link Task#getError()}.
         *
         * @param t The {@link Task} with an unobserved error.
         * @param e The unobserved error.
         */
        void onUnobservedError(Task<?> t, UnobservedTaskException e);
    }

    public static <TResult> Task<TResult> call(final Callable<TResult> callable)
    {
        return call(callable, IO_EXECUTOR, null);
    }

    public static <TResult> Task<TResult> call(final Callable<TResult> callable, Executor executor)
    {
        return call(callable, executor, null);
    }


    /**
     * If the executor refuses the runnable, the returned task fails with ExecutorException instead
     * of throwing to the caller.
     */
    public static <TResult> Task<TResult> call(final Callable<TResult> callable, Executor executor,
                                               CancellationToken ct)
    {
        final TaskCompletionSource<TResult> tcs = new TaskCompletionSource<>();
        try
        {
            executor.execute(new CallableRunnable(ct, tcs, callable));
        } catch (Exception e)
        {
            tcs.setError(new ExecutorException(e));
        }
        return tcs.getTask();
    }

    public static void setUnobservedErrorHandler(UnobservedErrorHandler errorHandler)
    {
        defaultUnobservedErrorHandler = errorHandler;
    }

    public static UnobservedErrorHandler getUnobservedErrorHandler()
    {
        return defaultUnobservedErrorHandler;
    }

    /**
     * If the executor rejects the runnable, tcs fails with ExecutorException.
     */
    static <TContinuationResult, TResult> void runContinueWithTask(
            TaskCompletionSource<TContinuationResult> tcs,
            Continuation<TResult, Task<TContinuationResult>> continuation,
            Task<TResult> task,
            Executor executor, CancellationToken ct)
    {
        try
        {
            executor.execute(new TaskContinuationRunnable(ct, tcs, continuation, task));
        } catch (Exception e)
        {
            tcs.setError(new ExecutorException(e));
        }
    }

    static <TContinuationResult, TResult> void runContinueWith(
            TaskCompletionSource<TContinuationResult> tcs,
            Continuation<TResult, TContinuationResult> continuation,
            Task<TResult> task,
            Executor executor, CancellationToken ct)
    {
        try
        {
            executor.execute(new ContinuationRunnable(ct, tcs, continuation, task));
        } catch (Exception e)
        {
            tcs.setError(new ExecutorException(e));
        }
    }

	/**
	 * Runs under lock, entered again from the trySet* methods. Each continuation runs
	 * synchronously on the completing thread. A checked exception is rethrown wrapped in
	 * RuntimeException.
	 */
	private void runContinuations()
	{
		synchronized (lock)
		{
			Iterator<Continuation<TResult, Void>> iter = continuations.iterator();
			while (iter.hasNext())
			{
				Continuation<TResult, Void> continuation = iter.next();
				try
				{
					continuation.continueWith(this);
				} catch (RuntimeException e)
				{
					throw e;
				} catch (Exception e)
				{
					throw new RuntimeException(e);
				}
			}
			continuations = null;
		}
	}

    /**
     * Adds a continuation that will be scheduled using the executor, returning a new task that completes after the
     * continuation has finished running. This allows the continuation to be scheduled on different thread.
     */

    public <TContinuationResult> Task<TContinuationResult> continueWith(Continuation<TResult, TContinuationResult> continuation)
    {
        return continueWith(continuation, DEFAULT_EXECUTOR,
                null);
    }


    public <TContinuationResult> Task<TContinuationResult> continueWith(Continuation<TResult, TContinuationResult> continuation,
                                                                        Executor executor)
    {
        return continueWith(continuation, executor, null);
    }


    /**
     * The completed check and the add happen under one lock. Otherwise a continuation added just
     * after runContinuations ran would never fire.
     */
    public <TContinuationResult> Task<TContinuationResult> continueWith(
            final Continuation<TResult, TContinuationResult> continuation,
            final Executor executor,
            final CancellationToken ct)
    {
        boolean completed;
        final TaskCompletionSource<TContinuationResult> tcs = new TaskCompletionSource<>();
        synchronized (lock)
        {
            completed = isCompleted();
            if (!completed)
            {
                // The wrapper carries the same tcs, executor and token to use when the task
                // completes later.
                continuations.add(new DeferredContinueWith(this, tcs, continuation, executor, ct));
            }
        }
        if (completed)
        {
            // Already complete: dispatch now, outside the lock.
            runContinueWith(tcs, continuation, this, executor, ct);
        }
        return tcs.getTask();
    }

    /**
     * Gets the error for this task if it is faulted, or returns {@code null} if the task is not faulted.
     */
    public Exception getError()
    {
        synchronized (lock)
        {
            if (error != null)
            {
                // Reading a set error counts as observing it and disarms the notifier, so no
                // unobserved report is made.
                errorObserved = true;
                if (unobservedErrorNotifier != null)
                {
                    unobservedErrorNotifier.clear();
                    unobservedErrorNotifier = null;
                }
            }
            return error;
        }
    }

    /**
     * Only the first completion wins. Later calls return false and change nothing.
     */
    boolean trySetError(Exception error)
    {
        synchronized (lock)
        {
            if (completed)
            {
                return false;
            }
            completed = true;
            this.error = error;
            // Continuations run next may call getError. The notifier is created only if none of
            // them did and a handler is installed at this moment.
            errorObserved = false;
            // Wakes any thread waiting on lock for completion.
            lock.notifyAll();
            runContinuations();
            if (!errorObserved && getUnobservedErrorHandler() != null)
            {
                unobservedErrorNotifier = new UnobservedErrorNotifier(this);
            }
            return true;
        }
    }

    boolean trySetResult(TResult result)
    {
        synchronized (lock)
        {
            if (completed)
            {
                return false;
            }
            completed = true;
            this.result = result;
            lock.notifyAll();
            runContinuations();
            return true;
        }
    }

    public <TContinuationResult> Task<TContinuationResult> continueWithTask(
            Continuation<TResult, Task<TContinuationResult>> continuation)
    {
        return continueWithTask(continuation, DEFAULT_EXECUTOR, null);
    }


    public <TContinuationResult> Task<TContinuationResult> continueWithTask(
            final Continuation<TResult, Task<TContinuationResult>> continuation,
            final Executor executor,
            final CancellationToken ct)
    {
        final TaskCompletionSource<TContinuationResult> tcs = new TaskCompletionSource<>();
        boolean completed;

        synchronized (lock)
        {
            completed = isCompleted();
            if (!completed)
            {
                // The wrapper carries the same tcs, executor and token for dispatch on completion.
                continuations.add(new DeferredContinueWithTask(this, tcs, continuation, executor, ct));
            }
        }
        if (completed)
        {
            // Already complete: dispatch now, outside the lock.
            runContinueWithTask(tcs, continuation, this, executor, ct);
        }
        return tcs.getTask();
    }

    /**
     * Gets the result of a successful task. If the task has not completed yet, this will return {@code null}. If the
     * task has been cancelled or faulted, this will also return {@code null}. Use {@link #isCancelled} to check for
     * cancellation and {@link #getError()} to check for error.
     */
    public TResult getResult()
    {
        synchronized (lock)
        {
            return result;
        }
    }

    /**
     * Returns {@code true} if this task was cancelled; {@code false} otherwise.
     */
    public boolean isCancelled()
    {
        synchronized (lock)
        {
            return cancelled;
        }
    }

    /**
     * Leaves result and error null, so getResult and getError both return null afterwards.
     */
    boolean trySetCancelled()
    {
        synchronized (lock)
        {
            if (completed)
            {
                return false;
            }
            completed = true;
            cancelled = true;
            lock.notifyAll();
            runContinuations();
            return true;
        }
    }

    /**
     * Returns {@code true} if this task has completed.
     *
     * @see com.q1.sdk.core.task.TaskCompletionSource#setResult(Object)
     * @see com.q1.sdk.core.task.TaskCompletionSource#setError(Exception)
     */
    public boolean isCompleted()
    {
        synchronized (lock)
        {
            return completed;
        }
    }

    /**
     * Returns {@code true} if this task has failed; {@code false} otherwise.
     */
    public boolean isFaulted()
    {
        synchronized (lock)
        {
            return getError() != null;
        }
    }
}
