/*
 * Shows a popup at the top right of a parent view, 300 pixels wide, that lists rows of an icon
 * with a text value. addItem inflates one row into the container and stores a SmartMeterInfoBean
 * holding that row's icon and text views. smartMeterList and the container's children therefore
 * stay in the same order, and removeItem, updateItem and size all use that shared index. clear
 * empties both and hides the content, and the next addItem shows it again. Callers build rows
 * first and then call show().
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.mybasemodule.R;
import com.example.mybasemodule.bean.SmartMeterInfoBean;

import java.util.ArrayList;
import java.util.List;

public class SmartMeterPopup {
    Context mContext;
    private PopupWindow popupWindow;
    LinearLayout ly_analysis_;

    /**
     * Runs parallel to the children of ly_analysis_: entry i holds the views of child i, so every
     * add or remove must change both.
     */
    List<SmartMeterInfoBean> smartMeterList;

    public SmartMeterPopup(Context context){
        mContext=context;
        initWindow();
    }
    View popupView;
    ImageButton ib_analysis_popup;

    void initWindow(){
        popupView = LayoutInflater.from(mContext).inflate(R.layout.popup_smart_meter_layout, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ly_analysis_ = popupView.findViewById(R.id.ly_smartmeter_);
        // Overrides the MATCH_PARENT width passed to the constructor, so the window is fixed at
        // 300 pixels.
        popupWindow.setWidth(300);
        smartMeterList=new ArrayList<>();
    }
    public void addItem(int icn,String value){
        if (smartMeterList==null) smartMeterList=new ArrayList<>();

        View smartMeterBeanView = LayoutInflater.from(mContext).inflate(R.layout.popup_smart_meter_list_bean, null);
        ImageView iv_icon=smartMeterBeanView.findViewById(R.id.iv_smart_meter_icon_);
        TextView tv_value=smartMeterBeanView.findViewById(R.id.tv_smart_meter_value_);
        // The icon code goes through getImageResource, so any code outside 0 to 7 shows the
        // default icon.
        iv_icon.setImageResource(getImageResource(icn));
        tv_value.setText(value);

        SmartMeterInfoBean smartMeterBean=new SmartMeterInfoBean(iv_icon,tv_value);
        smartMeterList.add(smartMeterBean);
        ly_analysis_.addView(smartMeterBeanView);
        // Reverses the INVISIBLE set by clear(), so a row added after clearing makes the content
        // visible again.
        popupView.setVisibility(View.VISIBLE);
    }
    /**
     * Maps an icon code to a drawable. Codes 0 to 7 each pick their own image, and any other
     * value, such as 9 or -1, falls back to the image used for 0.
     */
    public static int getImageResource(int iconID){
        int iconResource=R.drawable.ic_qxb_;
        switch(iconID) {
            case 0:
                iconResource=R.drawable.ic_qxb_;break;
            case 1:
                iconResource=R.drawable.ic_wyb_;break;
            case 2:
                iconResource=R.drawable.ic_sdj_;break;
            case 3:
                iconResource=R.drawable.ic_zhaoduji_;break;
            case 4:
                iconResource=R.drawable.ic_zdj_;break;
            case 5:
                iconResource=R.drawable.ic_fsj_;break;
            case 6:
                iconResource=R.drawable.ic_jydz_;break;
            case 7:
                iconResource=R.drawable.ic_wdj_;break;
            default:
                iconResource=R.drawable.ic_qxb_;
        }
        return iconResource;
    }
    public void clear(){
        if (smartMeterList==null){
            smartMeterList=new ArrayList<>();
        }
        smartMeterList.clear();
        ly_analysis_.removeAllViews();
        // INVISIBLE keeps the content's space in the window. removeItem never hides the content,
        // even when it removes the last row.
        popupView.setVisibility(View.INVISIBLE);
    }
    public void removeItem(int index){
        // Removes the bean and the view at the same index. An index outside 0 to size()-1 throws
        // from the list before any view is touched.
        smartMeterList.remove(index);
        ly_analysis_.removeViewAt(index);
    }
    public void updateItem(int index,int newIcon,String newValue){
        // Edits the row's existing views in place through the stored bean, so the row keeps its
        // position. The index must be below size().
        SmartMeterInfoBean smartMeterBean = smartMeterList.get(index);
        smartMeterBean.iv_icon_.setImageResource(getImageResource(newIcon));
        smartMeterBean.tv_value.setText(newValue);
    }
    public int size(){
        return smartMeterList.size();
    }
    public void show(View paraentView){
        if (popupWindow.isShowing()) return;
        // Anchors to the top right of the parent's window, 30 pixels in from the right and 250
        // pixels down. A call while already shown does nothing.
        popupWindow.showAtLocation(paraentView,Gravity.TOP|Gravity.RIGHT,30,250);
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
     * Passes the tag to the registered callback, or drops it when none is set. registerCallback
     * replaces any earlier callback.
     */
    public void onItemClick(String ViewTAG){//绑定按钮复用的回调函数,本类用于按钮绑定,调用者通过Parent类中转用于实现
        if (callback==null)//如果调用者未定义功能函数(不使用)-返回
            return;
        callback.onCallback(ViewTAG);//如果定义了,就调用
    }
}
