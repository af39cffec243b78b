/*
 * A floating panel in the top-left corner lists rows of name, max, min and average text, and a
 * fold button hides or shows the list. addItem inflates a row into ly_analysis_ and appends a bean
 * holding its four TextViews to infoList. removeItem, updateItem and setFocus then use the same
 * index into both. Dismissing the window drops the PopupWindow object. show() rebuilds it through
 * initWindow but reuses the inflated view, so rows, fold state and visibility carry over. Focused
 * rows are drawn orange and all others white.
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
import com.example.mybasemodule.bean.AnalysisInfoBean;

import java.util.ArrayList;
import java.util.List;

public class AnalysisInfoPopup {

    View popupView;
    Context mContext;
    LinearLayout ly_analysis_;
    /**
     * Parallel to the children of ly_analysis_: entry i holds the TextViews of the row view at
     * position i.
     */
    List<AnalysisInfoBean> infoList;
    ImageButton ib_fold_;
    ImageButton ib_analysis_popup;

    /**
     * This flag is not reset when the window is rebuilt, and it matches the fold state of the
     * reused view.
     */
    boolean isFold = false;

    public AnalysisInfoPopup(Context context){
        mContext = context;
        initWindow();
    }

    void initWindow(){

        // 加载弹窗布局文件
        if (popupView == null) {
            // The view is inflated only once, so a window rebuilt after a dismiss shows the same
            // rows.
            popupView = LayoutInflater.from(mContext).inflate(R.layout.popup_analysis_layout, null);
        }
        // 创建PopupWindow实例
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ib_fold_ = popupView.findViewById(R.id.ib_fold_);
        ly_analysis_ = popupView.findViewById(R.id.ly_analysis_);
        ib_analysis_popup = popupView.findViewById(R.id.ib_analysis_popup);

        // 折叠/展开列表
        ib_fold_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isFold = !isFold;
                if (isFold) {
                    ly_analysis_.setVisibility(View.GONE);
                    ib_fold_.setImageResource(R.drawable.ic_fold_up);
                }else {
                    ly_analysis_.setVisibility(View.VISIBLE);
                    ib_fold_.setImageResource(R.drawable.ic_fold_down);
                }
            }
        });
        // Width is fixed at 720 pixels, replacing the MATCH_PARENT passed to the constructor.
        popupWindow.setWidth(720);
        if (infoList == null) {
            // The list is created only on the first build, so rebuilds keep the existing entries
            // in line with the reused view.
            infoList = new ArrayList<>();
        }
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // After a dismiss, popupWindow is null: dismiss() then returns early, isShowing()
                // returns false and show() builds the window again.
                cleanupPopup();
            }
        });
    }

    //addItem
    public void addItem(String beanName,String beanMax,String beanMin,String beanAvg,boolean isFocus){
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.popup_analysis_list_bean, null);

        TextView tv_beanName_ = itemView.findViewById(R.id.tv_beanName_);
        TextView tv_beanMax_ = itemView.findViewById(R.id.tv_beanMax_);
        TextView tv_beanMin_ = itemView.findViewById(R.id.tv_beanMin_);
        TextView tv_beanAvg_ = itemView.findViewById(R.id.tv_beanAvg_);

        //设置焦点-初始化
        int ev = mContext.getColor(R.color.text_orange);
        if(!isFocus){
            ev = mContext.getColor(R.color.base_text_white);
        }
        tv_beanName_.setTextColor(ev);
        tv_beanMax_.setTextColor(ev);
        tv_beanMin_.setTextColor(ev);
        tv_beanAvg_.setTextColor(ev);

        AnalysisInfoBean analysisInfoBean = new AnalysisInfoBean(tv_beanName_,tv_beanMax_,tv_beanMin_,tv_beanAvg_);
        analysisInfoBean.tv_beanName_.setText(beanName);
        analysisInfoBean.tv_beanMax_.setText(beanMax);
        analysisInfoBean.tv_beanMin_.setText(beanMin);
        analysisInfoBean.tv_beanAvg_.setText(beanAvg);

        ly_analysis_.addView(itemView);
        infoList.add(analysisInfoBean);
        // Adding any row makes the whole panel visible again after clear() has hidden it.
        popupView.setVisibility(View.VISIBLE);
    }

    //clearAll
    public void clear(){
        infoList.clear();
        ly_analysis_.removeAllViews();
        // INVISIBLE hides the empty panel but, unlike GONE, keeps its layout space.
        popupView.setVisibility(View.INVISIBLE);
    }

    public void removeItem(int index){
        // The entry is removed from the list first. An out-of-range index therefore throws from
        // the ArrayList before any view is touched, which keeps both in step.
        infoList.remove(index);
        ly_analysis_.removeViewAt(index);
    }
    //updateItemInfo
    public void updateItem(int index,String beanName,String beanMax,String beanMin,String beanAvg){
        AnalysisInfoBean analysisInfoBean = infoList.get(index);

        analysisInfoBean.tv_beanName_.setText(beanName);
        analysisInfoBean.tv_beanMax_.setText(beanMax);
        analysisInfoBean.tv_beanMin_.setText(beanMin);
        analysisInfoBean.tv_beanAvg_.setText(beanAvg);
    }

    public void setIcon(int position){
        // Only 0 and 1 change the icon; any other value leaves the current one.
        if(position == 0){
            ib_analysis_popup.setImageResource(R.drawable.ic_tool_);
        }
        if(position == 1){
            ib_analysis_popup.setImageResource(R.drawable.ic_dbgj_);
        }
    }
    public void setFocus(int index,boolean isFocus){
        AnalysisInfoBean analysisInfoBean = infoList.get(index);
        int ev = mContext.getColor(R.color.text_orange);
        if(!isFocus){
            ev = mContext.getColor(R.color.base_text_white);
        }

        analysisInfoBean.tv_beanName_.setTextColor(ev);
        analysisInfoBean.tv_beanMax_.setTextColor(ev);
        analysisInfoBean.tv_beanMin_.setTextColor(ev);
        analysisInfoBean.tv_beanAvg_.setTextColor(ev);
    }

    public int size(){
        return infoList.size();
    }

    //PopupWindow

    // 弹窗实例
    private PopupWindow popupWindow;
    public void show(View view) {
        // 显示弹窗
        // 在这里可以根据需要设置弹窗的位置等信息
        if(popupWindow == null){
            initWindow();
        }
        if(popupWindow.isShowing()){
            return;
        }
        // The window is placed 50 pixels right of and 250 pixels below the top-left corner of the
        // window that holds the given view.
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.LEFT, 50, 250);
    }
    public void dismiss(){
        if(popupWindow == null){
            return;
        }
        if(!popupWindow.isShowing()){
            return;
        }
        popupWindow.dismiss();
    }
    public boolean isShowing(){
        if(popupWindow == null){
            return false;
        }
        return popupWindow.isShowing();
    }

    //关闭回调
    public void cleanupPopup() {
        if(popupWindow == null){
            return;
        }
        // Only the window is discarded; popupView and infoList survive for the next show().
        popupWindow.setContentView(null);
        popupWindow = null;
    }

    //注册
    public interface Callback {
        void onCallback(String ViewTAG);
    }
    //声明一个成员变量来存储回调函数的引用
    private Callback callback;
    public void registerCallback(Callback callback) {
        // Only one callback is kept, so a new registration replaces the old one.
        this.callback = callback;
    }

    //设置
    public void onItemClick(String viewTag) {
        // Without a registered callback, the tag is dropped.
        if (callback != null) {
            callback.onCallback(viewTag);
        }
    }
}
