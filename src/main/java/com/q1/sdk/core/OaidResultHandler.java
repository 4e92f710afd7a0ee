/*
 * Stores a received OAID in KeyValueStore and on the SdkManager before sending the ad-check
 * report, so that report runs after the id is set.
 */
package com.q1.sdk.core;

import com.q1.sdk.request.EventReporter;
import com.q1.sdk.storage.KeyValueStore;

class OaidResultHandler implements OaidListener.OaidCallback {

    final SdkManager sdk;

    OaidResultHandler(SdkManager manager) {
        sdk = manager;
    }

    @Override
    public void onOaidLoaded(String oaid, String vaid, String aaid) {
        KeyValueStore.put("q1_oaid", oaid);
        sdk.oaid = oaid;
        EventReporter.reportAdCheck();
    }
}
