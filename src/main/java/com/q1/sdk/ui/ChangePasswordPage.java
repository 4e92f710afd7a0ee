/*
 * Shows the change-password form for a known phone and checks three password fields before calling
 * AccountApi.changePassword. ChangePasswordClick triggers submit, and ChangePasswordCallback
 * handles success. bindViews must run before submit, because submit reads the inputs that
 * bindViews looks up.
 */
package com.q1.sdk.ui;

import android.text.TextUtils;
import android.view.View;

import com.q1.sdk.core.ResourceLookup;
import com.q1.sdk.core.SdkUtils;
import com.q1.sdk.request.AccountApi;

public class ChangePasswordPage extends BaseViewHandler {

    private String phone;
    private boolean fromRegister;
    private Q1PasswordInput oldPasswordInput;
    private Q1PasswordInput newPasswordInput;
    private Q1PasswordInput confirmPasswordInput;

    ChangePasswordPage(String phone, boolean fromRegister) {
        this.phone = phone;
        this.fromRegister = fromRegister;
    }

    /**
     * Checks run in the order old, new, repeat. Each field is checked for emptiness and then for a
     * length of 6 to 16 characters, and the first failure stops with a toast. For example, a
     * 5-character old password shows the length tip and sends nothing.
     */
    final void submit() {
        String phone = this.phone;
        String oldPass = oldPasswordInput.getText().toString();
        String newPass = newPasswordInput.getText().toString();
        String repeat = confirmPasswordInput.getText().toString();

        if (TextUtils.isEmpty(oldPass)) {
            SdkUtils.showToast(ResourceLookup.getStringId("Q1_Tips_PWInfo_Eidt"));
            return;
        }

        if (oldPass.length() < 6 || oldPass.length() > 16) {
            SdkUtils.showToast(ResourceLookup.getStringId("Q1_Tips_PWInfo_Eidt2"));
            return;
        }

        if (TextUtils.isEmpty(newPass)) {
            SdkUtils.showToast(ResourceLookup.getStringId("Q1_Tips_PWInfo_Eidt"));
            return;
        }

        if (newPass.length() < 6 || newPass.length() > 16) {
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

        // Only the new and repeat values must match; this method never compares the old password
        // with them.
        if (!newPass.equals(repeat)) {
            SdkUtils.showToast(ResourceLookup.getStringId("Q1_Tips_PWInfo_Equals"));
            return;
        }

        // repeat is sent as the new password. After the equality check it is the same text as
        // newPass, and the callback receives it so it can save that exact value.
        AccountApi.changePassword(phone, oldPass, repeat, new ChangePasswordCallback(this, phone, repeat), getRequest());

    }

    @Override
    public int getTitleResId() {
        return ResourceLookup.getStringId("q1_action_changepwd");
    }

    @Override
    public void bindViews(View viewRoot) {
        super.bindViews(viewRoot);
        // The three fields are cast to Q1PasswordInput, so the layout must declare those ids with
        // that custom view or the cast fails.
        oldPasswordInput = (Q1PasswordInput) viewRoot.findViewById(ResourceLookup.getViewId("q1Change_old_pwd"));
        newPasswordInput = (Q1PasswordInput) viewRoot.findViewById(ResourceLookup.getViewId("q1Change_new_pwd"));
        confirmPasswordInput = (Q1PasswordInput) viewRoot.findViewById(ResourceLookup.getViewId("q1Change_new_pwd1"));
        oldPasswordInput.setHint(ResourceLookup.getStringId("q1_change_hint_pwd_old"));
        newPasswordInput.setHint(ResourceLookup.getStringId("q1_change_hint_pwd_new"));
        confirmPasswordInput.setHint(ResourceLookup.getStringId("q1_change_hint_pwd_new_again"));
        View confirm = viewRoot.findViewById(ResourceLookup.getViewId("q1Change_confirm"));
        confirm.setOnClickListener(new ChangePasswordClick(this));
    }

    @Override
    public int getLayoutResId() {
        return ResourceLookup.getLayoutId("q1_layout_change_password");
    }

    @Override
    public boolean isCloseVisible() {
        return true;
    }
}
