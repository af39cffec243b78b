/*
 * Java entry point to a native temperature library. The class loads the library once and exposes
 * its functions as static natives: most are paired getters and setters for calibration and
 * environment values, and the rest include converters that turn a y16 frame of width by height
 * values into temperatures. The class has no fields, so any value passed to a setter is kept, if
 * at all, inside the native library. The two y16ToTempByAllParams helpers unpack a TempParams
 * object into the long argument list of y16ToTemp.
 */
package com.ralsanix.lib.algo.temp.util;

import com.ralsanix.lib.algo.temp.entity.TempParams;

public class TempUtils {

    static {
        // Runs when the class is first initialized, before any native here can be called.
        // System.loadLibrary maps the name to the platform file name, libtemp.so on Android, and
        // throws UnsatisfiedLinkError if it cannot load it, so the class fails to initialize.
        System.loadLibrary("temp");
    }

    public static native void setTemp(float[] setTemp);

    public static native void setRecTemp(float[] recTemp);
    
    /**
     * Apart from the frame, takes only emissivity. The converters return void, so any per-pixel
     * result given back to the caller must be written into the temps array the caller supplies.
     */
    public static native void y16ToTempByDefault(float[] y16, int width, int height,
                                                 float emis, float[] temps);

    /**
     * Unlike y16ToTempByDefault, takes the distance, reference, humidity, environment, atmosphere
     * and light transmission values on every call.
     */
    public static native void y16ToTempByParams(float[] y16, int width, int height,
                                                float emis, float longDistance, float caliDistance,
                                                float refTemper, float hum, float enviTemper,
                                                float atmosTemper, float lightTrans,
                                                float[] temps);

    /**
     * The native side reads arguments by position, so their order and types here must match its
     * function exactly. Two float parameters swapped by mistake would still run, but each would
     * receive the other's value.
     */
    public static native void y16ToTemp(float[] y16, int width, int height,
                                        float[] envCompensation, float[][] diffTable,
                                        float[] setTemp, float[] recTemp, float[] garyCompensation,
                                        int enable, float[] lenGray, float[] bDiffTable,
                                        float calFPA, float realFPA,
                                        float baseTemp, float[] baseTempCom,
                                        float emis, float longDistance, float caliDistance,
                                        float longDist_trans, float refTemper, float hum,
                                        float enviTemper, float atmosTemper, float lightTrans,
                                        float calEnvitemper, float calHum,
                                        float calLongDistTrans,
                                        float calemis, float calReftemper, float calAtmosTemper,
                                        float[] temps);

    public static native void setEnvCompensation(float[] envCompensation);

    /**
     * Takes two arrays, while getLastDiffTable returns a single float and y16ToTemp takes its diff
     * table as a float[][].
     */
    public static native void setDiffTable(float[] diffTable, float[] lastDiffTable);

    public static native float getLastDiffTable();

    public static native void setB_DiffTable(float[] b_DiffTable);

    public static native float getBaseTemp();
    public static native void setBaseTemp(float baseTemp);

    public static native void setBaseTempCom(float[] baseTempCom);

    public static native void setGaryCompensation(float[] garyCompensation);

    public static native void setEnable(int enable);
    public static native int getEnable();

    public static native float getRealFPA();
    public static native void setRealFPA(float realFPA);

    public static native float getCalFPA();
    public static native void setCalFPA(float calFPA);

    public static native void setLensGray(float[] lensGray);
    /**
     * Returns void, so any lens gray values come back by being written into the array the caller
     * passes, which must already be allocated; getCenterTemps has the same shape.
     */
    public static native void getLenGray(float[] lensGray);

    public static native float getCenterGray();
    public static native float getCenterTemp();

    public static native void getCenterTemps(float[] centerTemps);

    public static native float getEmis();
    public static native void setEmis(float emis);

    public static native float getLongDistance();
    public static native void setLongDistance(float longDistance);

