/*
 * Holds app-wide constants shared as statics; UIR_VIDEO_ENDING and isTestMode are not final, so
 * any code can reassign them while the app runs.
 */
package com.mitezo.ut384e.config;

public class AppConfig {
    public static String UIR_VIDEO_ENDING = ".uirVideo";
    public static final String AUDIO_FOLDER = "xLink_audio";
    public static final String REMARK_FOLDER = "xLink_remark";
    public static final String PIC_THUMBNAIL = "theNewPicThumbnail.jpg";
    public static final int APP_TYPE = 0;
    public static boolean isTestMode = true;  //  测试模式
}
