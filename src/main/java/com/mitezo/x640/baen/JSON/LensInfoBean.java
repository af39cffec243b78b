/*
 * Plain holder for lens data, with lensType starting at 0 and sn at an empty string.
 */
package com.mitezo.x640.baen.JSON;

public class LensInfoBean extends BaseBean {
    public int gearRange;
    public int tempMode;
    public int lensType = 0;
    public String sn = "";
    public LensInfo lensInfo;
}
