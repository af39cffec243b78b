/*
 * Gathers image and video files from folders into newest-first lists, builds thumbnail bitmaps
 * with on-disk caches, tests whether a file is a usable MP4, and provides helpers that write
 * bitmaps or bytes to disk, copy, delete and measure files. In the listing path,
 * getMediaListWithTime filters files by extension, sorts them by lastModified and then splits the
 * result into ImageFile and VideoFile. In the thumbnail path, getFileBitmap picks a branch by
 * extension: mp4 files pass through isVideoPlayable, which calls isMP4File, and then
 * BitmapFromVideo, which uses the static retriever. Several read-style methods here also delete
 * files as a side effect, so callers should expect directories to change.
 */
package com.mitezo.ut384e.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import com.example.mybasemodule.utils.MyMMKV;
import com.example.mybasemodule.utils.other.DebugLog;
import com.example.mybasemodule.utils.other.MyBitmapUtils;
import com.example.mybasemodule.utils.other.PathUtils;
import com.mitezo.ut384e.config.DeviceConfig;
import com.mitezo.ut384e.config.DeviceType;
import com.mitezo.ut384e.uir.UirDatPs;
import com.mitezo.ut384e.util.file.myFileUtils;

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
     * Both lists are comma-separated, case-sensitive extensions. inTypeList matches whole tokens
     * only. Several methods instead call String.contains on the raw list, which also accepts
     * substrings such as "pg" and accepts the empty string.
     */
    static String ImageTypeList = "jpg,JPG,jpeg,JPEG,png,bmp";
    static String VideoTypeList = "mp4,MP4,uir,UIR";
    /**
     * One retriever is shared by every BitmapFromVideo call, and each call replaces its data
     * source; isVideo creates and releases its own retriever instead.
     */
    static MediaMetadataRetriever retriever = new MediaMetadataRetriever();

    /**
     * The result of a listing: AllFile holds every accepted file, and ImageFile and VideoFile are
     * subsets of it in the same order. As a non-static inner class, it can only be created from a
     * MyFileUtil instance, as the instance methods here do.
     */
    public class FileListBean {
        public List<File> AllFile;   //按照时间倒序存放的列表
        public List<File> ImageFile;    //按照时间倒序存放的列表
        public List<File> VideoFile;    //按照时间倒序存放的列表

        public FileListBean() {
            AllFile = new ArrayList<>();
            ImageFile = new ArrayList<>();
            VideoFile = new ArrayList<>();
        }
    }

    /**
     * Collects media from two folders into one list, newest first, then splits that list by
     * extension. In mPath, files whose names start with a dot are deleted. In mAndroidDataPath,
     * every file that fails the extension test is deleted.
     */
    public FileListBean getMediaListWithTime(String mPath, String mAndroidDataPath) {
        FileListBean mFileListBean = new FileListBean();

        File fMyDataPath = new File(mPath);
        File fAndroidDataPath = new File(mAndroidDataPath);

        File[] fMyDataFileList = fMyDataPath.listFiles();
        File[] fAndroidDataFileList = fAndroidDataPath.listFiles();

        // If mPath cannot be listed (missing, or not a directory), an empty bean is returned even
        // when mAndroidDataPath contains files.
        if (fMyDataFileList == null) {
            return mFileListBean;
        }
        for (File mFile : fMyDataFileList) {
            if (mFile.isFile()) {
                if (mFile.getName().startsWith(".")) {
                    DebugLog.e(mFile.getName());
                    mFile.delete();
                } else {
                    String sExtension = getFileExtension(mFile);
                    // The two lists share no token, so each file is added at most once.
                    if (inTypeList(ImageTypeList, sExtension)) {
                        mFileListBean.AllFile.add(mFile);
                    }
                    if (inTypeList(VideoTypeList, sExtension)) {
                        mFileListBean.AllFile.add(mFile);
                    }
                }

            }
        }
        if (fAndroidDataFileList != null) {
            for (File mFile : fAndroidDataFileList) {
                if (mFile.isFile()) {
                    String sExtension = getFileExtension(mFile);
                    // This folder uses the substring test. A name with no extension yields "",
                    // which contains accepts, so such a file is kept rather than deleted.
                    if (ImageTypeList.contains(sExtension)) {
                        mFileListBean.AllFile.add(mFile);
                    } else if(VideoTypeList.contains(sExtension)){
                        mFileListBean.AllFile.add(mFile);
                    }else{
                        mFile.delete();
                        DebugLog.e(mFile.getAbsolutePath());
                    }
                }
            }
        }

        // 根据时间对文件列表进行排序
        Collections.sort(mFileListBean.AllFile, new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {
                long l1 = o1.lastModified();
                long l2 = o2.lastModified();
                // The arguments are swapped so the larger timestamp sorts first; for example,
                // times 100 and 200 are ordered 200, 100.
                return Long.compare(l2, l1); // 倒序
            }
        });

        // The split keeps the sorted order. Because it uses the substring test, a file with an
        // empty extension, which only the second folder can supply, lands in both sublists.
        for (int i = 0; i < mFileListBean.AllFile.size(); i++) {
            File mFile = mFileListBean.AllFile.get(i);
            String sExtension = getFileExtension(mFile);
            if (ImageTypeList.contains(sExtension)) {
                mFileListBean.ImageFile.add(mFile);
            }
            if (VideoTypeList.contains(sExtension)) {
                mFileListBean.VideoFile.add(mFile);
            }
        }
        return mFileListBean;
    }

    /**
     * Both strings are wrapped in commas so only whole tokens match. ",jpg,JPG,jpeg,JPEG,png,bmp,"
     * contains ",png," but not ",pg,". "Png" fails because the match is case-sensitive, and an
     * empty extension is rejected outright.
     */
    private static boolean inTypeList(String typeList, String sExtension) {
        return !sExtension.isEmpty() && ("," + typeList + ",").contains("," + sExtension + ",");
    }

    /**
     * Same as the two-argument form with forceName false, so the result is sorted newest first.
     */
    public FileListBean getMediaListWithTime(File[] fileList) {
        return getMediaListWithTime(fileList, false);
    }

    /**
     * Builds a bean from a caller-supplied array. Files whose names start with a dot are deleted.
     * When forceName is true, the array order is kept and the sublists are chosen by name prefix
     * rather than by extension.
     */
    public FileListBean getMediaListWithTime(File[] fileList,boolean forceName) {
        FileListBean mFileListBean = new FileListBean();
        if (fileList == null) {
            return mFileListBean;
        }
        for (File mFile : fileList) {
            // The exists check skips entries that were removed after the array was listed.
            if (mFile.exists() && mFile.isFile()) {
                if (mFile.getName().startsWith(".")) {
                    DebugLog.e(mFile.getName());
                    mFile.delete();
                } else {
                    String sExtension = getFileExtension(mFile);
                    if (inTypeList(ImageTypeList, sExtension)) {
                        mFileListBean.AllFile.add(mFile);
                    }
                    if (inTypeList(VideoTypeList, sExtension)) {
                        mFileListBean.AllFile.add(mFile);
                    }
                }

            }
        }

        // 根据时间对文件列表进行排序
        if(!forceName) {
            Collections.sort(mFileListBean.AllFile, new Comparator<File>() {
                @Override
                public int compare(File o1, File o2) {
                    long l1 = o1.lastModified();
                    long l2 = o2.lastModified();
                    return Long.compare(l2, l1); // 倒序
                }
            });
        }
        // Only files whose extension is an image or video type reach this point. Names starting
        // with VIDEO or UIR go to VideoFile whatever their extension, so "VIDEO_2.jpg" counts as
        // video. "PDF_3.jpg" goes to neither sublist but stays in AllFile.
        if(forceName){
            for (int i = 0; i < mFileListBean.AllFile.size(); i++) {
                File mFile = mFileListBean.AllFile.get(i);
                String sExtension = getFileExtension(mFile);
                boolean isVideo= mFile.getName().startsWith("VIDEO")||mFile.getName().startsWith("UIR");
                if (isVideo) {
                    mFileListBean.VideoFile.add(mFile);
                } else if (!mFile.getName().startsWith("PDF")&&ImageTypeList.contains(sExtension)) {
                    mFileListBean.ImageFile.add(mFile);
                }
                DebugLog.e(mFile.getName());
            }
        }else {
            // Without forceName, the sublists come from the substring extension test, in the
            // sorted order.
            for (int i = 0; i < mFileListBean.AllFile.size(); i++) {
                File mFile = mFileListBean.AllFile.get(i);
                String sExtension = getFileExtension(mFile);
                if (ImageTypeList.contains(sExtension)) {
                    mFileListBean.ImageFile.add(mFile);
                }
                if (VideoTypeList.contains(sExtension)) {
                    mFileListBean.VideoFile.add(mFile);
                }
            }
        }
        return mFileListBean;
    }

    //列出目录中的文件，按修改时间倒序排列
    public static List<File> getFileWithTime(String path) {
        List<File> AllFile = new ArrayList<File>();   //按照时间倒序存放的列表

        File file = new File(path);
        File[] arrayFiles = file.listFiles();

        if (arrayFiles == null) {
            return AllFile;
        }
        for (File mFile : arrayFiles) {
            if (mFile.isFile()) {
                AllFile.add(mFile);
            }
        }

        // 根据时间对文件列表进行排序
        Collections.sort(AllFile, new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {
                long l1 = o1.lastModified();
                long l2 = o2.lastModified();
                return Long.compare(l2, l1); // 倒序
            }
        });
        return AllFile;
    }

    /**
     * Returns the text after the last dot: "a.tar.gz" gives "gz", "name." gives "", and ".hidden"
     * gives "hidden". A missing file also gives "", so callers cannot tell that case apart from a
     * file with no extension.
     */
    public static String getFileExtension(File file) {
        if (file.exists()) {
            String fileName = file.getName();
            int dotIndex = fileName.lastIndexOf(".");
            if (dotIndex != -1 && dotIndex < fileName.length() - 1) {
                return fileName.substring(dotIndex + 1);
            } else {
                System.out.println("File has no extension");
                return "";
            }
        } else {
            System.out.println("File does not exist");
            return "";
        }
    }
    final static int Y_COLOR = 1;
    /**
     * Returns a thumbnail, or null only when mFile does not exist. Image and mp4 results are
     * cached by file name under the folders from PathUtils, so a file with the same name in
     * another folder reuses the same cache entry. When no frame can be obtained, a blank 640x512
     * bitmap stands in.
     */
    public static Bitmap getFileBitmap(Context mContext, File mFile,boolean addPlayer) {
        if (!mFile.exists())
            return null;
        Bitmap b = null;
        String sExtension = getFileExtension(mFile);
        if (inTypeList(VideoTypeList, sExtension)) {
            // A "uir" extension, in any case, takes this branch; mp4 uses the branch below.
            if(sExtension.equalsIgnoreCase("uir")){
                // The device type read from the file decides how a frame is obtained. Types with
                // no branch here leave b null and fall through to the fallbacks below.
                DeviceType type = DeviceConfig.getDeviceTypeByFile(mFile);
                if (type == DeviceType.UTi640X) {
                    UirDatPs mUirProcessor = new UirDatPs();
                    mUirProcessor.setUir(mFile.getAbsolutePath());
                    b = mUirProcessor.getBitmap();
                    long TotalTime= (mUirProcessor.getJsonCount() - 1L) * 1000L / 2L;

                } else if (type == DeviceType.UTi640H||type == DeviceType.UT260W||type==DeviceType.UT384E) {
                } else if (type == DeviceType.UT384X) {
                    UirDatPs mUirProcessor = new UirDatPs();
                    mUirProcessor.setUir(mFile.getAbsolutePath());
                    b = mUirProcessor.getBitmap();
                }

                // Only UTi640H has a further fallback. It first tries a thumbnail cached under the
                // video's name, then an FTP thumbnail, which it copies into the video cache so
                // that the next call succeeds at the first lookup.
                if (b == null) {
                    if(type==DeviceType.UTi640X||type==DeviceType.UT384X){

                    }else if (type == DeviceType.UTi640H) {
                        File thumbFile=new File(PathUtils.getVideoBitmapFolder(mContext),mFile.getName());
                        if(thumbFile.exists()){
                            b = BitmapFactory.decodeFile(thumbFile.getAbsolutePath());
                        }else {
                            thumbFile = new File(PathUtils.getThumbnailFolder_FTP(mContext), ftpManager.getThumbnailNameFromFile(mFile.getName(), Y_COLOR));
                            if (thumbFile.exists()) {
                                b = BitmapFactory.decodeFile(thumbFile.getAbsolutePath());
                                myFileUtils.copyFile(thumbFile.getAbsolutePath(), PathUtils.getVideoBitmapFolder(mContext), mFile.getName());
                            }
                        }
                    }
                }
                // The placeholder gets no player icon; addPlayer is applied only to a real frame.
                if (b == null) {
                    b = Bitmap.createBitmap(640, 512, Bitmap.Config.ARGB_8888);
                } else {
                    if(addPlayer)
                        b=MyBitmapUtils.addPlayerIcon(mContext,b);

                }
            }else {//mp4 视频直接取第一帧，
                File thumbFile = new File(PathUtils.getVideoBitmapFolder(mContext), mFile.getName());
                // A cached thumbnail of 50 bytes or fewer is discarded and rebuilt. A missing
                // cache file has length 0, so this branch is also reached when nothing is cached.
                if(thumbFile.length()<=50)
                    thumbFile.delete();
                if (!thumbFile.exists()) {//本地没有缓存的视频截图时才打开视频取帧
                    // Videos under 100 bytes get a black placeholder without being opened.
                    // isVideoPlayable deletes any video that fails the MP4 check, so that
                    // recording is removed from disk here.
                    if (mFile.length() < 100 || !isVideoPlayable(mFile.getAbsolutePath())) {
                        b = Bitmap.createBitmap(640, 512, Bitmap.Config.ARGB_8888);
                        b.eraseColor(Color.BLACK);
                    } else {
                        // BitmapFromVideo also stores the duration. The frame is cached only when
                        // one was obtained, so a failure is retried on the next call.
                        b = BitmapFromVideo(mContext, mFile);
                        if (b == null) {
                            b = Bitmap.createBitmap(640, 512, Bitmap.Config.ARGB_8888);
                            b.eraseColor(Color.BLACK);//black
                        } else
                            MyBitmapUtils.saveThumbTo(b, thumbFile);

                    }
                } else {
                    b = BitmapFactory.decodeFile(thumbFile.getAbsolutePath());
                }
                //添加识别标志
                if(addPlayer)
                    b=MyBitmapUtils.addPlayerIcon(mContext,b);


            }
        } else if (ImageTypeList.contains(sExtension)) {
            // The full image is decoded once and saved to the thumbnail folder; later calls decode
            // the cached copy. An undecodable image gets a placeholder, and the placeholder is not
            // cached.
            File thumbFile = new File(PathUtils.getThumbnailFolder(mContext), mFile.getName());
            if (!thumbFile.exists()) {
                b = BitmapFactory.decodeFile(mFile.getAbsolutePath());
                if (b != null) {

                    MyBitmapUtils.saveThumbTo(b, thumbFile);
                } else {
                    b = Bitmap.createBitmap(640, 512, Bitmap.Config.ARGB_8888);
                }
            } else {
                b = BitmapFactory.decodeFile(thumbFile.getAbsolutePath());
            }

        } else {
            b = Bitmap.createBitmap(640, 512, Bitmap.Config.ARGB_8888);
        }
        return b;
    }


    /**
     * Loads the file into the shared retriever and returns null if setDataSource throws. When the
     * file has no duration metadata, it deletes the file and returns null. Otherwise it stores the
     * duration in milliseconds as a string in MyMMKV, keyed by the bare file name, and returns the
     * frame at time 0.
     */
    private static Bitmap BitmapFromVideo(Context context, File file) {
        if (retriever == null)
            retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
        String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        if(time==null) {
        file.delete();
        return null;
        }
        long timeInMilliseconds = Long.parseLong(time); // 视频总时长
        MyMMKV.initialize(context);
        // The key has no folder part, so a same-named video elsewhere overwrites this entry.
        MyMMKV.putString(file.getName(), String.valueOf(timeInMilliseconds));
        Bitmap bitmap = retriever.getFrameAtTime(0);
        return bitmap;
    }
    /**
     * Uses the substring test. getFileExtension returns "" for missing or extensionless files, and
     * "" is contained in every string, so those files also return true.
     */
    public static boolean typeOfVideo(File mFile) {
        String sExtension = getFileExtension(mFile);
        if (VideoTypeList.contains(sExtension)) {
            return true;
        }
        return false;
    }



    /**
     * Checks only the MP4 box structure and does not decode any media. A file that fails the check
     * is deleted, so callers must not pass a file they want to keep.
     */
    public static boolean isVideoPlayable(String videoPath) {
        boolean value=isMP4File(videoPath);
        if(!value){
            File file=new File(videoPath);
            file.delete();
        }
        return value;
    }
    /**
     * Returns true when Android's retriever reports a duration for the path. The local retriever
     * is released in the finally block even on the early return, and a failure during release is
     * rethrown as a RuntimeException.
     */
    public static boolean isVideo(String path) {

        //检测文件类型
        try (FileInputStream fis = new FileInputStream(path)) {
            byte[] box_header = new byte[8];
            fis.read(box_header);

            //检测头信息，并获取视频总长度
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            String time;
            try {
                retriever.setDataSource(path);
                time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                try {
                    retriever.release();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
            if (time != null) {
                return true;
            } else
                return false;


        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

    }
    /**
     * Returns true only when the file begins with an ftyp box and a top-level moov box is reached
     * by walking box headers. Any short read, bad size or end of file before moov gives false.
     */
    public static boolean isMP4File(String filePath) {
        try (FileInputStream fis = new FileInputStream(filePath)) {
            byte[] buffer = new byte[8];
            int bytesRead = fis.read(buffer);
            // A box header needs at least 8 bytes: 4 for the size and 4 for the type.
            if (bytesRead < 8) {
                return false;
            }

            // Step 1.2: Universal file type check (compatibility and brand)
            // Check the "ftyp" box to verify the file is an MP4 file
            byte[] ftypSignature = new byte[]{'f', 't', 'y', 'p'};
            // Bytes 4 to 7 hold the first box's type, which must be ftyp.
            for (int i = 4; i < 8; i++) {
                if (buffer[i] != ftypSignature[i - 4]) {
                    return false;
                }
            }

            // Step 2.1: Deep verification to validate the core components
            // Parse MP4 boxes and check for the "moov" box
            int boxSize = ((buffer[0] & 0xFF) << 24) |
                    ((buffer[1] & 0xFF) << 16) |
                    ((buffer[2] & 0xFF) << 8) |
                    (buffer[3] & 0xFF);
            // boxSize is the big-endian size of the ftyp box; for example, bytes 00 00 00 20 give
            // 32, so 24 more bytes are skipped below. A size under 8 cannot even cover the box's
            // own header.
            if (boxSize < 8) {
                return false;
            }
            // Skip the rest of the ftyp box, then walk the top-level boxes.
            if (fis.skip(boxSize - 8) < boxSize - 8) {
                return false;
            }

            byte[] moovSignature = new byte[]{'m', 'o', 'o', 'v'};
            byte[] boxType = new byte[4];
            // Each pass reads the 4-byte size into boxType, then reuses the same buffer for the
            // 4-byte type. The loop ends at end of file, which leads to the final false.
            while ((bytesRead = fis.read(boxType)) == 4) {
                boxSize = ((boxType[0] & 0xFF) << 24) |
                        ((boxType[1] & 0xFF) << 16) |
                        ((boxType[2] & 0xFF) << 8) |
                        (boxType[3] & 0xFF);
                // Masking treats the size as unsigned, so 0x80000000 gives 2147483648 and a
                // remaining count of 2147483640 instead of a negative value. A size of 0 gives -8,
                // which is rejected at the check below.
                long remaining = (boxSize & 0xFFFFFFFFL) - 8;
                if (fis.read(boxType) != 4) {
                    return false;
                }

                boolean isMoov = true;
                for (int i = 0; i < 4; i++) {
                    if (boxType[i] != moovSignature[i]) {
                        isMoov = false;
                    }
                }
                if (isMoov) {
                    return true;
                }
                // Size 1: the real size is the 64-bit value after the type.
                if (boxSize == 1) {
                    byte[] largeSize = new byte[8];
                    if (fis.read(largeSize) != 8) {
                        return false;
                    }
                    remaining = ByteBuffer.wrap(largeSize).getLong() - 16;
                }
                if (remaining < 0) {
                    return false;
                }

                // Skip to the next box
                long skipped = fis.skip(remaining);
                // A short skip means the file ends inside this box.
                if (skipped < remaining) {
                    return false;
                }
            }
        } catch (IOException e) {
            return false;
        }

        return false;
    }

    /**
     * Creates or overwrites the file. PNG is lossless, so the quality of 100 has no effect. Errors
     * are only printed, so the caller cannot tell whether the write succeeded.
     */
    public static void saveBitmapAsPNG(Bitmap bitmap, String filePath) {
        FileOutputStream out = null;
        try {
            File mFile = new File(filePath);
            out = new FileOutputStream(mFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 保存Bitmap为JPG格式文件
     * 如果文件已经存在则先删除，删除失败时重命名文件
     * @param bitmap 要保存的Bitmap对象
     * @param filePath 文件保存路径
     * @return 返回最终保存的文件对象
     */
    public static File saveBitmapAsJPG(Bitmap bitmap, String filePath) {
        FileOutputStream fileOutputStream = null;
        File file = new File(filePath);

        // 检查文件是否已经存在，存在则删除，删除失败则重命名文件
        int count = 1;
        while (file.exists()) {
            if (file.delete()) {
                break; // 删除成功，使用原始名称
            } else {
                String originalName = file.getName();
                int dotIndex = originalName.lastIndexOf('.');
                String baseName = dotIndex > 0 ? originalName.substring(0, dotIndex) : originalName;
                String extension = dotIndex > 0 ? originalName.substring(dotIndex) : "";
                file = new File(file.getParent(), baseName + "(" + count + ")" + extension);
                count++;
            }
        }

        try {
            fileOutputStream = new FileOutputStream(file);
            // 以JPEG格式压缩Bitmap写入文件流
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // 关闭文件流
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * 生成一个带编号的文件名，返回一个不存在的文件对象（已存在的同名文件会被删除）
     * @param file 文件对象
     * @return 一个不存在的文件对象
     */
    public static File getRenamedFileName(File file) {
        String filePath=file.getPath();
        int count = 1;
        String originalName = file.getName();
        int dotIndex = originalName.lastIndexOf('.');
        String baseName = dotIndex > 0 ? originalName.substring(0, dotIndex) : originalName;
        String extension = dotIndex > 0 ? originalName.substring(dotIndex) : "";
        while (true) {
            file = new File(file.getParent(), baseName + "(" + count + ")" + extension);
            count++;
            if (!file.exists() || file.delete()) {
                break; // 文件不存在或删除成功，使用该名称
            }
        }

        return file;
    }

    /**
     * Creates the file if it is missing and adds the bytes at its end. The File is returned
     * whether or not the write succeeded.
     */
    public static File appendByteArrayToFile(String filePath, byte[] byteArray) {
        File file = new File(filePath);
        FileOutputStream fileOutputStream = null;
        try {
            // 使用FileOutputStream的append模式
            fileOutputStream = new FileOutputStream(file, true);
            fileOutputStream.write(byteArray);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // 关闭输出流
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * Writes raw pixels with no header, so the reader must already know the width, height and
     * format. The buffer assumes 4 bytes per pixel; 640x512 gives 1,310,720 bytes.
     */
    public static void saveBitmap(Bitmap bitmap, String filePath) {
        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getWidth() * bitmap.getHeight() * 4);
        DebugLog.e("w:" + bitmap.getWidth() + ",h:" + bitmap.getHeight());
        bitmap.copyPixelsToBuffer(buffer);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(filePath));
            try (FileChannel channel = out.getChannel()) {
                // copyPixelsToBuffer leaves the position at the end of the data. flip moves it
                // back to 0 and sets the limit to the data length, so the channel writes the
                // pixels.
                buffer.flip();
                channel.write(buffer);
            }
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates or overwrites the file with byteData. Failures are only printed.
     */
    public static void saveBytesToFile(byte[] byteData, String filePath) {

        File file = null;
        FileOutputStream fileOutputStream = null;
        try {
            file = new File(filePath);
            // 创建 FileOutputStream 对象
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(byteData);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Divides by 1024 until the value drops below 1024 or the unit reaches GB. For example, 1536
     * bytes gives "1.50 KB", and 3 TB stays in GB as "3072.00 GB". A missing file gives "". The
     * default locale may print a comma as the decimal separator.
     */
    public static String getFileSize(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return "";
        }

        long size = file.length();
        String[] units = {"B", "KB", "MB", "GB"};
        int unitIndex = 0;

        double sizeInUnits = size;
        while (sizeInUnits >= 1024 && unitIndex < units.length - 1) {
            sizeInUnits /= 1024;
            unitIndex++;
        }

        String result=String.format("%.2f %s", sizeInUnits, units[unitIndex]);
        return result;
    }


    /**
     * Creates missing parent folders, overwrites the destination and copies in 1 KB chunks.
     * Returns true when no IOException occurred; on IOException it logs the error and returns
     * false.
     */
    public static boolean copyFile(Context context, String sourcePath, String destinationPath) {
        try {
            File sourceFile = new File(sourcePath);
            File destinationFile = new File(destinationPath);

            // 创建目标文件夹
            File destinationDir = destinationFile.getParentFile();
            if (!destinationDir.exists()) {
                destinationDir.mkdirs();
            }

            // 打开源文件输入流
            try (FileInputStream inputStream = new FileInputStream(sourceFile);

            // 创建目标文件输出流
            FileOutputStream outputStream = new FileOutputStream(destinationFile)) {

            // 缓冲区
            byte[] buffer = new byte[1024];
            int length;

            // 将源文件数据写入目标文件
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }

            // 关闭输入流和输出流
            outputStream.close();
            inputStream.close();
            }

            return true;
        } catch (IOException e) {
            Log.e("FileCopyUtil", "Error copying file: " + e.getMessage());
            return false;
        }
    }
    /**
     * Deletes depth-first: the children go first, so a directory is empty when its own delete
     * runs. Returns false only for a missing file and does not check the result of delete.
     */
    public static boolean delFile(File file) {
        DebugLog.i(file.getName());
       if (!file.exists()) {DebugLog.i("noexit");return false;}
        if (file.isDirectory()) {
            for(File f:file.listFiles()) {
                delFile(f);
            }
       }
        file.delete();
        DebugLog.i("delete");
        return true;
    }
    /**
     * Returns true when opening, compressing, flushing and closing raised no exception. The result
     * of compress itself is not checked.
     */
    public static boolean saveBitmapAsPng(Bitmap bitmap, File file) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Writes at full JPEG quality. The stream is closed in the finally block on every path.
     */
    public static boolean saveBitmapAsJPEG(Bitmap bitmap, File file){
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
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
        return false;
    }

    /**
     * Same as saveBitmapAsJPEG, but the caller chooses the format.
     */
    public static boolean saveBitmapAsCompressFormat(Bitmap bitmap, File file, Bitmap.CompressFormat format){
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(format, 100, fos);
            fos.flush();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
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
        return false;
    }

    /**
     * Copies the asset into the app's files folder the first time it is requested. Later calls
     * return the existing copy unchanged, even if the asset differs. If the copy fails, the
     * partial file is deleted and a RuntimeException is thrown, so a truncated path is never
     * returned.
     */
    public static String getFilePathFromAssets(Context context, String fileName) {
        AssetManager assetManager = context.getAssets();
        File file = new File(context.getFilesDir(), fileName);

        if (!file.exists()) {
            InputStream inputStream;
            try {
                inputStream = assetManager.open(fileName);
                try (InputStream in = inputStream;
                     OutputStream outputStream = new FileOutputStream(file)) {
                byte[] buffer = new byte[1024];
                int length;
                while ((length = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, length);
                }
                inputStream.close();
                outputStream.close();
                }
            } catch (IOException e) {
                file.delete();
                throw new RuntimeException(e);
            }
        }
        return file.getAbsolutePath();
    }
}
