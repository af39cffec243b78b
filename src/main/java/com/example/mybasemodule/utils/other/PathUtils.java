package com.example.mybasemodule.utils.other;

import android.content.Context;

import com.ralsanix.ut_basemodule.utils.UT_PathUtils;

import java.io.File;

/**
 * UT_PathUtils plus the app's own folders. Each getter creates its folder (all missing levels)
 * and returns its path.
 */
public class PathUtils extends UT_PathUtils {

    // 生成的PDF报告
    public static String getPdfFolder(Context context) {
        return makeFolder(getDocumentsPathWith("xLink_PDF"));
    }

    // 本地图片的缩略图
    public static String getThumbnailFolder(Context context) {
        return makeFolder(getExternalFilesDir(context, "xLink_thumbnail"));
    }

    // 从相机FTP下载的缩略图
    public static String getThumbnailFolder_FTP(Context context) {
        return makeFolder(getExternalFilesDir(context, "xLink_thumbnail_FTP"));
    }

    // 视频(mp4/uir)的封面图
    public static String getVideoBitmapFolder(Context context) {
        return makeFolder(getExternalFilesDir(context, "xLink_videoBitmap"));
    }

    private static String makeFolder(String path) {
        File folder = new File(path);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return path;
    }
}
