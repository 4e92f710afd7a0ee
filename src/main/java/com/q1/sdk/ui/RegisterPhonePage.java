/*
 * Phone registration page. It checks the mobile number and requests a register verification code;
 * on success PhoneRegisterCallback opens the SMS captcha dialog. The quickStart flag set at
 * construction decides whether the quick-start and back buttons show, and whether close is hidden.
 * The button listeners hold this page and read its package-visible fields, so bindViews must run
 * before any click.
 */
package com.q1.sdk.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.q1.sdk.core.ResourceLookup;
import com.q1.sdk.core.SdkUtils;
import com.q1.sdk.request.AccountApi;

class RegisterPhonePage extends BaseViewHandler {

    //true显示用户自动登陆
    boolean quickStart;

    private LinearLayout agreementLayout;
    private TextView agreementText;
    private TextView registerButton;

    private View captchaButton;
    EditText mobileInput;
    CheckBox agreementCheck;


    RegisterPhonePage(boolean quickStart) {
        this.quickStart = quickStart;
        this.sendCount = 0;
    }

    @Override
    public int getTitleResId() {
        return ResourceLookup.getStringId("q1_action_register_phone");
    }

    /**
     * Called by RequestCaptchaClick once the agreement box is checked. It rejects an empty field,
     * or fewer than 11 characters, with a toast, and sends the text as typed.
     */
    final void requestCaptcha() {
        if (TextUtils.isEmpty(mobileInput.getText())) {
            SdkUtils.showToast(ResourceLookup.getStringId("Q1_Tips_PhoneRegister"));
            return;
        }

        if (mobileInput.getText().length() < 11) {
            SdkUtils.showToast(ResourceLookup.getStringId("Q1_Tips_PhoneRegister_len"));
            return;
        }

        // 验证手机号，发验证码
        AccountApi.requestRegisterVerifyCode(mobileInput.getText().toString(),
                new PhoneRegisterCallback(this), getRequest());

    }

    @Override
    public void bindViews(View viewRoot) {
        super.bindViews(viewRoot);
        mobileInput = (EditText) viewRoot.findViewById(ResourceLookup.getViewId("q1register_mobile"));

        captchaButton = viewRoot.findViewById(ResourceLookup.getViewId("q1register_request_captcha"));
        agreementLayout = (LinearLayout) viewRoot.findViewById(ResourceLookup.getViewId("q1agreement_ll"));
        agreementLayout.setVisibility(View.GONE);

        captchaButton.setOnClickListener(new RequestCaptchaClick(this));

        View quickStart = viewRoot.findViewById(ResourceLookup.getViewId("q1register_quickstart"));
        // The quick-start button is visible only in quickStart mode, though its listener is
        // attached either way.
        quickStart.setVisibility(this.quickStart ? View.VISIBLE : View.GONE);
        quickStart.setOnClickListener(new QuickStartClick(this));

        registerButton = (TextView) viewRoot.findViewById(ResourceLookup.getViewId("q1register_register_account"));
        agreementText = (TextView) viewRoot.findViewById(ResourceLookup.getViewId("q1agreement_text"));
        agreementCheck = (CheckBox) viewRoot.findViewById(ResourceLookup.getViewId("q1agreement_check"));

        /**
         * 切换账户
         */
        registerButton.setOnClickListener(new RegisterAccountClick(this));
    }

    @Override
    public int getLayoutResId() {
        return ResourceLookup.getLayoutId("q1_layout_register_phone");
    }

    @Override
    protected void onBack() {
        // Back always returns to the entry dialog, whatever the mode.
        DialogManager.showEntry();
    }

    /**
     * Back and close show in opposite modes: quickStart true shows back and hides close, and false
     * does the reverse.
     */
    @Override
    public boolean isBackVisible() {
        return this.quickStart;
    }

    @Override
    public boolean isCloseVisible() {
        return !this.quickStart;
    }
}
