package com.q1.sdk.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

/**
 * Headless fragment that asks for permissions or starts an activity for a result on behalf of an
 * Activity that does not forward those answers, runs the given callback once the answer has come
 * and removes itself.
 */
public class BridgeFragment extends Fragment {
    private static final String TAG = "q1_permission_bridge";
    private static final int REQUEST_CODE = 1;

    private String[] permissions;
    private Intent intent;
    private Runnable onAnswer;

    static void requestPermissions(Activity activity, String[] permissions, Runnable onAnswer) {
        BridgeFragment fragment = new BridgeFragment();
        fragment.permissions = permissions;
        fragment.onAnswer = onAnswer;
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    static void startForResult(Activity activity, Intent intent, Runnable onAnswer) {
        BridgeFragment fragment = new BridgeFragment();
        fragment.intent = intent;
        fragment.onAnswer = onAnswer;
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (onAnswer == null) {
            // Recreated by the system without its request: nothing is waiting for an answer.
            remove();
        } else if (permissions != null) {
            requestPermissions(permissions, REQUEST_CODE);
        } else {
            startActivityForResult(intent, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        answered();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        answered();
    }

    private void answered() {
        Runnable callback = onAnswer;
        onAnswer = null;
        remove();
        if (callback != null) {
            callback.run();
        }
    }

    private void remove() {
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
