/*
 * Declares the Java entry points of the native library temp384e, loaded when the class
 * initialises, as single-value getters and setters, array setters and three Y16-to-temperature
 * conversion calls. The two Java methods named y16ToTempByAllParams unpack a TempParams object
 * into the long positional argument list of the native y16ToTemp. They differ only in where the
 * emissivity argument comes from, and both take realFPA from the caller. Because JNI binds these
 * methods by class and method name, renaming or moving this class, or changing any parameter list,
 * must be matched on the native side.
 */
package com.ralsanix.lib.algo.temp384e.util;

import com.ralsanix.lib.algo.temp384e.entity.TempParams;

public class TempUtils {
    static {
        // The load happens on first use of the class. If the library is missing,
        // UnsatisfiedLinkError is thrown and the class fails to initialise, so every later call
        // from Java fails too.
        System.loadLibrary("temp384e");
    }

    public static native float getCalFPA();

    public static native float getRealFPA();

    public static native float getBaseTemp();

    public static native int getEnable();

    public static native float getEmis();

    public static native float getLightTrans();

    public static native float getCenterTemp();

    public static native float getCenterGray();

    public static native float getHum();

    public static native float getEnviTemper();

    public static native float getAtmosTemper();

    public static native float getRefTemper();

    public static native float getLongDistance();

    public static native float getCaliDistance();

    public static native float getLongDistTrans();

    public static native float getCalLongDistTrans();

    public static native float getCalHum();

    public static native float getCalEnvitemper();

    public static native float getCalAtmosTemper();

    public static native float getCalReftemper();

    public static native float getCalEmis();

    public static native void getCenterTemps(float[] temps);

    public static native void getLenGray(float[] lenGray);

    public static native float getLastDiffTable();

    public static native float calDewPointTemp(float temp, float hum);

    public static native void setCalFPA(float calFPA);

    public static native void setRealFPA(float realFPA);

    public static native void setBaseTemp(float baseTemp);

    public static native void setEmis(float emis);

    /**
     * This is the only setter here that takes two arrays; the native side receives both in one
     * call.
     */
    public static native void setDiffTable(float diffTable[], float b_diffTable[]);

    public static native void setTemp(float setTemp[]);

    public static native void setRecTemp(float recTemp[]);

    public static native void setEnvCompensation(float envCompensation[]);

    public static native void setB_DiffTable(float bDiffTable[]);

    public static native void setEnable(int enable);

    public static native void setLensGray(float lensGray[]);

    public static native void setLightTrans(float lightTrans);

    public static native void setHum(float hum);

    public static native void setEnviTemper(float enviTemper);

    public static native void setAtmosTemper(float atmosTemper);

    public static native void setRefTemper(float refTemper);

    public static native void setLongDistance(float longDistance);

    public static native void setCaliDistance(float caliDistance);

    public static native void setLongDist_trans(float longDistTrans);

    public static native void setCalLongDistTrans(float calLongDistTrans);

    public static native void setCalHum(float calHum);

    public static native void setCalEnvitemper(float calEnvitemper);

    public static native void setCalAtmosTemper(float calAtmosTemper);

    public static native void setCalReftemper(float calReftemper);

    public static native void setCalEmis(float calEmis);

    public static native void setBaseTempCom(float baseTempCom[]);

    public static native void setGaryCompensation(float garyCompensation[]);

    /**
     * yRow and yCol are passed separately from the flat y16Data array, so the array length and
     * these two counts are supplied independently by the caller.
     */
    public static native void y16ToTempByDefault(float[] y16Data, int yRow, int yCol, float f_emissivity,
                                                 float[] fGray, int tempRange, float[] fTempData,
                                                 float baseGray);

    public static native void y16ToTempByParams(float y16Data[], int yRow, int yCol,
                                                float f_emissivity, float f_temperature, float f_humidity,
                                                float prefract_index, float object_distance,
                                                float f_refTemper, float f_atmosTemper, float f_lightTrans,
                                                float f_gray[], int tempRange, float tempData[],
                                                float baseGray);

