/*
 * Both callbacks close the loading dialog; a status change also shows a toast chosen by type, and
 * success data is ignored.
 */
package com.q1.sdk.request;

import com.q1.sdk.core.SdkUtils;
import com.q1.sdk.ui.DialogManager;

import org.json.JSONObject;

public class DefaultResultListener implements ResultListener {
  @Override
  public void onStatusChanged(int status, int type) {
    DialogManager.dismissLoading();
    SdkUtils.showToast(type);
  }

  @Override
  public void onSuccess(JSONObject data) {
    DialogManager.dismissLoading();
  }
}
