package com.q1.sdk.request;

import com.q1.sdk.core.task.CancellationTokenSource;
import com.q1.sdk.ui.DialogManager;

import java.util.concurrent.Callable;

final class ShowInfoTask implements Callable<Void> {
    final CancellationTokenSource info;

    ShowInfoTask(CancellationTokenSource info) {
        this.info = info;
    }

    @Override
    public Void call() throws Exception {
        DialogManager.showLoading(info);
        return null;
    }
}
