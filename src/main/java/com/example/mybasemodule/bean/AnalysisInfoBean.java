/*
 * Holds four TextView references, set once in the constructor and left public, so a caller can
 * keep a related set of labels together as one object.
 */
package com.example.mybasemodule.bean;

import android.widget.TextView;

public class AnalysisInfoBean {
    public TextView tv_beanName_;
    public TextView tv_beanMax_;
    public TextView tv_beanMin_;
    public TextView tv_beanAvg_;
    public AnalysisInfoBean(TextView tv_beanName_,TextView tv_beanMax_,TextView tv_beanMin_,TextView tv_beanAvg_){
        this.tv_beanName_ = tv_beanName_;
        this.tv_beanMax_ = tv_beanMax_;
        this.tv_beanMin_ = tv_beanMin_;
        this.tv_beanAvg_ = tv_beanAvg_;
    }
}
