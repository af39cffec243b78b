/*
 * Formats temperature, distance, percentage and date values as display strings. Temperatures are
 * taken in Celsius and, when limit is set, clamped to the range chosen by the shared static
 * tempMode. Out-of-range values show as the bound with a "<" or ">" prefix. The int m picks the
 * unit.
 */
package com.mitezo.x640.utils;

import com.example.mybasemodule.utils.other.MathUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class myStrUtils {
    /**
     * Selects the clamping range used by getTempStr: 0 is -20 to 125, 1 is 0 to 615, 2 is 490 to
     * 1225 and 3 is 980 to 2250. Any other value applies no clamping.
     */
    public static int tempMode =0;
    public static String getTempStr(float temp_c,int m){
        return getTempStr(temp_c,m,true);
    }

    public static String getTempStr(float temp_c, int m, boolean limit){
        // For example, with tempMode 0 and m 0, a reading of 130 gives ">125.0°C". Values exactly
        // at a bound pass through and print normally.
        if (limit){
            if (tempMode==0){
                if(temp_c<-20){
                    return "<"+getTempStr2(-20,m);
                }
                if(temp_c>125){
                    return ">"+getTempStr2(125,m);
                }
            }else if (tempMode==1){
                if(temp_c<0){
                    return "<"+getTempStr2(0,m);
                }
                if(temp_c>615){
                    return ">"+getTempStr2(615,m);
                }
            }else if (tempMode==2){
                if(temp_c<490){
                    return "<"+getTempStr2(490,m);
                }
                if(temp_c>1225){
                    return ">"+getTempStr2(1225,m);
                }
            }else if (tempMode==3){
                if(temp_c<980){
                    return "<"+getTempStr2(980,m);
                }
                if(temp_c>2250){
                    return ">"+getTempStr2(2250,m);
                }
            }

        }

        // m equal to 1 converts to Fahrenheit through MathUtil.c2f; every other m prints Celsius.
        // The decimal separator follows the default locale.
        if (m == 1){
            return String.format("%.1f°F",MathUtil.c2f(temp_c));
        }else {
            return String.format("%.1f°C",temp_c);
        }

    }

    private static String getTempStr2(float temp_c, int m){

        if (m == 1){
            return String.format("%.1f°F",MathUtil.c2f(temp_c));
        }else {
            return String.format("%.1f°C",temp_c);
        }

    }

    /**
     * m equal to 1 prints the value unchanged with "m", while any other m divides by 0.9144 and
     * prints yards, so 9.144 gives "10.0yd".
     */
    public static String getDistanceStr(float d, int m){
        if (m == 1){
            return String.format("%.1fm",d);
        }else {
            return String.format("%.1fyd",d/0.9144f);
        }
    }
    public static String getPerStr(float per){

        return String.format("%.1f",per)+"%";

    }

    /**
     * The pattern uses SimpleDateFormat syntax and is rendered in the default time zone. An
     * invalid pattern throws IllegalArgumentException.
     */
    public static String getDateToString(long millSec, String patter) {
        Date date = new Date(millSec);
        SimpleDateFormat sdf = new SimpleDateFormat(patter);
        return sdf.format(date);
    }
}
