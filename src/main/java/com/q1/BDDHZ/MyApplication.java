/*
 * Initializes KxSDKManager with the application and tells it the app was created.
 */
package com.q1.BDDHZ;

import android.app.Application;

import com.prirarel.kxsdk.KxSDKManager;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        KxSDKManager.Instance.init(this);
        KxSDKManager.Instance.onAppCreate(this);
    }
}
