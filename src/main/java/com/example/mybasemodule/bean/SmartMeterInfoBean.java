/*
 * Pairs an ImageView with a TextView, both set by the constructor and public for callers to
 * update.
 */
package com.example.mybasemodule.bean;

import android.widget.ImageView;
import android.widget.TextView;

public class SmartMeterInfoBean {
    public ImageView iv_icon_;
    public TextView tv_value;
    public SmartMeterInfoBean(ImageView iv_icon_,TextView tv_value){
        this.iv_icon_ = iv_icon_;
        this.tv_value = tv_value;
    }
}
