/*
 * Holds the socket server address and string command keys, with the address defaulting to
 * Config_ut384e values. Each set method copies one device's SERVER_IP and SERVER_PORT and records
 * that device in device. These fields are separate from DeviceConfig, so switching devices there
 * leaves them unchanged, and only UTi384E, uti384x and UTi260W have setters here.
 */
package com.mitezo.ut384e.config;

public class SocketConfig {

    public static final String TAG = "SocketExample";
    public static String SERVER_IP = Config_ut384e.SERVER_IP;
    public static int SERVER_PORT = Config_ut384e.SERVER_PORT;
    public static final String IMAGE_MODE = "imageMode";
    public static final String PALETTE_INFO = "paletteInfo";
    public static final String TEMP_INFO = "tempInfo";
    public static final String FOCUS_INFO = "focusInfo";
    public static final String FOCUS = "focusAtPoint";
    public static final String CHANGE_GEAR = "changeGear";
    public static final String TAKE_PHOTO = "takePhoto";
    public static DeviceType device = DeviceType.UT384E;
    public static void setUTi384E() {
        SERVER_IP = Config_ut384e.SERVER_IP;
        SERVER_PORT = Config_ut384e.SERVER_PORT;
        device = DeviceType.UT384E;
    }
    public static void setUTi384X() {
        SERVER_IP = Config_384X.SERVER_IP;
        SERVER_PORT = Config_384X.SERVER_PORT;
        device = DeviceType.UT384X;
    }
    public static void setUTi260W() {
        SERVER_IP = Config_UT260W.SERVER_IP;
        SERVER_PORT = Config_UT260W.SERVER_PORT;
        device = DeviceType.UT260W;
    }
}
