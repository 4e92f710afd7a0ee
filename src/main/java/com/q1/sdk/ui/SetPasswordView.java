/*
 * Collects a password and its confirmation for the given account and checks them in a fixed order.
 * It then registers the account with the constructor's bindFlag and hands the result to
 * AccountRegisterCallback. bindViews must run before submitPassword, because it assigns both
 * inputs and wires the confirm button to SetPasswordSubmitClickListener.
 */
package com.q1.sdk.ui;

import android.text.TextUtils;
import android.view.View;

import com.q1.sdk.core.ResourceLookup;
import com.q1.sdk.core.SdkUtils;
import com.q1.sdk.request.AccountApi;

/**
 * Page for setting a password on an account. Both inputs are checked here before registerByUsername
 * is called.
 */
public class SetPasswordView extends BaseViewHandler {

    private String account;

    /**
     * Passed unchanged to registerByUsername.
     */
    private int bindFlag;

    private Q1PasswordInput passwordInput;
    private Q1PasswordInput confirmInput;

    /**
     * Kept for onBack, which reopens the register-account page with it.
     */
    boolean quickStart;

    SetPasswordView(String account, int bindFlag, boolean quickStart) {
        this.account = account;
        this.bindFlag = bindFlag;
        this.quickStart = quickStart;
    }

    final void submitPassword() {
        String account = this.account;
        String password = passwordInput.getText().toString();
        String confirmPassword = confirmInput.getText().toString();
        // The checks run in order and stop at the first failure, each with its own toast: empty
        // password, password length, empty confirmation, confirmation length, then mismatch.
        if (TextUtils.isEmpty(password)) {
            SdkUtils.showToast(ResourceLookup.getStringId("Q1_Tips_PWInfo_Eidt"));
            return;
        }
        // Lengths 6 to 16 inclusive pass. "abc12" (5) and any 17-character string show the length
        // toast. length() counts UTF-16 chars.
        if (password.length() < 6 || password.length() > 16) {
            SdkUtils.showToast(ResourceLookup.getStringId("Q1_Tips_PWInfo_Eidt2"));
            return;
        }
        if (TextUtils.isEmpty(confirmPassword)) {
            SdkUtils.showToast(ResourceLookup.getStringId("Q1_Tips_PWInfo_Eidt1"));
            return;
        }
        if (confirmPassword.length() < 6 || confirmPassword.length() > 16) {
            SdkUtils.showToast(ResourceLookup.getStringId("Q1_Tips_PWInfo_Eidt2"));
            return;
        }
        // 校验两次输入密码是否一致
        if (!password.equals(confirmPassword)) {
            SdkUtils.showToast(ResourceLookup.getStringId("Q1_Tips_PWInfo_Equals"));
            return;
        }
        // Only password is sent, since it equals confirmPassword by now. bindFlag is passed through
        // unchanged from the constructor.
        AccountApi.registerByUsername(account, password, bindFlag,
                new AccountRegisterCallback(this, account, password), getRequest());

    }

    @Override
    public int getTitleResId() {
        return ResourceLookup.getStringId("q1_action_setpwd");
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);

        passwordInput = (Q1PasswordInput) view.findViewById(ResourceLookup.getViewId("q1register_pwd"));
        confirmInput = (Q1PasswordInput) view.findViewById(ResourceLookup.getViewId("q1register_pwd1"));

        passwordInput.setHint(ResourceLookup.getStringId("q1_hint_pwd"));
        confirmInput.setHint(ResourceLookup.getStringId("q1_hint_pwd_again"));

        View button = view.findViewById(ResourceLookup.getViewId("q1register_confirm"));
        button.setOnClickListener(new SetPasswordSubmitClickListener(this));

    }

    @Override
    public boolean isCloseVisible() {
        return false;
    }

    @Override
    public int getLayoutResId() {
        return ResourceLookup.getLayoutId("q1_layout_account_setpwd");
    }

    @Override
    protected void onBack() {
        // Going back is handed to DialogManager with the quickStart flag from the constructor.
        DialogManager.showRegisterAccount(quickStart);
    }
}
