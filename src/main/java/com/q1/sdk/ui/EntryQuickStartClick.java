/*
 * Click handler that passes each tap to the owning EntryFragment's doQuickStart method.
 */
package com.q1.sdk.ui;

import android.view.View;

class EntryQuickStartClick implements View.OnClickListener {

    final EntryFragment page;

    EntryQuickStartClick(EntryFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.doQuickStart();
    }
}
