/*
 * Reports whether the app is debuggable by testing the FLAG_DEBUGGABLE bit in its application
 * flags.
 */
package com.mitezo.x640.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class AppInfo {

    public static boolean isDebugMode(Context context) {
        int flags = context.getApplicationInfo().flags;
        return (flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
