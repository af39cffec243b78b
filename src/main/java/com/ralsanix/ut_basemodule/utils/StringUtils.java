/*
 * Formats temperatures, distances, percentages and timestamps as display strings.
 */
package com.ralsanix.ut_basemodule.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StringUtils {

    /**
     * Input is Celsius: mEnglish 1 converts to Fahrenheit, and any other value prints Celsius.
     */
    public static String getTempStr(float ret_temp, int mEnglish) {
        if(mEnglish == 1)
        {
            return String.format("%.1f°F", MathUtil.c2f(ret_temp));
        }
        return String.format("%.1f°C", ret_temp);
    }
    /**
     * The input is metres; mEnglish 1 prints metres, and any other value converts to yards at
     * 0.9144 m per yard.
     */
    public static String getDistanceStr(float ret_m, int mEnglish) {
        if(mEnglish == 1)
        {
            return String.format("%.1fm", ret_m);
        }
        return String.format("%.1fyd", ret_m / 0.9144f);
    }

    public static String getPerStr(float per) {
        return  String.format("%.1f", per)+"%";
    }

    public static String getDateToString(long milSecond, String pattern) {
        Date date = new Date(milSecond);//将毫秒值转成Date对象
        // Built per call with the default locale and time zone, so the output follows device
        // settings.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }
}
