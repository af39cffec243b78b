/*
 * Static, final settings for the uti640x device; DeviceConfig uses them both as its initial field
 * values and again in setUTi640X.
 */
package com.mitezo.ut384e.config;

public class Config_640X {

    public static final int VI_WIDTH = 1024;
    public static final int VI_HEIGHT = 738;

    public static final int WIDTH = 640;
    public static final int HEIGHT = 512;
    public static final String Device = "uti640x";
    /**
     * A literal 640 * 512 = 327680 rather than WIDTH * HEIGHT, so changing WIDTH or HEIGHT needs
     * this value updated too.
     */
    public static final int IR_SIZE = 640*512;
    public static final String FTP_HOST = "192.168.29.1";
    public static final int FTP_PORT = 2121;
    public static final String FTP_USERNAME = "admin";
    public static final String FTP_PASSWORD = "admin";
    public static final String FTP_FOLDER_PIC = "pic";
    public static final String FTP_FOLDER_THUMBNAIL = "pic_thumbnail";
    public static final String FTP_FOLDER_VIDEO = "video";
    public static final String FTP_FOLDER_PDF = "pdf";
    public static final String RTSP_PATH = "rtsp://192.168.29.1:8554";
    public static final String RTSP_PATH_2 = "rtsp://192.168.29.1:8555";
    public static final String SERVER_IP = "192.168.29.1";
    public static final int SERVER_PORT = 8899;
}
