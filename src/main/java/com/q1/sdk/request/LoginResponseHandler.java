/*
 * Final step of a username login: when the login request's JSON result arrives, it logs timing,
 * then passes the response with the account, password, listener and sdkCallback flag to
 * AccountApi.handleUsernameLoginResponse, and then dismisses the loading dialog.
 */
package com.q1.sdk.request;

import com.q1.sdk.core.task.Continuation;
import com.q1.sdk.core.task.Task;
import com.q1.sdk.core.Q1Log;
import com.q1.sdk.ui.DialogManager;

import org.json.JSONObject;

final class LoginResponseHandler implements Continuation<JSONObject, Void> {

  /**
   * Milliseconds on the System.currentTimeMillis clock, since continueWith subtracts it from a
   * reading of that clock.
   */
  final long _startTime;
  final String _account;
  final String _password;
  final ResultListener _callback;
  final boolean _sdkCallback;

  LoginResponseHandler(long startTime, String account, String password, ResultListener callback, boolean sdkCallback) {
    this._startTime = startTime;
    this._account = account;
    this._password = password;
    this._callback = callback;
    this._sdkCallback = sdkCallback;
  }

  @Override
  public Void continueWith(Task<JSONObject> task) throws Exception {
    // Logs the response timestamp and the elapsed time, e.g. start 1000 and end 1350 log "350ms".
    // The loading dialog is dismissed only if handleUsernameLoginResponse returns normally.
    long end = System.currentTimeMillis();
    Q1Log.logTransition("loginRequestRespondTime", String.valueOf(end));
    Q1Log.logTransition("timeConsuming", String.valueOf(end-_startTime) + "ms");
    AccountApi.handleUsernameLoginResponse(task.getResult(), _account, _password, _callback, _sdkCallback);
    DialogManager.dismissLoading();
    return null;
  }
}
