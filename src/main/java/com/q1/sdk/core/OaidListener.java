/*
 * Requests the device's advertising identifiers through MdidSdkHelper and passes them to an
 * OaidCallback. requestOaid starts the lookup and only logs the init return code. The identifiers
 * arrive later in OnSupport, which reads OAID, VAID and AAID, shuts the supplier down and then
 * calls the callback.
 */
package com.q1.sdk.core;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;

public class OaidListener implements IIdentifierListener {

    private OaidCallback callback;

    public OaidListener(OaidCallback callback) {
        this.callback = callback;
    }

    private int initSdk(Context context) {
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        // With a null supplier the callback is never called.
        if (_supplier == null) {
            return;
        }
        String oaid = _supplier.getOAID();
        String vaid = _supplier.getVAID();
        String aaid = _supplier.getAAID();
        _supplier.shutDown();

        if (null != callback) {
            callback.onOaidLoaded(oaid, vaid, aaid);
        }
    }

    public void requestOaid(Context context) {
        int result = initSdk(context);

        Log.d(OaidListener.class.getSimpleName(),
                "return value: " + String.valueOf(result));
    }

    public interface OaidCallback {
        void onOaidLoaded(String oaid, String vaid, String aaid);
    }
}
