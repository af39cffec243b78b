/*
 * Groups lens, image, temperature and unit modes with emissivity, air and environment
 * temperatures, distance, humidity, colour-bar and picture-in-picture layout and an analysis
 * string, all as public fields. Only chooseColor starts at a non-zero value, 2.
 */
package com.mitezo.x640.baen.JSON;

public class UirBean {
    public Long LensInfoID;

    public LensInfo lensInfo;

    public int imageMode;

    public int unit;

    public float tempAir;

    public float tempEnv;

    public float ems;

    public float realFPA;

    public float distance;

    public float airTrans;

    public float hum;

    public int isothermalType;

    public boolean supresOn;

    public boolean irEdgeOn;

    public int tempMode;

    public boolean twbOn;

    public float reflexTemp;

    public float downTempY;

    public float upTempY;

    public float barHeight;

    public float barBottom;

    public float barTop;

    public int lensType;

    public float pipScale;

    public float pipOffsetY;

    public float pipOffsetX;

    public int distanceUnit;

    public String analyzeData;

    public int chooseColor = 2;
}
