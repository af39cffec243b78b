/*
 * Holds one set of thermal measurement and display settings: correction inputs such as emissivity,
 * distance and humidity, color bar and isotherm positions, picture-in-picture placement, and
 * feature toggles. Most values are plain fields behind getters and setters. getEms is the one
 * getter that changes state, because it clamps emissivity on read. The no-arg constructor attaches
 * a new LensInfo, the long constructor fills stored values but no lens object, and setLensInfo
 * keeps the lens object and its two ID fields in step.
 */
package com.mitezo.ut384e.bean.json;

public class ParameterSetting extends BaseBean {
    /**
     * Stays -1 until an ID is given through the long constructor or setParameterSettingID.
     */
    private Long parameterSettingID=-1L;
    //发射率
    private float ems = 0.95f;
    //目标反射温度
    private float reflexTemp = 25f;
    //目标距离
    private float distance = 1f;
    // 0 m 1 ft
    private int distanceUnit = 1;
    //相对湿度
    private float hum = 55;
    //环境温度
    private float tempEnv = 25;
    //空气温度
    private float tempAir = 25;
    //空气穿透率
    private float airTrans = 1;
    //realFPA 范围±50
    private float realFPA = 29;
    //镜头类型
    //镜头类型 标准框 1*1.25超广 3*5望远 6*7.5
    private int lensType = 0x3;
    //镜头信息
    private Long LensInfoID = -1L;
    /**
     * The no-arg constructor sets this to a new LensInfo, but the long constructor leaves it null.
     * setLensInfo changes it together with LensInfoID.
     */
    private LensInfo lensInfo;
    //测温单位
    private int unit = 1;
    //色标
    private int chooseColor = 0x3;
    //等温类型
    private int isothermalType = 0;
    //等温的上 绘制高温色标
    private float upTempY = 0;
    //等温的下 绘制低温色标
    private float downTempY = 0;
    //色带的上温度区
    private float barTop = -1;
    //色带的下温度区
    private float barBottom = -1;
    //色条的高度
    private float barHeight = -1;
    //模式 0红外 1可见
    private int imageMode = 0x0;
    //融合画面相关
    private float pipOffsetX = 0;
    //融合画面相关
    private float pipOffsetY = 0;
    //融合画面相关
    private float pipScale = 0.5f;
    /**
     * All three toggles start off, and the long constructor takes none of them, so they stay off
     * unless their setters are called.
     */
    private boolean twbOn = false;
    private boolean irEdgeOn = false;
    private boolean supresOn = false;

    /**
     * Defaults of 900 by 720. Neither set() nor the long constructor touches these, so the
     * defaults survive both.
     */
    private int analyzeWidth = 900;
    private int analyzeHeight = 720;

    /**
     * Package-private, so classes in this package can read and write these without the accessors.
     * They start at 0 and 1.
     */
    float downTempYPer = 0;
    float upTempYPer = 1;


    public float getDownTempYPer() {
        return downTempYPer;
    }

    public void setDownTempYPer(float downTempYPer) {
        this.downTempYPer = downTempYPer;
    }

    public float getUpTempYPer() {
        return upTempYPer;
    }

    public void setUpTempYPer(float upTempYPer) {
        this.upTempYPer = upTempYPer;
    }

    /**
     * Overwrites ten correction and lens values in one call. The ID, distanceUnit, the lens object
     * and ID, color, isotherm, bar, picture-in-picture and toggle fields keep their current
     * values. Nothing is range-checked here, so ems may sit out of range until getEms next clamps
     * it.
     */
    public void set(
            float ems,
            float reflexTemp,
            float distance,
            float hum,
            float tempEnv,
            float tempAir,
            float airTrans,
            float realFPA,
            int lensType,
            int unit
    ) {
        this.ems = ems;
        this.reflexTemp = reflexTemp;
        this.distance = distance;
        this.hum = hum;
        this.tempEnv = tempEnv;
        this.tempAir = tempAir;
        this.airTrans = airTrans;
        this.realFPA = realFPA;
        this.lensType = lensType;
        this.unit = unit;
        this.analyzeData = analyzeData;
    }

    /**
     * Field initializers run first, so defaults such as ems 0.95 and distanceUnit 1 already hold.
     * This constructor adds a new LensInfo and sets the three toggles to off again.
     */
    public ParameterSetting() {
        twbOn = false;
        irEdgeOn = false;
        supresOn = false;
        lensInfo =new LensInfo();
    }

    public Long getParameterSettingID() {
        return this.parameterSettingID;
    }

    public void setParameterSettingID(Long parameterSettingID) {
        this.parameterSettingID = parameterSettingID;
    }

