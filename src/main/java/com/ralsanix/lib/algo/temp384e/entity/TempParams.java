/*
 * Holds the inputs of the temperature measurement algorithm as a mutable bean: a range selector,
 * measurement-side and calibration-side environment values such as ambient, reflected and
 * atmospheric temperature, humidity, emissivity, transmittance, distance and FPA coefficients,
 * plus several compensation tables. Every setter only assigns its argument, so nothing is
 * validated or derived here and range checks belong to callers. Scalars start at 0 except
 * tempRange at -1, and array fields start null except envTemp, a new 4-element array per instance.
 * Array setters keep the caller's array itself and getters return that same array, so changes on
 * either side are shared.
 */
package com.ralsanix.lib.algo.temp384e.entity;

/**
 * 测温算法参数实体
 */
public class TempParams {
    //温度范围
    private int tempRange = -1;
    // 测量环境温度
    private float enviTemper;
    // 相对湿度
    private float hum;
    // 环境反射温度
    private float refTemper;
    // 大气透过率
    private float longDistTrans;
    // 测量辐射率
    private float emis;
    // 测量距离
    private float longDistance;
    // 测量大气温度
    private float atmosTemper;
    // baseTemp 参考温度
    private float baseTemp;
    // 测量镜片透过率
    private float LightTrans;
    //测量焦温系数
    private float calFPA;
    //校正焦温系数
    private float realFPA;
    //校正环境温度
    private float calEnvitemper;
    // 校正相对湿度
    private float calHum;
    // 校正反射温度
    private float calReftemper;
    // 校正辐射率
    private float calemis;
    // 校正透过率
    private float calLongDistTrans;
    // 校正大气温度
    private float calAtmosTemper;
    // 校正距离
    private float caliDistance;
    // 环境差补偿
    public float[] envTemp = new float[4];
    //修温数据
    private float[] recTemp;
    /**
     * Starts at 0 and accepts any int; getEnable returns whatever was last stored.
     */
    private int enable;
    /**
     * Stays null until setSetTemp is called, and the length of the stored array is not checked.
     */
    private float[] setTemp;
    //镜头差数表
    private float[][] diffTable;
    //B差补偿
    private float[] envCompensation;
    //标准温度校正
    private float[] baseTempCom;
    //G差补偿
    private float[] garyCompensation;
    //压缩基准点
    public int baseGray_corr = 19200;
    /**
     * Has no initializer, so getbDiffTable returns null until setbDiffTable stores an array.
     */
    private float[] bDiffTable;
    //数据扩展
    private float[] lenGray;
    /**
     * Public with no accessor, so callers read and write it directly; it starts at 0 for each new
     * instance.
     */
    public int calCount;

    /**
     * Any int is stored unchanged, including -1.
     */
    public void setTempRange(int tempRange) {
        this.tempRange = tempRange;
    }

    /**
     * Returns -1, the field's initial value, until setTempRange is called, so a caller cannot tell
     * an unset range from an explicitly stored -1.
     */
    public int getTempRange() {
        return tempRange;
    }

    public float getCalAtmosTemper() {
        return calAtmosTemper;
    }

    public void setCalAtmosTemper(float calAtmosTemper) {
        this.calAtmosTemper = calAtmosTemper;
    }

    public float getCalReftemper() {
        return calReftemper;
    }

    public void setCalReftemper(float calReftemper) {
        this.calReftemper = calReftemper;
    }

    public float getCalemis() {
        return calemis;
    }

    public void setCalemis(float calemis) {
        this.calemis = calemis;
    }

    public float getCalLongDistTrans() {
        return calLongDistTrans;
    }

    public void setCalLongDistTrans(float calLongDistTrans) {
        this.calLongDistTrans = calLongDistTrans;
    }

    public float getCalHum() {
        return calHum;
    }

    public void setCalHum(float calHum) {
        this.calHum = calHum;
    }

    public float getCalEnvitemper() {
        return calEnvitemper;
    }

