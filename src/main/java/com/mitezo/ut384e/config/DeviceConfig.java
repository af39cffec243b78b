/*
 * Keeps the active device's settings in mutable static fields that other code reads, and switches
 * them to another device on request. Each set method overwrites the device type, name, every size,
 * both RTSP paths and all FTP fields from one per-device class, so the matching setter must run
 * before these fields are read; until then they hold Config_640X values. getDeviceTypeByFile
 * identifies a device from the trailing name bytes of a file and returns a DeviceType without
 * changing any field. Socket server address and port live in SocketConfig and are not touched
 * here.
 */
package com.mitezo.ut384e.config;

import com.example.mybasemodule.utils.other.BytesUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

public class DeviceConfig {

    /**
     * No setter reassigns this, so it stays the same across device switches.
     */
    public static String MEDIA_PATH = "xLink_384e";
    /**
     * These initial values mirror Config_640X; each setter below replaces the whole block
     * together.
     */
    public static String Device = Config_640X.Device;
    public static DeviceType deviceType = DeviceType.UT384E;
    public static int WIDTH = Config_640X.WIDTH ;
    public static int HEIGHT = Config_640X.HEIGHT ;
    public static int IR_SIZE = Config_640X.IR_SIZE ;
    public static int VI_WIDTH = Config_640X.VI_WIDTH ;
    public static int VI_HEIGHT = Config_640X.VI_HEIGHT ;
    /**
     * Each setter sets these equal to the chosen device's WIDTH and HEIGHT; the initial 640 and
     * 512 match Config_640X.
     */
    public static int UIR_WIDTH = 640;
    public static int UIR_HEIGHT = 512;
    public static String RTSP_PATH = Config_640X.RTSP_PATH;
    public static String RTSP_PATH_2 = Config_640X.RTSP_PATH_2;
    public static String FTP_HOST = Config_640X.FTP_HOST;
    public static int FTP_PORT = Config_640X.FTP_PORT;
    public static String FTP_USERNAME = Config_640X.FTP_USERNAME;
    public static String FTP_PASSWORD = Config_640X.FTP_PASSWORD;
    public static String FTP_FOLDER_PIC = Config_640X.FTP_FOLDER_PIC;
    public static String FTP_FOLDER_THUMBNAIL = Config_640X.FTP_FOLDER_THUMBNAIL;
    public static String FTP_FOLDER_VIDEO = Config_640X.FTP_FOLDER_VIDEO;
    public static String FTP_FOLDER_PDF = Config_640X.FTP_FOLDER_PDF;

    /**
     * Switches all shared fields to UTi640H values, for example WIDTH 640, HEIGHT 480, IR_SIZE
     * 307200 and VI 960 x 720, and sets deviceType to UTi640H.
     */
    public static void setUTi640H() {
        deviceType = DeviceType.UTi640H;
        Config_640H config640H = new Config_640H();
        RTSP_PATH = Config_640H.RTSP_PATH;
        RTSP_PATH_2 = Config_640H.RTSP_PATH_2;
        Device = Config_640H.Device;
        WIDTH = Config_640H.WIDTH;
        HEIGHT = Config_640H.HEIGHT;
        IR_SIZE = Config_640H.IR_SIZE;
        VI_WIDTH = Config_640H.VI_WIDTH;
        VI_HEIGHT = Config_640H.VI_HEIGHT;
        UIR_WIDTH = Config_640H.WIDTH;
        UIR_HEIGHT = Config_640H.HEIGHT;
        FTP_HOST = Config_640H.FTP_HOST;
        FTP_PORT = Config_640H.FTP_PORT;
        FTP_USERNAME = Config_640H.FTP_USERNAME;
        FTP_PASSWORD = Config_640H.FTP_PASSWORD;
        FTP_FOLDER_PIC = Config_640H.FTP_FOLDER_PIC;
        FTP_FOLDER_THUMBNAIL = Config_640H.FTP_FOLDER_THUMBNAIL;
        FTP_FOLDER_VIDEO = Config_640H.FTP_FOLDER_VIDEO;
        FTP_FOLDER_PDF = Config_640H.FTP_FOLDER_PDF;
    }

