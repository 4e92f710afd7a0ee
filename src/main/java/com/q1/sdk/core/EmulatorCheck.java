package com.q1.sdk.core;

import android.os.Build;

/**
 * Emulator probe: its result is reported as the "simulator" flag.
 */
public class EmulatorCheck {

    public static boolean isEmulator() {
        return String.valueOf(Build.FINGERPRINT).startsWith("generic")
                || String.valueOf(Build.FINGERPRINT).contains("emulator")
                || "goldfish".equals(Build.HARDWARE)
                || "ranchu".equals(Build.HARDWARE)
                || String.valueOf(Build.PRODUCT).contains("sdk");
    }
}
