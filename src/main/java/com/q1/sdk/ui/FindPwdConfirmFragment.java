/*
 * Runs the second step of password recovery, where the user types the code sent to the shown
 * mobile number and confirms it. bindViews wires the confirm and resend buttons to listeners that
 * call back into verifyCode and resendCode. It also starts a FindPwdResendTimer that keeps the
 * resend button disabled while it counts down. Once the server answers, VerifyCodeCallback reads
 * account and captchaInput from this object, and release cancels the timer.
 */
package com.q1.sdk.ui;

import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.q1.sdk.core.ResourceLookup;
import com.q1.sdk.core.SdkUtils;
import com.q1.sdk.request.AccountApi;
import com.q1.sdk.core.task.CancellationTokenSource;

public class FindPwdConfirmFragment extends BaseViewHandler {

    private String mobile;
    EditText captchaInput;
    private CheckBox bindCheckBox;
    String account;
    Button resendButton;
    private CountDownTimer countDownTimer;

    /**
     * mobile is only displayed, while account is what both requests send.
     */
    FindPwdConfirmFragment(String account,String mobile) {
        this.mobile = mobile;
        this.account = account;
        sendCount = 0;
    }

    final void verifyCode(){
        // An empty field shows a toast and sends no request.
        if(TextUtils.isEmpty(captchaInput.getText())){
            SdkUtils.showToast(ResourceLookup.getStringId("Q1_InputVerifyCode"));
            return;
        }
        AccountApi.checkForgetPasswordVerifyCode(account, captchaInput.getText().toString(),new VerifyCodeCallback(this),new CancellationTokenSource());

    }

    final void resendCode(){
        // The countdown restarts as soon as the request is sent, without waiting for
        // ResendCallback.
        AccountApi.requestForgetPasswordVerifyCode(account,new ResendCallback(this),new CancellationTokenSource());
        countDownTimer.start();
    }

    @Override
    public int getTitleResId() {
        return ResourceLookup.getStringId("q1_action_findpwd");
    }

    @Override
    public void bindViews(View v) {
        super.bindViews(v);
        // Html.fromHtml renders the number in red inside the prompt.
        String mobileText = "验证码已经发到:<font color='#FF0000'>" + mobile +"</font>";
        ((TextView) v.findViewById(ResourceLookup.getViewId("q1findpwdconfirm_mobile"))).setText(Html.fromHtml(mobileText));
        captchaInput = (EditText) v.findViewById(ResourceLookup.getViewId("q1findpwdconfirm_captcha"));
        bindCheckBox = (CheckBox) v.findViewById(ResourceLookup.getViewId("q1findpwdconfirm_bind"));
        resendButton = (Button) v.findViewById(ResourceLookup.getViewId("q1findpwdconfirm_resend"));
        v.findViewById(ResourceLookup.getViewId("q1findpwdconfirm_confirm")).setOnClickListener(new ConfirmClickListener(this));
        // With 60050 ms at 1000 ms steps, the first tick has about 60045 ms left, which divides to
        // 60 in the label rather than 59.
        countDownTimer = new FindPwdResendTimer(this, 60050L, 1000L);
        countDownTimer.start();
        resendButton.setOnClickListener(new FindPwdResendClickListener(this));
    }

    @Override
    public int getLayoutResId() {
        return ResourceLookup.getLayoutId("q1_layout_findpwd_cofirm");
    }

    @Override
    public void release() {
        super.release();
        // The timer is cancelled so no later tick touches the button of a released view.
        countDownTimer.cancel();
        countDownTimer = null;
    }

    @Override
    public boolean isBackVisible() {
        return true;
    }

    @Override
    public boolean isCloseVisible() {
        return true;
    }
}
