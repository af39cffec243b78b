package com.example.mybasemodule.utils.other;

/**
 * 屏幕尺寸工具类 (the base module's ScreenUtils under this package name)
 */
public class ScreenUtils extends com.ralsanix.ut_basemodule.utils.ScreenUtils {
}
