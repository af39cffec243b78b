/*
 * Builds and prepares paths under the shared Pictures, Documents and Movies folders and the app's
 * private folders, and lists media newest first. The folder helpers create one missing subfolder
 * and return the path whether or not that succeeded. The listing helpers order files by
 * last-modified time, and sortFilesByDate splits them further into per-day groups.
 * getFilePathWithAssets copies a bundled asset into internal storage once and reuses that copy
 * afterwards.
 */
package com.ralsanix.ut_basemodule.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UT_PathUtils {
    /**
     * An empty title returns the base folder itself, and title must not be null. mkdir creates one
     * level only, so a title containing a slash needs its parent to exist. The path is returned
     * even if the folder could not be made.
     */
    public static String getPicturesPathWith(String title) {
        String tmp = "";
        tmp = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        if (title.isEmpty()) return tmp;
        tmp = tmp + "/" + title;
        File folder = new File(tmp);
        if (!folder.exists()) {
            boolean success = folder.mkdir();
        }
        return tmp;
    }

    /**
     * Same pattern as getPicturesPathWith, for the Documents folder.
     */
    public static String getDocumentsPathWith(String title) {
        String tmp = "";
        tmp = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath();
        if (title.isEmpty()) return tmp;
        tmp = tmp + "/" + title;
        File folder = new File(tmp);
        if (!folder.exists()) {
            boolean success = folder.mkdir();
        }
        return tmp;
    }

    /**
     * Same pattern as getPicturesPathWith, for the Movies folder.
     */
    public static String getMoviesPathWith(String title) {
        String tmp = "";
        tmp = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath();
        if (title.isEmpty()) return tmp;
        tmp = tmp + "/" + title;
        File folder = new File(tmp);
        if (!folder.exists()) {
            boolean success = folder.mkdir();
        }
        return tmp;
    }

    /**
     * Only builds the File: neither the folder nor the file is created.
     */
    public static File getFileFromMoviesPath(String title) {
        String tmp = "";
        tmp = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath();
        tmp = tmp + "/" + title;
        return new File(tmp);
    }


    /**
     * Builds the shared_prefs path under /data/data for this package, with a trailing slash, and
     * creates that one folder when missing.
     */
    public static String getConfigPath(Context context) {
        String path = "/data/data/" + context.getPackageName() + "/shared_prefs/";
        File dir = new File(path);
        if (!dir.exists()) {
            Boolean b = dir.mkdir();
        }
        return path;
    }


    /**
     * Cuts at the last dot only when it is after the first character. report.tar.gz gives
     * report.tar, and .nomedia stays .nomedia.
     */
    public static String getFileNameWithoutExtension(File file) {
        String fileName = file.getName();
        int extensionIndex = fileName.lastIndexOf(".");
        if (extensionIndex > 0) {
            return fileName.substring(0, extensionIndex);
        } else {
            // 如果没有找到点号，文件名可能没有扩展名，或者点号是文件名的一部分
            return fileName;
        }
    }

    /**
     * Sorts the whole listing newest first and returns its head, which may be a subfolder. Returns
     * null when the path cannot be listed or holds nothing.
     */
    public static File getNewFile(String path) {
        File directory = new File(path);
        File[] files = directory.listFiles();
        if (files != null && files.length > 0) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File file1, File file2) {
                    return Long.compare(file2.lastModified(), file1.lastModified());
                }
            });
            return files[0];
        } else {
            System.out.println("The directory is empty or does not exist.");
            return null;
        }
    }
    /**
     * Suffix checks are case-sensitive, so IMG.JPG is skipped. Returns an empty list when the path
     * cannot be listed, and otherwise absolute paths newest first.
     */
    public static List<String> getMediaFilesPathWithTime(String directoryPath) {
        File directory = new File(directoryPath);
        File[] files = directory.listFiles();
        if (files == null) return new ArrayList<>();
        // 创建一个列表来保存满足条件的文件
        List<File> matchingFiles = new ArrayList<>();
        // 遍历文件并添加扩展名为 .mp4、.jpg、.png、.jpeg 和 .bmp 的文件到列表中
        for (File file : files) {
            if (file.isFile() && (file.getName().endsWith(".mp4") || file.getName().endsWith(".jpg") || file.getName().endsWith(".png") || file.getName().endsWith(".jpeg") || file.getName().endsWith(".bmp"))) {
                matchingFiles.add(file);
            }
        }
        // 对符合条件的文件列表进行排序，按照最后修改时间从新到旧
        Collections.sort(matchingFiles, new Comparator<File>() {
            @Override
            public int compare(File file1, File file2) {
                return Long.compare(file2.lastModified(), file1.lastModified());
            }
        });
        List<String> str = new ArrayList<>();
        for (File file : matchingFiles) {
            if (file.isFile() && (file.getName().endsWith(".mp4") || file.getName().endsWith(".jpg") || file.getName().endsWith(".png") || file.getName().endsWith(".jpeg") || file.getName().endsWith(".bmp"))) {
                str.add(file.getAbsolutePath());
            }
        }
        return str;
    }
    /**
     * Same filter and order as getMediaFilesPathWithTime, but returns the File objects.
     */
    public static List<File> getMediaFilesListWithTime(String directoryPath) {
        File directory = new File(directoryPath);
        File[] files = directory.listFiles();
        if (files == null) return new ArrayList<>();
        // 创建一个列表来保存满足条件的文件
        List<File> matchingFiles = new ArrayList<>();
        // 遍历文件并添加扩展名为 .mp4、.jpg、.png、.jpeg 和 .bmp 的文件到列表中
        for (File file : files) {
            if (file.isFile() && (file.getName().endsWith(".mp4") || file.getName().endsWith(".jpg") || file.getName().endsWith(".png") || file.getName().endsWith(".jpeg") || file.getName().endsWith(".bmp"))) {
                matchingFiles.add(file);
            }
        }
        // 对符合条件的文件列表进行排序，按照最后修改时间从新到旧
        Collections.sort(matchingFiles, new Comparator<File>() {
            @Override
            public int compare(File file1, File file2) {
                return Long.compare(file2.lastModified(), file1.lastModified());
            }
        });
        return matchingFiles;
    }
    /**
     * Groups every entry, folders included, by the local calendar day of its last-modified time.
     * Days run newest first, and so do files within each day. previousDate changes only when a new
     * day begins, so each file is compared with the first file of its group. Example: files from 3
     * pm and 9 am today and 8 pm yesterday give one group of two and one of one.
     */
    public static List<List<String>> sortFilesByDate(String folderPath) {
        File folder = new File(folderPath);
        File[] files = folder.listFiles();
        List<List<String>> sortedGroups = new ArrayList<>();

        if (files != null) {
            List<File> fileList = new ArrayList<>();
            for (File file : files) {
                fileList.add(file);
            }
            Collections.sort(fileList, new Comparator<File>() {
                @Override
                public int compare(File f1, File f2) {
                    return Long.compare(f2.lastModified(), f1.lastModified());
                }
            });

            List<String> currentGroup = new ArrayList<>();
            Date previousDate = new Date(0);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

            for (File file : fileList) {
                Date fileDate = new Date(file.lastModified());
                if (!dateFormat.format(fileDate).equals(dateFormat.format(previousDate))) {
                    // Skips the initial group, which is still empty when the first file starts a
                    // new day.
                    if (!currentGroup.isEmpty()) {
                        sortedGroups.add(currentGroup);
                    }
                    currentGroup = new ArrayList<>();
                    previousDate = fileDate;
                }
                currentGroup.add(file.getAbsolutePath());
            }

            if (!currentGroup.isEmpty()) {
                sortedGroups.add(currentGroup);
            }
        }

        return sortedGroups;
    }
    /**
     * Copies the asset only when no file of that name exists in getFilesDir, so an existing copy
     * is never refreshed. On an I/O error the partial file is deleted and an empty string is
     * returned. Otherwise it returns the copy's absolute path.
     */
    public static String  getFilePathWithAssets(Context context,String assets) {
        AssetManager assetManager = context.getAssets();
        File file = new File(context.getFilesDir(), assets);
        String str = assets;
        if (!file.exists()) {
            try (InputStream is = assetManager.open(assets);
                 OutputStream os = new FileOutputStream(file)) {
                byte[] buffer = new byte[4 * 1024];
                int read;
                // read returns -1 at the end of the stream, which ends the loop.
                while ((read = is.read(buffer)) > 0) {
                    os.write(buffer, 0, read);
                }
            } catch (IOException e) {
                file.delete();
                return "";
            }
        }
        str = file.getAbsolutePath();
        return str;
    }

    /**
     * getExternalFilesDir returns null when shared storage is unavailable, and this call then
     * throws NullPointerException.
     */
    public  static String getExternalFilesDir(Context context, String path){
        return context.getExternalFilesDir(path).getAbsolutePath();
    }
}
