/*
 * Static settings for the uti384x device, which DeviceConfig.setUT384X and SocketConfig.setUTi384X
 * copy at call time; the non-final fields here, such as Device, FTP_HOST and the RTSP paths, can
 * be changed beforehand to alter what those setters copy.
 */
package com.mitezo.ut384e.config;

public class Config_384X {

    public static final int VI_WIDTH = 1024;
    public static final int VI_HEIGHT = 738;
    public static final int WIDTH = 400;
    public static final int HEIGHT = 300;
    public static String Device = "uti384x";
    /**
     * Equals WIDTH * HEIGHT, 400 * 300 = 120000, but is written as a literal, so it must be edited
     * by hand if either size changes.
     */
    public static final int IR_SIZE = 120000;  // 120000
    public static String FTP_HOST = "192.168.35.1";
    public static final int FTP_PORT = 2121;
    public static final String FTP_USERNAME = "admin";
    public static final String FTP_PASSWORD = "admin";
    public static final String FTP_FOLDER_PIC = "pic";
    public static final String FTP_FOLDER_THUMBNAIL = "pic_thumbnail";
    public static final String FTP_FOLDER_VIDEO = "video";
    public static final String FTP_FOLDER_PDF = "pdf";
    public static String RTSP_PATH = "rtsp://192.168.35.1:8554";
    public static String RTSP_PATH_2 = "rtsp://192.168.35.1:8555";
    public static  String SERVER_IP = "192.168.35.1";
    public static  int SERVER_PORT = 8899;
}
