/*
 * Fixed values for the model named uti760x. DeviceConfig uses them as its start-up sizes and FTP
 * settings and again in setUTi640X, and setUTi640XH reuses its sizes. getDeviceTypeByFile maps
 * this name prefix to DeviceType.UTi640X.
 */
package com.mitezo.x640.config;

public class x640Config {

    public static final String Device = "uti760x";

    public static final String SERVER_IP = "192.168.32.1";
    public static final int SERVER_PORT = 8899;
    public static final String RTSP_PATH = "rtsp://192.168.32.1:8554";
    public static final String RTSP_PATH_2 = "rtsp://192.168.32.1:8555";

    public static final String FTP_HOST = "192.168.32.1";
    public static final int FTP_PORT = 2121;
    public static final String FTP_USERNAME = "admin";
    public static final String FTP_PASSWORD = "admin";
    public static final String FTP_FOLDER_PIC = "pic";
    public static final String FTP_FOLDER_THUMBNAIL = "pic_thumbnail";
    public static final String FTP_FOLDER_VIDEO = "video";
    public static final String FTP_FOLDER_PDF = "pdf";
    public static final int WIDTH = 640;
    public static final int HEIGHT = 512;
    public static final int VI_WIDTH = 1024;
    public static final int VI_HEIGHT = 738;
    /**
     * Equals WIDTH × HEIGHT: 640 × 512 = 327680.
     */
    public static final int IR_SIZE = 327680;
}
