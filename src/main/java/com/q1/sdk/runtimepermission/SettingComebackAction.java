/*
 * Callback for returning from system settings. It does nothing, so permissions are not rechecked
 * on return.
 */
package com.q1.sdk.runtimepermission;

import com.q1.sdk.permission.Setting;

class SettingComebackAction implements Setting.Action {
    final PermissionHelper helper;

    SettingComebackAction(PermissionHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onAction() {
    }
}
