/*
 * Holds one set of measurement parameters and converts each between its float value, a display
 * string and a scaled int. The int scale is fixed per field: ems, dew and airTran use ×100; dis,
 * envTmp and airTmp use ×10; ref and hum use ×1. Every X2Int method casts to int, which drops the
 * fraction, so envTmp 25.37 becomes 253 and comes back as 25.3 through Int2envTmp. Display strings
 * take their units from the MKV.Unit and MKV.DisUnit caches.
 */
package com.mitezo.x640.utils;

public class ParameterUtils {
    float ems = 0.98f;
    float ref = 0.98f;
    float dis = 1.0f;
    float hum = 50f;
    float dew = 0.5f;
    float envTmp = 25f;
    float airTmp = 25f;
    float airTran = 0.5f;

    public ParameterUtils() {
    }

    /**
     * dew and airTran keep their field defaults of 0.5.
     */
    public ParameterUtils(float ems, float ref, float dis, float hum, float envTmp, float airTmp) {
        this.ems = ems;
        this.ref = ref;
        this.dis = dis;
        this.hum = hum;
        this.envTmp = envTmp;
        this.airTmp = airTmp;
    }


    public float getEms() {
        return ems;
    }

    public void setEms(float ems) {
        this.ems = ems;
    }

    public String getEmsStr() {
        // Clamps the stored field itself into 0.01–1 before formatting with two decimals, so
        // calling this changes ems; for example, 1.5 becomes 1 and reads 1.00.
        if (ems < 0.01f) ems = 0.01f;
        if (ems > 1f) ems = 1;
        return String.format("%.2f", ems);
    }

    public int ems2Int(float ems) {
        // Clamps only the argument, so 1.5 gives 100 and 0 gives 1.
        if (ems < 0.01f) ems = 0.01f;
        if (ems > 1f) ems = 1;
        return (int) (ems * 100);
    }

    public float Int2ems(int ems) {
        return ems / 100f;
    }

    public float getRef() {
        return ref;
    }

    public void setRef(float ref) {
        this.ref = ref;
    }

    public String getRefStr() {
        // The fraction is cast away before formatting, so a ref of 20.7 is passed on as 20.
        return myStrUtils.getTempStr((int) ref, MKV.Unit, false);
    }

    public int ref2Int(float ref) {
        return (int) ref;
    }

    public float Int2ref(int i) {
        return (float) i;
    }

    public float getDis() {
        return dis;
    }

    public void setDis(float dis) {
        this.dis = dis;
    }

    public String getDisStr() {
        // A DisUnit of 1 converts meters to yards at 0.9144 m per yard, so 1.0 m reads 1.1yd; any
        // other value shows meters.
        if (MKV.DisUnit == 1) {
            return String.format("%.1f", dis / 0.9144f) + "yd";
        } else {
            return String.format("%.1f", dis) + "m";
        }
    }

    public int dis2Int(float dis) {
        return (int) (dis * 10);
    }

    public float Int2dis(int dis) {
        return dis / 10f;
    }

    public float getHum() {
        return hum;
    }

    public void setHum(float hum) {
        this.hum = hum;
    }

    public String getHumStr() {
        // hum is already a percent, so 50 reads 50%, whereas dew and airTran are fractions that
        // are scaled by 100 for display.
        return String.format("%d", (int) hum) + "%";
    }

    public int hum2Int(float hum) {
        return (int) hum;
    }

    public float Int2hum(int hum) {
        return hum;
    }

    public float getDew() {
        return dew;
    }

    public void setDew(float dew) {
        this.dew = dew;
    }

    public String getDewStr() {
        return String.format("%d", (int) (dew * 100)) + "%";
    }

    public int dew2Int(float dew) {
        return (int) (dew * 100);
    }

    public float Int2dew(int dew) {
        return dew / 100f;
    }


    public float getEnvTmp() {
        return envTmp;
    }

    public void setEnvTmp(float envTmp) {
        this.envTmp = envTmp;
    }

    public String getEnvTmpStr() {
        return myStrUtils.getTempStr(envTmp, MKV.Unit, false);
    }

    public int envTmp2Int(float envTmp) {
        return (int) (envTmp * 10);
    }

    public float Int2envTmp(int envTmp) {
        return envTmp / 10f;
    }


    public float getAirTmp() {
        return airTmp;
    }

    public void setAirTmp(float airTmp) {
        this.airTmp = airTmp;
    }

    public String getAirTmpStr() {
        return myStrUtils.getTempStr(airTmp, MKV.Unit, false);
    }

    public int airTmp2Int(float airTmp) {
        return (int) (airTmp * 10);
    }

    public float Int2airTmp(int airTmp) {
        return airTmp / 10f;
    }


    public float getAirTran() {
        return airTran;
    }

    public void setAirTran(float airTran) {
        this.airTran = airTran;
    }

    public String getAirTranStr() {
        return String.format("%d", (int) (airTran * 100)) + "%";
    }

    public int airTran2Int(float airTran) {
        return (int) (airTran * 100);
    }

    public float Int2airTran(int airTran) {
        return airTran / 100f;
    }
}
