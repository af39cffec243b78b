/*
 * Static helpers for temperature readings, durations, Base64 and integer geometry on screen
 * points. Temperatures are treated as Celsius unless a degree flag asks for Fahrenheit. The OL
 * helpers turn readings outside a range into overload text instead of a number.
 */
package com.ralsanix.ut_basemodule.utils;

import android.graphics.Point;
import android.util.Base64;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MathUtil {
    /**
     * One formatter shared by every TimeToStr call. SimpleDateFormat is not synchronized, so
     * concurrent callers must not use it at the same time.
     */
    static SimpleDateFormat sdf = null;

    static {
        sdf = new SimpleDateFormat("yyyy-MM-dd");
    }


    public static String getFloatN(float input, int n)
    {
        // n sets the number of decimals. The default locale decides the separator, so some locales
        // print a comma.
        String format = "%." + n + "f";
        return String.format(format, input);
    }

    /**
     * Works in Celsius. A Fahrenheit input (degree true) is converted, values from 500 up are
     * stretched by 1.25x - 125, and the result goes back to Fahrenheit. Mode 0 allows -20..560,
     * mode 2 allows -20..460 and any other mode -20..210, in Celsius or the Fahrenheit
     * equivalents; anything outside gives OL. Example: 1112°F is 600°C, stretched to 625°C and
     * back to 1157°F, which is above 1040°F, so OL.
     */
    public static String getFloatNOL(float input, int n, boolean flip, boolean degree, int mode)
    {
        if(degree)
        {
            input = f2c(input);
        }
        if(input >= 500)
        {
            input = input * 1.25f - 125f;
        }
        float mini=-20f;
        float maxi=460f;
        float maxi1=560f;
        float maxi2=210f;
        if(degree)
        {
            input =  c2f(input);
            mini = c2f(-20f);
            maxi = c2f(460f);
            maxi1 = c2f(560f);
            maxi2 = c2f(210f);
        }
        if(mode == 0)
        {
            if(input < mini || input > maxi1)
            {
                return "OL";
            }
        }
        else if(mode == 2)
        {
            if(input < mini || input > maxi)
            {
                return "OL";
            }
        }
        else
        {

            if(input < mini || input > maxi2)
            {
                return "OL";
            }
        }
        String format = "%." + n + "f";
        return String.format(format, input);
    }


    /**
     * No conversion or stretching here. The input is compared as given, against -20..460 Celsius
     * or, when degree is true, -4..860 Fahrenheit.
     */
    public static String getFloatNOL320(float input, int n, boolean flip, boolean degree)
    {
        float mini=-20f;
        float maxi=460f;
        if(degree)
        {
            mini = c2f(-20f);
            maxi = c2f(460f);
        }
        if(input < mini || input > maxi)
        {
            return "OL";
        }
        String format = "%." + n + "f";
        return String.format(format, input);
    }


    /**
     * Any non-zero degree means Fahrenheit output, so getTpStr(25, 1) gives 77.0°F.
     */
    public static float getTp(float ad, int degree)
    {
        return degree != 0 ? MathUtil.c2f(ad) : ad;
    }

    public static String getUnitStr(int degree)
    {
        return degree == 0 ? "°C" : "°F";
    }

    public static String getTpStr(float ad, int degree)
    {
        return String.format("%.1f", getTp(ad,  degree)) + getUnitStr(degree);
    }

    /**
     * 3725 seconds gives 1h2min5s, with no zero padding.
     */
    public static String secondFormat(int second) {
        int hour = second / (60 * 60);
        int minute = second % (60 * 60) / 60;
        int sec = second % 60;
        return new String(hour + "h" + minute + "min" + sec + "s");
    }

//    秒数据转换格式：xx:xx:xx
    public static String second2hhmmss(int seconds){
        // Hours are not wrapped at 24, so 90000 gives 25:00:00.
        return String.format("%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, (seconds % 3600) % 60);
    }
//    毫秒数据转换格式：xx:xx:xx
    public static String millisecond2hhmmss(int ms){
        // Keeps whole seconds only; leftover milliseconds are dropped.
        ms = ms / 1000;
        return String.format("%02d:%02d:%02d", ms / 3600, (ms % 3600) / 60, (ms % 3600) % 60);
    }
//    转换格式：xx:xx
    public static String millisecond2mmss(int ms){
        // 0 gives an empty string, but 1 to 999 ms still give 00:00. The hour part appears only
        // from 3600 s up; 65000 gives 01:05.
        if(ms==0) return "";
        ms = ms / 1000;
        if((ms / 3600) != 0)
            return String.format("%02d:%02d:%02d", ms / 3600, (ms % 3600) / 60, (ms % 3600) % 60);
        return String.format("%02d:%02d", (ms % 3600) / 60, (ms % 3600) % 60);
    }

    //    秒数据转换格式：x分钟
    public static String second2minute(int seconds){
        // Truncates, so 119 gives 1min.
        return ( seconds / 60 ) + "min";
    }

    /**
     * Base64编码
     * @param bytes 字节数组
     * @return 返回base64的字符串
     */
    public static String encodeBytesToString(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    /**
     * 将base64字符串解码为字节数组
     * @param str 要解码的base64字符串
     * @return 返回对应的字节数组
     */
    public static byte[] decodeStringToBytes(String str) {
        return Base64.decode(str, Base64.DEFAULT);
    }

    public static String TimeToStr(long time) {
        return  sdf.format(new Date(time));
    }

    /**
     * Returns 65535 when the point lies more than 100 beyond the segment's bounding box on any
     * side. t projects onto the line through both ends and is not clamped, so inside that margin
     * this is the distance to that line. Example: (0,0)-(10,0) with point (5,3) gives t 0.5, foot
     * (5,0), distance 3. Equal end points make t NaN, which casts to 0, so the distance to (x1,y1)
     * is returned.
     */
    public static  int distanceToLineSegment(int x1, int y1, int x2, int y2, int px, int py) {
        // 快速排除法：点距线段包围盒超过 100 时直接跳过
        if (px + 100 < Math.min(x1, x2)) return 65535;
        if (px - 100 > Math.max(x1, x2)) return 65535;
        if (py + 100 < Math.min(y1, y2)) return 65535;
        if (py - 100 > Math.max(y1, y2)) return 65535;
        int dx = x2 - x1;
        int dy = y2 - y1;
        double t = ((px - x1) * dx + (py - y1) * dy) / (double) (dx * dx + dy * dy);
        int projX = x1 + (int) (t * dx);
        int projY = y1 + (int) (t * dy);
        return (int) Math.sqrt((px - projX) * (px - projX) + (py - projY) * (py - projY));
    }

    public static  int distanceToLineSegment(Point ab, Point ae, Point p) {
        return distanceToLineSegment(ab.x, ab.y, ae.x, ae.y, p.x, p.y);
    }

    /**
     * Skips the square root, so large coordinates can overflow int.
     */
    public static  int squaredDistance(Point ab, Point ae) {
        int x1 = ab.x - ae.x;
        int y1 = ab.y - ae.y;
        return x1 * x1 + y1 * y1;
    }

    public static int Float2Int(float ff) {
        // Rounds half away from zero: 2.5 gives 3 and -2.5 gives -3.
        return (int) (float) (ff > 0 ? ff + 0.5 : ff - 0.5);
    }
//    摄氏度转换华氏温度
    public static float c2f(float c) {
        return c * 1.8f + 32f;
    }

    //    华氏度转换摄氏温度
    public static float f2c(float f) {
        return (f - 32f) / 1.8f;
    }

    public static int getMax(int a, int b, int c, int d)
    {
        int k = a;
        if (b > k) k = b;
        if (c > k) k = c;
        if (d > k) k = d;
        return  k;
    }
    public static int getMin(int a, int b, int c, int d)
    {
        int k = a;
        if (b < k) k = b;
        if (c < k) k = c;
        if (d < k) k = d;
        return  k;
    }
}