    /**
     * The arguments are positional and most are floats, so two swapped values compile without
     * error; diffTable is the only two-dimensional array, and the wrappers below must keep exactly
     * this order.
     */
    public static native void y16ToTemp(float[] y16Data, int yRow, int yCol, float[] envDiff,
                                        float[][] diffTable, float[] tempSet_all, float[] tempRec_all,
                                        float[] garyCompensation, int f_Enable, float[] f_gray,
                                        float[] b_DiffTable, float calFPA, float realFpa,
                                        float baseTemp, float[] baseTempCom, float emis,
                                        float longDistance, float caliDistance, float longDistTrans,
                                        float refTemper, float hum, float enviTemper,
                                        float atmosTemper, float lightTrans, float calEnvitemper,
                                        float calHum, float calLongDistTrans, float calEmis,
                                        float calReftemper, float calAtmosTemper, float[] tempData,
                                        int tempRange, float[] envTemp, float baseGray_corr);

    /**
     * The caller's f_emissivity fills the emissivity slot in place of paramEntity.getEmis(), while
     * every other value except realFPA and tempData comes from paramEntity. A null paramEntity
     * throws NullPointerException before the native call.
     */
    public static void y16ToTempByAllParams(float[] y16Data, int yRow, int yCol, float realFPA, TempParams paramEntity, float f_emissivity, float[] tempData) {
        y16ToTemp(y16Data, yRow, yCol,
                paramEntity.getEnvCompensation(), paramEntity.getDiffTable(), paramEntity.getSetTemp(),
                paramEntity.getRecTemp(), paramEntity.getGaryCompensation(), paramEntity.getEnable(),
                paramEntity.getLenGray(), paramEntity.getbDiffTable(), paramEntity.getCalFPA(),
                realFPA, paramEntity.getBaseTemp(), paramEntity.getBaseTempCom(),
                f_emissivity, paramEntity.getLongDistance(), paramEntity.getCaliDistance(),
                paramEntity.getLongDistTrans(), paramEntity.getRefTemper(), paramEntity.getHum(),
                paramEntity.getEnviTemper(), paramEntity.getAtmosTemper(), paramEntity.getLightTrans(),
                paramEntity.getCalEnvitemper(), paramEntity.getCalHum(), paramEntity.getCalLongDistTrans(),
                paramEntity.getCalemis(), paramEntity.getCalReftemper(), paramEntity.getCalAtmosTemper(),
                tempData, paramEntity.getTempRange(), paramEntity.envTemp,
                paramEntity.baseGray_corr);
    }

    /**
     * Identical to the overload above except that emissivity is read from paramEntity.getEmis(),
     * so both calls give the same argument list when f_emissivity equals that value. envTemp and
     * baseGray_corr are read as fields rather than through getters.
     */
    public static void y16ToTempByAllParams(float[] y16Data, int yRow, int yCol, float realFPA, TempParams paramEntity, float[] tempData) {
        y16ToTemp(y16Data, yRow, yCol,
                paramEntity.getEnvCompensation(), paramEntity.getDiffTable(), paramEntity.getSetTemp(),
                paramEntity.getRecTemp(), paramEntity.getGaryCompensation(), paramEntity.getEnable(),
                paramEntity.getLenGray(), paramEntity.getbDiffTable(), paramEntity.getCalFPA(),
                realFPA, paramEntity.getBaseTemp(), paramEntity.getBaseTempCom(),
                paramEntity.getEmis(), paramEntity.getLongDistance(), paramEntity.getCaliDistance(),
                paramEntity.getLongDistTrans(), paramEntity.getRefTemper(), paramEntity.getHum(),
                paramEntity.getEnviTemper(), paramEntity.getAtmosTemper(), paramEntity.getLightTrans(),
                paramEntity.getCalEnvitemper(), paramEntity.getCalHum(), paramEntity.getCalLongDistTrans(),
                paramEntity.getCalemis(), paramEntity.getCalReftemper(), paramEntity.getCalAtmosTemper(),
                tempData, paramEntity.getTempRange(), paramEntity.envTemp,
                paramEntity.baseGray_corr);
    }


}
