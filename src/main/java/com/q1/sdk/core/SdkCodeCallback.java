/*
 * Handles the SDK-code request started by ConfigRequestCallback, stores the resulting code in
 * AppConfig and reports it through the owner's SdkManager listener.
 */
package com.q1.sdk.core;

import android.widget.Toast;

import com.q1.sdk.request.ResultListener;

import org.json.JSONObject;

class SdkCodeCallback implements ResultListener {

    final ConfigRequestCallback owner;

    SdkCodeCallback(ConfigRequestCallback configCallback) {
        owner = configCallback;
    }

    @Override
    public void onStatusChanged(int returnCode, int rawStatus) {
        Q1Log.verbose("AppSdkCodeSet onError");
        // On failure a cached code other than -1 wins and is stored; otherwise an unset stored
        // code becomes 0, and the stored code is reported.
        if (ConfigStore.getCachedCode() == -1) {
            if (AppConfig.getSdkCode() == -1) {
                AppConfig.setSdkCode(0);
                if (owner.sdk.getSdkListener() != null) {
                    owner.sdk.getSdkListener().sdkChange(0);
                }
            } else {
                if (owner.sdk.getSdkListener() != null) {
                    owner.sdk.getSdkListener().sdkChange(AppConfig.getSdkCode());
                }
            }
        } else {
            AppConfig.setSdkCode(ConfigStore.getCachedCode());
            if (owner.sdk.getSdkListener() != null) {
                SdkManager.getInstance().getSdkListener().sdkChange(ConfigStore.getCachedCode());
            }
        }
    }

    @Override
    public void onSuccess(JSONObject json) {
        Q1Log.verbose("AppSdkCodeSet onResponse");
        try {
            // A code of 1 means success: returncode becomes the stored SDK code, and the flag is
            // set to 1 so ConfigRequestCallback does not request it again. Any other code shows
            // the server message as a toast and reports nothing to the listener.
            if (json.optInt("code") == 1) {
                int code = json.optInt("returncode");
                Q1Log.verbose("AppSdkCodeSet onResponse returncode" + code);
                AppConfig.setSdkCode(code);
                AppConfig.setSdkFlag(1);
                if (owner.sdk.getSdkListener() != null) {
                    owner.sdk.getSdkListener().sdkChange(code);
                }

            } else {
                String msg = json.optString("msg", "");
                Toast.makeText(owner.sdk.getCurrentActivity(), msg, Toast.LENGTH_SHORT).show();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
