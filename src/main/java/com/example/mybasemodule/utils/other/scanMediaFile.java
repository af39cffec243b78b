/*
 * Asks the Android media scanner to index one file by path so it appears in gallery apps; the File
 * overload just passes its absolute path.
 */
package com.example.mybasemodule.utils.other;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * 通知媒体库扫描新文件，使其出现在相册中
 */
public class scanMediaFile {

    public static void scanImageFile(Context context, File file) {
        scanImageFile(context, file.getAbsolutePath());
    }

    public static void scanImageFile(Context context, String path) {
        // A null MIME type array lets the scanner infer the type from the file extension, and no
        // completion callback is given.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
