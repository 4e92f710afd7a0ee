/*
 * Produces a device UUID and an IMEI string and keeps both in private preferences and, when
 * storage permission is held, in files at the external storage root. The constructor fills the
 * static fields once per process under double-checked locking. It reads preferences first, then
 * the external files, and only if neither has an id does it derive one from telephony identifiers
 * or ANDROID_ID, or else generate a random UUID. Every id found or made is written back to both
 * stores. getDeviceUuid only returns the shared field, so a DeviceIdHelper must be constructed
 * first, while getImei can fill the IMEI lazily on its own.
 */
package com.q1.sdk.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * 用来获取Device Uuid
 *
 */
public class DeviceIdHelper {
    /**
     * Shared by all instances; null until the first constructor call completes.
     */
    protected static UUID deviceUuid;
    protected static String imei;

    /**
     * 获取Device Uuid
     */
    public DeviceIdHelper(Context context) {
        if (deviceUuid == null) {
            synchronized (DeviceIdHelper.class) {
                if (deviceUuid == null) {
                    SharedPreferences prefs = context.getSharedPreferences("q1device_id.xml", Context.MODE_PRIVATE);
                    String id = prefs.getString("device_id", null);
                    String sd_imei = prefs.getString("imei", null);
                    // The external file is read only when the preference is empty, and the
                    // write-storage permission is used as the gate for reading too.
                    if (TextUtils.isEmpty(id) && SdkUtils.hasPermission(context, SdkUtils.Permission.WRITE_EXTERNAL_STORAGE)) {
                        // prefs中无序列号，尝试从sd卡读取
                        id = readDeviceFile(".q1devid.conf");
                    }
                    if (TextUtils.isEmpty(sd_imei) && SdkUtils.hasPermission(context, SdkUtils.Permission.WRITE_EXTERNAL_STORAGE)) {
                        // prefs中无序列号，尝试从sd卡读取
                        sd_imei = readDeviceFile(".q1imei.conf");
                    }
                    // An IMEI from either source is copied into preferences and the external file;
                    // writeDeviceFile leaves an existing file unchanged.
                    if (!TextUtils.isEmpty(sd_imei)) {
                        imei = sd_imei;
                        prefs.edit().putString("imei", imei).commit();
                        if (SdkUtils.hasPermission(context, SdkUtils.Permission.WRITE_EXTERNAL_STORAGE)) {
                            writeDeviceFile(imei, ".q1imei.conf");
                        }
                    }
                    // Text not in UUID form, such as a damaged file, makes UUID.fromString throw
                    // IllegalArgumentException out of the constructor.
                    if (id != null) {
                        // prexfs和sd卡中有序列号
                        deviceUuid = UUID.fromString(id);
                        prefs.edit().putString("device_id", deviceUuid.toString()).commit();
                        if (SdkUtils.hasPermission(context, SdkUtils.Permission.WRITE_EXTERNAL_STORAGE)) {
                            writeDeviceFile(deviceUuid.toString(), ".q1devid.conf");
                        }
                    } else {
                        // prexfs和sd卡中无序列号，重新生成
                        final String androidId = Settings.Secure.getString(
                                context.getContentResolver(),
                                Settings.Secure.ANDROID_ID);
                        String tmDevice = "", tmSerial = "";
                        try {
                            // Without READ_PHONE_STATE both telephony values stay empty, which
                            // selects the ANDROID_ID branch below; a SecurityException leaves any
                            // value not yet read empty.
                            if (SdkUtils.hasPermission(context, SdkUtils.Permission.READ_PHONE_STATE)) {
                                final TelephonyManager tm = (TelephonyManager) context
                                        .getSystemService(Context.TELEPHONY_SERVICE);
                                tmDevice = tm.getDeviceId();
                                tmSerial = tm.getSimSerialNumber();
                            }
                        }catch (SecurityException e){ }

                        // The UUID's high 64 bits are the ANDROID_ID hash, and the low 64 bits
                        // hold the device-id hash above the SIM-serial hash; the mask stops a
                        // negative serial hash such as -1 from sign-extending into all ones and
                        // overwriting the upper half.
                        if (!TextUtils.isEmpty(tmDevice) && !TextUtils.isEmpty(tmSerial) && !tmDevice.equals("000000000000000")) {
                            deviceUuid = new UUID(androidId.hashCode(),
                                    ((long) tmDevice.hashCode() << 32)
                                            | (tmSerial.hashCode() & 0xffffffffL));
                        } else {
                            // An empty ANDROID_ID or one fixed excluded value falls through to a
                            // random UUID, which stays stable only through the saved copies.
                            if (!TextUtils.isEmpty(androidId) && !"9774d56d682e549c".equals(androidId)) {
                                deviceUuid = UUID.nameUUIDFromBytes(androidId
                                        .getBytes());
                            } else {
                                // 只能随机生成
                                deviceUuid = UUID.randomUUID();
                            }
                        }
                        // The telephony device id is stored as the IMEI even when it was not
                        // usable for the UUID.
                        if (!TextUtils.isEmpty(tmDevice)) {
                            imei = tmDevice;
                            prefs.edit().putString("imei", imei).commit();
                            if (SdkUtils.hasPermission(context, SdkUtils.Permission.WRITE_EXTERNAL_STORAGE)) {
                                writeDeviceFile(imei, ".q1imei.conf");
                            }
                        }
                        prefs.edit()
                                .putString("device_id", deviceUuid.toString()).commit();
                        if (SdkUtils.hasPermission(context, SdkUtils.Permission.WRITE_EXTERNAL_STORAGE)) {
                            writeDeviceFile(deviceUuid.toString(), ".q1devid.conf");
                        }
                    }
                }
            }
        }
    }

