/*
 * Click listener for the no-find-password message text; it keeps its handler, but its onClick is
 * empty.
 */
package com.q1.sdk.ui;

import android.view.View;

class MessageClickListener implements View.OnClickListener {
    final NoFindPwdViewHandler handler;

    MessageClickListener(NoFindPwdViewHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
    }
}
