package com.mitezo.x640.baen;

import com.mitezo.x640.utils.MKV;
import com.mitezo.x640.utils.myStrUtils;

/**
 * A pair of shapes; every difference is bean1 minus bean2.
 */
public class CompareBean {
    AnalysisBean bean1, bean2;
    public String getName(){
        // Empty until both beans are set.
        if (getBeanSize() < 2) return "";
        return bean1.name + "Δ" + bean2.name;
    }
    /**
     * The differences need both beans to be set.
     */
    public String getMax(){
        return myStrUtils.getTempStr(bean1.maxValue-bean2.maxValue,MKV.Unit);
    }
    public String getMin(){
        return myStrUtils.getTempStr(bean1.minValue-bean2.minValue,MKV.Unit);
    }
    public String getAvg(){
        return myStrUtils.getTempStr(bean1.avgValue-bean2.avgValue,MKV.Unit);
    }
    public void addBean(AnalysisBean bean){
        // Fills the first empty slot; once both are set, further beans are ignored.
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
