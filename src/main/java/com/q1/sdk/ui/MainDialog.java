/*
 * Hosts one BaseViewHandler at a time: showHandler inflates the handler's layout, makes it the
 * content view and records the handler as current. Back presses are only logged, so the back key
 * does not close this dialog.
 */
package com.q1.sdk.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.q1.sdk.core.Q1Log;
import com.q1.sdk.core.ResourceLookup;

class MainDialog extends BaseDialog {
    public BaseViewHandler currentHandler;

    public MainDialog(Context context) {
        super(context, ResourceLookup.getStyleId("Q1MainDialog"));
    }

    public void showHandler(BaseViewHandler handler) {
        currentHandler = handler;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The decor view is passed only to supply layout params; with attachToRoot false,
        // setContentView does the attaching.
        View view = inflater.inflate(handler.getLayoutResId(), (ViewGroup) getWindow().getDecorView(), false);
        // The handler is told when this view is attached or detached, and the tag lets code
        // holding the view get the handler back.
        view.addOnAttachStateChangeListener(handler);
        view.setTag(handler);
        setContentView(view);
    }

    @Override
    public void onBackPressed() {
        Q1Log.info(MainDialog.class.getSimpleName(), "onStop");
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Q1Log.info(MainDialog.class.getSimpleName(), "onDetach");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Q1Log.info(MainDialog.class.getSimpleName(), "onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Q1Log.info(MainDialog.class.getSimpleName(), "onStop");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
