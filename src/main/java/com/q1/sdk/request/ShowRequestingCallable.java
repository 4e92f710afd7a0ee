/*
 * Callable that shows the loading dialog with a fixed requesting text and returns null as its Void
 * result.
 */
package com.q1.sdk.request;

import com.q1.sdk.ui.DialogManager;

import java.util.concurrent.Callable;

final class ShowRequestingCallable implements Callable<Void> {
  @Override public Void call() throws Exception {
    DialogManager.showLoadingText("请求中...");
    return null;
  }
}
