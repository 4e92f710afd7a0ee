package com.q1.sdk.core;

import android.text.TextUtils;

/**
 * Stand-in wrapper of the ad-attribution service, which is not part of this build: it starts only
 * when a Toutiao app id is configured and logs what it is asked to track.
 */
public class ToutiaoSdk {
    private static final ToutiaoSdk INSTANCE = new ToutiaoSdk();
    private boolean initialized;

    public static ToutiaoSdk getInstance() {
        return INSTANCE;
    }

    public void initSdk() {
        String appId = AppConfig.getToutiaoAppId();
        if (!TextUtils.isEmpty(appId)) {
            initialized = true;
            Q1Log.debug("toutiao init " + appId);
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    public String getOaid() {
        return null;
    }

    public void trackRegister(boolean success) {
        Q1Log.debug("toutiao register " + success);
    }

    public void trackLogin(boolean success) {
        Q1Log.debug("toutiao login " + success);
    }

    public void trackPurchase(int amount) {
        Q1Log.debug("toutiao purchase " + amount);
    }

    public void onResume() {
        Q1Log.debug("toutiao onResume");
    }

    public void onPause() {
        Q1Log.debug("toutiao onPause");
    }
}
