/*
 * Forwards a toolbar close click to the owning handler's onClose, logging the click first.
 */
package com.q1.sdk.ui;

import android.util.Log;
import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final BaseViewHandler owner;

    CloseClickListener(BaseViewHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Log.i("Avery","close Q1ViewHandlerAdapter setOnClickListener");
        owner.onClose();
    }
}
