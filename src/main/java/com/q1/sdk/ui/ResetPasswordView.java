/*
 * Set-new-password page of the reset flow. It holds the account and the captcha from the earlier
 * step. On submit it checks both password fields and sends the reset; PasswordChangeCallback then
 * logs in with the new password.
 */
package com.q1.sdk.ui;

import android.text.TextUtils;
import android.view.View;

import com.q1.sdk.core.ResourceLookup;
import com.q1.sdk.core.SdkUtils;
import com.q1.sdk.request.AccountApi;

public class ResetPasswordView extends BaseViewHandler {

    /**
     * Package-private so PasswordChangeCallback can read the new password after the reset
     * succeeds.
     */
    Q1PasswordInput newPasswordInput;
    private Q1PasswordInput confirmPasswordInput;
    private String username;
    private String captcha;

    ResetPasswordView(String username, String captcha) {
        this.username = username;
        this.captcha = captcha;
    }

    /**
     * Each failed check shows one toast and stops; only input that passes every check is sent.
     */
    final void submit() {
        String username = this.username;
        String newPassword = newPasswordInput.getText().toString();
        String confirmPassword = confirmPasswordInput.getText().toString();

        if (TextUtils.isEmpty(newPassword)) {
            SdkUtils.showToast(ResourceLookup.getStringId("Q1_Tips_PWInfo_Eidt"));
            return;
        }
        // 6 to 16 characters are accepted, both ends included. For example, a 5-character password
        // fails here and a 16-character one passes.
        if (newPassword.length() < 6 || newPassword.length() > 16) {
            SdkUtils.showToast(ResourceLookup.getStringId("Q1_Tips_PWInfo_Eidt2"));
            return;
        }
        if (TextUtils.isEmpty(confirmPassword)) {
            SdkUtils.showToast(ResourceLookup.getStringId("Q1_Tips_PWInfo_Eidt1"));
            return;
        }
        // The same length rule is checked on the confirm field before the two are compared.
        if (confirmPassword.length() < 6 || confirmPassword.length() > 16) {
            SdkUtils.showToast(ResourceLookup.getStringId("Q1_Tips_PWInfo_Eidt2"));
            return;
        }
        // The compare is exact and case-sensitive, so "Abc123" and "abc123" do not match.
        if (!newPassword.equals(confirmPassword)) {
            SdkUtils.showToast(ResourceLookup.getStringId("Q1_Tips_PWInfo_Equals"));
            return;
        }
        // The password is read from the input again, which gives the same text as newPassword.
        AccountApi.resetPassword(username, captcha, newPasswordInput.getText().toString(), new PasswordChangeCallback(this, username), getRequest());
    }

    @Override
    public int getLayoutResId() {
        return ResourceLookup.getLayoutId("q1_layout_phone_setpwd");
    }

    @Override
    public int getTitleResId() {
        return ResourceLookup.getStringId("q1_action_setpwd");
    }

    @Override
    public void bindViews(View root) {
        super.bindViews(root);
        newPasswordInput = root.findViewById(ResourceLookup.getViewId("q1register_pwd"));
        confirmPasswordInput = root.findViewById(ResourceLookup.getViewId("q1register_pwd1"));
        newPasswordInput.setHint("请输入密码");
        confirmPasswordInput.setHint("请再次输入密码");
        root.findViewById(ResourceLookup.getViewId("q1register_confirm")).setOnClickListener(new PasswordSubmitListener(this));
    }

    @Override
    public boolean isBackVisible() {
        return true;
    }

    @Override
    public boolean isCloseVisible() {
        // Close is hidden, so this page can only be left through back.
        return false;
    }
}
