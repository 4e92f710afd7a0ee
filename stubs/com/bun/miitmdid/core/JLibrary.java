// Stand-in for the MSA device identifier library's loader (not served by any registry): the real
// one loads its native code; this one has nothing to load.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    public static void InitEntry(Context context) {
    }
}
