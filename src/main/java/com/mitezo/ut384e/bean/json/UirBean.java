package com.mitezo.ut384e.bean.json;

/**
 * Public-field holder. Fields start at Java defaults (0, false, null) except chooseColor, which
 * starts at 2, red. Trailing comments give the matching tag names.
 */
public class UirBean {
    public Long LensInfoID;
    public int lensType;
    public float ems;//emis
    public float pipOffsetX;
    public float pipOffsetY;
    public float pipScale;
    public float airTrans;//tran
    public float hum;//hum
    public float tempEnv;//tamb
    public float tempAir;// tair
    public float reflexTemp;//t2
    public float distance;// dist
    public float realFPA;//cata
    public boolean supresOn;//WTBL1
    public int distanceUnit;//LENG
    public boolean irEdgeOn;//WTBL1
    public boolean twbOn;//WTBL0
    public int tempMode;
    public int isothermalType;//WTUP
    public float upTempY;
    public float downTempY;
    public float barTop;//WTTP
    public float barBottom;//WTTOM
    public float barHeight;//WTHE
    public int unit;
    public int imageMode;//COLT pal
    public String analyzeData;
    public LensInfo lensInfo;//和info重复
    //颜色代表 0 蓝色，1黄色，2 红色，3 彩色
    public int chooseColor=2;
}
