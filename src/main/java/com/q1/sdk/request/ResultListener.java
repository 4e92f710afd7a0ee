/*
 * Callback for request outcomes: the response JSON on success, or a status code and type.
 */
package com.q1.sdk.request;

import org.json.JSONObject;

public interface ResultListener {

  void onStatusChanged(int status, int type);

  void onSuccess(JSONObject data);

}
