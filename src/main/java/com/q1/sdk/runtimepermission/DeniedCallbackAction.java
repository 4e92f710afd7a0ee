/*
 * Denial handler for requestPermission. It tells the caller whether the denied permissions are
 * permanently denied or just denied this time, and logs the list in both cases.
 */
package com.q1.sdk.runtimepermission;

import android.app.Activity;

import com.q1.sdk.core.Q1Log;
import com.q1.sdk.callback.IQ1PermissionCallback;
import com.q1.sdk.permission.Action;
import com.q1.sdk.permission.AndPermission;

import java.util.List;

class DeniedCallbackAction implements Action<List<String>> {
    final PermissionHelper helper;
    final Activity activity;
    final IQ1PermissionCallback callback;

    DeniedCallbackAction(PermissionHelper helper, Activity activity, IQ1PermissionCallback callback) {
        this.helper = helper;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onAction(List<String> permissions) {
        // Permanently denied means the system will no longer show a prompt. In that case the
        // caller gets onAlwaysDenied, otherwise onDenied. A null callback only logs.
        if (AndPermission.hasAlwaysDeniedPermission(activity, permissions)) {
            Q1Log.verbose("requestPermission hasAlwaysDeniedPermission onDenied:" + permissions);
            if (callback != null) {
                callback.onAlwaysDenied();
            }

        } else {
            if (callback != null) {
                callback.onDenied();
            }
        }

        Q1Log.verbose("requestPermission onDenied:" + permissions);
    }
}
