/*
 * Holds two mutable static counters, both starting at zero.
 */
package com.mitezo.x640.config;

public class GlobalState {
    /**
     * 连设备过程中的一些参数
     */
    public static int initCnt = 0;
    public static int connectCnt = 0;
}
