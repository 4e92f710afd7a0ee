/*
 * Opens the register-account dialog and passes on the page's quickStart flag.
 */
package com.q1.sdk.ui;

import android.view.View;

/**
 * 手机注册页面-切换账号
 */
class RegisterAccountClick implements View.OnClickListener {

    final RegisterPhonePage page;

    RegisterAccountClick(RegisterPhonePage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        DialogManager.showRegisterAccount(this.page.quickStart);
    }
}
