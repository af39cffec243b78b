/*
 * Logging helper with six level methods. They do nothing when isDebug is false; otherwise they tag
 * each message with the calling source file's name and prefix it with the caller's line number.
 * Each call captures a stack trace, stores the caller's details in shared static fields, and reads
 * them back to build the log line, which is why the methods are synchronized.
 */
package com.ralsanix.ut_basemodule.utils;

import android.util.Log;

/**
 * LOG工具类
 */
public class DebugLog {

    /**
     * The field is public and mutable, so setting it false silences every method at once.
     */
    public static boolean isDebug = true;

    public static boolean isDebuggable() {
        return isDebug;
    }

    private static String className;
    private static String methodName;
    private static int lineNumber;

    private static String createLog(String log) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[");
        buffer.append("line:");
        buffer.append(lineNumber);
        buffer.append("]");
        buffer.append("   ");
        buffer.append(log);
        return buffer.toString();
    }


    private static void getMethodNames(StackTraceElement[] sElements) {
        // Element 0 is the logging method that created the Throwable, so element 1 is its caller.
        // The file name is cut at its first dot, so MainActivity.java gives MainActivity.
        className = sElements[1].getFileName().split("\\.")[0];
        methodName = sElements[1].getMethodName();
        lineNumber = sElements[1].getLineNumber();
    }


    public static synchronized void e(String message) {
        if (!isDebuggable()) {
            return;
        }
        getMethodNames(new Throwable().getStackTrace());
        Log.e(className + " =====", createLog(message));
    }


    public static synchronized void i(String message) {
        if (!isDebuggable()) {
            return;
        }
        getMethodNames(new Throwable().getStackTrace());
        Log.i(className + " =====", createLog(message));
    }

    public static synchronized void d(String message) {
        if (!isDebuggable()) {
            return;
        }
        getMethodNames(new Throwable().getStackTrace());
        Log.d(className + " =====", createLog(message));
    }

    public static synchronized void v(String message) {
        if (!isDebuggable()) {
            return;
        }
        getMethodNames(new Throwable().getStackTrace());
        Log.v(className + " =====", createLog(message));
    }

    public static synchronized void w(String message) {
        if (!isDebuggable()) {
            return;
        }
        getMethodNames(new Throwable().getStackTrace());
        Log.w(className + " =====", createLog(message));
    }

    public static synchronized void wtf(String message) {
        if (!isDebuggable()) {
            return;
        }
        getMethodNames(new Throwable().getStackTrace());
        Log.wtf(className + " =====", createLog(message));
    }
}
