/*
 * Callable for Task.call whose result is the JSON parameters from
 * AccountApi.buildGameConfigParams.
 */
package com.q1.sdk.request;

import java.util.concurrent.Callable;

import org.json.JSONObject;

final class GameConfigCallable implements Callable<JSONObject> {
  GameConfigCallable() {}

  @Override public JSONObject call() throws Exception {
    return AccountApi.buildGameConfigParams();
  }
}
