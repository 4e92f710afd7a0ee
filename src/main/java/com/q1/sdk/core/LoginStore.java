package com.q1.sdk.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.q1.sdk.database.dao.AccountHistoryDao;
import com.q1.sdk.internal.database.bean.AccountHistory;

/**
 * The logged-in account's state, kept in SharedPreferences. Each fact is stored once; several
 * callers read it under other names: the trial (visitor) flag isTrial/isGuest, the real-name
 * status getStatus/isRealNamed.
 */
public class LoginStore {
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_SESSION = "session";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_LOGIN_TIME = "login_time";
    private static final String KEY_STATUS = "status";
    private static final String KEY_TRIAL = "is_try";
    private static final String KEY_BIND_PHONE = "bind_phone";
    private static final String KEY_BIND_EMAIL = "bind_email";

    private static final LoginStore INSTANCE = new LoginStore();

    public static LoginStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return SdkManager.getInstance().getContext().getSharedPreferences("q1_login", Context.MODE_PRIVATE);
    }

    /**
     * The password is kept in its masked form, which is also what the login history holds.
     */
    public void saveAccount(String account, String password, boolean isTry) {
        String stored = MaskUtil.mask(password);
        prefs().edit()
                .putString(KEY_ACCOUNT, account)
                .putString(KEY_PASSWORD, stored)
                .putBoolean(KEY_TRIAL, isTry)
                .commit();
        if (!TextUtils.isEmpty(account)) {
            AccountHistoryDao.getInstance().insert(new AccountHistory(account, stored, System.currentTimeMillis()));
        }
    }

    /**
     * Login time is kept in seconds.
     */
    public void saveLoginRecord(String session, int userId) {
        prefs().edit()
                .putString(KEY_SESSION, session)
                .putString(KEY_USER_ID, String.valueOf(userId))
                .putLong(KEY_LOGIN_TIME, System.currentTimeMillis() / 1000)
                .commit();
    }

    public void saveState(int status, boolean bindPhone, boolean bindEmail) {
        prefs().edit()
                .putInt(KEY_STATUS, status)
                .putBoolean(KEY_BIND_PHONE, bindPhone)
                .putBoolean(KEY_BIND_EMAIL, bindEmail)
                .commit();
    }

    public String getAccount() {
        return prefs().getString(KEY_ACCOUNT, "");
    }

    /**
     * The session of the last login.
     */
    public String getSession() {
        return prefs().getString(KEY_SESSION, "");
    }

    /**
     * The user id of the last login.
     */
    public String getUserId() {
        return prefs().getString(KEY_USER_ID, "");
    }

    public long getLoginTime() {
        return prefs().getLong(KEY_LOGIN_TIME, 0);
    }

    /**
     * Real-name status: 0 none, 1 adult, 2 minor.
     */
    public int getStatus() {
        return prefs().getInt(KEY_STATUS, 0);
    }

    public void setStatus(int status) {
        prefs().edit().putInt(KEY_STATUS, status).commit();
    }

    /**
     * The trial (visitor) flag.
     */
    public boolean isTrial() {
        return prefs().getBoolean(KEY_TRIAL, false);
    }

    public void setTrial(boolean isTry) {
        prefs().edit().putBoolean(KEY_TRIAL, isTry).commit();
    }

    public boolean isGuest() {
        return isTrial();
    }

    public boolean isPhoneBound() {
        return prefs().getBoolean(KEY_BIND_PHONE, false);
    }

    /**
     * Whether the account is real-named.
     */
    public boolean isRealNamed() {
        return getStatus() != 0;
    }

    /**
     * Sets the phone-bound flag.
     */
    public void setPhoneBound(boolean bound) {
        prefs().edit().putBoolean(KEY_BIND_PHONE, bound).commit();
    }

    /**
     * Forgets the session, user id and login time (logout).
     */
    public void clearLogin() {
        prefs().edit()
                .remove(KEY_SESSION)
                .remove(KEY_USER_ID)
                .remove(KEY_LOGIN_TIME)
                .commit();
    }
}
