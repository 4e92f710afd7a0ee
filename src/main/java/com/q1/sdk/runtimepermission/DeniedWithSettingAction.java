/*
 * Keeps asking until the permission is granted or permanently denied.
 */
package com.q1.sdk.runtimepermission;

import android.app.Activity;

import com.q1.sdk.core.Q1Log;
import com.q1.sdk.permission.Action;
import com.q1.sdk.permission.AndPermission;

import java.util.List;

/**
 * Denial handler for requestPermissionForce.
 */
class DeniedWithSettingAction implements Action<List<String>> {

    final PermissionHelper helper;
    final Activity activity;
    final String permission;

    DeniedWithSettingAction(PermissionHelper helper, Activity activity, String permission) {
        this.helper = helper;
        this.activity = activity;
        this.permission = permission;
    }

    @Override
    public void onAction(List<String> permissions) {
        if (AndPermission.hasAlwaysDeniedPermission(activity, permissions)) {
            // Permanently denied: the prompt can't be shown again, so the user is sent toward the
            // settings dialog instead.
            helper.showSettingDialog(activity, permissions);
            Q1Log.verbose("requestPermission hasAlwaysDeniedPermission onDenied:" + permissions);
        } else {
            // Plain denial: this starts a new request with a new instance of this handler, so each
            // later denial is handled the same way.
            helper.requestPermissionForce(activity, permission);
        }

        Q1Log.verbose("requestPermission onDenied:" + permissions);
    }
}
