package com.q1.sdk.core.task;

/**
 * Allows safe orchestration of a task's completion, while respecting cancellation.
 * Consumers should call {@link #setResult} or {@link #setError} when the associated operation completes successfully
 * or encounters an error, respectively.
 * If the operation was cancelled midway through, {@link #cancel()} should be called.
 * {@link #getTask()} may be called immediately after construction.
 *
 * @see Task
 */
public class TaskCompletionSource<TResult>
{
    /**
     * One task per source, created incomplete. The task has no public way to complete itself.
     */
    private final Task<TResult> task = new Task<>();

    public TaskCompletionSource()
    {
    }


    /**
     * @return The associated {@link Task}, which is always the same instance every time this method is called.
     */
    public Task<TResult> getTask()
    {
        return task;
    }

    /**
     * Completes the associated {@link Task} and marks it as having failed.
     * <p/>
     * See {@link
     * #trySetError(Exception)} for more information.
     */
    public void setError(Exception error)
    {
        if (!trySetError(error))
        {
            throw new IllegalStateException("Cannot set the error on a completed task.");
        }
    }

    /**
     * Completes the associated {@link com.q1.sdk.core.task.Task} and sets its result value.
     * <p/>
     * See {@link
     * #trySetResult(Object)} for more information.
     */
    public void setResult(TResult result)
    {
        if (!trySetResult(result))
        {
            throw new IllegalStateException("Cannot set the result of a completed task.");
        }
    }

    /**
     * Completes the associated {@link Task} and marks it as having been cancelled.
     * <p/>
     * See {@link #trySetCancelled()} for more information.
     */
    public void cancel()
    {
        if (!trySetCancelled())
        {
            throw new IllegalStateException("Cannot cancel a completed task.");
        }
    }

    /**
     * Completes the associated {@link Task} and marks it as having failed.
     *
     * @return {@code true} if completing the {@link Task} was successful, or {@code false} if the Task was already
     * completed.
     */
    public boolean trySetError(Exception error)
    {
        // Continuations registered so far run on the calling thread before this returns.
        return task.trySetError(error);
    }

    /**
     * Completes the associated {@link com.q1.sdk.core.task.Task} and sets its result value.
     *
     * @return {@code true} if completing the Task was successful, or {@code false} if the Task was already completed.
     */
    public boolean trySetResult(TResult result)
    {
        return task.trySetResult(result);
    }

    /**
     * Completes the associated {@link Task} and marks it as having been cancelled.
     *
     * @return {@code true} if completing the Task was successful, or {@code false} if the Task was already completed.
     */
    public boolean trySetCancelled()
    {
        return task.trySetCancelled();
    }

}
