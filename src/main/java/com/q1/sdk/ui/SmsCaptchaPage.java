/*
 * SMS code step of phone registration. It shows the target number, starts a resend countdown, and
 * on confirm checks the code with a bind flag taken from a checkbox. In quickStart mode it asks
 * the server whether binding is possible; otherwise binding is forced on. release cancels and
 * clears the timer that resendCode restarts.
 */
package com.q1.sdk.ui;

import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.q1.sdk.core.ResourceLookup;
import com.q1.sdk.core.SdkUtils;
import com.q1.sdk.request.AccountApi;
import com.q1.sdk.request.DefaultResultListener;

/**
 * 发送验证码页面处理器
 */
class SmsCaptchaPage extends BaseViewHandler {
    EditText captchaInput;
    CheckBox bindCheck;
    String phone;
    boolean quickStart;
    Button resendButton;
    private CountDownTimer countDownTimer;

    SmsCaptchaPage(String mobile, boolean quickStart) {
        this.phone = mobile;
        this.quickStart = quickStart;
        this.sendCount = 0;
    }

    @Override
    public int getTitleResId() {
        return ResourceLookup.getStringId("q1_action_register_phone");
    }

    @Override
    public void bindViews(View viewRoot) {
        super.bindViews(viewRoot);
        TextView tvMobile = (TextView) viewRoot.findViewById(ResourceLookup.getViewId("q1phoneconfirm_mobile"));
        // The number is placed inside HTML and shown in red after the prompt text.
        String mStr = "验证码已经发到:<font color='#FF0000'>" + phone + "</font>";
        Spanned spanned = Html.fromHtml(mStr);
        tvMobile.setText(spanned);

        captchaInput = (EditText) viewRoot.findViewById(ResourceLookup.getViewId("q1phoneconfirm_captcha"));
        bindCheck = (CheckBox) viewRoot.findViewById(ResourceLookup.getViewId("q1phoneconfirm_bind"));
        resendButton = (Button) viewRoot.findViewById(ResourceLookup.getViewId("q1phoneconfirm_resend"));
        View submit = viewRoot.findViewById(ResourceLookup.getViewId("q1phoneconfirm_confirm"));
        submit.setOnClickListener(new SubmitClickListener(this));

        // Counts down 60050 ms in 1000 ms ticks, about one minute, starting as soon as the views
        // are bound.
        countDownTimer = new ResendCountDownTimer(this, 60050, 1000);
        countDownTimer.start();
        resendButton.setOnClickListener(new SmsCaptchaResendClickListener(this));

        if (quickStart) {
            AccountApi.checkCanBind(new BindStatusCallback(this), getRequest());
        } else {
            // Without quickStart, the bind box is hidden, checked and disabled, so confirmCode
            // always sends bind flag 1.
            bindCheck.setVisibility(View.GONE);
            bindCheck.setChecked(true);
            bindCheck.setEnabled(false);
        }
    }

    @Override
    public int getLayoutResId() {
        return ResourceLookup.getLayoutId("q1_layout_register_phone_confirm");
    }

    @Override
    public boolean isBackVisible() {
        return true;
    }

    @Override
    public void release() {
        super.release();
        countDownTimer.cancel();
        countDownTimer = null;
    }

    @Override
    public boolean isCloseVisible() {
        return true;
    }

    // 确定
    final void confirmCode() {
        // An empty code stops with a toast. Otherwise the code goes to checkRegisterVerifyCode
        // with 1 when the bind box is checked and 0 when it is not.
        if (TextUtils.isEmpty(captchaInput.getText())) {
            SdkUtils.showToast(ResourceLookup.getStringId("Q1_InputSMSPassword"));
            return;
        }

        AccountApi.checkRegisterVerifyCode(phone, captchaInput.getText().toString(),
                bindCheck.isChecked() ? 1 : 0, new CheckResultCallback(this), getRequest());
    }

    // 重新获取验证码
    final void resendCode() {
        // Requests a new code with a plain DefaultResultListener and restarts the same countdown
        // from its full duration.
        AccountApi.requestRegisterVerifyCode(phone, new DefaultResultListener(), getRequest());
        countDownTimer.start();
    }
}
