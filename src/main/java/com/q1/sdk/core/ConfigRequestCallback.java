/*
 * Handles the result of the configuration request and decides which SDK code to pass to the SDK
 * listener's sdkChange. On success the response is stored in ConfigStore first, so the ConfigStore
 * getters below read the new values. A Qcode of 0 or 1 is reported directly; otherwise a separate
 * SDK-code request may be started through SdkCodeCallback. On failure, or when no server decision
 * applies, the code stored in AppConfig is reported, with an unset -1 first replaced by 0.
 */
package com.q1.sdk.core;

import android.text.TextUtils;

import com.q1.sdk.request.AccountApi;
import com.q1.sdk.request.DefaultResultListener;
import com.q1.sdk.core.task.CancellationTokenSource;

import org.json.JSONObject;

class ConfigRequestCallback extends DefaultResultListener {

    final SdkManager sdk;

    ConfigRequestCallback(SdkManager manager) {
        sdk = manager;
    }

    @Override
    public void onStatusChanged(int returnCode, int rawStatus) {
        Q1Log.info("requestConfig", "error" + returnCode);
        // An unset code (-1) is persisted as 0, so later reads of getSdkCode return the same value
        // that was reported.
        if (AppConfig.getSdkCode() == -1) {
            AppConfig.setSdkCode(0);
            if (sdk.getSdkListener() != null) {
                SdkManager.getInstance().getSdkListener().sdkChange(0);
            }
        } else {
            if (sdk.getSdkListener() != null) {
                SdkManager.getInstance().getSdkListener().sdkChange(AppConfig.getSdkCode());
            }
        }
    }

    @Override
    public void onSuccess(JSONObject JSONObject) {
        super.onSuccess(JSONObject);
        ConfigStore.saveConfig(JSONObject);
        Q1Log.info("requestConfig", JSONObject.toString());

        try {
            Object dataObj = JSONObject.get("data");
            String data = dataObj.toString();
            // An empty data field or an empty JSON array means there is no config, and the
            // listener is not called at all.
            if (TextUtils.isEmpty(data) || "[]".equals(data)) {
                Q1Log.verbose("初始化配置为空，请检查服务器配置");
                return;
            } else {
                Q1Log.verbose("ConfigUtils.bankCode():" + ConfigStore.getCachedCode());
                if (ConfigStore.getQcode() == 0 || ConfigStore.getQcode() == 1) {
                    if (sdk.getSdkListener() != null) {
                        SdkManager.getInstance().getSdkListener().sdkChange(ConfigStore.getQcode());
                    }
                    // A server Qcode is saved only when no code is stored yet, so an earlier
                    // stored code is kept even though the listener receives the new one.
                    if (AppConfig.getSdkCode() == -1) {
                        AppConfig.setSdkCode(ConfigStore.getQcode());
                    }
                } else {
                    // The extra request needs the flag still at -1 and a cached code other than
                    // -1; SdkCodeCallback sets the flag to 1 on success, which stops later
                    // requests.
                    if (AppConfig.getSdkFlag() == -1 && ConfigStore.getCachedCode() != -1) {
                        Q1Log.verbose("AppSdkCodeSet start");
                        AccountApi.requestAppSdkCode(new SdkCodeCallback(this),new CancellationTokenSource());
                    } else if (AppConfig.getSdkCode() == -1) {
                        AppConfig.setSdkCode(0);
                        if (sdk.getSdkListener() != null) {
                            sdk.getSdkListener().sdkChange(0);
                        }
                    } else {
                        if (sdk.getSdkListener() != null) {
                            sdk.getSdkListener().sdkChange(AppConfig.getSdkCode());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
