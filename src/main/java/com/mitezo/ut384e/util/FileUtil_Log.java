package com.mitezo.ut384e.util;

import android.content.Context;

import java.io.File;

//日志文件目录
public class FileUtil_Log {

    /**
     * The app's external files folder, or its internal files folder when no external storage is
     * mounted.
     */
    public static String getAppDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) dir = context.getFilesDir();
        return dir.getAbsolutePath();
    }
}
