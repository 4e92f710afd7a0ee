// Stand-in for the MSA device identifier library (not served by any registry). Instead of the
// vendor's OAID service it answers with the device's Settings.Secure.ANDROID_ID: the listener is
// called back at once with support and a supplier of that id, or without support and supplier
// when the id is empty. VAID and AAID are not available ("").
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.bun.miitmdid.supplier.IdSupplier;

public class MdidSdkHelper {
    public static final int RESULT_OK = 0;
    public static final int RESULT_UNSUPPORTED = 1;

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) {
            listener.OnSupport(false, null);
            return RESULT_UNSUPPORTED;
        }
        listener.OnSupport(true, new IdSupplier() {
            public String getOAID() { return androidId; }
            public String getVAID() { return ""; }
            public String getAAID() { return ""; }
            public void shutDown() { }
        });
        return RESULT_OK;
    }
}
