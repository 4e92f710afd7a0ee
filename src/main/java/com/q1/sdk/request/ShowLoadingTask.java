/*
 * Callable that shows the SDK loading dialog, tied to the stored CancellationTokenSource, and
 * yields null as its Void result so it can start a task chain.
 */
package com.q1.sdk.request;

import com.q1.sdk.core.task.CancellationTokenSource;
import com.q1.sdk.ui.DialogManager;

import java.util.concurrent.Callable;

final class ShowLoadingTask implements Callable<Void> {
    final CancellationTokenSource tokenSource;

    ShowLoadingTask(CancellationTokenSource tokenSource) {
        this.tokenSource = tokenSource;
    }

    @Override
    public Void call() throws Exception {
        DialogManager.showLoading(tokenSource);
        return null;
    }
}
