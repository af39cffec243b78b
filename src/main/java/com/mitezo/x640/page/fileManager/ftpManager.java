/*
 * Static front end over one shared FTPUtil that connects to a device on the same LAN, caches the
 * listing of its thumbnail folder, and turns thumbnail names into the remote and local paths of
 * the media files behind them. connect must have set the flag before listAllFile will fetch
 * anything, and disConnect clears both the flag and the cached list. Name and folder rules depend
 * on the configured device type: 640H/384H devices are series 1, and others are series 0, whose
 * thumbnails carry a doubled prefix. Downloads and deletes go straight to FTPUtil.
 */
package com.mitezo.x640.page.fileManager;

import android.content.Context;
import android.icu.text.SimpleDateFormat;

import com.example.mybasemodule.utils.mFTP.DownloadTask;
import com.example.mybasemodule.utils.mFTP.FTPUtil;
import com.example.mybasemodule.utils.other.DebugLog;
import com.example.mybasemodule.utils.other.PathUtils;
import com.mitezo.x640.config.DeviceConfig;
import com.mitezo.x640.page.Connect.SocketClient;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class ftpManager {
    /**
     * One instance serves every static method, so connection and download state are shared
     * process-wide.
     */
    private static FTPUtil ftpUtil = new FTPUtil();
    /**
     * Set only by connect and disConnect; it is not re-checked against the live FTP session.
     */
    private static boolean isConnect = false;
    /**
     * Cached names from the thumbnail folder; null means not yet loaded or cleared by disConnect.
     */
    private static List<String> ftpThumbnailList;

    public static boolean connect(String ip, int port, String user, String pass) {
        // Once connected, later calls return true without reconnecting, even with a different ip;
        // call disConnect first to switch devices.
        if(isConnect) {
            return true;
        }
        String devIpPrefix = ip;
        String boxIpAddress = SocketClient.getIpAddressString();
        // The LAN check runs before any FTP attempt, so a device on another subnet fails fast and
        // ftpUtil is not touched.
        if (!SocketClient.areInSameLan(boxIpAddress, devIpPrefix)) {
            isConnect = false;
            return isConnect;
        }
        isConnect = ftpUtil.connect(ip, port, user, pass);
        if (isConnect) {
            DebugLog.d("FTP is connect! ");
        } else {
            DebugLog.e("FTP connect error! ");
        }
        return isConnect;
    }

    public static void disConnect() {
        isConnect = false;
        ftpUtil.disconnect();
        ftpThumbnailList = null;
    }

    public static boolean checkConnect() {
        return isConnect;
    }

    /**
     * Blocks and returns FTPUtil's result; downloadFileOnTask below returns nothing, so its
     * outcome must come through the callback registered with registerDownloadTaskCallback.
     */
    public static boolean downloadFile(String remote, File local) {
        return ftpUtil.downloadFile(remote, local);
    }

    public static void stopDownload() {
        ftpUtil.stopDownload();
    }

    public static void downloadFileOnTask(String remote, File local) {
        ftpUtil.downloadFileOnTask(remote, local);
    }

    public static void stopDownloadTask() {
        ftpUtil.stopDownloadTask();
    }

    public static void registerDownloadTaskCallback(DownloadTask.DownloadCallback callback){
        ftpUtil.registerDownloadTaskCallback(callback);
    }

    /**
     * An IOException is logged and reported as false, so false covers both a refused delete and an
     * I/O error.
     */
    public static boolean deleteFile(String path) {
        try {
            boolean ret = ftpUtil.deleteFile(path);
            return ret;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * With reload false the list is fetched once and then reused; an empty list still counts as
     * success, while a null listing or no connection returns false.
     */
    public static boolean listAllFile(boolean reload) {
        if (!isConnect) {
            return false;
        }
        DebugLog.e("isReLoad:" + reload);
        if (reload) {
            ftpThumbnailList = ftpUtil.listFile(DeviceConfig.FTP_FOLDER_THUMBNAIL);
        } else {
            if (ftpThumbnailList == null) {
                ftpThumbnailList = ftpUtil.listFile(DeviceConfig.FTP_FOLDER_THUMBNAIL);
            }
        }
        if (ftpThumbnailList == null) {
            return false;
        }
        DebugLog.d("FTP_FOLDER_THUMBNAIL:" + DeviceConfig.FTP_FOLDER_THUMBNAIL);
        DebugLog.d("ftpThumbnailList:" + ftpThumbnailList.size());
        return true;
    }

    /**
     * 根据缩略图名称获取对应文件的下载路径信息
     *
     * @param thumbnailName 缩略图名称
     * @return 文件信息（[0]:远端路径，[1]:本地路径）
     */
    public static String[] getFileInfoByThumbnailName(Context context, String thumbnailName) {
        // 640H and 384H series map to 1, every other device type to 0; the same rule is repeated
        // in the methods below.
        int series = DeviceConfig.isSeries_640H(DeviceConfig.deviceType) || DeviceConfig.isSeries_384H(DeviceConfig.deviceType) ? 1 : 0;
        String fileName = getNameFromThumbnail(thumbnailName, series);
        String folder = "";
        String build = "";
        // Only .jpg, .mp4/.uir and .pdf pick a remote folder; any other extension leaves build
        // empty.
        if (fileName.endsWith(".jpg")) {
            build = DeviceConfig.FTP_FOLDER_PIC;
        } else if (fileName.endsWith(".mp4") | fileName.endsWith(".uir")) {
            build = DeviceConfig.FTP_FOLDER_VIDEO;
        } else if (fileName.endsWith(".pdf")) {
            build = DeviceConfig.FTP_FOLDER_PDF;
        }
        if (series == 1) {
            try {
                // The lazy regex keeps the first run of eight digits; if there is none, replaceAll
                // returns the name unchanged, parsing throws, and the catch falls back to the
                // undated folder.
                String dateStr = thumbnailName.replaceAll(".*?(\\d{8}).*", "$1"); // 从图片名称获取日期信息
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                Date date = sdf.parse(dateStr);
                sdf = new SimpleDateFormat("yyyy-MM-dd");
                String formattedDate = sdf.format(date); // 格式化日期后作为文件所在的目录称
                // A yyyyMMdd stamp in the name becomes a yyyy-MM-dd subfolder under the type
                // folder.
                folder = build + "/" + formattedDate;
            } catch (ParseException e) {
                // 从缩略图名称中解析日期信息异常时，认为图片没有按照日期存储
                DebugLog.e("UTi640H缩略图名称异常，无法解析为日期！");
                folder = build;
            }
        } else {
            folder = build;
        }
        String localName = localFileName(fileName);
        // .uir files go to the app's external files dir under MEDIA_PATH, .pdf to the PDF folder,
        // and everything else (.jpg, .mp4) to the pictures path.
        String localFilePath = fileName.endsWith(".uir") ?
                PathUtils.getExternalFilesDir(context, DeviceConfig.MEDIA_PATH) +
                        "/" + localName : fileName.endsWith(".pdf") ?
                PathUtils.getPdfFolder(context) +
                        "/" + localName : PathUtils.getPicturesPathWith(DeviceConfig.MEDIA_PATH) + "/" + localName;
        // For series 0, thumbnail IMGIMGxxx.jpg gives remote "/" + FTP_FOLDER_PIC + "/IMGxxx.jpg".
        String[] strings = new String[]{"/" + folder + "/" + fileName, localFilePath};

        DebugLog.e("strings[0]:" + strings[0]);
        DebugLog.e("strings[1]:" + strings[1]);
        return strings;
    }

    /**
     * Repeats the local-path choice of getFileInfoByThumbnailName, so the two must change together
     * or downloads and lookups will disagree.
     */
    public static String getLocalFilePathFromThumbnail(Context context, String thumbnail) {
        int series = DeviceConfig.isSeries_640H(DeviceConfig.deviceType) || DeviceConfig.isSeries_384H(DeviceConfig.deviceType) ? 1 : 0;
        String fileName = getNameFromThumbnail(thumbnail, series);
        String localName = localFileName(fileName);
        String localPathName = fileName.endsWith(".uir") ?
                PathUtils.getExternalFilesDir(context, DeviceConfig.MEDIA_PATH) +
                        "/" + localName : fileName.endsWith(".pdf") ?
                PathUtils.getPdfFolder(context) +
                        "/" + localName : PathUtils.getPicturesPathWith(DeviceConfig.MEDIA_PATH) + "/" + localName;
        return localPathName;
    }

    private static String localFileName(String fileName) {
        // Backslashes are normalised first so that File.getName keeps only the last segment of
        // either separator style; "." or ".." give an empty name, leaving the path ending at the
        // folder.
        String name = new File(fileName.replace('\\', '/')).getName();
        if (name.equals(".") || name.equals("..")) {
            return "";
        }
        return name;
    }

    public static String getNameFromThumbnail(String path) {
        int series = DeviceConfig.isSeries_640H(DeviceConfig.deviceType) || DeviceConfig.isSeries_384H(DeviceConfig.deviceType) ? 1 : 0;
        return getNameFromThumbnail(path, series);
    }

    /**
     * 获取缩略图名称对应的文件名称
     *
     * @param thumbnail 缩略图名称
     * @param series    0: 缩略图名称带重复前缀，1: 640H/384H 系列
     * @return 文件名称
     */
    public static String getNameFromThumbnail(String thumbnail, int series) {
        // replace acts on every occurrence, not just the prefix; for example VIDEOVIDEOxxx.jpg
        // becomes VIDEOxxx.mp4. Names with no known doubled prefix come back unchanged.
        if (series == 0) { // thumbnail example: IMGIMGxxx.jpg -> IMGxxx.jpg
            if (thumbnail.startsWith("IMGIMG")) {
                return thumbnail.replace("IMGIMG", "IMG");
            } else if (thumbnail.startsWith("VIDEOVIDEO")) {
                return thumbnail.replace("VIDEOVIDEO", "VIDEO").replace(".jpg", ".mp4");
            } else if (thumbnail.startsWith("UIRUIR")) {
                return thumbnail.replace("UIRUIR", "UIR").replace(".jpg", ".uir");
            } else if (thumbnail.startsWith("PDFPDF")) {
                return thumbnail.replace("PDFPDF", "PDF").replace(".jpg", ".pdf");
            }
            return thumbnail;
        } else if (series == 1) { // thumbnail example: IMGxxx.jpg -> IMGxxx.jpg
            // The prefix replacements here leave the text as it is, so only the extension changes;
            // PDF names have no branch and are returned unchanged.
            if (thumbnail.startsWith("IMG")) {
                return thumbnail.replace("IMG", "IMG").replace(".jpg", ".jpg");
            } else if (thumbnail.startsWith("VIDEO")) {
                return thumbnail.replace("VIDEO", "VIDEO").replace(".jpg", ".mp4");
            } else if (thumbnail.startsWith("UIR")) {
                return thumbnail.replace("UIR", "UIR").replace(".jpg", ".uir");
            }
            return thumbnail;
        }
        // Any series other than 0 or 1 yields an empty name.
        return "";
    }

    /**
     * 获取文件名称对应的缩略图名称
     *
     * @param fileName 文件名称
     * @param series   0: 缩略图名称带重复前缀，1: 640H/384H 系列
     * @return 缩略图名称
     */
    public static String getThumbnailNameFromFile(String fileName, int series) {
        // 获取缩略图名称
        if (series == 0) {
            // Inverse of getNameFromThumbnail for series 0; for example UIRxxx.uir becomes
            // UIRUIRxxx.jpg.
            if (fileName.startsWith("IMG")) {
                return fileName.replace("IMG", "IMGIMG");
            } else if (fileName.startsWith("VIDEO")) {
                return fileName.replace("VIDEO", "VIDEOVIDEO").replace(".mp4", ".jpg");
            } else if (fileName.startsWith("UIR")) {
                return fileName.replace("UIR", "UIRUIR").replace(".uir", ".jpg");
            } else if (fileName.startsWith("PDF")) {
                return fileName.replace("PDF", "PDFPDF").replace(".pdf", ".jpg");
            }
            return fileName;
        } else if (series == 1) {
            // For series 1, image names stay the same, while video and .uir names only switch
            // their extension to .jpg.
            if (fileName.startsWith("IMG")) {
                return fileName.replace("IMG", "IMG").replace(".jpg", ".jpg");
            } else if (fileName.startsWith("VIDEO")) {
                return fileName.replace("VIDEO", "VIDEO").replace(".mp4", ".jpg");
            } else if (fileName.startsWith("UIR")) {
                return fileName.replace("UIR", "UIR").replace(".uir", ".jpg");
            }
            return fileName;
        }
        return "";
    }

    public static List<String> getFtpThumbnailList() {
        return ftpThumbnailList;
    }

    /**
     * Replaces the cache directly, and listAllFile(false) will then reuse this list instead of
     * fetching.
     */
    public static void setFtpThumbnailList(List<String> ftpList) {
        ftpThumbnailList = ftpList;
    }

}
