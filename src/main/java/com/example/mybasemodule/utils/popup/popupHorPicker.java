/*
 * Wraps a HorizontalPickerView in a full-width PopupWindow 50dp tall, shown at the bottom of the
 * anchor's window. Both constructors go through init. The tag lets callers sharing one handler
 * tell which picker is showing. show and dismiss do nothing when the window is already in the
 * requested state.
 */
package com.example.mybasemodule.utils.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.example.mybasemodule.utils.other.ScreenUtils;
import com.example.mybasemodule.utils.widget.HorizontalWheelPicker.HorizontalPickerView;

public class popupHorPicker {
    Activity activity;
    protected PopupWindow popupWindow;
    protected HorizontalPickerView popupView;
    /**
     * The initial 60 is replaced in init by 50dp converted to pixels, which is the value getHeight
     * reports.
     */
    private int height=60;//popupView的高度

    protected String Tag = "";//有时 可能存在不同分类 页签不同的情况 用于区别show的是哪个窗口

    public void setTag(String tag) {
        Tag = tag;
    }

    public String getTag() {
        return Tag;
    }

    public popupHorPicker(Activity activity) {
        init(activity,"");
    }

    public popupHorPicker(Activity activity,String tag) {
        init(activity,tag);
    }

    void init(Activity activity,String tag) {
        this.activity = activity;
        height = ScreenUtils.dip2px(activity,50);
        popupView = new HorizontalPickerView(activity);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, height);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        setTag(tag);
    }

    public int getHeight() {
        return height;
    }

    HorizontalPickerView getPicker(){
        return popupView;
    }

    public void show(View paraentView){
        if(popupWindow == null)
            return;
        // Ignoring a repeated show avoids calling showAtLocation on a window that is already up.
        if(popupWindow.isShowing())
            return;
        popupWindow.showAtLocation(paraentView, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss(){
        if(popupWindow == null)
            return;
        if(!popupWindow.isShowing())
            return;
        popupWindow.dismiss();
    }
}
