/*
 * Shows a full-width title bar at the top of a parent view, with a title text between a left and a
 * right image button. The buttons are public so callers can attach their own images and listeners.
 * setSheet switches between a dark translucent style, with 10dp outer margins on the buttons, and
 * the default grey style with no margins. An instance of the inner NonClass needs a TitleBarPopup
 * to create it; its onBtClick passes an index on to a BtCallback.
 */
package com.example.mybasemodule.utils.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.mybasemodule.R;
import com.example.mybasemodule.utils.other.ScreenUtils;

public class TitleBarPopup {
    Context mContext;
    private PopupWindow popupWindow;
    LinearLayout ly_V_Title;
    TextView tv_vTitle;
    public ImageButton ib_L_Bt,ib_R_Bt;
    public TitleBarPopup(Context context){
        mContext=context;
        initWindow();
    }

    View popupView;
    void initWindow(){
        popupView = LayoutInflater.from(mContext).inflate(R.layout.popup_title_bar, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ly_V_Title = popupView.findViewById(R.id.ly_V_Title);
        tv_vTitle = popupView.findViewById(R.id.tv_vTitle);
        ib_L_Bt=popupView.findViewById(R.id.ib_L_Bt);
        ib_R_Bt=popupView.findViewById(R.id.ib_R_Bt);
        // Uses the same grey as the default branch of setSheet, but the button margins stay as the
        // layout defines them until setSheet is called.
        ly_V_Title.setBackgroundColor(mContext.getColor(R.color.base_bg_gray_14));
    }
    public void setTitleText(String titleText){
        tv_vTitle.setText(titleText);
    }
    public String getTitleText(){
        return tv_vTitle.getText().toString();
    }
    public void setSheet(int index){
        if (index==1){
            // An alpha of 0x8F is 143 of 255, so the bar is black at about 56% opacity.
            ly_V_Title.setBackgroundColor(0x8F000000);
            // 10 dp converted to pixels for the screen density. It becomes the outer margin of
            // each button: left of the left button and right of the right one.
            int Side_Interval = ScreenUtils.dip2px(mContext, 10);
            // The casts need both buttons to sit directly in a LinearLayout; any other parent
            // makes them throw ClassCastException. Setting the params again makes the new margins
            // take effect.
            LinearLayout.LayoutParams layoutParams_L = (LinearLayout.LayoutParams)ib_L_Bt.getLayoutParams();
            layoutParams_L.setMargins(Side_Interval,0,0,0);
            ib_L_Bt.setLayoutParams(layoutParams_L);
            LinearLayout.LayoutParams layoutParams_R = (LinearLayout.LayoutParams)ib_R_Bt.getLayoutParams();
            layoutParams_R.setMargins(0,0,Side_Interval,0);
            ib_R_Bt.setLayoutParams(layoutParams_R);
        }else{
            ly_V_Title.setBackgroundColor(mContext.getColor(R.color.base_bg_gray_14));
            LinearLayout.LayoutParams layoutParams_L = (LinearLayout.LayoutParams)ib_L_Bt.getLayoutParams();
            layoutParams_L.setMargins(0,0,0,0);
            ib_L_Bt.setLayoutParams(layoutParams_L);
            LinearLayout.LayoutParams layoutParams_R = (LinearLayout.LayoutParams)ib_R_Bt.getLayoutParams();
            layoutParams_R.setMargins(0,0,0,0);
            ib_R_Bt.setLayoutParams(layoutParams_R);
        }
    }
    public void show(View paraentView){
        if (popupWindow.isShowing()) return;
        // TOP gravity with zero offsets pins the bar to the top edge of the parent's window.
        popupWindow.showAtLocation(paraentView,Gravity.TOP,0,0);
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
    public class NonClass {
        private BtCallback callback;
        public void setCallback(BtCallback callback) {
            this.callback = callback;
        }
        /**
         * Does nothing until setCallback has been given a non-null callback.
         */
        public void onBtClick(int index) {
            if (callback != null) {
                callback.onCallback(index);
            }
        }
    }
    public interface BtCallback {
        void onCallback(int index);
    }
}
