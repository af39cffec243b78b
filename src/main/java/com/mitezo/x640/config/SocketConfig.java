/*
 * Holds the device the socket layer targets, its server IP and port, and fixed command names. Each
 * set method rewrites all three mutable fields together from one model's constants, so device,
 * SERVER_IP and SERVER_PORT stay consistent with each other. These fields are separate from
 * DeviceConfig's and do not follow its setters, so the matching setter here has to run for the
 * address to change.
 */
package com.mitezo.x640.config;

public class SocketConfig {
        public static final String TAG = "SocketExample";

        /**
         * Starts as UTi640X with x640Config's address, the same as DeviceConfig's default
         * deviceType.
         */
        public static  DeviceConfig.DeviceType device = DeviceConfig.DeviceType.UTi640X;
        public static  String SERVER_IP = x640Config.SERVER_IP;
        public static  int SERVER_PORT = x640Config.SERVER_PORT; // Must match the server's port number
        /**
         * Command names are final and stay the same whatever model is selected.
         */
        public static final String FOCUS = "focusAtPoint";
        public static final String FOCUS_INFO = "focusInfo";
        public static final String TAKE_PHOTO = "takePhoto";

        public static final String CHANGE_GEAR = "changeGear";
        public static final String TEMP_INFO = "tempInfo";

        public static final String IMAGE_MODE = "imageMode";
        public static final String PALETTE_INFO = "paletteInfo";

        public static void setUTi640H(){
                SERVER_IP = h640Config.SERVER_IP;
                SERVER_PORT = h640Config.SERVER_PORT;
                device = DeviceConfig.DeviceType.UTi640H;
        }

        public static void setUTi640XH(){
                SERVER_IP = ConfigUTi640XH.SERVER_IP;
                SERVER_PORT = ConfigUTi640XH.SERVER_PORT;
                device = DeviceConfig.DeviceType.UTi640XH;
        }

        public static void setUTi640X(){
                SERVER_IP = x640Config.SERVER_IP;
                SERVER_PORT = x640Config.SERVER_PORT;
                device = DeviceConfig.DeviceType.UTi640X;
        }

        public static void setUTi384X(){
                // Literals rather than a config class; the port equals the one in x640Config and
                // Config_740X.
                SERVER_IP = "192.168.35.1";
                SERVER_PORT = 8899;
                device = DeviceConfig.DeviceType.UTi384X;
        }

        public static void setUTi384H(){
                SERVER_IP = Config_384H.SERVER_IP;
                SERVER_PORT = Config_384H.SERVER_PORT;
                device = DeviceConfig.DeviceType.UTi384H;
        }

        public static void setUTi640Ex(){
                SERVER_IP = Config_640Ex.SERVER_IP;
                SERVER_PORT = Config_640Ex.SERVER_PORT;
                device = DeviceConfig.DeviceType.UTi640Ex;
        }

        public static void setUTi740X(){
                SERVER_IP = Config_740X.SERVER_IP;
                SERVER_PORT = Config_740X.SERVER_PORT;
                device = DeviceConfig.DeviceType.UTi740X;
        }


}
