/*
 * Range codes 1 and 0 held as public static ints that are not final, rather than as an enum.
 */
package com.mitezo.ut384e.bean.constant;

public class TempRange {
    public static int Range_Height = 0x1;
    public static int Range_Low = 0x0;
}
