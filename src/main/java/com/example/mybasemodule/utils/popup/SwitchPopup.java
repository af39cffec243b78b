/*
 * Shows a full-width bar of image buttons along the bottom of a parent view. The layout's own
 * button is a hidden style template: addImageButton copies its background, padding and layout
 * params onto each button the caller supplies, inserts that button into the row and records it by
 * tag in btMap. A click on any button sends its tag through onItemClick to the registered
 * Callback. setBtVisible shows or hides a button by that tag, and setSheet swaps the row's
 * background between two drawables.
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

import java.util.HashMap;
import java.util.Map;

public class SwitchPopup {
    Activity activity;
    private PopupWindow popupWindow;
    LinearLayout ly_switchPopup;
    View popupView;
    /**
     * Maps each tag to the button added with it. A second button with the same tag replaces the
     * map entry, but both buttons stay in the row and both report that tag.
     */
    Map<String,ImageButton> btMap =new HashMap<>();


    public SwitchPopup(Activity activity){
        this.activity=activity;
        popupView = LayoutInflater.from(activity).inflate(R.layout.popup_switch_layout, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ly_switchPopup = popupView.findViewById(R.id.ly_switchPopup);
        ib_switchPopup_1=popupView.findViewById(R.id.ib_switchPopup_1);
        ib_switchPopup_1.setTag("ib_default");
        ib_switchPopup_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick((String) ib_switchPopup_1.getTag());
            }
        });
        // GONE hides the template so it takes no space, but it stays a child of the row and counts
        // toward the index that addImageButton uses.
        ib_switchPopup_1.setVisibility(View.GONE);
    }
    public void setSheet(int index){
        // Only 1 selects the second background; every other value, 0 included, selects the
        // default.
        if (index==1){
            ly_switchPopup.setBackgroundResource(R.drawable.bg_switch_popup2);
        }else{
            ly_switchPopup.setBackgroundResource(R.drawable.bg_switch_popup);
        }
    }
    ImageButton ib_switchPopup_1;
    public void addImageButton(ImageButton newBt,String TAG,int index){
        Drawable bg_switchPopup = ib_switchPopup_1.getBackground();
        // Only the left padding is read, and it is applied to all four sides.
        int padding = ib_switchPopup_1.getPaddingLeft();
        ViewGroup.LayoutParams layoutParams = ib_switchPopup_1.getLayoutParams();
        newBt.setTag(TAG);
        // The index must be from 0 to the row's current child count, or the insert throws.
        ly_switchPopup.addView(newBt,index);
        newBt.setBackground(bg_switchPopup);
        newBt.setPadding(padding,padding,padding,padding);
        newBt.setLayoutParams(layoutParams);
        newBt.requestLayout();
        newBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the captured TAG, so a click keeps reporting this tag even if the view's
                // tag is changed later.
                onItemClick(TAG);
            }
        });
        btMap.put(TAG,newBt);
    }
    public void setBtVisible(String TAG,boolean isVisible){
        ImageButton bt = btMap.get(TAG);
        // An unknown tag is ignored. Hiding uses GONE, so the remaining buttons close the gap.
        if (bt==null) return;
        if (isVisible) {bt.setVisibility(View.VISIBLE);}else{bt.setVisibility(View.GONE);}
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
    private Callback callback;//用于调用者与Parent类交流
    public void registerCallback(Callback callback) {//用于调用者,将回调函数和本类绑定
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
