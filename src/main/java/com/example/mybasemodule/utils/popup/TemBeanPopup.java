/*
 * Shows a full-width bar of image buttons along the bottom of a parent view, built from the same
 * layout that SwitchPopup uses. The layout's hidden button is a style template: addImageButton
 * copies its background, padding and layout params to each button the caller supplies before
 * inserting it. Each button's click sends its tag through onItemClick to the registered Callback.
 * No lookup by tag is kept, so an added button can only be changed later through the caller's own
 * reference to it.
 */
package com.example.mybasemodule.utils.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.example.mybasemodule.R;

public class TemBeanPopup {
    Activity activity;
    private PopupWindow popupWindow;
    LinearLayout ly_switchPopup;
    View popupView;


    public TemBeanPopup(Activity activity){
        this.activity=activity;
        popupView = LayoutInflater.from(activity).inflate(R.layout.popup_switch_layout, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ly_switchPopup = popupView.findViewById(R.id.ly_switchPopup);
        ib_switchPopup_1=popupView.findViewById(R.id.ib_switchPopup_1);
        // Clicking the template would report "ib_default", but the template is GONE from the
        // start.
        ib_switchPopup_1.setTag("ib_default");
        ib_switchPopup_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick((String) ib_switchPopup_1.getTag());
            }
        });
        ib_switchPopup_1.setVisibility(View.GONE);
    }

    public void setSheet(int index){
        // 1 selects the second background; any other index selects the default.
        if (index==1){
            ly_switchPopup.setBackgroundResource(R.drawable.bg_switch_popup2);
        }else{
            ly_switchPopup.setBackgroundResource(R.drawable.bg_switch_popup);
        }
    }

    ImageButton ib_switchPopup_1;
    public void addImageButton(ImageButton newBt,String TAG,int index){
        Drawable bg_switchPopup = ib_switchPopup_1.getBackground();
        // The left padding is reused on all four sides.
        int padding = ib_switchPopup_1.getPaddingLeft();
        ViewGroup.LayoutParams layoutParams = ib_switchPopup_1.getLayoutParams();
        newBt.setTag(TAG);
        // The index must be from 0 to the row's child count, and that count includes the hidden
        // template.
        ly_switchPopup.addView(newBt,index);
        newBt.setBackground(bg_switchPopup);
        newBt.setPadding(padding,padding,padding,padding);
        newBt.setLayoutParams(layoutParams);
        newBt.requestLayout();
        newBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the captured TAG, so the click reports the tag given here even if the
                // view's tag is changed later.
                onItemClick(TAG);
            }
        });
    }
    public void show(View paraentView){
        if (popupWindow==null) return;
        if (popupWindow.isShowing()) return;

        popupWindow.showAtLocation(paraentView,Gravity.BOTTOM,0,0);
    }
    public void dismiss() {
        if (popupWindow == null) return;
        if (!popupWindow.isShowing()) return;
        popupWindow.dismiss();

    }
    /*callback设置*/
    private TemBeanPopup.Callback callback;//用于调用者与Parent类交流
    public void registerCallback(TemBeanPopup.Callback callback) {//用于调用者,将回调函数和本类绑定
        this.callback=callback;
    }
    public interface Callback {//将所有回调函数(不同点)设为接口,调用者自用重写实现各自功能
        void onCallback(String ViewTAG);
    }
    /**
     * Each button's listener calls this with its tag. With no callback registered, the click is
     * dropped.
     */
    public void onItemClick(String ViewTAG){//绑定按钮复用的回调函数,本类用于按钮绑定,调用者通过Parent类中转用于实现
        if (callback==null)//如果调用者未定义功能函数(不使用)-返回
            return;
        callback.onCallback(ViewTAG);//如果定义了,就调用
    }
}
