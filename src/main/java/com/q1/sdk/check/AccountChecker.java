/*
 * Provides one shared entry point for account checks. Each public method forwards its arguments to
 * the matching AccountApi request and wraps the caller's callback in a package-private listener,
 * which turns the raw result into calls on that callback. Every call creates its own
 * CancellationTokenSource, and none of them is kept here. The class holds no state other than the
 * singleton reference. The listeners keep a back-reference to it, and IdAuthCallback uses that
 * reference to call calculateAge after a successful ID check.
 */
package com.q1.sdk.check;

import com.q1.sdk.request.AccountApi;
import com.q1.sdk.request.ResultListener;
import com.q1.sdk.callback.IQ1CheckAccountCallback;
import com.q1.sdk.callback.IQ1CheckCallback;
import com.q1.sdk.core.task.CancellationTokenSource;

import java.util.Calendar;

public class AccountChecker {
    /**
     * Volatile so that a thread skipping the lock in getInstance sees a fully constructed object,
     * not one that is only partly published.
     */
    private static volatile AccountChecker instance;

    private AccountChecker() {
    }

    /**
     * Returns the current calendar year minus the birth year read from the ID, so month and day
     * are ignored. A birth year 17 below the current year gives 17.
     */
    final int calculateAge(String idNumber) {
        Calendar calendar = Calendar.getInstance();
        String year;
        // A 15-character ID holds a two-digit year at characters 6–7, read as 19 followed by those
        // digits. Any other length is read as a four-digit year at characters 6–9.
        if (idNumber.length() == 15) {
            year = "19" + idNumber.substring(6, 8);
        } else {
            year = idNumber.substring(6, 10);
        }

        // Non-digit characters here throw NumberFormatException. A non-15-character string shorter
        // than 10 has already thrown in substring.
        int birthYear = Integer.valueOf(year);
        // Field 1 of Calendar is Calendar.YEAR.
        return calendar.get(1) - birthYear;
    }

    /**
     * Double-checked locking: the unlocked check avoids the monitor once the instance exists, and
     * the second check inside the lock stops two racing threads from each creating one.
     */
    public static AccountChecker getInstance() {
        if (instance == null) {
            synchronized(AccountChecker.class) {
                if (instance == null) {
                    instance = new AccountChecker();
                }
            }
        }

        return instance;
    }

    public void checkRetrieveAccount(String account, IQ1CheckAccountCallback callback) {
        AccountApi.requestForgetPasswordVerifyCode(account, new CheckAccountCallback(this, callback), new CancellationTokenSource());
    }

    public void bindPhone(String phone, IQ1CheckCallback callback) {
       AccountApi.requestBindPhoneVerifyCode(phone, new BindPhoneCaptchaCallback(this, callback), new CancellationTokenSource());
    }

    /**
     * Passes the caller's ResultListener straight through without wrapping, as oneKeyLogin
     * does.
     */
    public void loginWithBind(String account, String password, int userBind, ResultListener listener) {
        AccountApi.loginWithCredentials(account, password, userBind, listener, new CancellationTokenSource());
    }

    public void registerByUsername(String username, String password, int userBind, IQ1CheckCallback callback) {
      AccountApi.registerByUsername(username, password, userBind, new RegisterByUsernameCallback(this, callback), new CancellationTokenSource());
    }

    public void oneKeyLogin(String username, String password, ResultListener listener) {
        AccountApi.oneKeyLogin(username, password, listener, new CancellationTokenSource());
    }

    public void bindPhoneConfirm(String phone, String verifyCode, IQ1CheckCallback callback) {
        // The third argument to bindPhone is always an empty string.
        AccountApi.bindPhone(phone, verifyCode, "", new BindPhoneCallback(this, callback), new CancellationTokenSource());
    }

    /**
     * The callback comes before userBind here, unlike the order in registerByPhone.
     */
    public void checkRegisterCaptcha(String phone, String verifyCode, IQ1CheckCallback callback, int userBind) {
        AccountApi.checkRegisterVerifyCode(phone, verifyCode, userBind, new RegisterCaptchaCheckCallback(this, callback), new CancellationTokenSource());
    }

    public void registerByPhone(String phone, String verifyCode, String password, int userBind, IQ1CheckCallback callback) {
        AccountApi.registerAccount(phone, verifyCode, password, userBind, new RegisterByPhoneCallback(this, callback), new CancellationTokenSource());
    }

    public void retrievePwd(String username, String verifyCode, String newPassword, IQ1CheckCallback callback) {
        AccountApi.resetPassword(username, verifyCode, newPassword, new RetrievePwdCallback(this, callback), new CancellationTokenSource());
    }

    public void checkUsernameExists(String username, IQ1CheckCallback callback) {
        AccountApi.checkUsernameExists(username, new RegisterCheckCallback(this, callback), new CancellationTokenSource());
    }

    public void checkRetrieveCaptcha(String username, String verifyCode, IQ1CheckCallback callback) {
        AccountApi.checkForgetPasswordVerifyCode(username, verifyCode, new RetrieveCaptchaCheckCallback(this, callback), new CancellationTokenSource());
    }

    public void requestRegisterCaptcha(String phone, IQ1CheckCallback callback) {
        AccountApi.requestRegisterVerifyCode(phone, new RegisterCaptchaCallback(this, callback), new CancellationTokenSource());
    }

    public void idAuth(String name, String idNumber, IQ1CheckCallback callback) {
       // The ID number is passed to the listener as well, because the age check after success
       // needs it.
       AccountApi.requestIdAuth(name, idNumber, new IdAuthCallback(this, callback, idNumber), new CancellationTokenSource());

    }

}
