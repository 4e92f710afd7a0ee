/*
 * Visitor-login hint page with cancel and confirm buttons, each given a listener that holds this
 * handler. It has no title (id 0) and hides both the close and back buttons.
 */
package com.q1.sdk.ui;

import android.view.View;

import com.q1.sdk.core.ResourceLookup;

class VisitorHintViewHandler extends BaseViewHandler {
    private View cancelButton;
    private View confirmButton;

    public VisitorHintViewHandler(){

    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public void bindViews(View parent) {
        super.bindViews(parent);
        // View ids are looked up by name at runtime through ResourceLookup.
        cancelButton = parent.findViewById(ResourceLookup.getViewId("q1visitorhint_cancel"));
        confirmButton = parent.findViewById(ResourceLookup.getViewId("q1visitorhint_confirm"));

        // Cancel only closes this hint; confirm clears the stack and opens registration.
        cancelButton.setOnClickListener(new VisitorHintCancelClickListener(this));
        confirmButton.setOnClickListener(new VisitorHintConfirmClickListener(this));
    }

    @Override
    public int getLayoutResId() {
        return ResourceLookup.getLayoutId("q1_layout_visitor_login_hint");
    }

    @Override
    public boolean isCloseVisible() {
        // Close and back both stay hidden whatever the handler's state.
        return false;
    }

    @Override
    public boolean isBackVisible() {
        return false;
    }
}
