package com.q1.sdk.permission;

/**
 * A paused request: execute() asks the user, cancel() reports the current state.
 */
public interface RequestExecutor {
    void execute();

    void cancel();
}
