/*
 * Static helpers used around the SDK. Some are file, asset, JSON and resource-ID utilities that
 * return defaults instead of throwing. The rest read device state or the clipboard. Those read
 * KxSDKManager.Instance for the current activity and run on its UI thread. They reply
 * asynchronously with a JSON message tagged "system" sent through the manager's callback, so they
 * need onCreate to have run and a callback to be set.
 */
package com.prirarel.kxsdk;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.wifi.WifiManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class KxSDKUtil {
    private final static String TAG = "KxSDKUtil";

    /**
     * Depth-first: children are removed before their parent because File.delete does not remove a
     * non-empty directory. A path that does not exist is left alone, and failed deletes are not
     * reported.
     */
    public static void DeleteDirectory(File directory) {
        if (directory.isDirectory()) {
            File allfiles[] = directory.listFiles();
            for (int i = 0; i < allfiles.length; i++) {
                File file = allfiles[i];
                DeleteDirectory(file);
            }
            directory.delete();
        } else {
            if (directory.exists()) {
                directory.delete();
            }
        }
    }

    /**
     * Returns at once for a missing path. Any exception during deletion is printed, not thrown.
     */
    public static void DeleteDirectory(String path){
        try {
            File file = new File(path);
            if(!file.exists()){
                return;
            }
            DeleteDirectory(file);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns immediately. The result arrives later through the callback, after the posted
     * runnable runs on the UI thread.
     */
    public static void GetSystemInfo() {
        final Activity activity = KxSDKManager.Instance.getAppActivity();
        activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    String mac = getMacAddress(activity);

                    JSONObject result = new JSONObject();
                    result.put("tag", "system");
                    // The eventID here is a string value, not the integer used by incoming
                    // messages.
                    result.put("eventID", "'SystemInfo'");
                    result.put("uuid", mac);

                    result.put("language", KxSystemUtil.getLanguage());
                    result.put("country", KxSystemUtil.getCountry(activity));
                    result.put("time_zone", KxSystemUtil.getTimeZone());

                    //android.os.Build.*
                    result.put("product", KxSystemUtil.getProduct());
                    // Both CPU ABI getters return null, and JSONObject.put with a null value
                    // removes the key, so these two fields are absent from the result.
                    result.put("cpu_abi", KxSystemUtil.getCpuAbi());
                    result.put("cpu_abi2", KxSystemUtil.getCpuAbi2());
                    result.put("tags", KxSystemUtil.getTags());
                    result.put("model", KxSystemUtil.getSystemModel());
                    result.put("sdk_int", KxSystemUtil.getVersion());
                    result.put("device", KxSystemUtil.getDeviceName());
                    result.put("display", KxSystemUtil.getDeviceDisplay());
                    result.put("brand", KxSystemUtil.getDeviceBrand());
                    result.put("board", KxSystemUtil.getDeviceBoard());
                    result.put("fingerprint", KxSystemUtil.getDeviceFingerprint());
                    result.put("manufacturer", KxSystemUtil.getDeviceManufacturer());
                    result.put("user", KxSystemUtil.getUser());
                    result.put("host", KxSystemUtil.getHost());

                    KxSDKManager.Instance.sendMessage(result.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Also replies asynchronously. The state is 1 only for WIFI_STATE_ENABLED. Enabling,
     * disabling, disabled, unknown or a null WifiManager all give 0.
     */
    public static void GetWifiState(String path){
        final Activity activity = KxSDKManager.Instance.getAppActivity();
        activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    boolean bState = false;
                    WifiManager wifiManager = (WifiManager) KxSDKManager.Instance.getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    if (wifiManager != null){
                        bState = (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED);
                    }

                    JSONObject result = new JSONObject();
                    result.put("tag", "system");
                    result.put("eventID", "'WifiState'");
                    result.put("state", bState ? 1:0);

                    KxSDKManager.Instance.sendMessage(result.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Turns a flat JSON string into key=value pairs separated by ';'. For example, {"a":"1","b":2}
     * becomes a=1;b=2. Strings of two characters or fewer, such as {}, come back unchanged. The
     * swaps apply everywhere, so {"t":"x:y"} becomes t=x=y.
     */
    public static String Json2Params(String strParam) {
        String strResult = strParam;
        if (strParam.length() > 2) {
            // strip the surrounding braces
            strResult = strParam.substring(1, strParam.length() - 1);
            strResult = strResult.replace("\"", "");
            strResult = strResult.replace(":", "=");
            strResult = strResult.replace(",", ";");
        }
        return strResult;
    }

    /**
     * Returns the default if the key is missing or its value cannot be converted, after printing
     * the exception. The two helpers below follow the same pattern.
     */
    public static Double JsonToDouble(JSONObject param, String key,Double nDefVal) {
        Double nResult = nDefVal;
        try {
            nResult = param.getDouble(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return nResult;
    }

    public static int JsonToInt(JSONObject param, String key,int nDefVal) {
        int nResult = nDefVal;
        try {
            nResult = param.getInt(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return nResult;
    }

    public static String JsonToString(JSONObject param, String key,String strDefVal) {
        String strResult = strDefVal;
        try {
            strResult = param.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return strResult;
    }

    /**
     * Reads as UTF-8. readLine strips line terminators, so a file holding "a", newline, "b"
     * returns "ab". Returns "" for a missing path, a directory or an IOException.
     */
    public static String ReadAllText(String path) {
        try {
            File file = new File(path);
            if (file.isFile() && file.exists()) {
                FileInputStream instream = new FileInputStream(file);
                InputStreamReader inputreader = new InputStreamReader(instream, "UTF-8");
                BufferedReader buffreader = new BufferedReader(inputreader);
                String line = "";
                StringBuilder strbld = new StringBuilder();
                while ((line = buffreader.readLine()) != null) {
                    strbld.append(line);
                }

                buffreader.close();
                inputreader.close();
                return strbld.toString();
            } else {
                Logcat.d("找不到文件：" + path);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * The path is relative to the assets root and read through the current activity's
     * AssetManager. A missing asset raises IOException, so the result stays "". Line breaks are
     * dropped the same way as in ReadAllText.
     */
    public static String ReadAllTextFromAsset(String path) {
        String result = "";
        try {
            InputStream is = KxSDKManager.Instance.getAppContext().getAssets().open(path);
            if (is != null) {
                InputStreamReader inputreader = new InputStreamReader(is, "UTF-8");
                BufferedReader buffreader = new BufferedReader(inputreader);
                String line = "";
                StringBuilder strbld = new StringBuilder();
                while ((line = buffreader.readLine()) != null) {
                    strbld.append(line);
                }

                buffreader.close();
                inputreader.close();
                result = strbld.toString();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Looks up drawable/<name> in the package named by the current process name. getIdentifier
     * returns 0 when there is no match. The string and xml variants below differ only in resource
     * type.
     */
    public static int getResIdDrawable(String name) {
        String strPkgName = KxSDKManager.Instance.getAppProcessName();
        return KxSDKManager.Instance.getApplication().getResources().getIdentifier(name, "drawable", strPkgName);
    }

    public static int getResIdString(String name) {
        String strPkgName = KxSDKManager.Instance.getAppProcessName();
        return KxSDKManager.Instance.getApplication().getResources().getIdentifier(name, "string", strPkgName);
    }

    public static int getResIdXml(String name) {
        String strPkgName = KxSDKManager.Instance.getAppProcessName();
        return KxSDKManager.Instance.getApplication().getResources().getIdentifier(name, "xml", strPkgName);
    }

    /**
     * Only top-level keys are read, and each value becomes its toString form. For example,
     * {"n":1,"o":{"x":2}} gives n to "1" and o to the JSON text of the inner object. Invalid JSON
     * gives an empty map.
     */
    public static Map<String, Object> ToMap(String strJson) {
        Map<String, Object> result = new HashMap();

        try {
            JSONObject param = new JSONObject(strJson);
            Iterator<String> nameItr = param.keys();
            while (nameItr.hasNext()) {
                String key = nameItr.next();
                result.put(key, param.get(key).toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    public static String getMacAddress(Context context) {
        return "";
    }

    public static void ShowToast(final String text){
    }

    /**
     * Posts to the UI thread and sets a plain-text clip with an empty label. Failures are printed.
     */
    public static void SystemCopy(final String text){
        final Activity activity = KxSDKManager.Instance.getAppActivity();
        activity.runOnUiThread(new Runnable() { public void run() {
            try {
                ClipboardManager clip = (ClipboardManager) KxSDKManager.Instance.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clip.setPrimaryClip(ClipData.newPlainText("", text));
            }catch (Exception e){
                e.printStackTrace();
            }
            }
        });
    }

    /**
     * Reads the text of the first clip item, or "" when the clipboard has no primary clip. The
     * text is sent asynchronously as a "system" message.
     */
    public static void SystemPaste(String strParam){
        final Activity activity = KxSDKManager.Instance.getAppActivity();
        activity.runOnUiThread(new Runnable() { public void run() {
            try {
                ClipboardManager clip = (ClipboardManager) KxSDKManager.Instance.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
                String text = "";
                if (clip.hasPrimaryClip()) {
                    text = clip.getPrimaryClip().getItemAt(0).getText().toString();
                }

                JSONObject result = new JSONObject();
                result.put("tag", "system");
                result.put("eventID", "'SystemPaste'");
                result.put("text", text);

                KxSDKManager.Instance.sendMessage(result.toString());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        });
    }

    /**
     * Returns null, not an empty object, when the string is not valid JSON.
     */
    public static JSONObject ToJson(String strJson) {
        JSONObject result = null;
        try {
            result = new JSONObject(strJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }
}
