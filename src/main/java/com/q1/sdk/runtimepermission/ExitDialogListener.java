/*
 * Negative-button handler of the permission settings dialog. It finishes the SDK's current
 * activity, not the dialog's own context, and ignores both arguments.
 */
package com.q1.sdk.runtimepermission;

import android.content.DialogInterface;

import com.q1.sdk.core.SdkManager;

class ExitDialogListener implements DialogInterface.OnClickListener {
    final PermissionHelper helper;

    ExitDialogListener(PermissionHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SdkManager.getInstance().getCurrentActivity().finish();
    }
}
