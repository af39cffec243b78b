/*
 * Two process-wide static boolean flags, both false until some code sets them.
 */
package com.mitezo.ut384e.page.fileManager;

public class ReFreshFlag {
    public static boolean needReLoad=false;
    public static boolean needRefresh=false;
}
