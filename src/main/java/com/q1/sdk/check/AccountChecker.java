package com.q1.sdk.check;

import com.q1.sdk.request.AccountApi;
import com.q1.sdk.request.ResultListener;
import com.q1.sdk.callback.IQ1CheckAccountCallback;
import com.q1.sdk.callback.IQ1CheckCallback;
import com.q1.sdk.core.task.CancellationTokenSource;

import java.util.Calendar;

/**
 * Lazily created singleton that starts account requests. Each call uses a fresh
 * CancellationTokenSource and a listener that maps the result to the caller's callback.
 */
public class AccountChecker {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile AccountChecker instance;

    private AccountChecker() {
    }

    /**
     * Age from the birth year only, ignoring month and day. A 15-digit ID holds a two-digit year
     * at indices 6 to 7, prefixed with "19"; other lengths read four digits at 6 to 9. For
     * example, "85" at 6 to 7 gives 1985.
     */
    final int calculateAge(String idNumber) {
        Calendar calendar = Calendar.getInstance();
        String year;
        // Throws StringIndexOutOfBoundsException when the input is too short for the slice, and
        // NumberFormatException when the slice holds non-digits.
        if (idNumber.length() == 15) {
            year = "19" + idNumber.substring(6, 8);
        } else {
            year = idNumber.substring(6, 10);
        }

        int birthYear = Integer.valueOf(year);
        // 1 is Calendar.YEAR, the current year in the default time zone.
        return calendar.get(1) - birthYear;
    }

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

    public void checkAccount(String variable, IQ1CheckAccountCallback callback) {
        AccountApi.requestForgetPasswordVerifyCode(variable, new CheckAccountCallback(this, callback), new CancellationTokenSource());
    }

    public void checkPhone(String variable, IQ1CheckCallback callback) {
       AccountApi.requestBindPhoneVerifyCode(variable, new CheckCallbackA(this, callback), new CancellationTokenSource());
    }

    /**
     * Passes the caller's ResultListener straight through without wrapping, as checkWithHandler
     * does.
     */
    public void checkWithCode(String variable, String value, int type, ResultListener listener) {
        AccountApi.loginWithCredentials(variable, value, type, listener, new CancellationTokenSource());
    }

    public void checkWithCodeCallback(String variable, String value, int type, IQ1CheckCallback callback) {
      AccountApi.registerByUsername(variable, value, type, new ErrorResourceCallbackJ(this, callback), new CancellationTokenSource());
    }

    public void checkWithHandler(String variable, String value, ResultListener listener) {
        AccountApi.oneKeyLogin(variable, value, listener, new CancellationTokenSource());
    }

    public void checkWithDefault(String variable, String value, IQ1CheckCallback callback) {
        // The third argument to bindPhone is always an empty string.
        AccountApi.bindPhone(variable, value, "", new BindPhoneCallback(this, callback), new CancellationTokenSource());
    }

    public void checkWithRetry(String variable, String value, IQ1CheckCallback callback, int type) {
        AccountApi.checkRegisterVerifyCode(variable, value, type, new ErrorResourceCallbackG(this, callback), new CancellationTokenSource());
    }

    public void checkWithAll(String variable, String value, String extra, int type, IQ1CheckCallback callback) {
        AccountApi.registerAccount(variable, value, extra, type, new ErrorResourceCallbackH(this, callback), new CancellationTokenSource());
    }

    public void checkWithExtra(String variable, String value, String extra, IQ1CheckCallback callback) {
        AccountApi.resetPassword(variable, value, extra, new ErrorResourceCallbackE(this, callback), new CancellationTokenSource());
    }

    public void checkRegister(String variable, IQ1CheckCallback callback) {
        AccountApi.checkUsernameExists(variable, new RegisterCheckCallback(this, callback), new CancellationTokenSource());
    }

    public void checkIdAuth(String variable, String value, IQ1CheckCallback callback) {
        AccountApi.checkForgetPasswordVerifyCode(variable, value, new CheckMessageCallback(this, callback), new CancellationTokenSource());
    }

    public void checkMessage(String variable, IQ1CheckCallback callback) {
        AccountApi.requestRegisterVerifyCode(variable, new ErrorResourceCallbackF(this, callback), new CancellationTokenSource());
    }

    public void checkIdAuthWithName(String variable, String idNumber, IQ1CheckCallback callback) {
       // IdAuthCallback keeps idNumber so it can compute the age after a successful response.
       AccountApi.requestIdAuth(variable, idNumber, new IdAuthCallback(this, callback, idNumber), new CancellationTokenSource());

    }

}
