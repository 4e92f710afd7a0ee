/*
 * Forwards a back-button click to the owning handler's onBack.
 */
package com.q1.sdk.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final BaseViewHandler owner;

    BackClickListener(BaseViewHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.onBack();
    }
}
