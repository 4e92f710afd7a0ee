package com.q1.sdk.permission;

import android.app.Activity;
import android.content.Context;

import com.q1.sdk.permission.source.Source;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One request for runtime permissions. start() reports granted at once when nothing is missing;
 * otherwise it asks the user through the Activity and reports once the answer has come: onGranted
 * with all requested permissions, or onDenied with those still missing.
 */
public class PermissionRequest implements RequestExecutor {
    private final Source source;
    private final String[] permissions;
    private Rationale<List<String>> rationale;
    private Action<List<String>> granted;
    private Action<List<String>> denied;
    private List<String> missing;

    PermissionRequest(Source source, String... permissions) {
        this.source = source;
        this.permissions = permissions;
    }

    public PermissionRequest rationale(Rationale<List<String>> rationale) {
        this.rationale = rationale;
        return this;
    }

    public PermissionRequest onGranted(Action<List<String>> granted) {
        this.granted = granted;
        return this;
    }

    public PermissionRequest onDenied(Action<List<String>> denied) {
        this.denied = denied;
        return this;
    }

    public void start() {
        missing = AndPermission.getDenied(source.getContext(), permissions);
        if (missing.isEmpty()) {
            dispatch();
            return;
        }
        List<String> rationaleList = new ArrayList<>();
        for (String permission : missing) {
            if (source.isShowRationalePermission(permission)) {
                rationaleList.add(permission);
            }
        }
        if (rationale != null && !rationaleList.isEmpty()) {
            rationale.showRationale(source.getContext(), rationaleList, this);
        } else {
            execute();
        }
    }

    /**
     * Only an Activity can show the system dialog; from any other context the request is
     * answered with the current state.
     */
    @Override
    public void execute() {
        Context context = source.getContext();
        if (!(context instanceof Activity)) {
            dispatch();
            return;
        }
        BridgeFragment.requestPermissions((Activity) context, missing.toArray(new String[0]), new Runnable() {
            @Override
            public void run() {
                dispatch();
            }
        });
    }

    private void dispatch() {
        List<String> stillMissing = AndPermission.getDenied(source.getContext(), permissions);
        if (stillMissing.isEmpty()) {
            if (granted != null) {
                granted.onAction(Arrays.asList(permissions));
            }
        } else if (denied != null) {
            denied.onAction(stillMissing);
        }
    }
}