    /**
     * Restores the Config_640X values the fields start with, such as 640 x 512 with IR_SIZE
     * 327680, and sets deviceType to UTi640X.
     */
    public static void setUTi640X() {
        deviceType = DeviceType.UTi640X;
        Config_640X config640X = new Config_640X();
        RTSP_PATH = Config_640X.RTSP_PATH;
        RTSP_PATH_2 = Config_640X.RTSP_PATH_2;
        Device = Config_640X.Device;
        WIDTH = Config_640X.WIDTH;
        HEIGHT = Config_640X.HEIGHT;
        IR_SIZE = Config_640X.IR_SIZE;
        VI_WIDTH = Config_640X.VI_WIDTH;
        VI_HEIGHT = Config_640X.VI_HEIGHT;
        UIR_WIDTH = Config_640X.WIDTH;
        UIR_HEIGHT = Config_640X.HEIGHT;
        FTP_HOST = Config_640X.FTP_HOST;
        FTP_PORT = Config_640X.FTP_PORT;
        FTP_USERNAME = Config_640X.FTP_USERNAME;
        FTP_PASSWORD = Config_640X.FTP_PASSWORD;
        FTP_FOLDER_PIC = Config_640X.FTP_FOLDER_PIC;
        FTP_FOLDER_THUMBNAIL = Config_640X.FTP_FOLDER_THUMBNAIL;
        FTP_FOLDER_VIDEO = Config_640X.FTP_FOLDER_VIDEO;
        FTP_FOLDER_PDF = Config_640X.FTP_FOLDER_PDF;
    }

    /**
     * Copies the current Config_UT260W values, which are mutable, so any earlier edits there carry
     * over; by default sizes become 256 x 192 with IR_SIZE 49152 and VI 800 x 600.
     */
    public static void setUT260W() {
        deviceType = DeviceType.UT260W;
        Config_UT260W config_ut260w = new Config_UT260W();
        RTSP_PATH = Config_UT260W.RTSP_PATH;
        RTSP_PATH_2 = Config_UT260W.RTSP_PATH_2;
        Device = Config_UT260W.Device;
        WIDTH = Config_UT260W.WIDTH;
        HEIGHT = Config_UT260W.HEIGHT;
        IR_SIZE = Config_UT260W.IR_SIZE;
        VI_WIDTH = Config_UT260W.VI_WIDTH;
        VI_HEIGHT = Config_UT260W.VI_HEIGHT;
        UIR_WIDTH = Config_UT260W.WIDTH;
        UIR_HEIGHT = Config_UT260W.HEIGHT;
        FTP_HOST = Config_UT260W.FTP_HOST;
        FTP_PORT = Config_UT260W.FTP_PORT;
        FTP_USERNAME = Config_UT260W.FTP_USERNAME;
        FTP_PASSWORD = Config_UT260W.FTP_PASSWORD;
        FTP_FOLDER_PIC = Config_UT260W.FTP_FOLDER_PIC;
        FTP_FOLDER_THUMBNAIL = Config_UT260W.FTP_FOLDER_THUMBNAIL;
        FTP_FOLDER_VIDEO = Config_UT260W.FTP_FOLDER_VIDEO;
        FTP_FOLDER_PDF = Config_UT260W.FTP_FOLDER_PDF;
    }

    /**
     * Loads uti384x values: sensor 400 x 300, IR_SIZE 120000, VI 1024 x 738; the RTSP paths, FTP
     * host and device name are taken as they stand in Config_384X at call time.
     */
    public static void setUT384X() {
        deviceType = DeviceType.UT384X;
        Config_384X config384X = new Config_384X();
        RTSP_PATH = Config_384X.RTSP_PATH;
        RTSP_PATH_2 = Config_384X.RTSP_PATH_2;
        Device = Config_384X.Device;
        WIDTH = Config_384X.WIDTH;
        HEIGHT = Config_384X.HEIGHT;
        IR_SIZE = Config_384X.IR_SIZE;
        VI_WIDTH = Config_384X.VI_WIDTH;
        VI_HEIGHT = Config_384X.VI_HEIGHT;
        UIR_WIDTH = Config_384X.WIDTH;
        UIR_HEIGHT = Config_384X.HEIGHT;
        FTP_HOST = Config_384X.FTP_HOST;
        FTP_PORT = Config_384X.FTP_PORT;
        FTP_USERNAME = Config_384X.FTP_USERNAME;
        FTP_PASSWORD = Config_384X.FTP_PASSWORD;
        FTP_FOLDER_PIC = Config_384X.FTP_FOLDER_PIC;
        FTP_FOLDER_THUMBNAIL = Config_384X.FTP_FOLDER_THUMBNAIL;
        FTP_FOLDER_VIDEO = Config_384X.FTP_FOLDER_VIDEO;
        FTP_FOLDER_PDF = Config_384X.FTP_FOLDER_PDF;
    }

