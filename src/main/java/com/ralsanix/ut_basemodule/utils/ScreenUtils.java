/*
 * Static helpers that read the display metrics of the context's resources: the density factor for
 * dp-to-pixel conversion, and the display width and height in pixels.
 */
package com.ralsanix.ut_basemodule.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸工具类
 */
public class ScreenUtils {

    /**
     * dp 转 px, rounded: 300 dp at density 2.75 gives 825 px.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results half up, for example 1.5 dp at
        // density 1.5 gives 2.25 + 0.5, which becomes 2.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
