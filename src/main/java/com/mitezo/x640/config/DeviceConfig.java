/*
 * Keeps the selected camera model and its per-model settings in mutable static fields that other
 * code reads. The defaults set deviceType to UTi640X and take sizes and FTP settings from
 * x640Config. Each set method overwrites every field except MEDIA_PATH with one model's values, so
 * nothing from the previous model remains. The is* methods sort DeviceType values into groups, and
 * getDeviceTypeByFile identifies a model from a file's last 20 bytes. The server IP and port are
 * kept in SocketConfig, which has its own matching setters.
 */
package com.mitezo.x640.config;

import android.util.Log;

import com.example.mybasemodule.utils.other.BytesUtils;
import com.example.mybasemodule.utils.other.DebugLog;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Objects;

public class DeviceConfig {

    /**
     * None is what getDeviceTypeByFile returns when no name prefix matches; the other constants
     * are grouped by the is* checks below.
     */
    public static enum DeviceType {
        UTi640X,
        UTi640XH,
        UTi640H,
        UTi384X,
        UTi384H,
        UTi640Ex,
        UTi384XH,
        UTi740X,
        UTi740XH,
        None,
    }

    /**
     * Current model name, which getDeviceDesc formats; each setter replaces it.
     */
    public static String Device = "uti640x";
    /**
     * None of the setters touch it, so it keeps this value whatever model is selected.
     */
    public static String MEDIA_PATH = "xLink";
    public static DeviceType deviceType = DeviceType.UTi640X;
    /**
     * Until a setter runs, the sizes describe the 640 × 512 model from x640Config.
     */
    public static int WIDTH = x640Config.WIDTH;
    public static int HEIGHT = x640Config.HEIGHT;
    public static int IR_SIZE = x640Config.IR_SIZE;
    public static int VI_WIDTH = x640Config.VI_WIDTH;
    public static int VI_HEIGHT = x640Config.VI_HEIGHT;
    /**
     * Every setter gives these the same values as WIDTH and HEIGHT.
     */
    public static int UIR_WIDTH = x640Config.WIDTH;
    public static int UIR_HEIGHT = x640Config.HEIGHT;


    /**
     * These start-up stream and host values are literals and do not come from x640Config;
     * setUTi640X replaces them with x640Config's values.
     */
    public static String RTSP_PATH = "rtsp://192.168.29.1:8554";
    public static String RTSP_PATH_2 = "rtsp://192.168.29.1:8555";

    public static String FTP_HOST = "192.168.29.1";
    public static int FTP_PORT = x640Config.FTP_PORT;
    public static String FTP_USERNAME = x640Config.FTP_USERNAME;
    public static String FTP_PASSWORD = x640Config.FTP_PASSWORD;
    public static String FTP_FOLDER_PIC = x640Config.FTP_FOLDER_PIC;
    public static String FTP_FOLDER_THUMBNAIL = x640Config.FTP_FOLDER_THUMBNAIL;
    public static String FTP_FOLDER_VIDEO = x640Config.FTP_FOLDER_VIDEO;
    public static String FTP_FOLDER_PDF = x640Config.FTP_FOLDER_PDF;

    public static boolean isXSeries(DeviceType deviceType){
        return DeviceType.UTi640X == deviceType || DeviceType.UTi640XH == deviceType;
    }

    /**
     * True for UTi640H, UTi384H and UTi640Ex, where UTi640Ex comes in through isSeries_640H; no
     * type is in both this group and isXSeries.
     */
    public static boolean isHSeries(DeviceType deviceType){ return (DeviceType.UTi640H == deviceType) || (isSeries_384H(deviceType)) || isSeries_640H(deviceType);}

    /**
     * Puts both 384X types with both 740 types; setUTi384X and setUTi740X give them the same 400 ×
     * 300 sizes.
     */
    public static boolean isSeries_384X(DeviceType deviceType){
        return DeviceType.UTi384X == deviceType || DeviceType.UTi384XH == deviceType || DeviceType.UTi740X == deviceType || DeviceType.UTi740XH == deviceType;
    }

    public static boolean isSeries_640H(DeviceType deviceType){
        return DeviceType.UTi640H == deviceType || DeviceType.UTi640Ex == deviceType;
    }

