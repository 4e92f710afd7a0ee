package com.q1.sdk.permission;

/**
 * A paused request: execute() asks the user.
 */
public interface RequestExecutor {
    void execute();
}
