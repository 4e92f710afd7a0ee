/*
 * Forwards lifecycle events of the SDK's current activity to the event reporters and ToutiaoSdk,
 * and ignores every other activity. An activity matches when its class equals the current
 * activity's class, so a new instance of the same screen also matches. Destroying the tracked
 * activity resets the SDK session.
 */
package com.q1.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.q1.sdk.ReportDataHelper;
import com.q1.sdk.request.EventReporter;

public class LifecycleTracker implements Application.ActivityLifecycleCallbacks {

    private boolean paused;

    private boolean isTrackedActivity(Activity activity) {
        Activity currentActivity = SdkManager.getInstance().getCurrentActivity();
        // Until SdkManager has a current activity, no event is tracked.
        if (currentActivity != null) {
            return activity.getClass().equals(currentActivity.getClass());
        }
        return false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (!isTrackedActivity(activity)) {
            return;
        }

        EventReporter.reportOnCreate();
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (!isTrackedActivity(activity)) {
            return;
        }
        SdkManager.getInstance().resetSession();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (!isTrackedActivity(activity)) {
            return;
        }
        paused = true;

        EventReporter.reportOnPause();
        ReportDataHelper.onPause();
        ToutiaoSdk.getInstance().onPause();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (!isTrackedActivity(activity)) {
            return;
        }
        // A resume is reported only once a pause has been seen; the flag is never cleared, so
        // every resume after the first pause reports.
        if (paused) {
            EventReporter.reportOnResume();
        }
        ReportDataHelper.onResume();
        ToutiaoSdk.getInstance().onResume();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (!isTrackedActivity(activity)) {
            return;
        }

        ReportDataHelper.onStart();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        isTrackedActivity(activity);
    }

}