    public static native float getCaliDistance();
    public static native void setCaliDistance(float caliDistance);

    public static native float getLongDistTrans();
    public static native void setLongDist_trans(float longDistTrans);

    public static native float getRefTemper();
    public static native void setRefTemper(float refTemper);

    public static native float getHum();
    public static native void setHum(float hum);

    public static native float getEnviTemper();
    public static native void setEnviTemper(float enviTemper);

    public static native float getAtmosTemper();
    public static native void setAtmosTemper(float atmosTemper);

    public static native float getLightTrans();
    public static native void setLightTrans(float lightTrans);

    public static native float calDewPointTemp(float hum, float envTemp);

    public static native float getCalEnvitemper();
    public static native void setCalEnvitemper(float calEnvitemper);

    public static native float getCalHum();
    public static native void setCalHum(float calHum);

    public static native float getCalLongDistTrans();
    public static native void setCalLongDistTrans(float calLongDistTrans);

    public static native float getCalEmis();
    public static native void setCalEmis(float calEmis);

    public static native float getCalReftemper();
    public static native void setCalReftemper(float calReftemper);

    public static native float getCalAtmosTemper();
    public static native void setCalAtmosTemper(float calAtmosTemper);

    /**
     * Takes every setting from tempParams except realFPA, which the caller gives per frame. The
     * TempParams getters are read again on each call, so changing the object between frames
     * changes the next result.
     */
    public static void y16ToTempByAllParams(float[] y16, int width, int height, float realFPA,
                                            TempParams tempParams, float[] temps) {
        TempUtils.y16ToTemp(
                y16, width, height,
                tempParams.getEnvCompensation(), tempParams.getDiffTable(),
                tempParams.getSetTemp(), tempParams.getRecTemp(),
                tempParams.getGaryCompensation(),
                tempParams.getEnable(), tempParams.getLenGray(), tempParams.getbDiffTable(),
                tempParams.getCalFPA(), realFPA,
                tempParams.getBaseTemp(), tempParams.getBaseTempCom(),
                tempParams.getEmis(), tempParams.getLongDistance(), tempParams.getCaliDistance(),
                tempParams.getLongDistTrans(),
                tempParams.getRefTemper(), tempParams.getHum(), 
                tempParams.getEnviTemper(), tempParams.getAtmosTemper(),
                tempParams.getLightTrans(), tempParams.getCalEnvitemper(), tempParams.getCalHum(),
                tempParams.getCalLongDistTrans(),
                tempParams.getCalemis(), tempParams.getCalReftemper(),
                tempParams.getCalAtmosTemper(), temps
        );
    }

    /**
     * Same as the overload above, but passes the given emis instead of tempParams.getEmis(); the
     * calibration emissivity still comes from tempParams.getCalemis().
     */
    public static void y16ToTempByAllParams(float[] y16, int width, int height, float realFPA,
                                            TempParams tempParams, float emis, float[] temps) {
        TempUtils.y16ToTemp(
                y16, width, height,
                tempParams.getEnvCompensation(), tempParams.getDiffTable(),
                tempParams.getSetTemp(), tempParams.getRecTemp(),
                tempParams.getGaryCompensation(), tempParams.getEnable(),
                tempParams.getLenGray(), tempParams.getbDiffTable(),
                tempParams.getCalFPA(), realFPA,
                tempParams.getBaseTemp(), tempParams.getBaseTempCom(), emis,
                tempParams.getLongDistance(), tempParams.getCaliDistance(),
                tempParams.getLongDistTrans(), tempParams.getRefTemper(), tempParams.getHum(),
                tempParams.getEnviTemper(), tempParams.getAtmosTemper(),
                tempParams.getLightTrans(), tempParams.getCalEnvitemper(),
                tempParams.getCalHum(), tempParams.getCalLongDistTrans(),
                tempParams.getCalemis(), tempParams.getCalReftemper(),
                tempParams.getCalAtmosTemper(), temps
        );
    }

}
