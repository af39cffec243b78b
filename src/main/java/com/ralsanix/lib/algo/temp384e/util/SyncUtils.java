package com.ralsanix.lib.algo.temp384e.util;

import android.util.Log;

/**
 * Flushes the file system buffers after a properties file is written, so the data survives a
 * power cut.
 */
public class SyncUtils {
    private static final String TAG = SyncUtils.class.getName();

    public static void sync() {
        try {
            Runtime.getRuntime().exec("sync").waitFor();
        } catch (Exception e) {
            Log.e(TAG, "sync failed: " + e.getMessage());
        }
    }
}
