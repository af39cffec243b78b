package com.mitezo.ut384e.bean;

import com.mitezo.ut384e.util.MKV;
import com.mitezo.ut384e.util.MyStrUtils;

/**
 * Holds at most two beans. Every value is bean1 minus bean2.
 */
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

    /**
     * Needs both beans set, or this throws NullPointerException. The same holds for getMin and
     * getAvg.
     */
    public String getMax() {
        return MyStrUtils.getTempStr(bean1.maxValue - bean2.maxValue, MKV.Unit);
    }

    public String getMin() {
        return MyStrUtils.getTempStr(bean1.minValue - bean2.minValue, MKV.Unit);
    }

    public String getAvg() {
        return MyStrUtils.getTempStr(bean1.avgValue - bean2.avgValue, MKV.Unit);
    }

    /**
     * Fills the first empty slot. A third bean is ignored.
     */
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
