/*
 * User center home page shown after login. It shows the current user id and wires the
 * switch-account, register, phone-bind, ID-auth and set-password buttons to their listeners. It
 * reads the login state from LoginStore to hide the content for trial accounts and to lock the
 * auth and bind buttons once they are done. Close dismisses only this dialog, not the whole stack.
 */
package com.q1.sdk.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.q1.sdk.core.LoginStore;
import com.q1.sdk.core.ResourceLookup;
import com.q1.sdk.core.SdkManager;

/**
 * 登录后，用户中心首页
 */

class UserCenterView extends BaseViewHandler {

    /**
     * Set in bindViews; listeners that read it through the owner need bindViews to have run.
     */
    LoginStore accountSession;
    private TextView accountText;
    private TextView updateAccountButton;
    private TextView registerAccountButton;
    private AccountDialogTextView authorButton;
    private AccountDialogTextView bindPhoneButton;
    private AccountDialogTextView setPwdButton;
    private View contentView;
    private boolean authRequired;
    private View trialHintView;
    /**
     * Stored from the constructor but not read in this class.
     */
    private int  mode;

    UserCenterView( int mode, boolean authRequired) {
        this.authRequired = authRequired;
        this.mode = mode;
    }

    @Override
    public int getLayoutResId() {
        return ResourceLookup.getLayoutId("q1_layout_user_center");
    }

    @Override
    public int getTitleResId() {
        return ResourceLookup.getStringId("q1_title_user_center");
    }

    @Override
    public void bindViews(View root) {
        super.bindViews(root);
        accountSession = LoginStore.getInstance();
        bindPhoneButton = findViewByName(root, "btn_user_center_bind_phone");
        authorButton = findViewByName(root, "btn_user_center_author");
        setPwdButton = findViewByName(root, "btn_user_center_set_pwd");
        accountText = findViewByName(root, "login_account_text");
        updateAccountButton = findViewByName(root, "btn_user_center_update_account");
        registerAccountButton = findViewByName(root, "btn_user_center_register_account");
        contentView = findViewByName(root, "q1_user_center_content");
        trialHintView = findViewByName(root, "ll_trial_hint_view");

        // The user id is placed into the current-account format string from resources.
        String currentAccountText = SdkManager.getInstance().getContext().getResources().getString(ResourceLookup.getStringId("q1_user_center_current"), LoginStore.getInstance().getUserId());
        accountText.setText(currentAccountText);
        updateAccountButton.setOnClickListener(new UserCenterSwitchAccountClickListener(this));
        registerAccountButton.setOnClickListener(new UserCenterRegisterClickListener(this));

        bindPhoneButton.setOnClickListener(new BindStatusClickListener(this));
        authorButton.setOnClickListener(new IdCardClickListener(this));
        // The set-password button opens change password through UserCenterPasswordClickListener.
        setPwdButton.setOnClickListener(new UserCenterPasswordClickListener(this));

        // For a trial (visitor) account, the main content is hidden and only the trial hint shows.
        if (accountSession.isTrial()) {
            contentView.setVisibility(View.GONE);
            trialHintView.setVisibility(View.VISIBLE);
        }
        //status: 0: 未实名 ，1：已实名成年身份证，2 ：已实名未成年身份证
        int status = accountSession.getStatus();
        // Any status other than 0 locks the auth button and shows the done text in a fixed color.
        // For example, status 2 locks it just as status 1 does.
        if (status != 0) {
            // setClickable(false) is called after the listener was attached, so taps on the button
            // are not delivered to it.
            authorButton.setClickable(false);
            authorButton.setText(ResourceLookup.getStringId("q1_binding_id_card_true"));
            authorButton.setTextColor(Color.parseColor("#ff4d4d4d"));
        }

        // The bind state is read from isPhoneBound. UserCenterPasswordClickListener checks the same
        // flag.
        boolean isPhoneBind = accountSession.isPhoneBound();
        if (isPhoneBind) {
            // A bound phone locks the bind button the same way the auth button is locked.
            bindPhoneButton.setClickable(false);
            bindPhoneButton.setText(ResourceLookup.getStringId("q1_binding_phone_true"));
            bindPhoneButton.setTextColor(Color.parseColor("#ff4d4d4d"));
        }
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public boolean isCloseVisible() {
        // Close shows only when the page was opened with authRequired set.
        return authRequired;
    }

    @Override
    public boolean isBackVisible() {
        // Back is always hidden, since this page is the user center's first page.
        return false;
    }

    @Override
    protected void onClose() {
        // Closes only this dialog, unlike the base onClose, which dismisses the whole stack.
        dismissDialog();
    }
}
