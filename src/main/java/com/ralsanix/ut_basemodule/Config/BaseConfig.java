/*
 * Mutable global defaults shared by the module: the IR frame size and the theme flag.
 */
package com.ralsanix.ut_basemodule.Config;

public class BaseConfig {
    public static int IR_WIDTH = 640;
    public static int IR_HEIGHT = 512;

    // 介面主題
    // Default: 深色
    public static boolean isDarkMode = true;
}
