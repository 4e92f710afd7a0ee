/*
 * Grant handler for requestPermission. It logs the granted list and calls onGranted on the
 * caller's callback when one was given.
 */
package com.q1.sdk.runtimepermission;

import com.q1.sdk.core.Q1Log;
import com.q1.sdk.callback.IQ1PermissionCallback;
import com.q1.sdk.permission.Action;

import java.util.List;

class GrantedCallbackAction implements Action<List<String>> {
    final PermissionHelper helper;
    final IQ1PermissionCallback callback;

    GrantedCallbackAction(PermissionHelper helper, IQ1PermissionCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onAction(List<String> permissions) {
        Q1Log.verbose("requestPermission onAction:" + permissions);
        if (callback != null) {
            callback.onGranted();
        }

    }
}
