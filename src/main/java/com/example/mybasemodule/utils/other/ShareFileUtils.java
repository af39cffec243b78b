/*
 * Starts the system share chooser for files. A single path is turned into a content URI through a
 * FileProvider, and the MIME type is chosen from the file's suffix. For a list of URIs, each one
 * is sorted as image, video or PDF by the type the content resolver reports, and a multiple-send
 * intent is built with the narrowest MIME type that covers the selection.
 */
package com.example.mybasemodule.utils.other;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;

public class ShareFileUtils {
    /**
     * 分享单个文件 mp4,pdf,other->image
     */
    public static void shareFile(Activity activity,String filePath) {
        // The authority is the package name plus ".fileProvider2" and has to match a FileProvider
        // declared in the manifest. A file outside that provider's configured paths causes an
        // exception here.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() +
                ".fileProvider2", new File(filePath));
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri); //传输图片或者文件 采用流的方式
        if(filePath.endsWith(".mp4")){
            intent.setType("video/*");   //分享视频
        }else if(filePath.endsWith(".pdf")){
            intent.setType("application/pdf");
        } else{
            intent.setType("image/*");   //分享图片
        }
        activity.startActivity(Intent.createChooser(intent, "Share"));
    }

    /**
     * 分享文件
     */
    public static void shareFileList(Activity activity,ArrayList<Uri> fileUriList){
        ArrayList<Uri> imageUris = new ArrayList<>();
        ArrayList<Uri> videoUris = new ArrayList<>();
        ArrayList<Uri> pdfUris = new ArrayList<>();

        for (Uri uri : fileUriList) {
            String fileType = activity.getContentResolver().getType(uri);
            if (fileType != null && fileType.startsWith("image")) {
                imageUris.add(uri);
            } else if (fileType != null && fileType.startsWith("video")) {
                videoUris.add(uri);
            } else if ("application/pdf".equals(fileType)) {
                pdfUris.add(uri);
            }
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        if ((imageUris.isEmpty() ? 0 : 1) + (videoUris.isEmpty() ? 0 : 1) + (pdfUris.isEmpty() ? 0 : 1) > 1) {
            // 多选了不止一种（图片 视频 pdf）
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, fileUriList);
            intent.setType("*/*");
        } else if (!imageUris.isEmpty()) {
            // 多选的是图片
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            intent.setType("image/*");
        } else if (!videoUris.isEmpty()) {
            // 多选的是视频
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, videoUris);
            intent.setType("video/*");
        } else if (!pdfUris.isEmpty()) {
            // 多选的是pdf
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, pdfUris);
            intent.setType("application/pdf");
        }

        // If no URI matched any category, the chooser still opens, but with no stream and no type
        // set.
        activity.startActivity(Intent.createChooser(intent, "Share"));
    }
}
