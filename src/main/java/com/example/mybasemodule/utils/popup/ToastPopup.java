/*
 * Shows a wrap-content text popup centred horizontally, 250 pixels below the top of the parent's
 * window. setText acts only while the window is shown, so the order is show() then setText().
 * dismiss() and isShowing() do nothing harmful when nothing is shown.
 */
package com.example.mybasemodule.utils.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.mybasemodule.R;

public class ToastPopup {
    Context mContext;
    private PopupWindow popupWindow;
    TextView tv_toast_popup;

    public ToastPopup(Context context){
        mContext=context;
        initWindow();
    }
    View popupView;

    void initWindow(){
        popupView = LayoutInflater.from(mContext).inflate(R.layout.popup_toast_layout, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tv_toast_popup = popupView.findViewById(R.id.tv_toast_popup);
    }
    public void setText(String text){
        // Text set while the window is hidden is lost, and the window then shows whatever text it
        // held last.
        if (!popupWindow.isShowing()) return;
        tv_toast_popup.setText(text);
    }
    public void show(View paraentView){
        if (popupWindow.isShowing()) return;
        popupWindow.showAtLocation(paraentView,Gravity.TOP|Gravity.CENTER_HORIZONTAL,0,250);
    }
    public void dismiss() {
        if (popupWindow == null) return;
        if (!popupWindow.isShowing()) return;
        popupWindow.dismiss();
    }
    public boolean isShowing() {
        if (popupWindow == null) return false;
        return popupWindow.isShowing();
    }
    /*callback设置*/
    private Callback callback;//用于调用者与Parent类交流
    public void registerCallback(Callback callback) {//用于调用者,将回调函数和本类绑定
        this.callback=callback;
    }
    public interface Callback {//将所有回调函数(不同点)设为接口,调用者自用重写实现各自功能
        void onCallback(String ViewTAG);
    }
    /**
     * Callers call this directly with a tag. With no callback registered, the tag is dropped.
     */
    public void onItemClick(String ViewTAG){//绑定按钮复用的回调函数,本类用于按钮绑定,调用者通过Parent类中转用于实现
        if (callback==null)//如果调用者未定义功能函数(不使用)-返回
            return;
        callback.onCallback(ViewTAG);//如果定义了,就调用
    }
}
