/*
 * Plain holder of status values as public mutable fields with defaults. HotX and HotY start at -1,
 * tempConfig starts null, and tempRange starts at 0, the same value as TempRange.Range_Low.
 */
package com.mitezo.ut384e.bean.json;

public class All_Bean {

    public int BATL = 5;
    public String BATS = "CHARge";
    public TempConfig tempConfig;
    public int BRIG = 3;
    public String HOT = "OFF";
    public int HotX = -1;
    public int HotY = -1;
    public String PALE = "RED";
    public String PIP = "OFF";
    public long TIMESTAMP = 0;
    public float ZOOM = 1.0f;
    public int tempRange = 0x00;
    public float tempScale = 1;
    public int tempUnit = 0;
}
