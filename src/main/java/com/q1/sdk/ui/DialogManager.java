package com.q1.sdk.ui;

import android.app.Dialog;

import com.q1.sdk.core.AppConfig;
import com.q1.sdk.core.SdkManager;
import com.q1.sdk.core.task.CancellationTokenSource;

import java.util.Stack;

/**
 * 功能描述:
 * 管理dialog 相互关联
 */
public class DialogManager {

    /**
     * The top entry is the visible dialog. Entries below it are dismissed but kept, so popDialog
     * can show them again.
     */
    public static Stack<Dialog> dialogStack = new Stack<Dialog>();

    /**
     * At most one tracked loading dialog. It is kept apart from dialogStack.
     */
    public static LoadingDialog currentLoading;

    /**
     * Dismisses and removes every stacked dialog. The loading dialog is separate and stays up.
     */
    public static void dismissAll() {
        while (!dialogStack.isEmpty()) {
            dialogStack.pop().dismiss();
        }
    }

    public static void showNotice(int channelId, int initialChannel, String amount, int productCode, String productDesc, String orderId, String extra) {
        showDialog(new PayCenterView(0, true, channelId, initialChannel, amount, productCode, productDesc, orderId, extra));
    }

    //loading
    public static void showLoading(CancellationTokenSource cancelToken) {
        // A loading dialog that is already showing is reused and only gets the new cancel token,
        // so repeated calls do not stack spinners.
        if (currentLoading != null && currentLoading.isShowing()) {
            currentLoading.setCallback(cancelToken);
        } else {
            currentLoading = new LoadingDialog(SdkManager.getInstance().getCurrentActivity());
            currentLoading.setCallback(cancelToken);
            currentLoading.show();
        }
    }

    /**
     * Dismisses a tracked loading dialog, then always creates a new one and stores it as
     * currentLoading.
     */
    public static void showLoadingText(String text) {
        dismissLoading();
        //loading字段
        currentLoading = new LoadingDialog(SdkManager.getInstance().getCurrentActivity());
        currentLoading.showMessage(text);
    }

    /**
     * Order: build and bind the new dialog, hide the current top, link the handler to its dialog,
     * push, then show. The hidden dialog stays on the stack.
     */
    private static void showDialog(BaseViewHandler dialog) {
        MainDialog mainDialog = new MainDialog(SdkManager.getInstance().getCurrentActivity());
        mainDialog.showHandler(dialog);
        if (!dialogStack.isEmpty()) {
            dialogStack.peek().dismiss();
        }
        dialog.setDialog(mainDialog);
        dialogStack.add(mainDialog);
        mainDialog.show();
    }

    public static void showPrompt(String url) {
        new WebDialog(SdkManager.getInstance().getCurrentActivity()).showUrl(url);
    }

    public static void showSetPassword(String account, int loginType, boolean noRegister) {
        showDialog(new SetPasswordView(account, loginType, noRegister));
    }

    static void showCaptcha(String token, String username) {
        showDialog(new ResetPasswordView(token, username));
    }


    public static void showSetPasswordPage(String mobile, String captcha, int loginType, boolean countDownIsOver) {
        showDialog(new SetPasswordPage(mobile, captcha, loginType, countDownIsOver));
    }


    static void showNoRegister(String mobile, boolean noReg) {
        showDialog(new NoRegisterView(mobile, noReg));
    }


    static void showRegisterAccount(boolean isLoginDefault) {
        showDialog(new RegisterAccountView(isLoginDefault));
    }

    /**
     * Does nothing when no loading dialog is tracked. Clearing the field makes the next
     * showLoading build a new one.
     */
    public static void dismissLoading() {
        if (currentLoading != null) {
            currentLoading.dismiss();
            currentLoading = null;
        }
    }

    public static void showBindPhoneConfirm(String mobile) {
        showDialog(new BindPhoneConfirmView(mobile));
    }


    static void showFindPwdConfirm(String mobile, String bindData) {
        showDialog(new FindPwdConfirmFragment(mobile, bindData));
    }

    static void showSmsCaptcha(String mobile, boolean noRegister) {
        showDialog(new SmsCaptchaPage(mobile, noRegister));
    }

    public static void showIdAuthType1(boolean iscancel) {
        showDialog(new IdAuthViewHandler(1, iscancel));
    }


    public static void showIdAuthType2(boolean iscancel) {
        showDialog(new IdAuthViewHandler(2, iscancel));
    }


    public static void showIdAuthType3(boolean iscancel) {
        showDialog(new IdAuthViewHandler(3, iscancel));
    }


    public static void showIdAuthType3Top(boolean iscancel) {
        showDialog(new IdAuthViewHandler(3, iscancel, true));
    }

    public static void showVisitorHint() {
        showDialog(new VisitorHintViewHandler());
    }


    public static void showBindPhone() {
        showDialog(new BindPhonePage());
    }

    public static void showTips() {
        showVisitorHint();
    }

    public static void showChangePassword(String mobile) {
        showDialog(new ChangePasswordPage(mobile, false));
    }

    static void showNoFindPwd(String mobile) {
        showDialog(new NoFindPwdViewHandler(mobile));
    }

    public static void showFindPwd(String mobile) {
        showDialog(new FindPwdView(mobile));
    }

    public static void showEntry() {
        showDialog(new EntryFragment());
    }


    public static void showRegisterPhone(boolean isLoginSave) {
        showDialog(new RegisterPhonePage(isLoginSave));
    }


    /**
     * 用户中心
     */
    public static void showAccountUserCenter() {
        // authRequired is true, so the close button shows.
        showDialog(new UserCenterView(0, true));
    }

    /**
     * Auto-login page for a still valid session.
     */
    public static void showUserCenter() {
        showDialog(new AutoLoginView());
    }

    public static void showLogin() {
        showDialog(new LoginViewHandler());
    }

    public static void showLoginDefault() {
        showLoginOrUserCenter(true);
    }


    static void showLoginOrUserCenter(boolean isLoginDefault) {
        // The hide-mobile config picks the account register page over the phone register page.
        if (AppConfig.isHideMobile()) {
            showRegisterAccount(isLoginDefault);
        } else {
            showRegisterPhone(isLoginDefault);
        }
    }

    private static boolean hasMultipleDialogs() {
        return dialogStack.size() > 1;
    }

    public static void popDialog() {
        // The last dialog is never popped. With one or zero entries, back does nothing.
        if (hasMultipleDialogs()) {
            dialogStack.pop().dismiss();
            // The previous dialog is shown again, not rebuilt, so it keeps its state.
            dialogStack.peek().show();
        }
    }

}
