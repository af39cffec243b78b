/*
 * Serializable settings bean holding measurement inputs (ems, distances, humidity, temperatures),
 * display state (palette, isotherm bounds, color bar, picture-in-picture) and a linked lens
 * record. Most members are plain getters or setters. The exceptions are getEms, which clamps and
 * stores the value, and setLensInfo, which keeps LensInfoID in step with the lens assigned. The
 * no-argument constructor creates a lens object, while the full constructor leaves lensInfo null.
 */
package com.mitezo.x640.baen.JSON;

/**
 * 参数
 */
public class ParameterSetting extends BaseBean{

    /**
     * Starts at -1 and keeps that value until setParameterSettingID or the full constructor
     * supplies another.
     */
    private Long parameterSettingID = -1L;

    //发射率
    private float ems = (float) 0.95;

    private float reflexTemp = 25;
    //距离
    private float distance = 1.0f;
    //距离单位
    private int distanceUnit = 1;
    //相对湿度
    private float hum = 55;
    //周围温度
    private float tempEnv = 25;
    //大气温度
    private float tempAir = 25;
    //大气透过率
    private float airTrans = 1;
    //额定像元
    private float realFPA = 29;
    //镜头类型
    private int lensType = 3;

    /**
     * Copied from lensInfo whenever setLensInfo runs; setLensInfoID changes it alone and leaves
     * lensInfo untouched.
     */
    private Long LensInfoID = -1L;

    //温度单位
    private int unit = 1;
    //伪彩模式
    private int chooseColor = 3;

    //等温线参数
    private int isothermalType = 0;
    /**
     * upTempY and downTempY start at 0 and are stored separately from the upTempYPer and
     * downTempYPer fields further down, which start at 1.0 and 0.0; setting one pair never changes
     * the other.
     */
    private float upTempY = 0;
    private float downTempY = 0;
    //色带位置控制
    private float barTop = -1;
    private float barBottom = -1;
    private float barHeight = -1;
    //图像模式
    private int imageMode = 0;
    //画中画位置
    private float pipOffsetX = 0;
    private float pipOffsetY = 0;
    //画中画缩放比例
    private float pipScale = 0.5f;

    private String analyzeData;

    //温度模式
    private int tempMode;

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
     * Package-private, unlike the other fields, so classes in this package can read or write these
     * two directly without the accessors above.
     */
    float downTempYPer = 0.0f;
    float upTempYPer = 1.0f;

