/*
 * Final registration step. It holds the phone, captcha and bind flag given at construction, checks
 * a password and its repeat, then calls AccountApi.registerAccount with SetPasswordCallback. The
 * callback reads passwordInput and fromRegister, so both stay package-visible.
 */
package com.q1.sdk.ui;

import android.text.TextUtils;
import android.view.View;

import com.q1.sdk.core.ResourceLookup;
import com.q1.sdk.core.SdkUtils;
import com.q1.sdk.request.AccountApi;

/**
 * 设置密码页面
 */
public class SetPasswordPage extends BaseViewHandler {
    Q1PasswordInput passwordInput;
    private Q1PasswordInput confirmPasswordInput;

    private String phone;
    private String captcha;
    /**
     * Passed unchanged to registerAccount.
     */
    private int bindFlag;
    boolean fromRegister;

    SetPasswordPage(String phone, String captcha, int bindFlag, boolean fromRegister) {
        this.phone = phone;
        this.bindFlag = bindFlag;
        this.fromRegister = fromRegister;
        this.captcha = captcha;
    }

    /**
     * Checks the password and then the repeat, each for emptiness and a length of 6 to 16
     * characters, then checks that they are equal, stopping at the first failure. For example,
     * "abcdef" with the repeat "abcdeg" passes both length checks and fails only on equality.
     */
    final void submit() {
        String phone = this.phone;
        String password = passwordInput.getText().toString();
        String repeat = confirmPasswordInput.getText().toString();

        if (TextUtils.isEmpty(password)) {
            SdkUtils.showToast(ResourceLookup.getStringId("Q1_Tips_PWInfo_Eidt"));
            return;
        }

        if (password.length() < 6 || password.length() > 16) {
            SdkUtils.showToast(ResourceLookup.getStringId("Q1_Tips_PWInfo_Eidt2"));
            return;
        }

        if (TextUtils.isEmpty(repeat)) {
            SdkUtils.showToast(ResourceLookup.getStringId("Q1_Tips_PWInfo_Eidt1"));
            return;
        }

        if (repeat.length() < 6 || repeat.length() > 16) {
            SdkUtils.showToast(ResourceLookup.getStringId("Q1_Tips_PWInfo_Eidt2"));
            return;

        }

        if (!password.equals(repeat)) {
            SdkUtils.showToast(ResourceLookup.getStringId("Q1_Tips_PWInfo_Equals"));
            return;
        }

        // Reads the password field again instead of reusing password; both hold the same text
        // because nothing runs in between.
        AccountApi.registerAccount(phone, this.captcha, passwordInput.getText().toString(),
                bindFlag, new SetPasswordCallback(this, phone), getRequest());
    }

    @Override
    public int getTitleResId() {
        return ResourceLookup.getStringId("q1_action_setpwd");
    }

    @Override
    public void bindViews(View viewRoot) {
        super.bindViews(viewRoot);
        // The casts need the layout to use Q1PasswordInput for these ids.
        passwordInput = (Q1PasswordInput) viewRoot.findViewById(ResourceLookup.getViewId("q1register_pwd"));
        confirmPasswordInput = (Q1PasswordInput) viewRoot.findViewById(ResourceLookup.getViewId("q1register_pwd1"));
        passwordInput.setHint(ResourceLookup.getStringId("q1_hint_pwd"));
        confirmPasswordInput.setHint(ResourceLookup.getStringId("q1_hint_pwd_again"));

        View confirm = viewRoot.findViewById(ResourceLookup.getViewId("q1register_confirm"));
        confirm.setOnClickListener(new SetPasswordClick(this));
    }

    @Override
    public int getLayoutResId() {
        return ResourceLookup.getLayoutId("q1_layout_phone_setpwd");
    }

    @Override
    protected void onBack() {
        // Back reopens the phone registration dialog and passes fromRegister as its flag.
        DialogManager.showRegisterPhone(fromRegister);
    }

    @Override
    public boolean isCloseVisible() {
        return false;
    }
}
