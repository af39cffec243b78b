/*
 * Pairs two analysis beans and formats the difference of their max, min and average temperatures,
 * each computed as first minus second. addBean fills the first empty slot and ignores later beans;
 * the getters dereference both beans, so getBeanSize() should be 2 before calling them.
 */
package com.mitezo.ut384e.bean;

import com.mitezo.ut384e.util.MKV;

public class CompareBean {
    AnalysisBean bean1;
    AnalysisBean bean2;

    public String getName() {
        if (getBeanSize() < 2) {
            return "";
        } else {
            return bean1.name + "Δ" + bean2.name;
        }
    }

    public String getMax() {
        return getDifStr(bean1.maxValue - bean2.maxValue);
    }

    public String getMin() {
        return getDifStr(bean1.minValue - bean2.minValue);
    }

    public String getAvg() {
        return getDifStr(bean1.avgValue - bean2.avgValue);
    }

    // A difference is not clamped to the measuring range; in °F it is scaled by 1.8, without the +32.
    private String getDifStr(float d) {
        // For d = 4.5, MKV.Unit 1 gives "8.1°F"; any other value gives "4.5°C".
        return MKV.Unit == 1 ? String.format("%.1f°F", d * 1.8f) : String.format("%.1f°C", d);
    }

    public void addBean(AnalysisBean bean) {
        if (bean1 == null) {
            bean1 = bean;
        } else if (bean2 == null) {
            bean2 = bean;
        }
    }

    public int getBeanSize() {
        int i = 0;
        if (bean1 != null) {
            i++;
        }
        if (bean2 != null) {
            i++;
        }
        return i;
    }

    public CompareBean(AnalysisBean ab1, AnalysisBean ab2) {
        bean1 = ab1;
        bean2 = ab2;
    }
}
