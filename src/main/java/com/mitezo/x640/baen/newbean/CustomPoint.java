package com.mitezo.x640.baen.newbean;

//用作Map键的坐标点 (the base module's CustomPoint, under this package's name)
public class CustomPoint extends com.ralsanix.ut_basemodule.Analyse.CustomPoint {
    public CustomPoint(int x, int y) {
        super(x, y);
    }
}
