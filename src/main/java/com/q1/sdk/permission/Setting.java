package com.q1.sdk.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.q1.sdk.permission.source.Source;

/**
 * Opens the app's page in the system settings.
 */
public class Setting {

    public interface Action {
        void onAction();
    }

    private final Source source;
    private Action comeback;

    Setting(Source source) {
        this.source = source;
    }

    public Setting onComeback(Action action) {
        comeback = action;
        return this;
    }

    /**
     * From an Activity the page is opened for a result and onComeback fires on return; from any
     * other context it is only started.
     */
    public void start() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", source.getContext().getPackageName(), null));
        if (source.getContext() instanceof Activity) {
            BridgeFragment.startForResult((Activity) source.getContext(), intent, new Runnable() {
                @Override
                public void run() {
                    if (comeback != null) {
                        comeback.onAction();
                    }
                }
            });
        } else {
            source.startActivity(intent);
        }
    }
}
