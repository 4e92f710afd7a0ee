/*
 * Quick-start button handler. It calls AccountApi.loginWithTimestamp with empty account and
 * password strings, a PopupSwitchCallback and the page's request.
 */
package com.q1.sdk.ui;

import android.view.View;

import com.q1.sdk.core.PopupSwitchCallback;
import com.q1.sdk.request.AccountApi;

class QuickStartClick implements View.OnClickListener {

    final RegisterPhonePage page;

    QuickStartClick(RegisterPhonePage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        AccountApi.loginWithTimestamp("", "", new PopupSwitchCallback(), page.getRequest(), true);
    }
}
