package com.q1.sdk.runtimepermission;

import com.q1.sdk.core.Q1Log;
import com.q1.sdk.permission.Action;

import java.util.List;

/**
 * Grant handler for requestPermissionForce. It only logs, because that path has no caller
 * callback.
 */
class GrantedLogAction implements Action<List<String>> {
    final PermissionHelper helper;

    GrantedLogAction(PermissionHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onAction(List<String> permissions) {
        Q1Log.verbose("requestPermission onAction:" + permissions);
    }
}
