/*
 * Resolves resource names to ids in the host app's package through Resources.getIdentifier, which
 * returns 0 when no such resource exists; each public method fixes the type, e.g. getLayoutId("x")
 * looks up layout/x.
 */
package com.q1.sdk.core;

/**
 * Helper class for getting SDK resources
 */
public final class ResourceLookup {

    public static int getDrawableId(String name) {
        return getResourceId(name, "drawable");
    }

    private static int getResourceId(String name, String type) {
        return SdkManager.getInstance().getContext().getResources().getIdentifier(name, type, SdkManager.getInstance().getContext().getPackageName());
    }

    public static int getViewId(String name) {
        return getResourceId(name, "id");
    }
    public static int getLayoutId(String name) {
        return getResourceId(name, "layout");
    }
    public static int getStringId(String name) {
        return getResourceId(name, "string");
    }
    public static int getStyleId(String name) {
        return getResourceId(name, "style");
    }
}
