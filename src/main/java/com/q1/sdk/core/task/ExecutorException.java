/*
 * Unchecked wrapper that puts a fixed message about an Executor failure around the cause.
 */
package com.q1.sdk.core.task;

public class ExecutorException extends RuntimeException {
    public ExecutorException(Exception e) {
        super("An exception was thrown by an Executor", e);
    }
}
