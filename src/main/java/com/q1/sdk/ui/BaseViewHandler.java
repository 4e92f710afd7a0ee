/*
 * Base for the pages shown inside the stacked SDK dialogs. Each time a page's view is attached it
 * wires the toolbar back and close buttons and the title. Each time it is detached it cancels the
 * page's pending requests. Back pops the dialog stack and close dismisses the whole stack;
 * subclasses override the visibility hooks and these actions.
 */
package com.q1.sdk.ui;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.q1.sdk.core.ResourceLookup;
import com.q1.sdk.core.task.CancellationTokenSource;

/**
 * dialog View
 */
abstract class BaseViewHandler implements ViewHandler {
    private View closeButton;
    private View backButton;
    /**
     * Reset to 0 by onBack and by some subclasses.
     */
    int sendCount = 0;
    private Dialog dialog;
    /**
     * Token for the page's requests, handed out by getRequest and cancelled by release.
     */
    private CancellationTokenSource requestHolder = new CancellationTokenSource();

    public BaseViewHandler() {

    }

    protected <T extends View> T findViewByName(View root, String name) {
        int id = ResourceLookup.getViewId(name);
        return root.findViewById(id);
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public void bindViews(View root) {
        // Toolbar views may be absent from a layout, so each one is checked for null before use.
        closeButton = root.findViewById(ResourceLookup.getViewId("q1toolbar_close"));
        backButton = root.findViewById(ResourceLookup.getViewId("q1toolbar_back"));
        TextView title = root.findViewById(ResourceLookup.getViewId("q1toolbar_title"));

        if (backButton != null) {
            backButton.setVisibility(isBackVisible() ? View.VISIBLE : View.INVISIBLE);
            backButton.setOnClickListener(new BackClickListener(this));
        }

        if (closeButton != null) {
            closeButton.setVisibility(isCloseVisible() ? View.VISIBLE : View.INVISIBLE);
            closeButton.setOnClickListener(new CloseClickListener(this));
        }

        // A title id of 0 or less leaves the title text alone; with a positive id the title view
        // must exist.
        if (getTitleResId() > 0) {
            title.setText(getTitleResId());
        }
    }

    public void release() {
        requestHolder.cancel();
    }

    protected void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    protected void onClose() {
        Log.i("Avery","close Q1ViewHandlerAdapter");
        DialogManager.dismissAll();
    }

    protected CancellationTokenSource getRequest() {
        if (requestHolder.isCancellationRequested()) {
            // Once cancelled, the source is replaced, so a page attached again after release still
            // gets a working token.
            requestHolder = new CancellationTokenSource();
        }
        return requestHolder;
    }

    protected void onBack() {
        sendCount = 0;
        // This returns to the previous dialog only when more than one is stacked.
        DialogManager.popDialog();
    }

    public boolean isBackVisible() {
        return true;
    }

    public boolean isCloseVisible() {
        return true;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // bindViews runs again on every attach, not only the first one.
        bindViews(v);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        release();
    }
}
