/*
 * Page for confirming a phone bind with an SMS code and, when the login status is non-zero, an ID
 * number. bindViews wires the inputs, starts a 60-second resend countdown and connects the resend
 * and confirm buttons. sendCode requests a new code and restarts the same timer. It therefore
 * needs bindViews to have run, and release not yet to have set the timer to null.
 */
package com.q1.sdk.ui;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.q1.sdk.core.LoginStore;
import com.q1.sdk.core.ResourceLookup;
import com.q1.sdk.request.AccountApi;
import com.q1.sdk.request.DefaultResultListener;

class BindPhoneConfirmView extends BaseViewHandler {
    String phone;

    Button resendButton;

    EditText codeInput;

    EditText idInput;
    private CountDownTimer timer;

    BindPhoneConfirmView(String phone) {
        this.phone = phone;
        sendCount = 0;
    }

    final void sendCode() {
        AccountApi.requestBindPhoneVerifyCode(phone, new DefaultResultListener(), getRequest());

        // CountDownTimer.start restarts from the full 60050 ms, so the first tick shows 60 after
        // integer division.
        timer.start();
    }

    @Override
    public int getTitleResId() {
        return ResourceLookup.getStringId("q1_title_binding_phone");
    }

    @Override
    public void bindViews(View rootView) {
        super.bindViews(rootView);
        codeInput = findViewByName(rootView, "q1phoneconfirm_code");
        idInput = findViewByName(rootView, "q1bindphone_idauth_id");
        resendButton = findViewByName(rootView, "q1bindphoneconfirm_resend");

        // Status 0 hides the ID field and leaves it empty, which the confirm listener accepts.
        if (LoginStore.getInstance().getStatus() != 0) {
            idInput.setVisibility(View.VISIBLE);
        } else {
            idInput.setVisibility(View.GONE);
        }


        // count down
        timer = new ResendTimer(this, 60 * 1000 + 50, 1 * 1000);
        // The countdown starts when the page opens, but no code is requested here; only sendCode
        // requests one.
        timer.start();

        // bind send code action
        resendButton.setOnClickListener(new ResendClickListener(this));

        findViewByName(rootView, "q1bind_phone_request_captcha").setOnClickListener(new BindPhoneConfirmClickListener(this));
    }

    @Override
    public int getLayoutResId() {
        return ResourceLookup.getLayoutId("q1_layout_bind_phone_confirm");
    }

    @Override
    public void release() {
        super.release();
        timer.cancel();
        timer = null;
    }
}
