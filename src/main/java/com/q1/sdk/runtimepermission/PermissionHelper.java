/*
 * Wraps the permission library in a process-wide helper. requestPermission reports the outcome to
 * a caller callback. requestPermissionForce has no callback and retries on each plain denial,
 * falling back to a non-cancelable dialog once a permission is permanently denied. That dialog's
 * buttons either open system settings or exit, and both end by finishing the current activity.
 */
package com.q1.sdk.runtimepermission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.q1.sdk.core.ResourceLookup;
import com.q1.sdk.callback.IQ1PermissionCallback;
import com.q1.sdk.permission.AndPermission;
import com.q1.sdk.permission.Permission;

import java.util.List;

public class PermissionHelper {

    private PermissionHelper() {}

    /**
     * Holder idiom: the JVM runs InstanceHolder's initializer once, on the first call here, so no
     * locking is needed.
     */
    public static PermissionHelper getInstance() {
        return PermissionHelper.InstanceHolder.instance;
    }

    /**
     * 请求权限
     */
    public void requestPermission(final Activity activity, String permission, final IQ1PermissionCallback listener) {
        // The listener may be null. Both handlers check it before calling it.
        AndPermission.with(activity).runtime().permission(permission).rationale(new RationaleImpl()).onGranted(new GrantedCallbackAction(this,listener)).onDenied(new DeniedCallbackAction(this,activity,listener)).start();
    }

    /**
     * 打开手机设置
     */
    public void openSettings(Context context) {
        // Returning from settings triggers a no-op action, so nothing is rechecked here.
        AndPermission.with(context).runtime().setting().onComeback(new SettingComebackAction(this)).start();
    }

    /**
     * 自定义设置弹框
     */
    public void showSettingDialog(Context context, List<String> deniedPermissions) {
        // Converts permission names into readable labels for the message body.
        List<String> permissionNames = Permission.transformText(context, deniedPermissions);
        String message = context.getResources().getString(ResourceLookup.getStringId("q1_permission_setting_hint"));
        // The message is the hint text, a blank line, then one label per line. For example, two
        // labels A and B give "hint\n\nA\nB".
        String permissionsString = String.format("\n\n%1$s", TextUtils.join("\n", permissionNames));
        message += permissionsString;
        (new AlertDialog.Builder(context)).setCancelable(false).setTitle(ResourceLookup.getStringId("q1_permission_setting_title")).setMessage(message).setPositiveButton(ResourceLookup.getStringId("q1_permission_setting_dialog"), new SettingDialogListener(this, context)).setNegativeButton(ResourceLookup.getStringId("q1_permission_setting_exit"), new ExitDialogListener(this)).create().show();
    }

    /**
     * 权限获取判断
     */
    public boolean hasPermissions(Activity activity, String permission) {
        // Checks without prompting.
        return AndPermission.hasPermissions(activity, permission);
    }

    /**
     * 权限请求
     */
    public void requestPermissionForce(final Activity activity, final String permission) {
        // No rationale is shown, because RationaleImpl continues at once.
        AndPermission.with(activity).runtime().permission(permission).rationale(new RationaleImpl()).onGranted(new GrantedLogAction(this)).onDenied(new DeniedWithSettingAction(this,activity,permission)).start();
    }

    private static class InstanceHolder {
        private static PermissionHelper instance = new PermissionHelper();
    }
}
