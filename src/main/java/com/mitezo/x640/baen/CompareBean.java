/*
 * Pairs two analysis regions and formats the differences between their max, min and average
 * readings. The name is empty until both slots are filled.
 */
package com.mitezo.x640.baen;

import com.mitezo.x640.utils.MKV;

public class CompareBean {
    AnalysisBean bean1, bean2;
    public String getName(){
        if (getBeanSize() < 2) return "";
        return bean1.name + "Δ" + bean2.name;
    }
    /**
     * Call getMax, getMin and getAvg only once getBeanSize() is 2, because each one reads both
     * regions' values.
     */
    public String getMax(){
        return getDifStr(bean1.maxValue-bean2.maxValue);
    }
    public String getMin(){
        return getDifStr(bean1.minValue-bean2.minValue);
    }
    public String getAvg(){
        return getDifStr(bean1.avgValue-bean2.avgValue);
    }
    // A difference is not clamped to the measuring range; in °F it is scaled by 1.8, without the +32.
    private String getDifStr(float d){
        // Example: a difference of 2.0 is shown as "2.0°C", or as "3.6°F" when MKV.Unit is 1.
        return MKV.Unit == 1 ? String.format("%.1f°F",d*1.8f) : String.format("%.1f°C",d);
    }
    /**
     * Fills the first empty slot; once both slots are filled, further beans are ignored.
     */
    public void addBean(AnalysisBean bean){
        if (bean1 == null) bean1 = bean;
        else if (bean2 == null) bean2 = bean;
    }
    public int getBeanSize(){
        int i = 0;
        if (bean1 != null) ++i;
        if (bean2 != null) ++i;
        return i;
    }
    public CompareBean(AnalysisBean bean1, AnalysisBean bean2) {
        this.bean1 = bean1;
        this.bean2 = bean2;
    }
}
