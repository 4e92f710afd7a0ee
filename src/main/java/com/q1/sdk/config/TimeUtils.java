package com.q1.sdk.config;

import java.util.Date;

public class TimeUtils {

    /**
     * The current time, as a Date the trackers record as a time property.
     */
    public static Object getTime() {
        return new Date();
    }
}
