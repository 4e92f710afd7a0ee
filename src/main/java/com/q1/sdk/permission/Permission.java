/*
 * Turns permission names into the display names of their groups, for showing to the user.
 * transformText checks each permission against every group in GROUPS. It keeps only the first
 * occurrence of each resulting name, in input order.
 */
package com.q1.sdk.permission;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Readable names of the runtime permission groups.
 */
public class Permission {

    /** Group name, then the permissions of that group. */
    private static final String[][] GROUPS = {
            {"日历", "android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"},
            {"相机", "android.permission.CAMERA"},
            {"通讯录", "android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS", "android.permission.GET_ACCOUNTS"},
            {"位置信息", "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"},
            {"麦克风", "android.permission.RECORD_AUDIO"},
            {"电话", "android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE", "android.permission.READ_CALL_LOG",
                    "android.permission.WRITE_CALL_LOG", "android.permission.ADD_VOICEMAIL", "android.permission.USE_SIP",
                    "android.permission.PROCESS_OUTGOING_CALLS"},
            {"身体传感器", "android.permission.BODY_SENSORS"},
            {"短信", "android.permission.SEND_SMS", "android.permission.RECEIVE_SMS", "android.permission.READ_SMS",
                    "android.permission.RECEIVE_WAP_PUSH", "android.permission.RECEIVE_MMS"},
            {"存储空间", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"},
    };

    /**
     * Permission names to their group names, each once; a permission of no known group keeps its
     * own name.
     */
    public static List<String> transformText(Context context, List<String> permissions) {
        List<String> names = new ArrayList<>();
        for (String permission : permissions) {
            String name = permission;
            // The search does not stop at a match, so a permission listed in two groups would take
            // the later group's name. Each permission appears only once here.
            for (String[] group : GROUPS) {
                // Index 0 holds the group name, so matching starts at 1.
                for (int i = 1; i < group.length; i++) {
                    if (group[i].equals(permission)) {
                        name = group[0];
                    }
                }
            }
            // For example, CAMERA, READ_CALENDAR and WRITE_CALENDAR give two names: the camera
            // group, then the calendar group. WRITE_CALENDAR maps to a name that is already
            // present, so it adds nothing.
            if (!names.contains(name)) {
                names.add(name);
            }
        }
        return names;
    }
}