    /**
     * Assigns ten fields in one call; distanceUnit, chooseColor, the isotherm, bar and
     * picture-in-picture values, LensInfoID and lensInfo keep their current values.
     */
    public void set(float ems, float reflexTemp, float distance, float hum, float tempEnv, float tempAir, float airTrans, float realFPA, int lensType, int unit) {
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

    public Long getParameterSettingID() {
        return this.parameterSettingID;
    }


    public void setParameterSettingID(Long parameterSettingID) {
        this.parameterSettingID = parameterSettingID;
    }

    /**
     * Sets every field it names but leaves lensInfo null, so getLensInfo returns null until
     * setLensInfo runs. LensInfoID takes the argument as given. The analyze size, align, laser,
     * twb, edge, supres, customColorData and Per fields keep their declared defaults.
     */
    public ParameterSetting(Long parameterSettingID, float ems, float reflexTemp, float distance, int distanceUnit, float hum, float tempEnv, float tempAir, float airTrans, float realFPA, int lensType, Long LensInfoID, int unit, int chooseColor, int isothermalType, float upTempY, float downTempY, float barTop, float barBottom, float barHeight, int imageMode, float pipOffsetX, float pipOffsetY, float pipScale, String analyzeData,
                         int tempMode) {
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
     * Unlike the full constructor, this one creates a LensInfo, so getLensInfo returns an object
     * on a fresh instance; LensInfoID stays -1 and is not read from that object.
     */
    public ParameterSetting() {
        lensInfo = new LensInfo();
    }

    public int getAnalyzeHeight() {
        return analyzeHeight;
    }

    public void setAnalyzeHeight(int analyzeHeight) {
        this.analyzeHeight = analyzeHeight;
    }

    public int getAnalyzeWidth() {
        return analyzeWidth;
    }

    public void setAnalyzeWidth(int analyzeWidth) {
        this.analyzeWidth = analyzeWidth;
    }

    /**
     * Defaults of 900 by 720 apply until setAnalyzeWidth or setAnalyzeHeight replaces them.
     */
    private int analyzeWidth = 900;
    private int analyzeHeight = 720;

    public String getCustomColorData() {
        return customColorData;
    }

    public void setCustomColorData(String customColorData) {
        this.customColorData = customColorData;
    }

    private String customColorData;

    public int getAlignLeft() {
        return alignLeft;
    }

    public void setAlignLeft(int alignLeft) {
        this.alignLeft = alignLeft;
    }

    public int getAlignTop() {
        return alignTop;
    }

    public void setAlignTop(int alignTop) {
        this.alignTop = alignTop;
    }

    /**
     * Both start at 0 through Java field defaults, as laserDistance and laserOn start at 0 and
     * false below.
     */
    private int alignLeft;
    private int alignTop;

    public float getLaserDistance() {
        return laserDistance;
    }

    public void setLaserDistance(float laserDistance) {
        this.laserDistance = laserDistance;
    }

    public boolean isLaserOn() {
        return laserOn;
    }

    public void setLaserOn(boolean laserOn) {
        this.laserOn = laserOn;
    }

    private float laserDistance;
    private boolean laserOn;

    public boolean isTwbOn() {
        return twbOn;
    }

    public void setTwbOn(boolean twbOn) {
        this.twbOn = twbOn;
    }

    public void setIrEdgeOn(boolean irEdgeOn){this.irEdgeOn = irEdgeOn;}

    public boolean isIrEdgeOn() {
        return irEdgeOn;
    }

    private boolean twbOn = false;
    private boolean irEdgeOn = false;

    public boolean isSupresOn() {
        return supresOn;
    }

    public void setSupresOn(boolean supresOn) {
        this.supresOn = supresOn;
    }

    private boolean supresOn = false;

    /**
     * Clamps to the range 0.01 to 1 and writes the clamped value back, so calling this getter
     * changes state. A stored 1.2 is returned and kept as 1.0, and a stored 0 becomes 0.01. NaN
     * fails both comparisons and is returned unchanged.
     */
    public float getEms() {
        if (ems < 0.01f)
            ems = 0.01f;
        if (ems > 1f)
            ems = 1f;
        return ems;
    }

    /**
     * Does no range check; an out-of-range value stays in the field until getEms next runs.
     */
    public void setEms(float ems) {
        this.ems = ems;
    }

    public float getReflexTemp() {
        return reflexTemp;
    }

    public void setReflexTemp(float reflexTemp) {
        this.reflexTemp = reflexTemp;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public int getDistanceUnit() {
        return distanceUnit;
    }

    public void setDistanceUnit(int distanceUnit) {
        this.distanceUnit = distanceUnit;
    }

    public float getHum() {
        return hum;
    }

    public void setHum(float hum) {
        this.hum = hum;
    }

    public float getTempEnv() {
        return tempEnv;
    }

    public void setTempEnv(float tempEnv) {
        this.tempEnv = tempEnv;
    }

    public float getTempAir() {
        return tempAir;
    }

    public void setTempAir(float tempAir) {
        this.tempAir = tempAir;
    }

    public float getAirTrans() {
        return airTrans;
    }

    public void setAirTrans(float airTrans) {
        this.airTrans = airTrans;
    }

    public float getRealFPA() {
        return realFPA;
    }

    public void setRealFPA(float realFPA) {
        this.realFPA = realFPA;
    }

    public int getLensType() {
        return lensType;
    }

    public void setLensType(int lensType) {
        this.lensType = lensType;
    }

    /**
     * Starts at -1 but can be null after setLensInfo(null), since the field is a boxed Long.
     */
    public Long getLensInfoID() {
        return LensInfoID;
    }

    public void setLensInfoID(Long LensInfoID) {
        this.LensInfoID = LensInfoID;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public int getChooseColor() {
        return chooseColor;
    }

    public void setChooseColor(int chooseColor) {
        this.chooseColor = chooseColor;
    }

    public int getIsothermalType() {
        return isothermalType;
    }

    public void setIsothermalType(int isothermalType) {
        this.isothermalType = isothermalType;
    }

    public float getUpTempY() {
        return upTempY;
    }

    public void setUpTempY(float upTempY) {
        this.upTempY = upTempY;
    }

    public float getDownTempY() {
        return downTempY;
    }

    public void setDownTempY(float downTempY) {
        this.downTempY = downTempY;
    }

    public float getBarTop() {
        return barTop;
    }

    public void setBarTop(float barTop) {
        this.barTop = barTop;
    }

    public float getBarBottom() {
        return barBottom;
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
        return imageMode;
    }

    public void setImageMode(int imageMode) {
        this.imageMode = imageMode;
    }

    public float getPipOffsetX() {
        return pipOffsetX;
    }

    public void setPipOffsetX(float pipOffsetX) {
        this.pipOffsetX = pipOffsetX;
    }

    public float getPipOffsetY() {
        return pipOffsetY;
    }

    public void setPipOffsetY(float pipOffsetY) {
        this.pipOffsetY = pipOffsetY;
    }

    public float getPipScale() {
        return pipScale;
    }

    public void setPipScale(float pipScale) {
        this.pipScale = pipScale;
    }

    public String getAnalyzeData() {
        return analyzeData;
    }

    public void setAnalyzeData(String analyzeData) {
        this.analyzeData = analyzeData;
    }

    public int getTempMode() {
        return tempMode;
    }

    public void setTempMode(int tempMode) {
        this.tempMode = tempMode;
    }

    public LensInfo getLensInfo() {
        return lensInfo;
    }

    /**
     * Under the object's lock, stores the lens and copies its ID into both LensInfoID and
     * lensInfo__resolvedKey; passing null sets both IDs to null rather than back to -1.
     */
    public void setLensInfo(LensInfo lensInfo) {
        synchronized (this) {
            this.lensInfo = lensInfo;
            LensInfoID = lensInfo == null ? null : lensInfo.getLensInfoID();
            lensInfo__resolvedKey = LensInfoID;
        }
    }

    /**
     * Transient, so Java serialization skips it and it reads back as null; in this class, only
     * setLensInfo writes it.
     */
    private transient Long lensInfo__resolvedKey;
    private LensInfo lensInfo;
}
