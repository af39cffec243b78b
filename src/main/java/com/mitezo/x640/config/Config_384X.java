/*
 * Connection settings and image sizes for one camera model, with the same ports, FTP layout and
 * folder names as ConfigUTi640XH but its own subnet and a smaller image.
 */
package com.mitezo.x640.config;

public class Config_384X {

    public static final int SERVER_PORT = 8899; // 设备服务端口
    /**
     * The FTP host and both RTSP URLs below use this same device address.
     */
    public static final String SERVER_IP = "192.168.35.1";//设备服务器IP地址

    public static final int FTP_PORT = 2121; //FTP端口
    public static final String FTP_HOST = "192.168.35.1";
    public static final String FTP_USERNAME = "admin";
    public static final String FTP_PASSWORD = "FTP_PASSWORD_PLACEHOLDER";

    public static final String RTSP_PATH = "rtsp://192.168.35.1:8554";// 视频路径
    public  static final String RTSP_PATH_2 = "rtsp://192.168.35.1:8555";// 视频路径

    public static final String FTP_FOLDER_PIC="pic";//上传图片路径
    public static final String FTP_FOLDER_VIDEO="video";//上传视频路径
    public static final String FTP_FOLDER_THUMBNAIL="pic_thumbnail";//上传缩略图路径
    public static final String FTP_FOLDER_PDF="pdf";//上传PDF文件路径

    public static final  String Device = "uti384x";

    /**
     * 120000 equals WIDTH times HEIGHT, 400*300, written here as a literal rather than a product.
     */
    public static final int IR_SIZE = 120000; //红外图像大小
    public static final int VI_WIDTH = 1024;//可见光图像宽度
    public static final int VI_HEIGHT = 738;//可见光图像高度
    public static final int WIDTH = 400;//UIT384预览界面宽度
    public static final int HEIGHT = 300;//UIT384预览界面高度


}
