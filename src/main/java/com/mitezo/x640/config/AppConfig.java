/*
 * Holds fixed app-wide values: an app type number, local folder names for remarks and audio, a
 * thumbnail file name and a video file suffix.
 */
package com.mitezo.x640.config;

public class AppConfig {

    public static final int APP_TYPE=1;

    // 文件保存路径
    public static final String REMARK_FOLDER = "xLink_remark";
    public static final String AUDIO_FOLDER = "xLink_audio";
    public static final String PIC_THUMBNAIL="theNewPicThumbnail.jpg";
    public static String UIR_VIDEO_ENDING=".uirVideo";






}
