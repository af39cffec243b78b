/*
 * Settings for the UTi260W device, all held in mutable statics; DeviceConfig.setUT260W and
 * SocketConfig.setUTi260W read whatever values these hold at the moment they are called.
 */
package com.mitezo.ut384e.config;

public class Config_UT260W {

    public static int VI_WIDTH = 800;
    public static int VI_HEIGHT = 600;
    public static int WIDTH = 256;
    public static int HEIGHT = 192;
    /**
     * Computed once at class load as 256 * 192 = 49152; later changes to WIDTH or HEIGHT do not
     * update it.
     */
    public static int IR_SIZE = WIDTH * HEIGHT;
    public static String Device = "UTi260W";
    public static String FTP_HOST = "192.168.10.10";
    public static int FTP_PORT = 21;
    public static String FTP_USERNAME = "root";
    public static String FTP_PASSWORD = "unit123";
    public static String FTP_FOLDER_PIC = "SDCARD/DCIM";
    public static String FTP_FOLDER_THUMBNAIL = "thumb";
    public static String FTP_FOLDER_VIDEO = "SDCARD/DCIM";
    public static String FTP_FOLDER_PDF = "UDISK/pdf";
    public static String RTSP_PATH = "rtsp://192.168.10.10:8555/live/1";
    public static String RTSP_PATH_2 = "rtsp://192.168.10.10:8554/live/0";
    public static String SERVER_IP = "192.168.10.10";
    public static int SERVER_PORT = 21210;
}