    public int getAnalyzeHeight() {
        return this.analyzeHeight;
    }

    public void setAnalyzeHeight(int analyzeHeight) {
        this.analyzeHeight = analyzeHeight;
    }

    public int getAnalyzeWidth() {
        return this.analyzeWidth;
    }

    public void setAnalyzeWidth(int analyzeWidth) {
        this.analyzeWidth = analyzeWidth;
    }

    /**
     * Null until setCustomColorData is called, because no constructor assigns it.
     */
    private String customColorData;

    public String getCustomColorData() {
        return this.customColorData;
    }

    public void setCustomColorData(String customColorData) {
        this.customColorData = customColorData;
    }
    /**
     * alignLeft and alignTop start at 0 and are not part of set() or the long constructor.
     */
    private int alignLeft;

    public int getAlignLeft() {
        return this.alignLeft;
    }

    public void setAlignLeft(int alignLeft) {
        this.alignLeft = alignLeft;
    }
    private int alignTop;

    public int getAlignTop() {
        return this.alignTop;
    }

    public void setAlignTop(int alignTop) {
        this.alignTop = alignTop;
    }
    /**
     * laserDistance and laserOn start at 0 and false, and neither constructor sets them.
     */
    private float laserDistance;

    public float getLaserDistance() {
        return this.laserDistance;
    }

    public void setLaserDistance(float laserDistance) {
        this.laserDistance = laserDistance;
    }
    private boolean laserOn;

    public boolean isLaserOn() {
        return this.laserOn;
    }

    public void setLaserOn(boolean laserOn) {
        this.laserOn = laserOn;
    }
    public boolean isTwbOn() {
        return twbOn;
    }

    public void setTwbOn(boolean twbOn) {
        this.twbOn = twbOn;
    }
    public void setIrEdgeOn(boolean irEdgeOn) {
        this.irEdgeOn = irEdgeOn;
    }
    public boolean isIrEdgeOn() {
        return irEdgeOn;
    }
    public boolean isSupresOn() {
        return supresOn;
    }
    public void setSupresOn(boolean supresOn) {
        this.supresOn = supresOn;
    }
    /**
     * Clamps the stored value into 0.01 to 1 and writes it back, so reading changes state. After
     * setEms(1.3), the first call stores and returns 1; after setEms(0), it returns 0.01. A NaN
     * fails both tests and comes back unchanged.
     */
    public float getEms() {
        if (ems<0.01f){
            ems=0.01f;
        }
        if (ems>1f){
            ems=1;
        }
        return this.ems;
    }

    /**
     * Stores any value without clamping; clamping happens only in getEms.
     */
    public void setEms(float ems) {
        this.ems = ems;
    }

    public float getReflexTemp() {
        return this.reflexTemp;
    }

    public void setReflexTemp(float reflexTemp) {
        this.reflexTemp = reflexTemp;
    }

    public float getDistance() {
        return this.distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }
    public int getDistanceUnit() {
        return this.distanceUnit;
    }

    public void setDistanceUnit(int distanceUnit) {
        this.distanceUnit = distanceUnit;
    }

    public float getHum() {
        return this.hum;
    }

    public void setHum(float hum) {
        this.hum = hum;
    }

    public float getTempEnv() {
        return this.tempEnv;
    }

    public void setTempEnv(float tempEnv) {
        this.tempEnv = tempEnv;
    }

    public float getTempAir() {
        return this.tempAir;
    }

    public void setTempAir(float tempAir) {
        this.tempAir = tempAir;
    }

    public float getAirTrans() {
        return this.airTrans;
    }

    public void setAirTrans(float airTrans) {
        this.airTrans = airTrans;
    }

    public float getRealFPA() {
        return this.realFPA;
    }

    public void setRealFPA(float realFPA) {
        this.realFPA = realFPA;
    }

    public int getLensType() {
        return this.lensType;
    }

    public void setLensType(int lensType) {
        this.lensType = lensType;
    }

    public Long getLensInfoID() {
        return  this.LensInfoID;
    }

    /**
     * Sets only the ID. lensInfo and lensInfo__resolvedKey keep their old values, unlike
     * setLensInfo, which updates all three.
     */
    public void setLensInfoID(Long lensInfoID) {
        this.LensInfoID = lensInfoID;
    }

