/*
 * The visitor hint's cancel button closes only the hint's own dialog and leaves the rest of the
 * stack as it is.
 */
package com.q1.sdk.ui;

import android.view.View;

class VisitorHintCancelClickListener implements View.OnClickListener {
    final VisitorHintViewHandler owner;

    VisitorHintCancelClickListener(VisitorHintViewHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismissDialog();
    }
}
