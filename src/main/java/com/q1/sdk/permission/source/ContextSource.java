/*
 * Wraps a Context as a Source for the permission flow: it says whether a permission rationale
 * should be shown, and it launches intents. Each method branches on whether the wrapped Context is
 * an Activity. An Activity uses its own rationale check and its own activity launch. Any other
 * Context asks its PackageManager for the rationale through reflection, and gets
 * FLAG_ACTIVITY_NEW_TASK added before an activity is started.
 */
package com.q1.sdk.permission.source;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.reflect.Method;

@SuppressWarnings("ALL")
public class ContextSource extends Source {

    private Context mContext;

    public ContextSource(Context context) {
        mContext = context;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public boolean isShowRationalePermission(String permission) {
        // Below API 23 there are no runtime permission rationales, so the answer is false.
        if (Build.VERSION.SDK_INT >= 23) {
            if (mContext instanceof Activity)
                return ((Activity) mContext).shouldShowRequestPermissionRationale(permission);
            else {
                PackageManager pm = mContext.getPackageManager();
                Class clazz = pm.getClass();
                try {
                    // getMethod only finds public methods of the PackageManager's runtime class.
                    // Any lookup or invoke failure, including a missing method, lands in the catch
                    // and yields false.
                    Method mPer = clazz.getMethod("shouldShowRequestPermissionRationale", String.class);
                    if (!mPer.isAccessible()) {
                        mPer.setAccessible(true);
                    }
                    return (Boolean) mPer.invoke(pm, permission);
                } catch (Exception e) {
                    return false;
                }
            }
        } else {
            return false;
        }
    }

    @Override
    public void startActivity(Intent intent) {
        if (mContext instanceof Activity) {
            mContext.startActivity(intent);
        } else {
            // Starting an activity from a non-Activity Context needs FLAG_ACTIVITY_NEW_TASK.
            // Without it the platform throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (mContext instanceof Activity) {
            ((Activity) mContext).startActivityForResult(intent, requestCode);
        } else {
            // requestCode is not used on this path. A plain startActivity runs, so no result comes
            // back to onActivityResult.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }
}
