/*
 * Fixed values for the uti740x model, read field by field by DeviceConfig.setUTi740X and
 * SocketConfig.setUTi740X. Its sizes and FTP settings equal the literals hardcoded in
 * DeviceConfig.setUTi384X.
 */
package com.mitezo.x640.config;

public class Config_740X {

    public static final String Device = "uti740x";

    public static final String SERVER_IP = "192.168.36.1";
    public static final int SERVER_PORT = 8899;
    public static final String RTSP_PATH = "rtsp://192.168.36.1:8554";
    public static final String RTSP_PATH_2 = "rtsp://192.168.36.1:8555";

    public static final String FTP_HOST = "192.168.36.1";
    public static final int FTP_PORT = 2121;
    public static final String FTP_USERNAME = "admin";
    public static final String FTP_PASSWORD = "admin";
    public static final String FTP_FOLDER_PIC = "pic";
    public static final String FTP_FOLDER_THUMBNAIL = "pic_thumbnail";
    public static final String FTP_FOLDER_VIDEO = "video";
    public static final String FTP_FOLDER_PDF = "pdf";

    public static final int WIDTH = 400;
    public static final int HEIGHT = 300;
    public static final int VI_WIDTH = 1024;
    public static final int VI_HEIGHT = 738;
    /**
     * Equals WIDTH × HEIGHT: 400 × 300 = 120000.
     */
    public static final int IR_SIZE = 120000;

}
