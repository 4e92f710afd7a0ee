package com.q1.sdk.request;

import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * Lets Task.call produce the result of AccountApi.buildGameConfigParams.
 */
final class AccountInfoCallable implements Callable<JSONObject> {
  AccountInfoCallable() {}

  @Override public JSONObject call() throws Exception {
    return AccountApi.buildGameConfigParams();
  }
}
