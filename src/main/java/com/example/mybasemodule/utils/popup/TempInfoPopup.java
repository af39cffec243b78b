/*
 * Shows a small popup at the top right of a parent view with an image and two texts, whose look
 * depends on a mode: 1 shows only tv_1, 2 shows only tv_2, and 3 shows both. setMode sets the
 * image, the highlight colour and the visibility. In mode 3 the highlighted text follows tv_Focus,
 * which each text's click listener updates. Clicks reach the registered Callback only in mode 3,
 * as "tv_TOP" or "tv_BOTTOM". Callers set the texts and the mode, then call show().
 */
package com.example.mybasemodule.utils.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.mybasemodule.R;

public class TempInfoPopup {
    Context mContext;
    private PopupWindow popupWindow;
    ImageView iv_tempInfo_popup;
    TextView tv_1_tempInfo_popup;
    TextView tv_2_tempInfo_popup;

    public TempInfoPopup(Context context){
        mContext=context;
        initWindow();
    }
    View popupView;
    /**
     * The click listeners read this at click time, so a later setMode changes whether clicks are
     * reported without binding the listeners again.
     */
    int mode=1;
    /**
     * Holds 1 or 2 for the text clicked last. It is kept across mode changes, so switching to mode
     * 3 restores that highlight.
     */
    int tv_Focus=1;
    void initWindow(){
        popupView = LayoutInflater.from(mContext).inflate(R.layout.popup_temp_info_layout, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        iv_tempInfo_popup= popupView.findViewById(R.id.iv_tempInfo_popup);
        tv_1_tempInfo_popup = popupView.findViewById(R.id.tv_2_tempInfo_popup);
        tv_2_tempInfo_popup = popupView.findViewById(R.id.tv_1_tempInfo_popup);

        tv_1_tempInfo_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In modes 1 and 2 a click still moves the focus and recolours both texts, but
                // nothing is reported.
                tv_Focus=1;
                // rgb(255,107,0) is the highlight colour and white is the plain colour.
                tv_1_tempInfo_popup.setTextColor(Color.rgb(255,107,0));
                tv_2_tempInfo_popup.setTextColor(Color.rgb(255,255,255));
                if (mode==3){
                    onItemClick("tv_TOP");
                }
            }
        });
        tv_2_tempInfo_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_Focus=2;
                tv_1_tempInfo_popup.setTextColor(Color.rgb(255,255,255));
                tv_2_tempInfo_popup.setTextColor(Color.rgb(255,107,0));
                if (mode==3){
                    onItemClick("tv_BOTTOM");
                }
            }
        });
    }
    public void setText_1(String text){
        tv_1_tempInfo_popup.setText(text);
    }
    public void setText_2(String text){
        tv_2_tempInfo_popup.setText(text);
    }
    /**
     * Values other than 1, 2 and 3 are stored but change no image, colour or visibility, and
     * clicks are then not reported.
     */
    public void setMode(int mode){
        this.mode=mode;
        //模式 1顶 2地 3顶地
        if (mode==1) {
            iv_tempInfo_popup.setImageResource(R.drawable.ic_th_red);
            tv_1_tempInfo_popup.setTextColor(Color.rgb(255,107,0));
            tv_2_tempInfo_popup.setTextColor(Color.rgb(255,255,255));
        }
        if (mode==2) {
            iv_tempInfo_popup.setImageResource(R.drawable.ic_th_greed);
            tv_1_tempInfo_popup.setTextColor(Color.rgb(255,255,255));
            tv_2_tempInfo_popup.setTextColor(Color.rgb(255,107,0));
        }
        if (mode==3) {
            iv_tempInfo_popup.setImageResource(R.drawable.ic_th_blue);
            if (tv_Focus==1){
                tv_1_tempInfo_popup.setTextColor(Color.rgb(255,107,0));
                tv_2_tempInfo_popup.setTextColor(Color.rgb(255,255,255));
            }else{
                tv_1_tempInfo_popup.setTextColor(Color.rgb(255,255,255));
                tv_2_tempInfo_popup.setTextColor(Color.rgb(255,107,0));
            }
        }
            // In mode 1 tv_2 is GONE and cannot be clicked, so tv_Focus can only change through
            // tv_1; mode 2 is the reverse.
            if (mode==1) {tv_1_tempInfo_popup.setVisibility(View.VISIBLE);tv_2_tempInfo_popup.setVisibility(View.GONE);}
            if (mode==2) {tv_1_tempInfo_popup.setVisibility(View.GONE);tv_2_tempInfo_popup.setVisibility(View.VISIBLE);}
            if (mode==3) {tv_1_tempInfo_popup.setVisibility(View.VISIBLE);tv_2_tempInfo_popup.setVisibility(View.VISIBLE);}

    }
    public void show(View paraentView,int this_W){
        if (popupWindow.isShowing()) return;
        // Anchors to the top right of the parent's window, 250 pixels down. A call while already
        // shown does nothing.
        popupWindow.showAtLocation(paraentView,Gravity.TOP|Gravity.RIGHT,0,250);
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
     * The text listeners call this only in mode 3. With no callback registered, the tag is
     * dropped.
     */
    public void onItemClick(String ViewTAG){//绑定按钮复用的回调函数,本类用于按钮绑定,调用者通过Parent类中转用于实现
        if (callback==null)//如果调用者未定义功能函数(不使用)-返回
            return;
        callback.onCallback(ViewTAG);//如果定义了,就调用
    }
}
