/*
 * Forgot-password page. It fills the input with the given mobile and, on submit, checks the
 * entered account and asks the server for a verify code. FindPwdCallback handles the reply and
 * moves to the next page.
 */
package com.q1.sdk.ui;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.q1.sdk.core.ResourceLookup;
import com.q1.sdk.core.SdkUtils;
import com.q1.sdk.request.AccountApi;
import com.q1.sdk.core.task.CancellationTokenSource;

// 找回密码
class FindPwdView extends BaseViewHandler {

    private EditText input;
    private View submitButton;
    private CountDownTimer timer;
    private String mobile;

    FindPwdView(String mobile) {
        this.mobile = mobile;
        // Starts with a cleared send count, the same reset BaseViewHandler.onBack does.
        sendCount = 0;
    }

    @Override
    public int getLayoutResId() {
        return ResourceLookup.getLayoutId("q1_layout_findpwd");
    }

    @Override
    public int getTitleResId() {
        return ResourceLookup.getStringId("q1_action_findpwd");
    }

    @Override
    public void bindViews(View root) {
        super.bindViews(root);
        input = root.findViewById(ResourceLookup.getViewId("q1findpwd_mobile"));
        submitButton = root.findViewById(ResourceLookup.getViewId("q1findpwd_confirm"));
        // The listener is attached on every bind, since the page's views are new each time it is
        // attached.
        submitButton.setOnClickListener(new FindPwdSubmitListener(this));
        input.setText(mobile);
        // The cursor goes to the end of the prefilled text.
        input.setSelection(input.getText().length());
    }

    @Override
    public void release() {
        super.release();
        // The timer may be null, since the field is only read here.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * The checks run in order and stop at the first failure with a toast. They are: empty, then
     * length, then the account format.
     */
    final void submit() {
        String account = input.getText().toString();
        int min = 4;
        if (TextUtils.isEmpty(account)) {
            SdkUtils.showToast(ResourceLookup.getStringId("Q1_Tips_UserInfo_Edit"));
            return;
        }
        // 4 to 30 characters are accepted, both ends included. For example, "abc" (3) fails and
        // "abcd" passes on to the format check.
        if (account.length() < min || account.length() > 30) {
            SdkUtils.showToast(ResourceLookup.getStringId("Q1_Tips_UserInfo_Edit"));
            return;
        }
        if (!SdkUtils.isValidAccount(account)) {
            SdkUtils.showToast(ResourceLookup.getStringId("Q1_Tips_Account_Error"));
            return;
        }
        // A new token is made here, not getRequest, so release does not cancel this request.
        AccountApi.requestForgetPasswordVerifyCode(account, new FindPwdCallback(this, account), new CancellationTokenSource());
    }


}
