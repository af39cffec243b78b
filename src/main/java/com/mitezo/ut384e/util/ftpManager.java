/*
 * Wraps one shared FTPUtil behind static methods that connect to the device's FTP server, list
 * thumbnails, and download or delete files. They also map thumbnail names to real file names and
 * to remote and local paths. connect must succeed before listAllFile does anything, and disConnect
 * clears both the connection flag and the cached thumbnail list. getFileInfoByThumbnailName turns
 * a listed thumbnail name into the remote and local paths that downloadFile takes. Name mapping
 * follows DeviceConfig.deviceType: UTi640H uses naming type 1, and every other device type uses
 * type 0.
 */
package com.mitezo.ut384e.util;

import android.content.Context;
import android.icu.text.SimpleDateFormat;

import com.example.mybasemodule.utils.mFTP.DownloadTask;
import com.example.mybasemodule.utils.mFTP.FTPUtil;
import com.example.mybasemodule.utils.other.DebugLog;
import com.example.mybasemodule.utils.other.PathUtils;
import com.mitezo.ut384e.config.DeviceConfig;
import com.mitezo.ut384e.config.DeviceType;
import com.mitezo.ut384e.connect.SocketClient;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class ftpManager {

    /**
     * A single instance serves every caller, so connection and download-task state are shared.
     */
    private static FTPUtil ftpUtil = new FTPUtil();
    /**
     * Only connect and disConnect set this flag, so it reflects the last connect result rather
     * than the live link.
     */
    private static boolean isConnect = false;
    /**
     * Null means not loaded; listAllFile(false) reuses a non-null list.
     */
    private static List<String> ftpThumbnailList;//存储文件缩略图名称列表（包括视频、图片、UIR、PDF）


    /**
     * 连接FTP服务器，仅在与设备处于同一局域网时连接
     */
    public static boolean connect(String ip, int port, String user, String password) {
        // Returns true at once while connected, even if ip differs from the server already
        // connected, so disConnect is needed before switching devices.
        if (isConnect) {
            return true;
        }
        // A server outside the phone's LAN, as judged by SocketClient, is refused without touching
        // ftpUtil.
        if (!SocketClient.areInSameLan(SocketClient.getIpAddressString(), ip)) {
            isConnect = false;
            return false;
        }
        if (isConnect = ftpUtil.connect(ip, port, user, password)) {
            DebugLog.d("FTP is connect! ");
        } else {
            DebugLog.e("FTP connect error! ");
        }
        return isConnect;
    }

    public static void disConnect() {
        isConnect = false;
        ftpUtil.disconnect();
        // Clearing the cache makes the next listAllFile after reconnecting query the server even
        // with isReLoad false.
        ftpThumbnailList = null;
    }

    public static boolean checkConnect() {
        return isConnect;
    }


    public static boolean downloadFile(String remoteFilePath, File localFile) {
        return ftpUtil.downloadFile(remoteFilePath, localFile);
    }

    public static void stopDownload() {
        ftpUtil.stopDownload();
    }


    public static void downloadFileOnTask(String remoteFilePath, File localFile) {
        ftpUtil.downloadFileOnTask(remoteFilePath, localFile);
    }

    public static void stopDownloadTask() {
        ftpUtil.stopDownloadTask();
    }

    public static void registerDownloadTaskCallback(DownloadTask.DownloadCallback downloadCallback) {
        ftpUtil.registerDownloadTaskCallback(downloadCallback);
    }

    public static boolean deleteFile(String remotePath) {
        try {
            // An IOException is logged and turned into false.
            return ftpUtil.deleteFile(remotePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取缩略图文件名称列表
     *
     * @param isReLoad 是否重新从服务器获取
     */
    public static boolean listAllFile(boolean isReLoad) {
        // Without a connection the cache is neither read nor refreshed. With isReLoad false the
        // server is queried only when no list is cached; a null listing leaves the cache null and
        // returns false.
        if (!isConnect) {
            return false;
        }
        DebugLog.e("isReLoad:" + isReLoad);
        if (isReLoad) {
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
     * Returns a two-element array: the remote FTP path, then the local path. The remote root
     * folder follows the real file's extension; any other extension leaves the root empty, giving
     * a path of the form //name.
     */
    public static String[] getFileInfoByThumbnailName(Context context, String thumbnailName) {
        String ftpRootFilePath = "";
        String ftpFilePath = "";
        String localFilePath = "";
        int filesType = 0;
        if (DeviceConfig.deviceType == DeviceType.UTi640H) {
            filesType = 1;
        }
        String realFileName = getNameFromThumbnail(thumbnailName, filesType);

        if (realFileName.endsWith(".jpg")) {
            //是图片
            ftpRootFilePath = DeviceConfig.FTP_FOLDER_PIC;
        } else if (realFileName.endsWith(".mp4") | realFileName.endsWith(".uir")) {
            //是视频或UIR
            ftpRootFilePath = DeviceConfig.FTP_FOLDER_VIDEO;
        } else if (realFileName.endsWith(".pdf")) {
            //是PDF
            ftpRootFilePath = DeviceConfig.FTP_FOLDER_PDF;
        }

        if (filesType == 1) {   //UTi640H设备文件分日期路径
            try {
                // The lazy prefix captures the first run of eight digits, which is read as
                // yyyyMMdd and reformatted as a yyyy-MM-dd subfolder. If there is no such run, the
                // whole name goes to the parser, and a ParseException leaves the path without a
                // date folder.
                String modifiedFileName = thumbnailName.replaceAll(".*?(\\d{8}).*", "$1");
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                Date date = sdf.parse(modifiedFileName);
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
                String formattedDate = sdf2.format(date);
                ftpRootFilePath = ftpRootFilePath + "/" + formattedDate;
            } catch (ParseException e) {
                DebugLog.e("UTi640H缩略图名称异常，无法解析为日期！");
            }
        }

        ftpFilePath = "/" + ftpRootFilePath + "/" + realFileName;
        // The local folder choice is repeated in getLocalFilePathFromThumbnail and must stay the
        // same there; .mp4 and .jpg both land in the pictures path.
        if (realFileName.endsWith(".uir")) {
            localFilePath = PathUtils.getExternalFilesDir(context, DeviceConfig.MEDIA_PATH) + "/" + realFileName;
        } else if (realFileName.endsWith(".pdf")) {
            localFilePath = PathUtils.getPdfFolder(context) + "/" + realFileName;
        } else {
            localFilePath = PathUtils.getPicturesPathWith(DeviceConfig.MEDIA_PATH) + "/" + realFileName;
        }


        String[] strings = {ftpFilePath, localFilePath};
        DebugLog.e("strings[0]:" + strings[0]);
        DebugLog.e("strings[1]:" + strings[1]);
        return strings;
    }

    /**
     * 传入缩略图名称获取本地文件路径
     */
    public static String getLocalFilePathFromThumbnail(Context context, String thumbnailName) {
        String localFilePath = "";
        int filesType = 0;
        if (DeviceConfig.deviceType == DeviceType.UTi640H) {
            filesType = 1;
        }
        String realFileName = getNameFromThumbnail(thumbnailName, filesType);
        // .uir and .pdf get their own folders here. Every other name maps to the
        // pictures path.
        if (realFileName.endsWith(".uir")) {
            localFilePath = PathUtils.getExternalFilesDir(context, DeviceConfig.MEDIA_PATH) + "/" + realFileName;
        } else if (realFileName.endsWith(".pdf")) {
            localFilePath = PathUtils.getPdfFolder(context) + "/" + realFileName;
        } else {
            localFilePath = PathUtils.getPicturesPathWith(DeviceConfig.MEDIA_PATH) + "/" + realFileName;
        }
        return localFilePath;
    }

    public static String getNameFromThumbnail(String str) {
        int filesType = 0;
        if (DeviceConfig.deviceType == DeviceType.UTi640H) {
            filesType = 1;
        }
        return getNameFromThumbnail(str, filesType);
    }

    /**
     * 传入缩略图名称返回修改后的文件名称
     *
     * @param filesType 文件命名类型，0：缩略图带双前缀（IMGIMG），1：UTi640H（IMG）；其他类型返回空字符串
     */
    public static String getNameFromThumbnail(String str, int filesType) {
        // Type 0 thumbnails double the prefix; collapsing it and swapping .jpg for the real
        // extension turns VIDEOVIDEO_1.jpg into VIDEO_1.mp4. String.replace rewrites every
        // occurrence, and a name with no known doubled prefix comes back unchanged.
        if (filesType == 0) {
            if (str.startsWith("IMGIMG")) {
                str = str.replace("IMGIMG", "IMG");
            } else if (str.startsWith("VIDEOVIDEO")) {
                str = str.replace("VIDEOVIDEO", "VIDEO").replace(".jpg", ".mp4");
            } else if (str.startsWith("UIRUIR")) {
                str = str.replace("UIRUIR", "UIR").replace(".jpg", ".uir");
            } else if (str.startsWith("PDFPDF")) {
                str = str.replace("PDFPDF", "PDF").replace(".jpg", ".pdf");
            }
        } else if (filesType == 1) {
            // Type 1 keeps the prefix and only swaps the extension; there is no PDF case, so a PDF
            // thumbnail keeps .jpg.
            if (str.startsWith("IMG")) {
                str = str.replace("IMG", "IMG").replace(".jpg", ".jpg");
            } else if (str.startsWith("VIDEO")) {
                str = str.replace("VIDEO", "VIDEO").replace(".jpg", ".mp4");
            } else if (str.startsWith("UIR")) {
                str = str.replace("UIR", "UIR").replace(".jpg", ".uir");
            }
        } else {
            return "";
        }
        return str;
    }

    /**
     * Inverse of getNameFromThumbnail: type 0 doubles the prefix and turns the real extension into
     * .jpg, for example UIR_2.uir into UIRUIR_2.jpg. Type 1 changes only the extension, and any
     * other type gives an empty string.
     */
    public static String getThumbnailNameFromFile(String str, int filesType) {
        if (filesType == 0) {
            // IMG is tested first, and replace doubles every IMG in the name, not only the leading
            // one.
            if (str.startsWith("IMG")) {
                str = str.replace("IMG", "IMGIMG");
            } else if (str.startsWith("VIDEO")) {
                str = str.replace("VIDEO", "VIDEOVIDEO").replace(".mp4", ".jpg");
            } else if (str.startsWith("UIR")) {
                str = str.replace("UIR", "UIRUIR").replace(".uir", ".jpg");
            } else if (str.startsWith("PDF")) {
                str = str.replace("PDF", "PDFPDF").replace(".pdf", ".jpg");
            }
        } else if (filesType == 1) {
            if (str.startsWith("IMG")) {
                str = str.replace("IMG", "IMG").replace(".jpg", ".jpg");
            } else if (str.startsWith("VIDEO")) {
                str = str.replace("VIDEO", "VIDEO").replace(".mp4", ".jpg");
            } else if (str.startsWith("UIR")) {
                str = str.replace("UIR", "UIR").replace(".uir", ".jpg");
            }
        } else {
            return "";
        }
        return str;
    }


    public static List<String> getFtpThumbnailList() {
        return ftpThumbnailList;
    }

    /**
     * The list set here is what listAllFile(false) reuses; passing null makes the next listing
     * query the server.
     */
    public static void setFtpThumbnailList(List<String> ftpThumbnailList) {
        ftpManager.ftpThumbnailList = ftpThumbnailList;
    }
}
