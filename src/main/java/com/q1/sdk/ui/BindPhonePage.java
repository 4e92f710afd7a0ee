/*
 * Sets up the phone-binding page. It finds the mobile field and wires the captcha button to
 * PhoneCaptchaClick, which reads mobileInput directly, so bindViews must run before any click.
 */
package com.q1.sdk.ui;

import android.view.View;
import android.widget.EditText;

import com.q1.sdk.core.LoginStore;
import com.q1.sdk.core.ResourceLookup;

class BindPhonePage extends BaseViewHandler {

    /**
     * Package-visible so PhoneCaptchaClick and PhoneCaptchaCallback can read the typed number.
     */
    EditText mobileInput;

    @Override
    public int getTitleResId() {
        return ResourceLookup.getStringId("q1_title_binding_phone");
    }

    @Override
    public void bindViews(View viewRoot) {
        super.bindViews(viewRoot);
        mobileInput = findViewByName(viewRoot, "q1bind_mobile");

        LoginStore.getInstance().isPhoneBound();

        View requestCaptcha = findViewByName(viewRoot, "q1bind_phone_request_captcha");
        requestCaptcha.setOnClickListener(new PhoneCaptchaClick(this));
    }

    @Override
    public int getLayoutResId() {
        return ResourceLookup.getLayoutId("q1_layout_bind_phone");
    }
}