    public int getUnit() {
        return this.unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public int getChooseColor() {
        return this.chooseColor;
    }

    public void setChooseColor(int chooseColor) {
        this.chooseColor = chooseColor;
    }

    public int getIsothermalType() {
        return this.isothermalType;
    }

    public void setIsothermalType(int isothermalType) {
        this.isothermalType = isothermalType;
    }

    public float getUpTempY() {
        return this.upTempY;
    }

    public void setUpTempY(float upTempY) {
        this.upTempY = upTempY;
    }

    public float getDownTempY() {
        return this.downTempY;
    }

    public void setDownTempY(float downTempY) {
        this.downTempY = downTempY;
    }

    public float getBarTop() {
        return this.barTop;
    }

    public void setBarTop(float barTop) {
        this.barTop = barTop;
    }

    public float getBarBottom() {
        return this.barBottom;
    }

    public void setBarBottom(float barBottom) {
        this.barBottom = barBottom;
    }

    public float getBarHeight() {
        return barHeight;
    }

    public void setBarHeight(float barHeight) {
        this.barHeight = barHeight;
    }

    public int getImageMode() {
        return this.imageMode;
    }

    public void setImageMode(int imageMode) {
        this.imageMode = imageMode;
    }

    public float getPipOffsetX() {
        return this.pipOffsetX;
    }

    public void setPipOffsetX(float pipOffsetX) {
        this.pipOffsetX = pipOffsetX;
    }

    public float getPipOffsetY() {
        return this.pipOffsetY;
    }

    public void setPipOffsetY(float pipOffsetY) {
        this.pipOffsetY = pipOffsetY;
    }

    public float getPipScale() {
        return this.pipScale;
    }

    public void setPipScale(float pipScale) {
        this.pipScale = pipScale;
    }

    /**
     * Null in an instance from the no-arg constructor until setAnalyzeData or the long constructor
     * gives it a value.
     */
    private String analyzeData;

    public String getAnalyzeData() {
        return this.analyzeData;
    }

    public void setAnalyzeData(String analyzeData) {
        this.analyzeData = analyzeData;
    }
    /**
     * Starts at 0 in a no-arg instance, and TempMode.create maps 0 to Auto. The long constructor
     * takes this as its last argument.
     */
    private int tempMode;

    public int getTempMode() {
        return this.tempMode;
    }

    public void setTempMode(int tempMode) {
        this.tempMode = tempMode;
    }
    /**
     * Marked transient, so Java serialization skips it. Only setLensInfo writes it.
     */
    private transient Long lensInfo__resolvedKey;
    /**
     * Arguments bind by position, so callers must keep this exact order: distanceUnit follows
     * distance, and LensInfoID follows lensType. Field initializers still run first, so unlisted
     * fields such as analyzeWidth 900 and twbOn false keep their defaults, and lensInfo stays
     * null.
     */
    public ParameterSetting(Long parameterSettingID, float ems, float reflexTemp, float distance, int distanceUnit,
            float hum, float tempEnv, float tempAir, float airTrans, float realFPA, int lensType, Long LensInfoID,
            int unit, int chooseColor, int isothermalType, float upTempY, float downTempY, float barTop,
            float barBottom, float barHeight, int imageMode, float pipOffsetX, float pipOffsetY, float pipScale,
            String analyzeData, int tempMode) {
        this.parameterSettingID = parameterSettingID;
        this.ems = ems;
        this.reflexTemp = reflexTemp;
        this.distance = distance;
        this.distanceUnit = distanceUnit;
        this.hum = hum;
        this.tempEnv = tempEnv;
        this.tempAir = tempAir;
        this.airTrans = airTrans;
        this.realFPA = realFPA;
        this.lensType = lensType;
        this.LensInfoID = LensInfoID;
        this.unit = unit;
        this.chooseColor = chooseColor;
        this.isothermalType = isothermalType;
        this.upTempY = upTempY;
        this.downTempY = downTempY;
        this.barTop = barTop;
        this.barBottom = barBottom;
        this.barHeight = barHeight;
        this.imageMode = imageMode;
        this.pipOffsetX = pipOffsetX;
        this.pipOffsetY = pipOffsetY;
        this.pipScale = pipScale;
        this.analyzeData = analyzeData;
        this.tempMode = tempMode;
    }
    /**
     * Returns null for an instance built by the long constructor until setLensInfo is called.
     * Unlike the setter, this read is not synchronized.
     */
    public LensInfo getLensInfo() {
        return lensInfo;
    }
    /**
     * Locks on this so the object and both ID fields change together. Passing null sets both IDs
     * to null, not to -1.
     */
    public void setLensInfo(LensInfo lensInfo) {
        synchronized (this) {
            this.lensInfo = lensInfo;
            Long key = (lensInfo == null) ? null : lensInfo.getLensInfoID();
            this.LensInfoID = key;
            this.lensInfo__resolvedKey = key;
        }
    }


}
