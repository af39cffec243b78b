/*
 * Fixed values for the model named UTi760H, which DeviceConfig.setUTi640H and
 * SocketConfig.setUTi640H copy in. getDeviceTypeByFile maps that name prefix to
 * DeviceType.UTi640H. Apart from the name and network address, its values equal Config_640Ex's.
 */
package com.mitezo.x640.config;

public class h640Config {

    public static final String Device = "UTi760H";

    public static final String SERVER_IP = "192.168.61.10";
    public static final int SERVER_PORT = 21210;
    public static final String RTSP_PATH = "rtsp://192.168.61.10:8555/unitlive/1";
    public static final String RTSP_PATH_2 = "rtsp://192.168.61.10:8554/unitlive/0";

    public static final String FTP_HOST = "192.168.61.10";
    public static final int FTP_PORT = 21;
    public static final String FTP_USERNAME = "root";
    public static final String FTP_PASSWORD = "unit123";
    public static final String FTP_FOLDER_PIC = "UDISK/SourceImage";
    public static final String FTP_FOLDER_THUMBNAIL = "UDISK/ThumbnailImage";
    public static final String FTP_FOLDER_VIDEO = "UDISK/SourceImage";
    public static final int WIDTH = 640;
    public static final int HEIGHT = 480;
    public static final int VI_WIDTH = 960;
    public static final int VI_HEIGHT = 720;
    /**
     * Equals WIDTH × HEIGHT: 640 × 480 = 307200.
     */
    public static final int IR_SIZE = 307200;

    /**
     * Mutable like its Config_640Ex counterpart, so readers see its value at the time they read
     * it.
     */
    public static  String FTP_FOLDER_PDF = "UDISK/pdf";
}