    public static boolean isSeries_384H(DeviceType deviceType){
        return DeviceType.UTi384H == deviceType;
    }

    /**
     * Uppercases every character except a lowercase 'i', which is kept: "uti740x" becomes
     * "UTi740X", and an uppercase 'I' stays as it is. Null returns null and an empty string
     * returns an empty string.
     */
    public static String convertString(String input){
        if(input == null){
            return null;
        }

        StringBuilder stringBuilder = new StringBuilder();

        for(int i = 0; i < input.length(); i++){
            Character character = input.charAt(i);
            if(character == 'i'){
                stringBuilder.append(character);
            }else {
                Character upCharacter = Character.toUpperCase(character);
                stringBuilder.append(upCharacter);
            }
        }

        return stringBuilder.toString();
    }

    public static String getDeviceDesc(){
        return convertString(Device);
    }

    public static String getDeviceDesc(String deviceName){
        return convertString(deviceName);
    }

    //切换到512机
    public static void setUTi640X(){
        Objects.equals(Device, x640Config.Device);
        // All values come from x640Config, so this restores the start-up sizes and FTP settings
        // and replaces the literal start-up stream paths and host.
        deviceType = DeviceType.UTi640X;
        RTSP_PATH = x640Config.RTSP_PATH;
        RTSP_PATH_2 = x640Config.RTSP_PATH_2;
        Device = x640Config.Device;

        WIDTH = x640Config.WIDTH;
        HEIGHT = x640Config.HEIGHT;
        IR_SIZE = x640Config.IR_SIZE;

        VI_WIDTH = x640Config.VI_WIDTH;
        VI_HEIGHT = x640Config.VI_HEIGHT;

        UIR_WIDTH = x640Config.WIDTH;
        UIR_HEIGHT = x640Config.HEIGHT;

        FTP_HOST = x640Config.FTP_HOST;
        FTP_PORT = x640Config.FTP_PORT;
        FTP_USERNAME = x640Config.FTP_USERNAME;
        FTP_PASSWORD = x640Config.FTP_PASSWORD;
        FTP_FOLDER_PDF = x640Config.FTP_FOLDER_PDF;
        FTP_FOLDER_PIC = x640Config.FTP_FOLDER_PIC;
        FTP_FOLDER_THUMBNAIL = x640Config.FTP_FOLDER_THUMBNAIL;
        FTP_FOLDER_VIDEO = x640Config.FTP_FOLDER_VIDEO;
    }

    /**
     * Sources are mixed: name, stream paths and FTP host come from ConfigUTi640XH, the sizes from
     * x640Config, and the FTP port, login and folders are literals equal to x640Config's values.
     */
    public static void setUTi640XH(){
        Objects.equals(Device, x640Config.Device);
        deviceType = DeviceType.UTi640XH;
        RTSP_PATH = ConfigUTi640XH.RTSP_PATH;
        RTSP_PATH_2 = ConfigUTi640XH.RTSP_PATH_2;
        Device = ConfigUTi640XH.Device;

        WIDTH = x640Config.WIDTH;
        HEIGHT = x640Config.HEIGHT;
        IR_SIZE = x640Config.IR_SIZE;

        VI_WIDTH = x640Config.VI_WIDTH;
        VI_HEIGHT = x640Config.VI_HEIGHT;

        UIR_WIDTH = x640Config.WIDTH;
        UIR_HEIGHT = x640Config.HEIGHT;

        FTP_HOST = ConfigUTi640XH.FTP_HOST;
        FTP_PORT = 2121;
        FTP_USERNAME = "admin";
        FTP_PASSWORD = "admin";
        FTP_FOLDER_PDF = "pdf";
        FTP_FOLDER_PIC = "pic";
        FTP_FOLDER_THUMBNAIL = "pic_thumbnail";
        FTP_FOLDER_VIDEO = "video";
    }

