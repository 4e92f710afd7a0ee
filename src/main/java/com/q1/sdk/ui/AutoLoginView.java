/*
 * Shows the auto-login welcome page: a welcome line with the stored account name (or the user id),
 * a different label for trial accounts, and a switch button. bindViews starts a countdown of about
 * three seconds that completes the login when it finishes. The switch button instead clears the
 * stored login record and reopens a login page. release cancels the timer so that it cannot finish
 * after the page is gone.
 */
package com.q1.sdk.ui;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.q1.sdk.core.LoginStore;
import com.q1.sdk.core.ResourceLookup;
import com.q1.sdk.core.SdkManager;
import com.q1.sdk.core.SdkUtils;

class AutoLoginView extends BaseViewHandler {
    /**
     * Set in bindViews. The timer and the switch listener read it to pick their texts and the page
     * to open.
     */
    boolean isVisitor;
    private TextView accountText;

    private TextView labelText;

    /**
     * Package-private so that AutoLoginTimer can write the countdown into it.
     */
    Button switchButton;

    private CountDownTimer timer;

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public boolean isBackVisible() {
        return false;
    }

    @Override
    public boolean isCloseVisible() {
        return false;
    }

    @Override
    public void bindViews(View rootView) {
        super.bindViews(rootView);

        // This must be set before the label step and the listeners below use it.
        isVisitor = SdkUtils.isTrialAccount();
        // bind views
        this.accountText = (TextView) rootView.findViewById(ResourceLookup.getViewId("q1auto_account"));
        this.labelText = (TextView) rootView.findViewById(ResourceLookup.getViewId("q1auto_label"));
        if (isVisitor) {
            labelText.setText(ResourceLookup.getStringId("q1_auto_login_visitor"));
        }
        switchButton = (Button) rootView.findViewById(ResourceLookup.getViewId("q1auto_switch"));
        String username = LoginStore.getInstance().getAccount();
        String userId = LoginStore.getInstance().getUserId();
        // With no stored account name, the user id is shown instead.
        if (TextUtils.isEmpty(username)) {
            username = userId;
        }
        // Q1_Hint_welcome is formatted with the name as its argument.
        accountText.setText(SdkManager.getInstance().getContext().getResources().getString(ResourceLookup.getStringId("Q1_Hint_welcome"), username));


        switchButton.setOnClickListener(new AutoLoginSwitchClickListener(this));

        // init timer
        timer = new AutoLoginTimer(this, 3050, 1 * 1000);
        // The timer runs 3050 ms in 1 s steps, so the button reads 3, then 2, then 1 before
        // onFinish logs in.
        timer.start();
    }

    @Override
    public int getLayoutResId() {
        return ResourceLookup.getLayoutId("q1_layout_auto_login");
    }

    @Override
    public void release() {
        super.release();
        // timer is null if bindViews never ran.
        if (timer != null) {
            timer.cancel();
        }
    }
}