    public void setCalEnvitemper(float calEnvitemper) {
        this.calEnvitemper = calEnvitemper;
    }

    public float getLightTrans() {
        return LightTrans;
    }

    /**
     * Assigns the capitalised field LightTrans without a this prefix, which works because the
     * parameter name differs in case.
     */
    public void setLightTrans(float lightTrans) {
        LightTrans = lightTrans;
    }

    public float getAtmosTemper() {
        return atmosTemper;
    }

    public void setAtmosTemper(float atmosTemper) {
        this.atmosTemper = atmosTemper;
    }

    public float getEnviTemper() {
        return enviTemper;
    }

    public void setEnviTemper(float enviTemper) {
        this.enviTemper = enviTemper;
    }

    public float getHum() {
        return hum;
    }

    public void setHum(float hum) {
        this.hum = hum;
    }

    public float getRefTemper() {
        return refTemper;
    }

    public void setRefTemper(float refTemper) {
        this.refTemper = refTemper;
    }

    public float getLongDistTrans() {
        return longDistTrans;
    }

    public void setLongDistTrans(float longDistTrans) {
        this.longDistTrans = longDistTrans;
    }

    public float getCaliDistance() {
        return caliDistance;
    }

    public void setCaliDistance(float caliDistance) {
        this.caliDistance = caliDistance;
    }

    public float getLongDistance() {
        return longDistance;
    }

    public void setLongDistance(float longDistance) {
        this.longDistance = longDistance;
    }

    public float getEmis() {
        return emis;
    }

    public void setEmis(float emis) {
        this.emis = emis;
    }

    public float getBaseTemp() {
        return baseTemp;
    }

    public void setBaseTemp(float baseTemp) {
        this.baseTemp = baseTemp;
    }

    public float getRealFPA() {
        return realFPA;
    }

    public void setRealFPA(float realFPA) {
        this.realFPA = realFPA;
    }

    public float getCalFPA() {
        return calFPA;
    }

    public void setCalFPA(float calFPA) {
        this.calFPA = calFPA;
    }

    public float[] getbDiffTable() {
        return bDiffTable;
    }

    public void setbDiffTable(float[] bDiffTable) {
        this.bDiffTable = bDiffTable;
    }

    /**
     * Returns null until setLenGray has been called; otherwise it returns the very array that was
     * passed in.
     */
    public float[] getLenGray() {
        return lenGray;
    }

    public void setLenGray(float[] lenGray) {
        this.lenGray = lenGray;
    }

    /**
     * Returns the stored array itself, so writing into the result changes this object's recTemp as
     * well.
     */
    public float[] getRecTemp() {
        return recTemp;
    }

    public void setRecTemp(float[] recTemp) {
        this.recTemp = recTemp;
    }

    public float[] getSetTemp() {
        return setTemp;
    }

    public void setSetTemp(float[] setTemp) {
        this.setTemp = setTemp;
    }

    /**
     * Returns the outer array held here; its rows are the caller's arrays too, so editing any row
     * shows up in this object.
     */
    public float[][] getDiffTable() {
        return diffTable;
    }

    /**
     * Stores the two-dimensional array as given; rows may differ in length or be null, since
     * nothing is checked.
     */
    public void setDiffTable(float[][] diffTable) {
        this.diffTable = diffTable;
    }

    public float[] getEnvCompensation() {
        return envCompensation;
    }

    /**
     * Keeps the reference only, so a caller that reuses and refills the same array changes the
     * compensation seen here.
     */
    public void setEnvCompensation(float[] envCompensation) {
        this.envCompensation = envCompensation;
    }

    public float[] getBaseTempCom() {
        return baseTempCom;
    }

    public void setBaseTempCom(float[] baseTempCom) {
        this.baseTempCom = baseTempCom;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    /**
     * Returns null until setGaryCompensation has stored an array.
     */
    public float[] getGaryCompensation() {
        return garyCompensation;
    }

    public void setGaryCompensation(float[] garyCompensation) {
        this.garyCompensation = garyCompensation;
    }
}