    //切换到模组
    public static void setUTi640H(){
        Objects.equals(Device, h640Config.Device);
        // Every value comes from h640Config; its FTP_FOLDER_PDF is not final, so its current value
        // is what gets copied.
        deviceType = DeviceType.UTi640H;
        RTSP_PATH = h640Config.RTSP_PATH;
        RTSP_PATH_2 = h640Config.RTSP_PATH_2;
        Device = h640Config.Device;

        WIDTH = h640Config.WIDTH;
        HEIGHT = h640Config.HEIGHT;
        IR_SIZE = h640Config.IR_SIZE;

        VI_WIDTH = h640Config.VI_WIDTH;
        VI_HEIGHT = h640Config.VI_HEIGHT;

        UIR_WIDTH = h640Config.WIDTH;
        UIR_HEIGHT = h640Config.HEIGHT;

        FTP_HOST = h640Config.FTP_HOST;
        FTP_PORT = h640Config.FTP_PORT;
        FTP_USERNAME = h640Config.FTP_USERNAME;
        FTP_PASSWORD = h640Config.FTP_PASSWORD;
        FTP_FOLDER_PDF = h640Config.FTP_FOLDER_PDF;
        FTP_FOLDER_PIC = h640Config.FTP_FOLDER_PIC;
        FTP_FOLDER_THUMBNAIL = h640Config.FTP_FOLDER_THUMBNAIL;
        FTP_FOLDER_VIDEO = h640Config.FTP_FOLDER_VIDEO;
    }

    /**
     * Every value is a literal; the sizes and FTP settings equal Config_740X's, with IR_SIZE = 400
     * × 300 = 120000.
     */
    public static void setUTi384X(){
        Objects.equals(Device, "uti384x");
        deviceType = DeviceType.UTi384X;
        RTSP_PATH = "rtsp://192.168.35.1:8554";
        RTSP_PATH_2 = "rtsp://192.168.35.1:8555";
        Device = "uti384x";

        WIDTH = 400;
        HEIGHT = 300;
        IR_SIZE = 120000;

        VI_WIDTH = 1024;
        VI_HEIGHT = 738;

        UIR_WIDTH = 400;
        UIR_HEIGHT = 300;

        FTP_HOST = "192.168.35.1";
        FTP_PORT = 2121;
        FTP_USERNAME = "admin";
        FTP_PASSWORD = "admin";
        FTP_FOLDER_PDF = "pdf";
        FTP_FOLDER_PIC = "pic";
        FTP_FOLDER_THUMBNAIL = "pic_thumbnail";
        FTP_FOLDER_VIDEO = "video";
    }

    /**
     * Copies every value from Config_740X, which gives the same sizes and FTP settings as
     * setUTi384X with this model's own name, streams and host.
     */
    public static void setUTi740X(){
        Objects.equals(Device, "uti740x");
        deviceType = DeviceType.UTi740X;
        RTSP_PATH = Config_740X.RTSP_PATH;
        RTSP_PATH_2 = Config_740X.RTSP_PATH_2;
        Device = Config_740X.Device;

        WIDTH = Config_740X.WIDTH;
        HEIGHT = Config_740X.HEIGHT;
        IR_SIZE = Config_740X.IR_SIZE;

        VI_WIDTH = Config_740X.VI_WIDTH;
        VI_HEIGHT = Config_740X.VI_HEIGHT;

        UIR_WIDTH = Config_740X.WIDTH;
        UIR_HEIGHT = Config_740X.HEIGHT;

        FTP_HOST = Config_740X.FTP_HOST;
        FTP_PORT = Config_740X.FTP_PORT;
        FTP_USERNAME = Config_740X.FTP_USERNAME;
        FTP_PASSWORD = Config_740X.FTP_PASSWORD;
        FTP_FOLDER_PDF = Config_740X.FTP_FOLDER_PDF;
        FTP_FOLDER_PIC = Config_740X.FTP_FOLDER_PIC;
        FTP_FOLDER_THUMBNAIL = Config_740X.FTP_FOLDER_THUMBNAIL;
        FTP_FOLDER_VIDEO = Config_740X.FTP_FOLDER_VIDEO;

    }

