/*
 * A plain mutable bean holding the inputs of a temperature computation: scalar readings, their
 * cal-prefixed counterparts, and arrays and tables. Every field starts at 0 or null and has one
 * getter and one setter, with no checks and no derived values. Array setters store the reference
 * they are given and getters return it unchanged, so caller and bean share and mutate the same
 * array.
 */
package com.ralsanix.lib.algo.temp.entity;

/**
 * Not synchronized, so an instance used by more than one thread needs outside coordination.
 */
public class TempParams {
    /**
     * Most scalars here have a cal-prefixed field further down (emis/calemis, hum/calHum,
     * realFPA/calFPA and so on). The bean never copies one into the other, so each must be set on
     * its own.
     */
    private float  enviTemper;
    private float   hum;
    private float   emis;
    private float   baseTemp;
    private float   longDistance;
    private float   longDistTrans;
    private float   caliDistance;
    private float   refTemper;
    /**
     * Array fields stay null until set, so callers that read them before a setter runs must handle
     * null.
     */
    private float[] recTemp;
    private float[] setTemp;
    /**
     * Stored as given; rows may differ in length and nothing checks their sizes against the other
     * arrays.
     */
    private float[][] diffTable;
    private float[] bDiffTable;
    private float   realFPA;
    private float   calFPA;
    private float[] lenGray;
    private float[] garyCompensation;
    private float[] envCompensation;
    private float[]  baseTempCom;
    /**
     * An int with no range check; any value is accepted and returned as is.
     */
    private int enable;
    private float   atmosTemper;
    /**
     * The capital L is the field's real name, which is why its setter can assign without this.
     */
    private float LightTrans;
    private float calLongDistTrans;
    private float calAtmosTemper;
    private float calReftemper;
    private float calemis;
    private float calHum;
    private float calEnvitemper;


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
     * The parameter name differs from the field only in case, so the plain assignment hits the
     * field.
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

    /**
     * The parameter is spelled envitemper, so this.enviTemper is the only field changed.
     */
    public void setEnviTemper(float envitemper) {
        this.enviTemper = envitemper;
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

    /**
     * The lowercase b after get matches the field name bDiffTable.
     */
    public float[] getbDiffTable() {
        return bDiffTable;
    }

    /**
     * Keeps the caller's array rather than a copy, so later edits to it show through
     * getbDiffTable.
     */
    public void setbDiffTable(float[] bDiffTable) {
        this.bDiffTable = bDiffTable;
    }

    public float[] getLenGray() {
        return lenGray;
    }

    public void setLenGray(float[] lenGray) {
        this.lenGray = lenGray;
    }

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

    public float[][] getDiffTable() {
        return diffTable;
    }

    /**
     * Stores only the outer array reference; its rows are shared with the caller as well.
     */
    public void setDiffTable(float[][] diffTable) {
        this.diffTable = diffTable;
    }

    public float[] getEnvCompensation() {
        return envCompensation;
    }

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
     * The accessor names keep the field's spelling garyCompensation, so callers must use that
     * spelling.
     */
    public   float[] getGaryCompensation() {
        return garyCompensation;
    }

    public   void setGaryCompensation(float[] garyCompensation) {
        this.garyCompensation = garyCompensation;
    }
}
