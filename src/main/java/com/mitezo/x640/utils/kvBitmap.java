/*
 * Wraps an MMKV store opened with ID "FileCleaner" for reading, writing and removing strings, and
 * records an external files path on construction.
 */
package com.mitezo.x640.utils;

import android.content.Context;

import com.tencent.mmkv.MMKV;

public class kvBitmap {
    public MMKV kv;
    static String MyVideoBitmapPath;
    public final String ID = "FileCleaner";
    private final int MODE = 1;

    public kvBitmap(Context context) {
        initialize(context);
    }

    public String initialize(Context context) {
        String initialize = MMKV.initialize(context);
        kv = MMKV.mmkvWithID(ID, MODE);
        // The path is static, so every new instance overwrites it for the whole class.
        MyVideoBitmapPath = context.getExternalFilesDir("MyVideoBitmap").getAbsolutePath();
        return initialize;
    }


    String getString(String name, String defaultValue) {
        return kv.decodeString(name, defaultValue);
    }

    boolean putString(String name, String value) {
        return kv.encode(name, value);
    }

    public void removeString(String name) {
        kv.remove(name);
    }

}
