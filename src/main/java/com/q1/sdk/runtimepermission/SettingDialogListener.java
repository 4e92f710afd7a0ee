/*
 * Positive-button handler of the permission settings dialog. It opens system settings with the
 * stored context.
 */
package com.q1.sdk.runtimepermission;

import android.content.Context;
import android.content.DialogInterface;

import com.q1.sdk.core.SdkManager;

class SettingDialogListener implements DialogInterface.OnClickListener {
    final PermissionHelper helper;
    final Context context;

    SettingDialogListener(PermissionHelper helper, Context context) {
        this.helper = helper;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.helper.openSettings(this.context);
        // The current activity is finished right after settings are launched, so the user does not
        // come back to it.
        SdkManager.getInstance().getCurrentActivity().finish();
    }
}
