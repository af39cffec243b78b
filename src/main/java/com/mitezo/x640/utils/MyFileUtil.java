/*
 * Collects image and video files from folders or file arrays, sorts them, and turns media files
 * into thumbnail bitmaps, with helpers for saving, copying, sizing and deleting files. Media lists
 * are built by extension matching against the two type strings, split into image and video
 * sublists and ordered newest first by last-modified time unless name grouping is requested.
 * Thumbnails are cached under per-context folders, so getFileBitmap decodes a source only when no
 * cached copy exists, and for video it relies on isVideoPlayable, isMP4File and one shared
 * MediaMetadataRetriever. Several methods delete files as a side effect: dot-prefixed entries,
 * unrecognised files in the second folder, videos failing the MP4 header check, and videos without
 * a duration.
 */
package com.mitezo.x640.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import com.example.mybasemodule.utils.MyMMKV;
import com.example.mybasemodule.utils.other.DebugLog;
import com.example.mybasemodule.utils.other.MyBitmapUtils;
import com.example.mybasemodule.utils.other.PathUtils;
import com.mitezo.x640.config.DeviceConfig;
import com.mitezo.x640.page.fileManager.ftpManager;
import com.mitezo.x640.uir.UirDatPs;
import com.mitezo.x640.utils.file.myFileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MyFileUtil {


    /**
     * Membership is tested with String.contains on this comma-joined text, so each accepted case
     * variant must be listed; "Png" or "Bmp", for example, does not match.
     */
    static String ImageTypeList = "jpg,JPG,jpeg,JPEG,png,bmp";
    /**
     * Matched the same substring way as the image list, so "mp4", "MP4", "uir" and "UIR" count as
     * video but "Mp4" does not.
     */
    static String VideoTypeList = "mp4,MP4,uir,UIR";
    /**
     * One retriever shared by every BitmapFromVideo call across all instances; it is reused
     * without release and only recreated if it becomes null.
     */
    static MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    /**
     * Non-static inner class, so it can only be created through an outer MyFileUtil instance,
     * which is why the list methods building it are instance methods.
     */
    public class FileListBean {

        /**
         * Every accepted media file, in the order the producing method sorted it.
         */
        public List<File> AllFile = new ArrayList<>();

        /**
         * Image subset of AllFile, kept in the same relative order.
         */
        public List<File> ImageFile = new ArrayList<>();

        /**
         * Video subset of AllFile, kept in the same relative order.
         */
        public List<File> VideoFile = new ArrayList<>();
    }

    /**
     * Merges media from two folders into one newest-first list; a missing or unreadable first
     * folder yields empty lists, while a missing second folder is treated as empty.
     */
    public  FileListBean getMediaListWithTime(String path, String path2){
        FileListBean fileListBean = new FileListBean();
        File file = new File(path);
        File file2 = new File(path2);
        File[] files = file.listFiles();
        File[] files2 = file2.listFiles();

        if(files == null){return fileListBean;}
        if(files2 == null){files2 = new File[0];}

        for (File f : files) {
            if (f.isFile()) {
                // Hidden dot-prefixed files in the first folder are deleted rather than listed.
                if(f.getName().startsWith(".")){
                    DebugLog.e(f.getName());
                    f.delete();
                }else{
                    String extension = getFileExtension(f);

                    if (!extension.isEmpty() && ImageTypeList.contains(extension)) {
                        fileListBean.AllFile.add(f);
                    }
                    if (!extension.isEmpty() && VideoTypeList.contains(extension)) {
                        fileListBean.AllFile.add(f);
                    }
                }

            }
        }


        // In the second folder, files whose extension matches neither list are deleted, not only
        // skipped.
        for (File f : files2) {
            if (f.isFile()) {
                String extension = getFileExtension(f);
                // There is no empty-extension guard here and contains("") is true, so a file
                // without an extension is kept and later lands in both ImageFile and VideoFile.
                if (ImageTypeList.contains(extension)) {
                    fileListBean.AllFile.add(f);
                }else if (VideoTypeList.contains(extension)) {
                    fileListBean.AllFile.add(f);
                }else {
                    f.delete();
                    DebugLog.e(f.getAbsolutePath());
                }
            }
        }
        // Descending last-modified order: a file modified at 2000 ms sorts before one at 1000 ms
        // because the comparison is reversed.
        Collections.sort(fileListBean.AllFile, new Comparator<File>() {
            public int compare(File f1, File f2) {
                long lastModifiedF1 = f1.lastModified();
                long lastModifiedF2 = f2.lastModified();
                return Long.compare(lastModifiedF2, lastModifiedF1);
            }
        });

        // The split runs after sorting so both sublists inherit the newest-first order.
        for (int i = 0; i < fileListBean.AllFile.size(); i++) {
            File f = fileListBean.AllFile.get(i);
            String extension = getFileExtension(f);
            if (ImageTypeList.contains(extension)) {
                fileListBean.ImageFile.add(f);
            }
            if (VideoTypeList.contains(extension)) {
                fileListBean.VideoFile.add(f);
            }
        }

        return fileListBean;
    }

    /**
     * Uses time ordering and extension-based splitting.
     */
    public FileListBean getMediaListWithTime(File[] files){
        return getMediaListWithTime(files,false);
    }
    /**
     * With byname false the list is sorted newest first and split by extension; with byname true
     * the given array order is kept and files are split by name prefix.
     */
    public FileListBean getMediaListWithTime(File[] files, boolean byname) {
        FileListBean fileListBean = new FileListBean();


        if(files == null){return fileListBean;}

        for (File f : files) {
            if (f.exists() && f.isFile()) {

                if(f.getName().startsWith(".")){
                    DebugLog.e(f.getName());
                    f.delete();
                    continue;
                }

                String extension = getFileExtension(f);

                if (!extension.isEmpty() && ImageTypeList.contains(extension)) {
                    fileListBean.AllFile.add(f);
                }
                if (!extension.isEmpty() && VideoTypeList.contains(extension)) {
                    fileListBean.AllFile.add(f);
                }
            }
        }

        // When grouping by name, AllFile stays in the caller's array order.
        if(byname == false) {
            Collections.sort(fileListBean.AllFile, new Comparator<File>() {
                public int compare(File f1, File f2) {
                    long lastModifiedF1 = f1.lastModified();
                    long lastModifiedF2 = f2.lastModified();
                    return Long.compare(lastModifiedF2, lastModifiedF1);
                }
            });
        }

        for (int i = 0; i < fileListBean.AllFile.size(); i++) {
            File f = fileListBean.AllFile.get(i);
            String extension = getFileExtension(f);
            // Name rule: a "VIDEO" or "UIR" prefix means video whatever the extension; other
            // image-extension files count as images unless named with a "PDF" prefix, so such
            // files stay only in AllFile.
            if(byname ){
                if(f.getName().startsWith("VIDEO") || f.getName().startsWith("UIR")){
                    fileListBean.VideoFile.add(f);
                }else if(!f.getName().startsWith("PDF") && ImageTypeList.contains(extension) ){
                    fileListBean.ImageFile.add(f);
                }
                DebugLog.e(f.getName());
            }else {
                if (ImageTypeList.contains(extension)) {
                    fileListBean.ImageFile.add(f);
                }
                if (VideoTypeList.contains(extension)) {
                    fileListBean.VideoFile.add(f);
                }
            }
        }

        return fileListBean;
    }
        /**
         * Lists every plain file in the folder, not only media, newest first; an unreadable or
         * missing folder gives an empty list.
         */
        public static List<File> getFileWithTime(String path){
        List<File> dataList = new ArrayList<>();
        File file = new File(path);
        File[] files = file.listFiles();
        if(files == null){return dataList;}

        for (File f : files) {
            if (f.isFile()) {
                dataList.add(f);
            }
        }
        Collections.sort(dataList, new Comparator<File>() {
            public int compare(File f1, File f2) {
                long lastModifiedF1 = f1.lastModified();
                long lastModifiedF2 = f2.lastModified();
                return Long.compare(lastModifiedF2, lastModifiedF1);
            }
        });
        return dataList;
    }

    /**
     * Returns the text after the last dot with its case kept, for example "jpg" for "a.b.jpg"; a
     * missing file, a name without a dot, or a trailing dot as in "name." all give "".
     */
    public static String getFileExtension(File file) {
        // 检查文件是否存在
        if (file.exists()) {
            // 获取文件名
            String fileName = file.getName();

            // 找到扩展名的位置
            int lastDotIndex = fileName.lastIndexOf(".");

            // 如果文件有扩展名
            if (lastDotIndex != -1 && lastDotIndex < fileName.length() - 1) {
                // 提取扩展名
                String extension = fileName.substring(lastDotIndex + 1);
                return extension;
            } else {
                System.out.println("File has no extension");
            }
        } else {
            System.out.println("File does not exist");
        }
        // Callers receive "" for every failure case, which they must treat as no extension.
        return "";
    }

    /**
     * Produces a display bitmap for a media file, using cached thumbnails where possible and a
     * 640x512 ARGB_8888 placeholder when nothing can be decoded; a missing file returns null.
     */
    public static Bitmap getFileBitmap(Context context, File file,boolean showIcon){
        Bitmap bitmap = null;
        // Only this early exit returns null; every later path assigns a bitmap or a placeholder.
        if (!file.exists()) return bitmap;

        String extension = getFileExtension(file);

        if (!extension.isEmpty() && VideoTypeList.contains(extension)) {
            // Only a "uir" extension, in any case, takes this branch; other video extensions use
            // the frame-grab path below.
            if(extension.equalsIgnoreCase("uir")){
                // The device type is worked out from the file itself and selects which source of
                // the preview image is tried.
                DeviceConfig.DeviceType deviceType = DeviceConfig.getDeviceTypeByFile(file);
                boolean is_640H = DeviceConfig.isSeries_640H(deviceType) || DeviceConfig.isSeries_384H(deviceType) ;
                long duration = 0;

                if(DeviceConfig.isXSeries(deviceType)){
                    //从uir拿图片
                    UirDatPs uirDatPs = new UirDatPs();
                    uirDatPs.setUir(file.getAbsolutePath());
                    bitmap = uirDatPs.getBitmap();
                    duration = (uirDatPs.getJsonCount() -1 )* 1000l / 2;
                }else if(!is_640H && DeviceConfig.isSeries_384X(deviceType)){
                    //从uir拿图片
                    UirDatPs uirDatPs = new UirDatPs();
                    uirDatPs.setUir(file.getAbsolutePath());
                    bitmap = uirDatPs.getBitmap();
                }

                // Fallback for device types that the embedded-image paths did not cover: a cached
                // video bitmap is looked up first, then an FTP thumbnail.
                if(bitmap == null && !DeviceConfig.isXSeries(deviceType)
                                  && deviceType != DeviceConfig.DeviceType.UTi384X
                                  && deviceType != DeviceConfig.DeviceType.UTi740X) {
                    if (deviceType == DeviceConfig.DeviceType.UTi640H || deviceType == DeviceConfig.DeviceType.UTi640Ex) {
                        DeviceConfig.setUTi640H();
                        // The cache file uses the video's own name, so a later call for the same
                        // file finds it directly.
                        File videoBitmapFile = new File(PathUtils.getVideoBitmapFolder(context), file.getName());
                        if (videoBitmapFile.exists()) {
                            bitmap = BitmapFactory.decodeFile(videoBitmapFile.getAbsolutePath());
                        } else {
                            //没有图片
                            File ftpThumbnailFile = new File(PathUtils.getThumbnailFolder_FTP(context), ftpManager.getThumbnailNameFromFile(file.getName(), 1));
                            if (ftpThumbnailFile.exists()) {
                                bitmap = BitmapFactory.decodeFile(ftpThumbnailFile.getAbsolutePath());
                                myFileUtils.copyFile(ftpThumbnailFile.getAbsolutePath(), PathUtils.getVideoBitmapFolder(context), videoBitmapFile.getName());
                            }
                        }
                    }else if (deviceType == DeviceConfig.DeviceType.UTi384H) {
                        DeviceConfig.setUTi640H();
                        File videoBitmapFile = new File(PathUtils.getVideoBitmapFolder(context), file.getName());
                        if (videoBitmapFile.exists()) {
                            bitmap = BitmapFactory.decodeFile(videoBitmapFile.getAbsolutePath());
                        } else {
                            //没有图片
                            File ftpThumbnailFile = new File(PathUtils.getThumbnailFolder_FTP(context), ftpManager.getThumbnailNameFromFile(file.getName(), 1));
                            if (ftpThumbnailFile.exists()) {
                                bitmap = BitmapFactory.decodeFile(ftpThumbnailFile.getAbsolutePath());
                                myFileUtils.copyFile(ftpThumbnailFile.getAbsolutePath(), PathUtils.getVideoBitmapFolder(context), videoBitmapFile.getName());
                            }
                        }
                    }
                }

                // For uir files the player icon is added only to a real preview, never to the
                // placeholder.
                if(bitmap == null){
                    bitmap = Bitmap.createBitmap(640,512, Bitmap.Config.ARGB_8888);
                }else{
                    if(showIcon){
                        bitmap = MyBitmapUtils.addPlayerIcon(context,bitmap);
                    }

                }

            }else {
                // Cached frames are keyed by the video's file name in the video bitmap folder.
                File videoBitmapFile = new File(PathUtils.getVideoBitmapFolder(context), file.getName());
                // A cached frame of 50 bytes or less is discarded as unusable; a missing cache
                // file has length 0 and also goes through this delete.
                if(videoBitmapFile.length() <= 50) {
                    videoBitmapFile.delete();
                }
                if(!videoBitmapFile.exists()) {
                    // Files under 100 bytes skip decoding; isVideoPlayable deletes the source
                    // video when its header check fails, so this call can remove the file being
                    // previewed.
                    if (file.length() >= 100 && isVideoPlayable(file.getAbsolutePath())) {
                        bitmap = BitmapFromVideo(context, file);
                        if (bitmap == null) {
                            bitmap = Bitmap.createBitmap(640, 512, Bitmap.Config.ARGB_8888);
                            bitmap.eraseColor(android.graphics.Color.BLACK);
                        } else {
                            MyBitmapUtils.saveThumbTo(bitmap,videoBitmapFile);
                        }
                    } else {
                        bitmap = Bitmap.createBitmap(640, 512, Bitmap.Config.ARGB_8888);
                        bitmap.eraseColor(android.graphics.Color.BLACK);
                    }
                }else{
                    bitmap = BitmapFactory.decodeFile(videoBitmapFile.getAbsolutePath());
                }

                // Unlike the uir branch, the icon is added here even to the black placeholder.
                if(showIcon){
                    bitmap = MyBitmapUtils.addPlayerIcon(context,bitmap);
                }
            }
        } else if (ImageTypeList.contains(extension)) {
            //图片
            File pictureBitmapFile = new File(PathUtils.getThumbnailFolder(context),file.getName());

            // The first request decodes the full image and stores a thumbnail; later requests
            // decode only the cached thumbnail.
            if(!pictureBitmapFile.exists()){
                bitmap =BitmapFactory.decodeFile(file.getAbsolutePath());
                if(bitmap != null){
                    MyBitmapUtils.saveThumbTo(bitmap,pictureBitmapFile);
                }else{
                    bitmap = Bitmap.createBitmap(640,512, Bitmap.Config.ARGB_8888);
                }
            }else{
                bitmap = BitmapFactory.decodeFile(pictureBitmapFile.getAbsolutePath());
            }

        } else {
            // Files matching neither type list get an uncoloured placeholder of the same size.
            bitmap = Bitmap.createBitmap(640,512, Bitmap.Config.ARGB_8888);
        }
        return bitmap;
    }

    /**
     * Grabs the first frame of a video through the shared retriever and records its duration;
     * returns null when the source cannot be opened or has no duration.
     */
    private static Bitmap BitmapFromVideo(Context context, File file) {
        // Guards against the shared static field having been cleared elsewhere.
        if (retriever == null) {
            retriever = new MediaMetadataRetriever();
        }

        try {
            retriever.setDataSource(file.getAbsolutePath());
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }

        // Duration comes back as a string of milliseconds or null.
        String timeString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

        // A video without a readable duration is deleted, so a later listing no longer shows it.
        if(timeString == null){
            file.delete();
            return null;
        }

        // For example "12500" becomes 12500 ms and is stored as that text below.
        long time = Long.parseLong(timeString);

        // Stores the duration under the file name as key, so the same name in another folder
        // overwrites it.
        MyMMKV.initialize(context);
        MyMMKV.putString(file.getName(),String.valueOf(time));

        // Time is in microseconds, so 0 asks for the frame at or near the start.
        return retriever.getFrameAtTime(0);
    }

    /**
     * True for a video extension; because contains("") is true, a missing or extensionless file
     * also returns true.
     */
    public static boolean typeOfVideo(File file){
        String extension = getFileExtension(file);
        if (VideoTypeList.contains(extension)) {
            return true;
        }else{
            return false;
        }
    }

    /**
     * Checks the MP4 structure and deletes the file when the check fails, so calling it on a uir
     * or other non-MP4 file removes that file.
     */
    public static boolean isVideoPlayable(String videoPath) {

        boolean validMP4 = isMP4File(videoPath);
        if (!validMP4) {
            File file = new File(videoPath);
            file.delete();

        }
        return validMP4;
    }
    /**
     * Treats a file as video when the platform retriever can open it and report a duration; an
     * unopenable file or any retriever exception gives false.
     */
    public static boolean isVideo(String videoPath) {
        try (FileInputStream fis = new FileInputStream(videoPath)) {
            byte[] buffer = new byte[8];
            fis.read(buffer);

            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(videoPath);
                String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (durationStr == null) {
                    return false;
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                try {
                    // Release can throw IOException on this API; it is rethrown unchecked, so that
                    // failure escapes instead of returning a result.
                    retriever.release();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * Walks the top-level boxes: a leading ftyp box must come first, then following boxes are
     * skipped until one typed moov appears; any truncation or bad size returns false.
     */
    public static boolean isMP4File(String filePath) {

        try (FileInputStream fis = new FileInputStream(filePath)){
            byte[] buffer = new byte[8];

            // Fewer than 8 bytes means there is no complete first box header.
            int bytesRead = fis.read(buffer);
            if (bytesRead < buffer.length) {
                return false; // 文件长度不足，不是 MP4 文件
            }

            // 验证文件头部: 检查是否为 "ftyp" box
            byte[] ftypSignature = { 'f', 't', 'y', 'p' };
            // Bytes 4 to 7 hold the box type, compared byte by byte with ftyp.
            for (int i = 4; i < 8; i++) {
                if (buffer[i] != ftypSignature[i - 4]) {
                    return false; // 不是 "ftyp" box，不是 MP4 文件
                }
            }

            // 验证文件头部: 检查 ftyp box 的大小是否至少 8 字节
            int ftypLength = ((buffer[0] & 0xFF) << 24) | ((buffer[1] & 0xFF) << 16) | ((buffer[2] & 0xFF) << 8) | (buffer[3] & 0xFF);
            // Sizes are read big-endian; for example 00 00 00 20 gives 32, and a set top bit makes
            // the int negative, which also fails this check.
            if (ftypLength < 8) {
                return false; // ftyp box 长度小于 8，不是 MP4 文件
            }

            // 验证文件头部: 搜索 "moov" box
            byte[] moovSignature = { 'm', 'o', 'o', 'v' };
            // The 8 header bytes are already consumed, so a 32-byte ftyp box leaves 24 bytes to
            // skip before the next box.
            long ftypRest = ftypLength - 8;
            if (fis.skip(ftypRest) < ftypRest) {
                return false;
            }
            byte[] box = new byte[8];
            // Loop ends when fewer than 8 bytes remain, meaning the end of the file was reached
            // without finding moov.
            while (fis.read(box) == 8) {
                int boxLength = ((box[0] & 0xFF) << 24) | ((box[1] & 0xFF) << 16) | ((box[2] & 0xFF) << 8) | (box[3] & 0xFF);

                // A size of 0, normally meaning the box runs to the end of the file, is rejected
                // here as well.
                if (boxLength < 8 && boxLength != 1) {
                    return false; // box 长度小于 8，文件格式错误
                }

                // 类型字段四个字节都与 "moov" 相同才视为找到
                boolean isMoovBox = true;
                for (int i = 0; i < 4; i++) {
                    if (box[i + 4] != moovSignature[i]) {
                        isMoovBox = false;
                        break;
                    }
                }

                if (isMoovBox) {
                    return true;
                }

                long rest = boxLength - 8;
                // Size 1: the real size is the 64-bit value after the type.
                if (boxLength == 1) {
                    byte[] largeSize = new byte[8];
                    if (fis.read(largeSize) != 8) {
                        return false;
                    }
                    // The 16 subtracted bytes are the 8-byte header plus this 8-byte size; a large
                    // size of 0x100000000 leaves 4294967280 bytes to skip.
                    rest = ByteBuffer.wrap(largeSize).getLong() - 16;
                    if (rest < 0) {
                        return false;
                    }
                }
                // Skips the rest of the box after its size and type header; a short skip means
                // the file ends early.
                long skipped = fis.skip(rest);
                if (skipped < rest) {
                    return false; // 跳过的字节数不足，文件格式错误
                }
            }

            // All boxes were read without a moov box.
            return false; // 未找到 "moov" box，不是 MP4 文件
        }catch (IOException e){}

        // Reached when opening or reading the file throws, including a missing file.
        return false;
    }

    /**
     * Overwrites the target as lossless PNG; failures are only printed, and the caller gets no
     * result.
     */
    public static void saveBitmapAsPNG(Bitmap bitmap, String filePath) {
        // 创建一个文件输出流
        FileOutputStream fileOutputStream = null;
        try {
           // 创建一个文件对象
           File file = new File(filePath);
           fileOutputStream = new FileOutputStream(file);
           bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream); // 100表示最高质量
        } catch (IOException e) {
           e.printStackTrace();
        } finally {
           if (fileOutputStream != null) {
              try {
                 fileOutputStream.close();
              } catch (IOException e) {
                 e.printStackTrace();
              }
           }
        }
    }
    /**
     * Writes a JPEG at full quality, first deleting any existing file at the path; if deletion
     * fails it moves to a numbered name and returns the file actually written.
     */
    public static File saveBitmapAsJPG(Bitmap bitmap, String filePath) {
        // 创建一个文件对象
        File file = new File(filePath);

        // 检查文件是否已经存在
        int count = 1;
        // Each renamed candidate is checked again, so an undeletable "a.jpg" gives "a(1).jpg", and
        // if that too is undeletable the next name is built from it, giving "a(1)(2).jpg".
        while (file.exists()) {
           // 如果文件已经存在且删除失败，尝试重命名文件
           if (!file.delete()) {
              String fileName = file.getName();
              int lastDotIndex = fileName.lastIndexOf('.');
              // A dot at index 0, as in ".jpg", does not count as an extension, giving ".jpg(1)".
              String baseName = (lastDotIndex > 0) ? fileName.substring(0, lastDotIndex) : fileName;
              String extension = (lastDotIndex > 0) ? fileName.substring(lastDotIndex) : "";
              file = new File(file.getParent(), baseName + "(" + count + ")" + extension);
              count++;
           }
        }

        // 创建一个文件输出流
        FileOutputStream fileOutputStream = null;
        try {
           fileOutputStream = new FileOutputStream(file);
           bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream); // 100表示最高质量
        } catch (IOException e) {
           e.printStackTrace();
        } finally {
           if (fileOutputStream != null) {
              try {
                 fileOutputStream.close();
              } catch (IOException e) {
                 e.printStackTrace();
              }
           }
        }
        return file;
    }
    /**
     * Returns a numbered sibling name, starting at "(1)", that is free or whose existing file
     * could be deleted; the base name and extension come from the original, so "a.jpg" gives
     * "a(1).jpg", then "a(2).jpg".
     */
    public static File getRenamedFileName(File file){
        file.getPath();

        String fileName = file.getName();
        int lastDotIndex = fileName.lastIndexOf('.');
        String baseName = (lastDotIndex > 0) ? fileName.substring(0, lastDotIndex) : fileName;
        String extension = (lastDotIndex > 0) ? fileName.substring(lastDotIndex) : "";
        int count = 1;
        // Loops until a candidate name is unused or its file is deleted; an existing file that can
        // be deleted is removed to free the name.
        while (true) {
            file = new File(file.getParent(), baseName + "(" + count + ")" + extension);
            count++;
            // 名称未被占用或已删除旧文件时使用该名称
            if(!file.exists() || file.delete()){
                break;
            }
        }

        return file;
    }

    /**
     * Appends to the end of the file, creating it if missing; the File is returned even when
     * writing failed.
     */
    public static File appendByteArrayToFile(String filePath, byte[] data) {
        // 创建一个文件对象
        File file = new File(filePath);

        FileOutputStream fileOutputStream = null;
        try {
           // 创建一个文件输出流，参数 "true" 表示追加模式
           fileOutputStream = new FileOutputStream(file, true);
           // 将字节数组写入文件
           fileOutputStream.write(data);
        } catch (IOException e) {
           e.printStackTrace();
        } finally {
           if (fileOutputStream != null) {
              try {
                 fileOutputStream.close();
              } catch (IOException e) {
                 e.printStackTrace();
              }
           }
        }
        return file;
    }
    /**
     * Writes raw pixel bytes with no header, so a reader must know the width and height logged
     * here to rebuild the image.
     */
    public static void saveBitmap(Bitmap bitmap,String path) {
        // Sized for 4 bytes per pixel as in ARGB_8888; for example 640x512 needs 1,310,720 bytes.
        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getWidth() * bitmap.getHeight() * 4);
        DebugLog.e("w:"+bitmap.getWidth()+",h:"+bitmap.getHeight());
        bitmap.copyPixelsToBuffer(buffer);
        // 创建一个文件输出流
        try (FileOutputStream fos = new FileOutputStream(new File(path));
             FileChannel fc = fos.getChannel()) {
           // 将ByteBuffer的数据写入文件
           buffer.flip();
           // The flip before this write limits output to the bytes copied from the bitmap,
           // starting from position 0.
           fc.write(buffer);
        } catch (IOException e) {
           e.printStackTrace();
        }
    }
    /**
     * Replaces any existing file content with the whole array; failures are only printed.
     */
    public static void saveBytesToFile(byte[] data, String fileName) {
        FileOutputStream fos = null;
        try {
            File file = new File(fileName);
            fos = new FileOutputStream(file);
            fos.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Formats the size with two decimals in the largest unit under 1024, for example 1536 bytes
     * gives "1.50 KB"; a missing file gives "".
     */
    public static String getFileSize(String filePath) {
        File file = new File(filePath);
        if(!file.exists()){return "";}

        long size = file.length();
        String[] units = {"B", "KB", "MB", "GB"};
        int unitIndex = 0;

        double fileSize = size;
        // The unit stops at GB, so 2 TB is shown as "2048.00 GB".
        while (fileSize >= 1024 && unitIndex < units.length - 1) {
            fileSize = fileSize / 1024.0;
            unitIndex++;
        }

        // Uses the default locale, so the decimal separator may be a comma.
        return String.format("%.2f %s", fileSize, units[unitIndex]);
    }
    /**
     * Copies in 1 KB chunks, replacing any existing destination; returns false on any IO failure,
     * which is logged.
     */
    public static boolean copyFile(Context context, String sourcePath, String destPath) {
        try {
            File sourceFile = new File(sourcePath);
            File destFile = new File(destPath);
            // Missing parent folders are created so the output stream can be opened.
            if(!destFile.getParentFile().exists()){
                destFile.getParentFile().mkdirs();
            }
            try (FileInputStream in = new FileInputStream(sourceFile);
                 FileOutputStream out = new FileOutputStream(destFile)) {
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
                out.close();
                in.close();
            }
            return true;
        } catch (IOException e) {
            Log.e("FileCopyUtil", "Error copying file: " + e.getMessage());
            return false;
        }
    }

    /**
     * Deletes depth first, because a directory can only be removed once its children are gone;
     * returns false only when the path does not exist, and true even if a delete does not succeed.
     */
    public static boolean delFile(File f){
        DebugLog.i(f.getName());
        if (!f.exists()) { //判断是否存在
            DebugLog.i("noexit");
            return false;
        }
        if (f.isDirectory()) { //判断是否是目录
            File[] files =f.listFiles();
            for(File f1 : files){
                delFile(f1);
            }

        }
        // Reached for files and for directories after their contents have been processed.
        f.delete();
        DebugLog.i("delete");
        return true;
    }
    /**
     * The result only reports that the stream opened, flushed and closed without an IOException;
     * the boolean returned by compress is not checked.
     */
    public static boolean saveBitmapAsPng(Bitmap bitmap, File file) {
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The finally block closes the stream after the early return, so the true result still closes
     * the file.
     */
    public static boolean saveBitmapAsJPEG(Bitmap bitmap, File file) {
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            // A close failure in finally is only printed, so true is still returned.
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            if(fileOutputStream!=null){
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return  false;
    }

    /**
     * Same flow as the JPEG saver with the caller's format; quality 100 is a hint that lossless
     * formats like PNG ignore.
     */
    public static boolean saveBitmapAsCompressFormat(Bitmap bitmap, File file,Bitmap.CompressFormat compressFormat) {
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            bitmap.compress(compressFormat, 100, fileOutputStream);
            fileOutputStream.flush();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            if(fileOutputStream!=null){
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return  false;
    }

    /**
     * Copies an asset into the app's files folder once and returns that path; an existing copy is
     * reused, so a changed asset is not copied again.
     */
    public static String getFilePathFromAssets(Context context, String fileName) {
        AssetManager assetManager = context.getAssets();
        File file = new File(context.getFilesDir(), fileName);

        // The copy only runs when no file with that name exists in the files folder.
        if (!file.exists()) {
            try (InputStream in = assetManager.open(fileName);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            } catch (IOException e) {
                // A partial copy is removed, so the next call copies again. Copy failures are
                // rethrown unchecked, so callers must handle a RuntimeException.
                file.delete();
                throw new RuntimeException(e);
            }
        }

        // Returned after a completed copy or when a copy was already present.
        return file.getAbsolutePath();
    }
}
