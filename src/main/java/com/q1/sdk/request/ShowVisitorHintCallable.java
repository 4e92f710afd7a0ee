package com.q1.sdk.request;

import com.q1.sdk.ui.DialogManager;

import java.util.concurrent.Callable;

/**
 * Always returns true once showVisitorHint returns without throwing.
 */
final class ShowVisitorHintCallable implements Callable<Boolean> {
  @Override public Boolean call() throws Exception {
    DialogManager.showVisitorHint();
    return true;
  }
}
