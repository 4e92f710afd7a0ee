/*
 * Receives task failures that no caller observed and only prints their stack traces.
 */
package com.q1.sdk.core;

import com.q1.sdk.core.task.Task;
import com.q1.sdk.core.task.UnobservedTaskException;

class ErrorLogger implements Task.UnobservedErrorHandler {

    @Override
    public void onUnobservedError(Task<?> task, UnobservedTaskException error) {
        error.printStackTrace();
    }
}
