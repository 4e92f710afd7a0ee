/*
 * Keeps one static stack of the SDK's main dialogs and a single tracked loading dialog. Each show
 * method wraps a page handler in a new MainDialog through showDialog. The dialog below is hidden
 * but stays on the stack, so popDialog can show it again. dismissAll clears the stack. Web pages
 * and loading dialogs are kept off the stack. All of this is static state shared by every caller.
 */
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
     * The top of the stack is the dialog in view, and lower entries are dismissed but kept for
     * going back.
     */
    public static Stack<Dialog> dialogStack = new Stack<Dialog>();

    /**
     * Null when no loading dialog is tracked. dismissLoading clears it, and the two show methods
     * replace it.
     */
    public static LoadingDialog currentLoading;

    public static void dismissAll() {
        while (!dialogStack.isEmpty()) {
            // Each dialog is dismissed as it is popped, so the stack ends empty.
            dialogStack.pop().dismiss();
        }
    }

    public static void showPayCenter(int serverId, int actorId, String userId, int amount, String orderItem, String orderNo, String orderSign) {
        showDialog(new PayCenterView(0, true, serverId, actorId, userId, amount, orderItem, orderNo, orderSign));
    }

    //loading
    public static void showLoading(CancellationTokenSource cancelToken) {
        // A loading dialog that is already showing is reused, and only its cancel token is
        // swapped, so a second request does not stack a second spinner.
        if (currentLoading != null && currentLoading.isShowing()) {
            currentLoading.setCancelToken(cancelToken);
        } else {
            currentLoading = new LoadingDialog(SdkManager.getInstance().getCurrentActivity());
            currentLoading.setCancelToken(cancelToken);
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

    private static void showDialog(BaseViewHandler handler) {
        // The handler is given to the dialog before the dialog is shown.
        MainDialog mainDialog = new MainDialog(SdkManager.getInstance().getCurrentActivity());
        mainDialog.showHandler(handler);
        if (!dialogStack.isEmpty()) {
            // The previous top is only dismissed, not popped, so popDialog can bring it back.
            dialogStack.peek().dismiss();
        }
        handler.setDialog(mainDialog);
        dialogStack.add(mainDialog);
        mainDialog.show();
    }

    public static void showWebPage(String url) {
        // The web dialog is not pushed, so back and dismissAll do not touch it.
        new WebDialog(SdkManager.getInstance().getCurrentActivity()).showUrl(url);
    }

    public static void showSetPassword(String account, int bindFlag, boolean quickStart) {
        showDialog(new SetPasswordView(account, bindFlag, quickStart));
    }

    static void showResetPassword(String account, String captcha) {
        showDialog(new ResetPasswordView(account, captcha));
    }


    public static void showSetPasswordPage(String mobile, String captcha, int bindFlag, boolean quickStart) {
        showDialog(new SetPasswordPage(mobile, captcha, bindFlag, quickStart));
    }


    static void showNoRegister(String mobile, boolean quickStart) {
        showDialog(new NoRegisterView(mobile, quickStart));
    }


    static void showRegisterAccount(boolean quickStart) {
        showDialog(new RegisterAccountView(quickStart));
    }

    public static void dismissLoading() {
        if (currentLoading != null) {
            currentLoading.dismiss();
            currentLoading = null;
        }
    }

    public static void showBindPhoneConfirm(String mobile) {
        showDialog(new BindPhoneConfirmView(mobile));
    }


    static void showFindPwdConfirm(String account, String bindData) {
        showDialog(new FindPwdConfirmFragment(account, bindData));
    }

    static void showSmsCaptcha(String mobile, boolean quickStart) {
        showDialog(new SmsCaptchaPage(mobile, quickStart));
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
        // Same as showIdAuthType3, but with the extra true flag passed to IdAuthViewHandler.
        showDialog(new IdAuthViewHandler(3, iscancel, true));
    }

    public static void showVisitorHint() {
        showDialog(new VisitorHintViewHandler());
    }


    public static void showBindPhone() {
        showDialog(new BindPhonePage());
    }

    public static void showTips() {
        // Same as showVisitorHint.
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


    public static void showRegisterPhone(boolean quickStart) {
        showDialog(new RegisterPhonePage(quickStart));
    }


    /**
     * 用户中心
     */
    public static void showAccountUserCenter() {
        showDialog(new UserCenterView(0, true));
    }

    /**
     * Auto-login page for a still valid session.
     */
    public static void showAutoLogin() {
        showDialog(new AutoLoginView());
    }

    public static void showLogin() {
        showDialog(new LoginViewHandler());
    }

    public static void showLoginDefault() {
        // Default login goes to the register flow with quickStart set.
        showRegister(true);
    }


    static void showRegister(boolean quickStart) {
        // The app config chooses the account-only register page or the phone register page.
        if (AppConfig.isHideMobile()) {
            showRegisterAccount(quickStart);
        } else {
            showRegisterPhone(quickStart);
        }
    }

    private static boolean hasMultipleDialogs() {
        return dialogStack.size() > 1;
    }

    public static void popDialog() {
        // With one dialog or none nothing happens, so back never closes the last dialog.
        if (hasMultipleDialogs()) {
            dialogStack.pop().dismiss();
            // The dialog below, dismissed when this one opened, is shown again.
            dialogStack.peek().show();
        }
    }

}
