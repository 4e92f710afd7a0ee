package com.q1.sdk.permission.source;

import android.content.Context;
import android.content.Intent;

/**
 * What a permission request needs from its caller's context.
 */
public abstract class Source {

    public abstract Context getContext();

    public abstract boolean isShowRationalePermission(String permission);

    public abstract void startActivity(Intent intent);

    public abstract void startActivityForResult(Intent intent, int requestCode);
}
