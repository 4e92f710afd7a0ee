package com.q1.sdk.core.task;

/**
 * Wraps the never-read task error given to UnobservedErrorHandler.
 */
public class UnobservedTaskException extends RuntimeException{
    /**
     * Constructs an {@code UnobservedTaskException} with a cause.
     */
    public UnobservedTaskException(Throwable cause) {
        super(cause);
    }
    
}
