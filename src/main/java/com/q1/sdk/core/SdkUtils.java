package com.q1.sdk.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Small helpers shared by the SDK: toasts, device ids, hashing, input checks.
 */
public class SdkUtils {

    /**
     * The report signing secret is not part of this tree; this placeholder stands in for it.
     */
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";

    public static class Permission {
        public static final String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        public static final String READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;
        public static final String ACCESS_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;
    }

    private static Context context() {
        return SdkManager.getInstance().getContext();
    }

    /**
     * Shown on the current activity (the application context when there is none), always on the
     * main thread.
     */
    public static void showToast(final int resId) {
        Context activity = SdkManager.getInstance().getCurrentActivity();
        final Context context = activity != null ? activity : context();
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Unix time in seconds.
     */
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * Lower-case hex MD5 of the UTF-8 text.
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The device UUID.
     */
    public static String getDeviceExtraInfo() {
        return new DeviceIdHelper(context()).getDeviceUuid().toString();
    }

    /**
     * The IMEI, "" when unknown.
     */
    public static String getDeviceInfo() {
        return getImei();
    }

    public static String getImei() {
        return new DeviceIdHelper(context()).getImei();
    }

    public static String getEmpty() {
        return "";
    }

    public static String getAndroidId() {
        return Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Offset of the current time zone from UTC, in hours.
     */
    public static Object getTimeZoneOffset() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000.0;
    }

    public static String getSignKey() {
        return SIGN_KEY;
    }

    public static String getAppVersionName() {
        try {
            return context().getPackageManager().getPackageInfo(context().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getLocale() {
        return Locale.getDefault().toString();
    }

    /**
     * The SIM's phone number, "" when unknown or not permitted.
     */
    public static String getPhoneNumber() {
        try {
            if (hasPermission(context(), Permission.READ_PHONE_STATE)) {
                TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
                String number = tm.getLine1Number();
                return number == null ? "" : number;
            }
        } catch (SecurityException e) {
        }
        return "";
    }

    /**
     * True while a login session is stored.
     */
    public static boolean hasSavedAccount() {
        return !TextUtils.isEmpty(LoginStore.getInstance().getSession());
    }

    /**
     * True when the logged-in account is a trial (visitor) account.
     */
    public static boolean isTrialAccount() {
        return LoginStore.getInstance().isTrial();
    }

    /**
     * Letters, digits and underscores; phone numbers pass.
     */
    public static boolean isValidAccount(String account) {
        return account != null && account.matches("[A-Za-z0-9_]+");
    }

    /**
     * A recommender key copied to the clipboard: one wrapping character on each side of
     * "radid:rsid", e.g. "{12:34}".
     */
    public static boolean isValidKey(String key) {
        return key != null && key.matches(".[A-Za-z0-9_-]+:[A-Za-z0-9_-]+.");
    }

    public static int parseIntSafe(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean hasPermission(Context context, String permission) {
        return context != null && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void appendUserAgent(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setUserAgentString(settings.getUserAgentString() + " Q1SDK");
    }
}
