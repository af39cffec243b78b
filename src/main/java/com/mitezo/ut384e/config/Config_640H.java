/*
 * Static settings for the UTi640H device, all final except FTP_FOLDER_PDF; DeviceConfig.setUTi640H
 * copies every one of them into its shared fields in one call.
 */
package com.mitezo.ut384e.config;

public class Config_640H {

    public static final int WIDTH = 640;
    public static final int HEIGHT = 480;
    public static final int VI_WIDTH = 960;
    public static final int VI_HEIGHT = 720;
    public static final String Device = "UTi640H";
    /**
     * Derived from the sizes above: 640 * 480 = 307200 pixels, so it follows WIDTH and HEIGHT
     * automatically.
     */
    public static final int IR_SIZE = WIDTH * HEIGHT;
    public static final String FTP_HOST = "192.168.45.10";
    public static final int FTP_PORT = 21;
    public static final String FTP_USERNAME = "root";
    public static final String FTP_PASSWORD = "unit123";
    public static final String FTP_FOLDER_PIC = "UDISK/SourceImage";
    public static final String FTP_FOLDER_THUMBNAIL = "UDISK/ThumbnailImage";
    /**
     * Videos use the same remote folder string as pictures, so both setters of FTP_FOLDER_VIDEO
     * and FTP_FOLDER_PIC in DeviceConfig end up with one path.
     */
    public static final String FTP_FOLDER_VIDEO = FTP_FOLDER_PIC;
    public static String FTP_FOLDER_PDF = "UDISK/pdf";
    public static final String RTSP_PATH = "rtsp://192.168.45.10:8555/unitlive/1";
    public static final String RTSP_PATH_2 = "rtsp://192.168.45.10:8554/unitlive/0";
    public static final String SERVER_IP = "192.168.45.10";
    public static final int SERVER_PORT = 21210;
}
