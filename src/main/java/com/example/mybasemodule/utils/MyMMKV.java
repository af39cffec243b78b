/*
 * Holds one shared MMKV store under a fixed id once initialize has run. Reads and writes made
 * before that return empty or false instead of touching MMKV.
 */
package com.example.mybasemodule.utils;

import android.content.Context;

import com.tencent.mmkv.MMKV;

public class MyMMKV {
    private static final int MODE = MMKV.SINGLE_PROCESS_MODE;
    public static final String ID = "baseModule";
    public static MMKV kv;
    public static String initialize (Context context){
        if (kv != null) {
            // Repeat calls return an empty string instead of the root directory.
            return "";
        }
        //初始化
        String rootDir = MMKV.initialize(context);
        //获得实例
        kv = MMKV.mmkvWithID(ID, MODE);
        return rootDir;
    }
    public static String getString(String key){
        if(kv == null){
            return  "";
        }
        // Missing keys read as "0", which differs from the "" returned before initialization.
        String defaultValue = "0";
        //如果key不存在，返回默认值"0"
        return kv.decodeString(key, defaultValue);
    }
    public static boolean putString(String key,String value){
        if(kv == null){
            return false;
        }
        return kv.encode(key, value);
    }
}
