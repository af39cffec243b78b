/*
 * Holds eight measurement parameters with default values, formats them as display strings using
 * the MKV unit settings and MyStrUtils, and converts each between its float value and a scaled
 * integer.
 */
package com.mitezo.ut384e.util;

public class ParameterUtils {
    float ems = 0.98f;//0.01-1.00
    float ref = 0.98f;
    float dis = 1f;
    float hum = 50;
    float dew = 0.5f;
    float envTmp = 25;
    float airTmp = 25;
    float airTran = 0.5f;

    public ParameterUtils() {

    }

    /**
     * dew and airTran are not set here and keep their default values.
     */
    public ParameterUtils(float ems, float ref, float dis, float hum, float envTmp, float airTmp) {
        this.ems = ems;
        this.ref = ref;
        this.dis = dis;
        this.hum = hum;
        this.envTmp = envTmp;
        this.airTmp = airTmp;
    }

    /**
     * ems 参数修改
     */
    public float getEms() {
        return ems;
    }

    public void setEms(float ems) {
        this.ems = ems;
    }

    public String getEmsStr() {
        // Clamps ems to 0.01–1.00 and writes the clamped value back to the field before formatting
        // it with two decimals; String.format follows the default locale, so the decimal separator
        // can differ.
        if (this.ems < 0.01f) this.ems = 0.01f;
        if (this.ems > 1f) this.ems = 1f;
        return String.format("%.2f", this.ems);
    }

    /**
     * rfl 参数修改
     */
    public float getRef() {
        return ref;
    }

    public void setRef(float ref) {
        this.ref = ref;
    }

    public String getRefStr() {
        // ref is cut down to an int before it is formatted as a temperature.
        return MyStrUtils.getTempStr((int) this.ref, MKV.Unit, false);
    }

    /**
     * dis 参数修改
     */
    public float getDis() {
        return dis;
    }

    public void setDis(float dis) {
        this.dis = dis;
    }

    public String getDisStr() {
        // DisUnit 1 shows yards by dividing metres by 0.9144, e.g. 10 m shows as "10.9yd"; any
        // other value shows metres.
        if (MKV.DisUnit == 1) {
            return String.format("%.1f", dis / 0.9144f) + "yd";
        }
        return String.format("%.1f", dis) + "m";
    }

    /**
     * hum 参数修改
     */
    public float getHum() {
        return hum;
    }

    public void setHum(float hum) {
        this.hum = hum;
    }

    public String getHumStr() {
        return String.format("%d", (int) this.hum) + "%";
    }

    /**
     * dew 参数修改
     */
    public float getDew() {
        return dew;
    }

    public void setDew(float dew) {
        this.dew = dew;
    }

    public String getDewStr() {
        // Stored as a fraction and shown as a truncated percent: 0.5 gives "50%".
        return String.format("%d", (int) (this.dew * 100f)) + "%";
    }

    /**
     * envTmp 参数修改
     */
    public float getEnvTmp() {
        return envTmp;
    }

    public void setEnvTmp(float envTmp) {
        this.envTmp = envTmp;
    }

    public String getEnvTmpStr() {
        return MyStrUtils.getTempStr(this.envTmp, MKV.Unit, false);
    }

    /**
     * airTmp 参数修改
     */
    public float getAirTmp() {
        return airTmp;
    }

    public void setAirTmp(float airTmp) {
        this.airTmp = airTmp;
    }

    public String getAirTmpStr() {
        return MyStrUtils.getTempStr(this.airTmp, MKV.Unit, false);
    }

    /**
     * airTran 参数修改
     */
    public float getAirTran() {
        return airTran;
    }

    public void setAirTran(float airTran) {
        this.airTran = airTran;
    }

    public String getAirTranStr() {
        return String.format("%d", (int) (this.airTran * 100f)) + "%";
    }

    /**
     * The Int2 methods divide by a scale set for each parameter (100 for ems, dew and airTran; 10
     * for dis, envTmp and airTmp; 1 for ref and hum), and the 2Int methods multiply by the same
     * scale.
     */
    public float Int2ems(int i) {
        return (float) i / 100.0f;
    }

    public float Int2ref(int i) {
        return (float) i;
    }

    public float Int2dis(int i) {
        return (float) i / 10.0f;
    }

    public float Int2hum(int i) {
        return (float) i;
    }

    public float Int2dew(int i) {
        return (float) i / 100.0f;
    }

    public float Int2envTmp(int i) {
        return (float) i / 10.0f;
    }

    public float Int2airTmp(int i) {
        return (float) i / 10.0f;
    }

    public float Int2airTran(int i) {
        return (float) i / 100.0f;
    }

    /**
     * Clamps to 0.01–1.0 first, so the result stays within 1–100.
     */
    public int ems2Int(float f) {
        if (f < 0.01f) f = 0.01f;
        return (int) ((f > 1.0f ? 1.0f : f) * 100);
    }

    public int ref2Int(float f) {
        return (int) f;
    }

    /**
     * The cast truncates toward zero, so precision beyond the scale is lost: 2.35 becomes 23 and
     * -3.45 becomes -34.
     */
    public int dis2Int(float f) {
        return (int) (f * 10);
    }

    public int hum2Int(float f) {
        return (int) f;
    }

    public int dew2Int(float f) {
        return (int) (f * 100);
    }

    public int envTmp2Int(float f) {
        return (int) (f * 10);
    }

    public int airTmp2Int(float f) {
        return (int) (f * 10);
    }

    public int airTran2Int(float f) {
        return (int) (f * 100);
    }

}
