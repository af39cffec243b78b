/*
 * Mutable public-field point carrying one float reading; equals and hashCode are not overridden.
 */
package com.ralsanix.ut_basemodule.Analyse;

//带温度值的点
public class mPoint {
    public int x;
    public int y;
    public float value;

    public mPoint(int x, int y, float value) {
        this.x = x;
        this.y = y;
        this.value = value;
    }
}
