/*
 * Holds SDK settings and plugin names, read by init from the XML resource named sdk_config into
 * two static collections shared by the whole process. init must run before the getters: until
 * then, and for any missing key, each getter returns its default. Values are stored as text and
 * converted again on every read.
 */
package com.prirarel.kxsdk;

import android.app.Application;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

public class KxSDKConfig {

    private static final String TAG = "KxSDKConfig";

    private static final Map<String, String> sConfig = new HashMap<String, String>();
    private static final List<String> sPlugins = new ArrayList<String>();

    public static boolean GetBoolean(String name, boolean defValue) {
        if (sConfig.containsKey(name)) {
            // Once the key exists, only the text true in any letter case gives true. "TRUE" gives
            // true, "yes" or "1" give false, and defValue is not used.
            return sConfig.get(name).toLowerCase().equals("true");
        }
        return defValue;
    }

    public static float GetFloat(String name, float defValue) {
        if (sConfig.containsKey(name)) {
            String txt = sConfig.get(name);
            if (TextUtils.isEmpty(txt)) {
                return defValue;
            }

            try {
                // Empty or unparsable text falls back to defValue: "1.5" gives 1.5, while "abc"
                // gives defValue.
                return Float.parseFloat(txt);
            } catch (Exception ignored) {

            }
        }
        return defValue;
    }

    public static int GetInt(String name, int defValue) {
        if (sConfig.containsKey(name)) {
            String txt = sConfig.get(name);
            if (TextUtils.isEmpty(txt)) {
                return defValue;
            }

            try {
                // Text such as "1.5" is not an integer, so it also returns defValue.
                return Integer.parseInt(txt);
            } catch (Exception ignored) {

            }
        }
        return defValue;
    }

    public static List<String> GetPlugins () {
        // Returns the live list, not a copy, so a caller's changes and a later init are seen by
        // every holder.
        return sPlugins;
    }

    public static String GetString(String name, String defValue) {
        if (sConfig.containsKey(name)) {
            return sConfig.get(name);
        }
        return defValue;
    }

    public static void init (Application app) {
        try {
            // Clearing first lets init run again. If parsing then fails, the collections keep only
            // what was read before the error.
            sConfig.clear();
            sPlugins.clear();

            int id = KxSDKUtil.getResIdXml("sdk_config");
            XmlResourceParser xmlParser = app.getResources().getXml(id);
            while (xmlParser.getEventType() != XmlResourceParser.END_DOCUMENT) {
                if (xmlParser.getEventType() == XmlResourceParser.START_TAG) {
                    String tag = xmlParser.getName();
                    if (tag.equals("plugin")) {
                        String plugin_name = xmlParser.getAttributeValue(null, "name");
                        xmlParser.next();

                        Logcat.d(TAG, plugin_name);

                        sPlugins.add(plugin_name);

                    } else if (tag.equals("string")) {
                        String config_name = xmlParser.getAttributeValue(null, "name");
                        xmlParser.next();
                        // An empty string element reaches END_TAG instead of TEXT. It is stepped
                        // over and stores nothing, and continue skips the shared next at the
                        // bottom of the loop.
                        if (xmlParser.getEventType() != XmlResourceParser.TEXT) {
                            xmlParser.next();
                            continue;
                        }

                        String config_value = xmlParser.getText();

                        Logcat.d(TAG, config_name + ":" + config_value);

                        // A repeated name overwrites the earlier value, whereas a repeated plugin
                        // is added to the list twice.
                        sConfig.put(config_name, config_value);
                    }
                }
                xmlParser.next();
            }
            xmlParser.close();

        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