    /**
     * WIDTH, HEIGHT and IR_SIZE take setUTi384X's 400 × 300 values, but VI_WIDTH and VI_HEIGHT are
     * 960 × 720 as in Config_640Ex. The FTP port, login and folders are literals equal to
     * Config_640Ex's, and the PDF folder comes from Config_384H.
     */
    public static void setUTi384H(){
        Objects.equals(Device, Config_384H.Device);
        deviceType = DeviceType.UTi384H;
        RTSP_PATH = Config_384H.RTSP_PATH;
        RTSP_PATH_2 = Config_384H.RTSP_PATH_2;
        Device = Config_384H.Device;

        WIDTH = 400;
        HEIGHT = 300;
        IR_SIZE = 120000;

        VI_WIDTH = 960;
        VI_HEIGHT = 720;

        UIR_WIDTH = 400;
        UIR_HEIGHT = 300;

        FTP_HOST = Config_384H.FTP_HOST;
        FTP_PORT = 21;
        FTP_USERNAME = "root";
        FTP_PASSWORD = "unit123";
        FTP_FOLDER_PDF = Config_384H.FTP_FOLDER_PDF;
        FTP_FOLDER_PIC = "UDISK/SourceImage";
        FTP_FOLDER_THUMBNAIL = "UDISK/ThumbnailImage";
        FTP_FOLDER_VIDEO = "UDISK/SourceImage";

    }

    /**
     * Copies every value from Config_640Ex; isSeries_640H and isHSeries both count this model as H
     * series.
     */
    public static void setUTi640Ex(){
        Objects.equals(Device, Config_640Ex.Device);
        deviceType = DeviceType.UTi640Ex;

        RTSP_PATH = Config_640Ex.RTSP_PATH;
        RTSP_PATH_2 = Config_640Ex.RTSP_PATH_2;
        Device = Config_640Ex.Device;

        WIDTH = Config_640Ex.WIDTH;
        HEIGHT = Config_640Ex.HEIGHT;
        IR_SIZE = Config_640Ex.IR_SIZE;

        VI_WIDTH = Config_640Ex.VI_WIDTH;
        VI_HEIGHT = Config_640Ex.VI_HEIGHT;

        UIR_WIDTH = Config_640Ex.WIDTH;
        UIR_HEIGHT = Config_640Ex.HEIGHT;

        FTP_HOST = Config_640Ex.FTP_HOST;
        FTP_PORT = Config_640Ex.FTP_PORT;
        FTP_USERNAME = Config_640Ex.FTP_USERNAME;
        FTP_PASSWORD = Config_640Ex.FTP_PASSWORD;
        FTP_FOLDER_PDF = Config_640Ex.FTP_FOLDER_PDF;
        FTP_FOLDER_PIC = Config_640Ex.FTP_FOLDER_PIC;
        FTP_FOLDER_THUMBNAIL = Config_640Ex.FTP_FOLDER_THUMBNAIL;
        FTP_FOLDER_VIDEO = Config_640Ex.FTP_FOLDER_VIDEO;
    }

    /**
     * Returns the model whose name is a prefix of the text in the file's last 20 bytes, or None.
     * Checks run in a fixed order and the first match wins, and matching is case-sensitive. A tail
     * reading "uti740xh" still gives UTi740X, because it starts with "uti740x".
     */
    public static DeviceType getDeviceTypeByFile(File ptFile) {

        // Bytes that a short read does not fill stay zero.
        byte[] mCameraMode = new byte[20];
        Arrays.fill(mCameraMode,(byte) 0);
        String type = "";
        try (RandomAccessFile rf = new RandomAccessFile(ptFile, "r")) {
            // A file shorter than 20 bytes gives a negative offset, so seek throws an IOException
            // and the catch below handles it.
            rf.seek(rf.length() - 20);
            rf.read(mCameraMode);

            type = BytesUtils.byteArrayToAsciiString(mCameraMode);
            DebugLog.d("type:"+type);
        } catch (IOException e) {
            // An empty string matches none of the prefixes, so any read failure ends in None.
            type = "";
        }
        Log.d("xx", ">>>>>>>getDeviceTypeByFile:"+type);

        // Because this is a prefix match, whatever follows the name in the 20-byte tail is
        // ignored.
        if(type.startsWith(x640Config.Device)){
            return DeviceType.UTi640X;
        }else if(type.startsWith(h640Config.Device)){
            return DeviceType.UTi640H;
        }else if(type.startsWith("uti384x")){
            return DeviceType.UTi384X;
        }else if(type.startsWith(Config_384H.Device)){
            return DeviceType.UTi384H;
        }else if(type.startsWith(Config_640Ex.Device)){
            return DeviceType.UTi640Ex;
        }else if(type.startsWith("uti740x")){
            return DeviceType.UTi740X;
        }else {
            return DeviceType.None;
        }

    }

}