    /**
     * Loads UTi384E values, 384 x 288 with IR_SIZE 110592 and VI 640 x 480; the window sizes in
     * Config_ut384e are not copied.
     */
    public static void setUT384E() {
        deviceType = DeviceType.UT384E;
        Config_ut384e config_ut384e = new Config_ut384e();
        RTSP_PATH = Config_ut384e.RTSP_PATH;
        RTSP_PATH_2 = Config_ut384e.RTSP_PATH_2;
        Device = Config_ut384e.Device;
        WIDTH = Config_ut384e.WIDTH;
        HEIGHT = Config_ut384e.HEIGHT;
        IR_SIZE = Config_ut384e.IR_SIZE;
        VI_WIDTH = Config_ut384e.VI_WIDTH;
        VI_HEIGHT = Config_ut384e.VI_HEIGHT;
        UIR_WIDTH = Config_ut384e.WIDTH;
        UIR_HEIGHT = Config_ut384e.HEIGHT;
        FTP_HOST = Config_ut384e.FTP_HOST;
        FTP_PORT = Config_ut384e.FTP_PORT;
        FTP_USERNAME = Config_ut384e.FTP_USERNAME;
        FTP_PASSWORD = Config_ut384e.FTP_PASSWORD;
        FTP_FOLDER_PIC = Config_ut384e.FTP_FOLDER_PIC;
        FTP_FOLDER_THUMBNAIL = Config_ut384e.FTP_FOLDER_THUMBNAIL;
        FTP_FOLDER_VIDEO = Config_ut384e.FTP_FOLDER_VIDEO;
        FTP_FOLDER_PDF = Config_ut384e.FTP_FOLDER_PDF;
    }

    // The device name is stored in the last 20 bytes of the file.
    public static DeviceType getDeviceTypeByFile(File file) {
        // Stays empty if any read step throws, and an empty name fails every startsWith check
        // below, giving None.
        String deviceName = "";
        byte[] buffer = new byte[20];
        Arrays.fill(buffer, (byte) 0);
        try (RandomAccessFile randomAccessFile = new RandomAccessFile(file, "r")) {
            // For a 100-byte file reading starts at offset 80; for a file shorter than 20 bytes
            // this is negative, seek throws IOException and the method returns None.
            long behindLength = randomAccessFile.length() - 20;
            randomAccessFile.seek(behindLength);
            // A single read may return fewer than 20 bytes; any slots it does not fill keep the
            // zeros set above.
            randomAccessFile.read(buffer);
            deviceName = BytesUtils.byteArrayToAsciiString(buffer);
        } catch (IOException e) {
            // unreadable file: falls through to DeviceType.None
        }

        // startsWith lets the name be followed by padding inside the 20-byte field, and matching
        // is case-sensitive, so the lowercase uti384x and uti640x only match lowercase trailers.
        // None of the five names is a prefix of another, so the order of checks does not change
        // the result; a trailer starting with UTi640H passes three checks and returns UTi640H.
        if (deviceName.startsWith(Config_ut384e.Device)) {
            return DeviceType.UT384E;
        } else if (deviceName.startsWith(Config_384X.Device)) {
            return DeviceType.UT384X;
        } else if (deviceName.startsWith(Config_640X.Device)) {
            return DeviceType.UTi640X;
        } else if (deviceName.startsWith(Config_640H.Device)) {
            return DeviceType.UTi640H;
        } else if (deviceName.startsWith(Config_UT260W.Device)) {
            return DeviceType.UT260W;
        } else {
            // Reached for empty, unreadable or unrecognised names alike.
            return DeviceType.None;
        }
    }
}