    /**
     * 从SD卡上读取DeviceId
     */
    private static String readDeviceFile(String fileName) {
        try {
            String sdPath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath();
            File sdDir = new File(sdPath);
            File deviceIdFile = new File(sdDir, fileName);
            // Returns null when the storage root or the file is missing or any read fails, so
            // callers treat it like an absent preference; it reads 100-char chunks until read
            // returns -1.
            if (sdDir.exists() && deviceIdFile.exists()) {
                FileReader fr = new FileReader(deviceIdFile);

                StringBuilder sb = new StringBuilder();
                char[] buffer = new char[100];
                int got = 0;
                while ((got = fr.read(buffer)) > 0) {
                    sb.append(buffer, 0, got);
                }
                fr.close();
                return sb.toString();
            }
            return null;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * 保存device uuid到sd卡中
     */
    private static void writeDeviceFile(String deviceId, String fileName) {
        String sdPath = Environment.getExternalStorageDirectory()
                .getAbsolutePath();
        File writeFile = new File(sdPath, fileName);
        // An existing file is never overwritten, so the first value written stays on external
        // storage even if preferences later hold another one.
        if (!writeFile.exists()) {
            try {
                OutputStreamWriter sw = new OutputStreamWriter(
                        new FileOutputStream(writeFile), "utf-8");
                sw.write(deviceId);
                sw.flush();
                sw.close();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Null until a DeviceIdHelper has been constructed in this process.
     */
    public UUID getDeviceUuid() {
        return deviceUuid;
    }

    public String getImei() {
        // Lookup order: cached field, then preferences, then TelephonyManager when
        // READ_PHONE_STATE is held; a telephony value is saved to both stores, and a null result
        // is returned as an empty string.
        if (TextUtils.isEmpty(imei)) {
            Context context = SdkManager.getInstance().getContext();
            SharedPreferences prefs = context.getSharedPreferences("q1device_id.xml", Context.MODE_PRIVATE);
            String sd_imei = prefs.getString("imei", null);
            if (!TextUtils.isEmpty(sd_imei)) {
                imei = sd_imei;
            } else {
                try {
                    if(SdkUtils.hasPermission(context, SdkUtils.Permission.READ_PHONE_STATE)) {
                        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        imei = tm.getDeviceId();
                        if (!TextUtils.isEmpty(imei)) {
                            prefs.edit().putString("imei", imei).commit();
                            if (SdkUtils.hasPermission(context, SdkUtils.Permission.WRITE_EXTERNAL_STORAGE)) {
                                writeDeviceFile(imei, ".q1imei.conf");
                            }
                        }
                    }
                } catch (SecurityException e){ }
            }
        }
        return TextUtils.isEmpty(imei) ? "" : imei;
    }
}
