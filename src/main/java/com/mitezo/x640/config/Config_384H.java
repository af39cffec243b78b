/*
 * Connection settings and image sizes for another camera model, laid out like the other Config
 * classes, with FTP on the standard port 21 and RTSP URLs that include a stream path.
 */
package com.mitezo.x640.config;

public class Config_384H {

    public static final int SERVER_PORT = 21210; // 设备服务端口
    public static final String SERVER_IP = "192.168.58.10";//设备服务器IP地址

    public static final String FTP_HOST = "192.168.58.10";
    public static final String FTP_USERNAME = "root";
    public static final String FTP_PASSWORD = "FTP_PASSWORD_PLACEHOLDER";
    public static final int FTP_PORT = 21;

    public static final String RTSP_PATH = "rtsp://192.168.58.10:8555/unitlive/1";
    public  static final String RTSP_PATH_2 = "rtsp://192.168.58.10:8554/unitlive/0";


    /**
     * Pictures and videos share one remote folder, so both kinds of file appear in the same
     * listing.
     */
    public static final String FTP_FOLDER_PIC="UDISK/SourceImage";//上传图片路径
    public static final String FTP_FOLDER_VIDEO="UDISK/SourceImage";//上传视频路径
    public static final String FTP_FOLDER_THUMBNAIL="UDISK/ThumbnailImage";//上传缩略图路径
    /**
     * Unlike its neighbours this field is not final, so any code can change the PDF folder at run
     * time.
     */
    public static String FTP_FOLDER_PDF="UDISK/pdf";//上传PDF文件路径

    public static final  String Device = "UTi384HPlus";

    public static final int IR_SIZE = 400*300;
    public static final int VI_WIDTH = 960;//可见光图像宽度
    public static final int VI_HEIGHT = 720;//可见光图像高度
    public static final int WIDTH = 400;//UIT384预览界面宽度
    public static final int HEIGHT = 300;//UIT384预览界面高度


}
