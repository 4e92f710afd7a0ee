package com.q1.sdk.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import com.q1.sdk.permission.source.ContextSource;
import com.q1.sdk.permission.source.Source;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission checks and requests.
 */
public class AndPermission {

    private AndPermission() {}

    public static Options with(Context context) {
        return new Options(new ContextSource(context));
    }

    /**
     * Below API 23 every declared permission is granted at install time.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        return getDenied(context, permissions).isEmpty();
    }

    /**
     * After a denial: true if any of the permissions may not be asked for again (the user chose
     * "don't ask again", a policy blocks it, or the manifest does not declare it).
     */
    public static boolean hasAlwaysDeniedPermission(Context context, List<String> deniedPermissions) {
        Source source = new ContextSource(context);
        for (String permission : deniedPermissions) {
            if (!source.isShowRationalePermission(permission)) {
                return true;
            }
        }
        return false;
    }

    static List<String> getDenied(Context context, String... permissions) {
        List<String> denied = new ArrayList<>();
        if (Build.VERSION.SDK_INT < 23) return denied;
        for (String permission : permissions) {
            if (context.checkPermission(permission, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }
}
