/*
 * Settings for the UTi384E device as mutable statics, read by DeviceConfig.setUT384E and by
 * SocketConfig both when SocketConfig loads and in its setUTi384E.
 */
package com.mitezo.ut384e.config;

public class Config_ut384e {

    public static int VI_WIDTH = 640;
    public static int VI_HEIGHT = 480;
    public static int WIDTH = 384;
    public static int HEIGHT = 288;
    public static int WIDTH_window = 640;
    public static int HEIGHT_window = 480;
    /**
     * Fixed at class load as 384 * 288 = 110592; reassigning WIDTH or HEIGHT later leaves this
     * value stale.
     */
    public static int IR_SIZE = WIDTH * HEIGHT;

    /**
     * getDeviceTypeByFile compares file trailers against this string as a case-sensitive prefix,
     * so its exact spelling decides which files are recognised.
     */
    public static String Device = "UTi384E"; // uppercase

    public static String FTP_HOST = "192.168.47.10";
    public static int FTP_PORT = 21;
    public static String FTP_USERNAME = "root";
    public static String FTP_PASSWORD = "unit123";
    public static String FTP_FOLDER_PIC = "SDCARD/SourceImage";
    public static String FTP_FOLDER_THUMBNAIL = "SDCARD/ThumbnailImage";
    public static String FTP_FOLDER_VIDEO = "SDCARD/DCIM";
    public static String FTP_FOLDER_PDF = "UDISK/pdf";
    public static String RTSP_PATH = "rtsp://192.168.47.10:8555/unitlive/1";
    public static String RTSP_PATH_2 = "rtsp://192.168.47.10:8554/unitlive/0";
    public static String SERVER_IP = "192.168.47.10";
    public static int SERVER_PORT = 21210;
}
