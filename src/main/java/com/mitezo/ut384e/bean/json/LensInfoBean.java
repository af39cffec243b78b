/*
 * Holds two LensInfo references, lensInfo and lensInfo_Height, both null by default, with sn
 * empty, lensType 0 and tempMode -1.
 */
package com.mitezo.ut384e.bean.json;

public class LensInfoBean extends BaseBean{
    public LensInfo lensInfo;
    public LensInfo lensInfo_Height;

    public int gearRange;
    public int lensType = 0;
    public String sn="";
    public int tempMode = -1;
}
