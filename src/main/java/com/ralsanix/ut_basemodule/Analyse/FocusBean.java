/*
 * Mutable selection record shared by BeanSet: the touched shape and its hit part.
 */
package com.ralsanix.ut_basemodule.Analyse;

public class FocusBean {
    public BeanUtils.TouchStatus status;
    public AnalysisBeanPlus analysisBeanPlus;
    public void init(){
        status = BeanUtils.TouchStatus.None;
        analysisBeanPlus = null;
    }
}
