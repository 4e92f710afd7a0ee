/*
 * Delivers a parsed server response to a listener. It closes the loading dialog and logs the code
 * and message. Then a success code calls onSuccess, and code 9 shows a fixed toast. Any other code
 * toasts the server message and, only in mode 1, calls onStatusChanged with the code and the type
 * that resultCodeFor maps from statusType.
 */
package com.q1.sdk.request;

import android.app.Activity;
import android.widget.Toast;

import com.q1.sdk.core.Q1Log;
import com.q1.sdk.core.SdkManager;
import com.q1.sdk.ui.DialogManager;

import java.util.concurrent.Callable;

import org.json.JSONObject;

final class ResultDispatcherCallable implements Callable<Void> {
  final JSONObject object;
  final ResultListener listener;
  final int mode;
  final int statusType;

  ResultDispatcherCallable(JSONObject object, ResultListener listener, int mode, int statusType) {
    this.object = object;
    this.listener = listener;
    this.mode = mode;
    this.statusType = statusType;
  }

  @Override public Void call() throws Exception {
    DialogManager.dismissLoading();
    int code = ResponseFields.getCode(object);
    // The log line is wrapped so that an error while reading the message cannot stop the dispatch.
    try {
      Q1Log.verbose("InnerCallbackParser code:" + code + ":" + ResponseFields.getMessage(object));
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Toasts are skipped when there is no current activity, but the listener callbacks still run.
    Activity activity = SdkManager.getInstance().getCurrentActivity();
    // With a null listener nothing more happens, not even toasts; only the dialog has been closed.
    if (listener != null) {
      if (AccountApi.responseMessages.isSuccess(code)) {
        listener.onSuccess(object);
      } else if (code == 9) {
        if (activity != null) {
          Toast.makeText(activity, "连接服务器失败，无法获取订单！", Toast.LENGTH_SHORT).show();
        }
      } else {
        if (activity != null) {
          Toast.makeText(activity, ResponseFields.getMessage(object),Toast.LENGTH_SHORT).show();
        }

        if (mode == 1) {
          listener.onStatusChanged(code, AccountApi.responseMessages.resultCodeFor(statusType, code));
        }
      }
    }
    return null;
  }
}
