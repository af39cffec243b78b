/*
 * Capture mode codes held as public static ints; they are not final, so any code can reassign
 * them.
 */
package com.mitezo.ut384e.bean.constant;

/**
 * 抓拍模式
 */
public class CaptureMode {
    public static int Mode_Normal = 0x1;            // 普通模式
    public static int Mode_Record = 0x2;            // 录屏模式
    public static int Mode_FullScreen = 0x3;        // 全屏模式
    public static int Mode_Freeze = 0x0;            // 冻结模式
}
