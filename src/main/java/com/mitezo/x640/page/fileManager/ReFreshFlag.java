/*
 * Shared static flags; the preview page sets needReLoad after delete attempts.
 */
package com.mitezo.x640.page.fileManager;

//检测是否需要更新ui
public class ReFreshFlag {
    public static boolean needRefresh;
    public static boolean needReLoad;
}
