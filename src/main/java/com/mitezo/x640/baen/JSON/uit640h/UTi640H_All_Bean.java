/*
 * Groups device readings and settings as public fields with starting values, such as level 5,
 * state "CHARge", brightness 3, palette "RED", zoom 1.0 and HotX and HotY at -1.
 */
package com.mitezo.x640.baen.JSON.uit640h;

public class UTi640H_All_Bean {
    public int BATL = 5;

    public String BATS = "CHARge";

    public int BRIG = 3;

    public String HOT = "OFF";

    public int HotX = -1;

    public int HotY = -1;

    public String PALE = "RED";

    public String PIP = "OFF";

    public TempConfig_UTi640H tempConfig;

    public long TIMESTAMP = 0L;

    public float ZOOM = 1.0F;

    public int tempRange = 0;

    public float tempScale = 1.0F;

    public int tempUnit = 0;
}
