/*
 * Getters for device, build and locale facts, mostly used to fill GetSystemInfo's reply. Each
 * reads one source inside a try block and prints any exception. All except getIMEI, getCpuAbi and
 * getCpuAbi2 replace a null result with "unknown". Those three always return null. Only getCountry
 * needs a Context, and it falls back from the SIM country to the locale country.
 */
package com.prirarel.kxsdk;

import android.content.Context;
import android.os.Build;
import android.os.LocaleList;
import android.telephony.TelephonyManager;

import java.util.Locale;
import java.util.TimeZone;

public class KxSystemUtil {
    /**
     * Always returns null.
     */
    public static String getIMEI(Context c){
        String result = null;
        return result;
    }

    /**
     * Tries the SIM's country code first, such as "us", which is lowercase ISO. It falls back to
     * the locale country, such as "US", when the SIM gives null or "". A locale without a country
     * yields "", which is returned as is, because only null becomes "unknown".
     */
    public static String getCountry(Context c){
        String result = null;

        try {
            if (c == null){
                // Throwing here skips the telephony lookup and goes straight to the locale
                // fallback below.
                throw new Exception("KxSystemUtil.getCountry fail!! (context == null)");
            }

            TelephonyManager telephonyManager = (TelephonyManager) c.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                result = telephonyManager.getSimCountryIso();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // no SIM country: fall back to the locale
        if (result == null || result.isEmpty()) {
            try {
                Locale locale = Locale.getDefault();
                // From Android N on, the first entry of the user's locale list replaces the
                // process default locale.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    locale = LocaleList.getDefault().get(0);
                }

                if (locale != null) {
                    result = locale.getCountry();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        if(result == null)
        return "unknown";

        return result;
    }

    /**
     * Builds language-country, for example "en-US". A locale without a country gives "en-", and a
     * failure gives "unknown".
     */
    public static String getLanguage(){
        String strResult = null;
        try {
            Locale locale = Locale.getDefault();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = LocaleList.getDefault().get(0);
            }

            if (locale != null) {
                strResult = locale.getLanguage() + "-" + locale.getCountry();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        if(strResult == null)
            return "unknown";

        return strResult;
    }

    public static String getSystemVersion(){
        String strResult = null;
        try {
            strResult = android.os.Build.VERSION.RELEASE;
        }catch (Exception e){
            e.printStackTrace();
        }

        if(strResult == null)
            return "unknown";
        return strResult;
    }

    public static String getSystemModel(){
        String strResult = null;
        try {
            strResult = android.os.Build.MODEL;
        }catch (Exception e){
            e.printStackTrace();
        }

        if(strResult == null)
            return "unknown";
        return strResult;
    }

    public static String getDeviceBrand(){
        String strResult = "";
        try {
            strResult = android.os.Build.BRAND;
        }catch (Exception e){
            e.printStackTrace();
        }

        if(strResult == null)
            return "unknown";
        return strResult;
    }

    /**
     * Combines the short standard-time name, ignoring daylight saving, with the zone ID. For
     * example, America/New_York gives "EST/America/New_York".
     */
    public static String getTimeZone(){
        String strResult = null;
        try {
            TimeZone tz = TimeZone.getDefault();
            strResult = tz.getDisplayName(false, TimeZone.SHORT) + "/" + tz.getID();
        }catch (Exception e){
            e.printStackTrace();
        }

        if(strResult == null)
        return "unknown";

        return strResult;
    }

    /**
     * Returns the API level as a decimal string, for example 33 becomes "33".
     */
    public static String getVersion(){
        String strResult = null;
        try {
            strResult = Integer.toString(android.os.Build.VERSION.SDK_INT);
        }catch (Exception e){
            e.printStackTrace();
        }

        if(strResult == null)
        return "unknown";

        return strResult;
    }

    public static String getProduct(){
        String strResult = null;
        try {
            strResult = android.os.Build.PRODUCT;
        }catch (Exception e){
            e.printStackTrace();
        }

        if(strResult == null)
        return "unknown";

        return strResult;
    }

    /**
     * Always returns null, so GetSystemInfo leaves out cpu_abi. getCpuAbi2 below behaves the same
     * way.
     */
    public static String getCpuAbi(){
        String result = null;
        return result;
    }

    public static String getCpuAbi2(){
        String result = null;
        return result;
    }

    /**
     * This and the remaining getters each return one android.os.Build field, or "unknown" if it is
     * null.
     */
    public static String getTags(){
        String result = null;
        try {
            result = android.os.Build.TAGS;
        }catch (Exception e){
            e.printStackTrace();
        }

        if(result == null)
            return "unknown";
        return result;
    }

    public static String getDeviceName(){
        String result = null;
        try {
            result = android.os.Build.DEVICE;
        }catch (Exception e){
            e.printStackTrace();
        }

        if(result == null)
            return "unknown";
        return result;
    }

    public static String getDeviceBoard(){
        String result = null;
        try {
            result = android.os.Build.BOARD;
        }catch (Exception e){
            e.printStackTrace();
        }

        if(result == null)
            return "unknown";
        return result;
    }

    public static String getDeviceDisplay(){
        String result = null;
        try {
            result = android.os.Build.DISPLAY;
        }catch (Exception e){
            e.printStackTrace();
        }

        if(result == null)
            return "unknown";
        return result;
    }

    public static String getDeviceFingerprint(){
        String result = null;
        try {
            result = android.os.Build.FINGERPRINT;
        }catch (Exception e){
            e.printStackTrace();
        }

        if(result == null)
            return "unknown";
        return result;
    }

    public static String getDeviceManufacturer(){
        String result = null;
        try {
            result = android.os.Build.MANUFACTURER;
        }catch (Exception e){
            e.printStackTrace();
        }

        if(result == null)
            return "unknown";
        return result;
    }

    public static String getUser(){
        String result = null;
        try {
            result = android.os.Build.USER;
        }catch (Exception e){
            e.printStackTrace();
        }

        if(result == null)
            return "unknown";
        return result;
    }

    public static String getHost(){
        String result = null;
        try {
            result = android.os.Build.HOST;
        }catch (Exception e){
            e.printStackTrace();
        }

        if(result == null)
            return "unknown";
        return result;
    }
}
