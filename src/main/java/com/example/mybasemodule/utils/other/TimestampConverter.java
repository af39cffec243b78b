package com.example.mybasemodule.utils.other;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间戳转日期字符串 (default locale and time zone)
 */
public class TimestampConverter {

    public static String timestampToDate(long timestamp) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(timestamp));
    }

    /**
     * Takes seconds or milliseconds: 640H/384H files store seconds, and any value below
     * 10000000000 (a date in 1970 as milliseconds) is read as seconds.
     */
    public static String timestampToDate2(long timestamp) {
        if (timestamp < 10000000000L) {
            timestamp *= 1000;
        }
        return timestampToDate(timestamp);
    }
}
