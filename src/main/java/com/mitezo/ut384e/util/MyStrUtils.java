/*
 * Formats temperatures, distances, percentages and timestamps as display strings. Temperatures
 * arrive in Celsius and are converted with MathUtil.c2f when Unit is 1, while the shared static
 * tempMode picks the range used to clamp readings.
 */
package com.mitezo.ut384e.util;

import com.example.mybasemodule.utils.other.MathUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyStrUtils
{
    /**
     * 0 to 3 select ranges of -20..125, 0..615, 490..1225 and 980..2250 °C; any other value
     * disables clamping.
     */
    public static int tempMode;

    public static String getTempStr(float t, int Unit)
    {
        return getTempStr(t, Unit, true);
    }

    /**
     * With center true, a reading outside the range shows the bound with a < or > prefix: tempMode
     * 0, t = 130 and Unit 0 give ">125.0°C". Values exactly on a bound print normally.
     */
    public static String getTempStr(float t, int Unit, boolean center)
    {
        if(center) {
            if(tempMode == 0)
            {
                if(t < -20) return "<" + getTempStr2(-20, Unit);
                else if(t > 125) return ">" + getTempStr2(125, Unit);
            }
            else if(tempMode == 1)
            {
                if(t < 0) return "<" + getTempStr2(0, Unit);
                else if(t > 615) return ">" + getTempStr2(615, Unit);
            }
            else if(tempMode == 2)
            {
                if(t < 490) return "<" + getTempStr2(490, Unit);
                else if(t > 1225) return ">" + getTempStr2(1225, Unit);
            }
            else if(tempMode == 3)
            {
                if(t < 980) return "<" + getTempStr2(980, Unit);
                else if(t > 2250) return ">" + getTempStr2(2250, Unit);
            }
        }
        if(Unit == 1) return String.format("%.1f°F", MathUtil.c2f(t));
        else return String.format("%.1f°C", t);
    }

    private static String getTempStr2(float t, int Unit)
    {
        if(Unit == 1) return String.format("%.1f°F", MathUtil.c2f(t));
        else return String.format("%.1f°C", t);
    }

    /**
     * For example, t = 10 with Unit 0 gives 10 / 0.9144 ≈ 10.94, printed as "10.9yd".
     */
    public static String getDistanceStr(float t, int Unit)
    {
        // Here Unit 1 gives metres and any other value gives yards, at 0.9144 m per yard.
        if(Unit == 1) return String.format("%.1fm", t);
        else return String.format("%.1fyd", t / 0.9144f);
    }

    public static String getPerStr(float t)
    {
        return String.format("%.1f", t) + "%";
    }

    /**
     * time is in milliseconds since the epoch; a new formatter per call uses the default locale
     * and time zone.
     */
    public static String getDateToString(long time, String format) {
        return new SimpleDateFormat(format).format(new Date(time));
    }
}
