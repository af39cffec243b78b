/*
 * Shows a bottom popup with one to three wheel columns of GoodsCategoryBean items, plus cancel and
 * confirm buttons. The constructor used sets how many columns there are. Each constructor stores
 * the lists and default keys, then initWindow inflates the layout and intUi binds the buttons,
 * fills the wheels in use and hides the rest. Scrolling only updates temporary positions. Confirm
 * copies them into the committed positions that the key, value and object getters read, while
 * cancel rolls the wheels and temporary positions back to the committed ones. show places the
 * popup and a dimming mask over the activity's decor view, hide removes both, and the registered
 * callback learns the outcome after hiding.
 */
package com.example.mybasemodule.utils.popup.WheelPicker;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.example.mybasemodule.R;
import com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

import java.util.List;

public class Popup_WheelPicker {

    /**
     * mActivity is needed to reach the window's decor view when adding and removing the mask;
     * mContext is the same object and is used for inflating and creating views.
     */
    Activity mActivity;
    Context mContext;
    private PopupWindow popupWindow;
    View popupView;
    View maskView;//蒙层 防止弹窗后点击弹窗外的地方

    private Callback callback;

    /**
     * Outcome passed to Callback: Cancel carries 1 and Confirm carries 2 through getValue.
     */
    public enum TypeOfCallback{
        Cancel (1),
        Confirm (2);
        private int value;

        private TypeOfCallback(int value){
            this.value = value;
        }
        public int getValue(){
            return this.value;
        }
    }

    /*UI*/
    ImageButton cancelBt;
    ImageButton confirmBt;
    WheelView wheelPickerView0;
    WheelView wheelPickerView1;
    WheelView wheelPickerView2;

    //临时保存 用来和真正依赖的保存进行区分
    int tempPosition0 = 0;
    int tempPosition1 = 0;
    int tempPosition2 = 0;

    //保存，所有需要的都在下面
    int wheelPickerPosition0 = 0;
    int wheelPickerPosition1 = 0;
    int wheelPickerPosition2 = 0;

    /*标志滚轮列表数量*/
    int pickerCount = 1;

    /*View0 需要保存数据 以及 展示数据 ui数据*/
    List<GoodsCategoryBean> data0;//需要保存 用于保存数据
    int defaultKey0;//需要保存
    /*View1 同上*/
    List<GoodsCategoryBean> data1;
    int defaultKey1;
    /*View2 同上*/
    List<GoodsCategoryBean> data2;
    int defaultKey2;//需要保存


    /**
     * Single-wheel form: only data0 is read, and intUi hides wheels 1 and 2.
     */
    public Popup_WheelPicker(Activity activity,List<GoodsCategoryBean> data0,int defaultKey0) {
        pickerCount=1;
        mActivity = activity;
        mContext = activity;
        this.data0 = data0;
        this.defaultKey0 = defaultKey0;
        initWindow();
    }
    /**
     * Two-wheel form; data1 must be non-null because intUi scans it whenever pickerCount is 2 or
     * more.
     */
    public Popup_WheelPicker(Activity activity,List<GoodsCategoryBean> data0,int defaultKey0,
                              List<GoodsCategoryBean> data1,int defaultKey1) {
        pickerCount=2;
        mActivity = activity;
        mContext = activity;
        this.data0 = data0;
        this.data1 = data1;
        this.defaultKey0 = defaultKey0;
        this.defaultKey1 = defaultKey1;
        initWindow();
    }
    /**
     * Three-wheel form; all three lists must be non-null because intUi scans each of them.
     */
    public Popup_WheelPicker(Activity activity,List<GoodsCategoryBean> data0,int defaultKey0,
                              List<GoodsCategoryBean> data1,int defaultKey1,
                              List<GoodsCategoryBean> data2,int defaultKey2) {
        pickerCount=3;
        mActivity = activity;
        mContext = activity;
        this.data0 = data0;
        this.data1 = data1;
        this.data2 = data2;
        this.defaultKey0 = defaultKey0;
        this.defaultKey1 = defaultKey1;
        this.defaultKey2 = defaultKey2;
        initWindow();
    }

    /**
     * The layout is inflated with no parent and the popup sizes it to full width and wrapped
     * height; a fully transparent ColorDrawable is the window background, so only the layout's own
     * drawing is visible.
     */
    void initWindow() {
        popupView = LayoutInflater.from(mContext).inflate(R.layout.popup_wheel_picker, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

        intUi();
    }

    /**
     * Must run after the data fields and pickerCount are set, which every constructor does before
     * initWindow. Wheel listeners write only the temp positions, and the two buttons decide
     * whether those become committed.
     */
    public void intUi() {
        cancelBt = popupView.findViewById(R.id.wheelPickerCancelBt);
        //关闭
        cancelBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //还原之前的位置
                wheelPickerView0.setDefaultPosition(wheelPickerPosition0);
                // All three wheels are always looked up from the layout, so these resets need no
                // pickerCount check. The temp positions are reset to the committed ones.
                wheelPickerView1.setDefaultPosition(wheelPickerPosition1);
                wheelPickerView2.setDefaultPosition(wheelPickerPosition2);
                // Resetting the temps too means a later confirm without scrolling commits the old
                // selection, not the abandoned one.
                tempPosition0 = wheelPickerPosition0;
                tempPosition1 = wheelPickerPosition1;
                tempPosition2 = wheelPickerPosition2;
                hide();
                // The callback fires after hide, so the mask is already gone when the listener
                // runs.
                onCallback(TypeOfCallback.Cancel);
            }
        });
        confirmBt = popupView.findViewById(R.id.wheelPickerConfirmBt);
        //确定
        confirmBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //保存位置
                wheelPickerPosition0 = tempPosition0;
                wheelPickerPosition1 = tempPosition1;
                wheelPickerPosition2 = tempPosition2;

                hide();
                onCallback(TypeOfCallback.Confirm);
            }
        });

        wheelPickerView0 = popupView.findViewById(R.id.wheelPickerView0);
        wheelPickerView0.setData(data0);//数据源
        /*查默认的位置*/
        for (int i = 0; i < data0.size(); i++) {
            if(defaultKey0 == data0.get(i).getKey()){
                wheelPickerPosition0 = i;
                tempPosition0 = i;
                break;
            }
        }

        wheelPickerView1 = popupView.findViewById(R.id.wheelPickerView1);
        // Unused wheels are still looked up so cancel can reset them, but they get no data and are
        // set GONE.
        if (pickerCount>=2){
            wheelPickerView1.setData(data1);//数据源
            /*查默认的位置*/
            for (int i = 0; i < data1.size(); i++) {
                if(defaultKey1 == data1.get(i).getKey()){
                    wheelPickerPosition1 = i;
                    tempPosition1 = i;
                    break;
                }
            }
        }else {//不需要 就隐藏
            wheelPickerView1.setVisibility(View.GONE);
        }

        wheelPickerView2 = popupView.findViewById(R.id.wheelPickerView2);
        if (pickerCount>=3){
            wheelPickerView2.setData(data2);//数据源
            /*查默认的位置*/
            for (int i = 0; i < data2.size(); i++) {
                if(defaultKey2 == data2.get(i).getKey()){
                    wheelPickerPosition2 = i;
                    tempPosition2 = i;
                    break;
                }
            }
        }else {//不需要 就隐藏
            wheelPickerView2.setVisibility(View.GONE);
        }

        //----------
        wheelPickerView0.setDefaultPosition(wheelPickerPosition0);
        wheelPickerView0.setOnWheelChangedListener(new OnWheelChangedListener() {
            @Override
            public void onWheelScrolled(WheelView view, int offset) {

            }
            @Override
            public void onWheelSelected(WheelView view, int position) {
                tempPosition0 = position;//临时保存
            }
            @Override
            public void onWheelScrollStateChanged(WheelView view, int state) {

            }
            @Override
            public void onWheelLoopFinished(WheelView view) {

            }
        });
        //----------
        if (pickerCount>=2) {
            wheelPickerView1.setDefaultPosition(wheelPickerPosition1);
            wheelPickerView1.setOnWheelChangedListener(new OnWheelChangedListener() {
                @Override
                public void onWheelScrolled(WheelView view, int offset) {

                }
                @Override
                public void onWheelSelected(WheelView view, int position) {
                    tempPosition1 = position;
                }
                @Override
                public void onWheelScrollStateChanged(WheelView view, int state) {

                }
                @Override
                public void onWheelLoopFinished(WheelView view) {

                }
            });
        }
        //----------
        if (pickerCount>=3) {
            wheelPickerView2.setDefaultPosition(wheelPickerPosition2);
            wheelPickerView2.setOnWheelChangedListener(new OnWheelChangedListener() {
                @Override
                public void onWheelScrolled(WheelView view, int offset) {

                }
                @Override
                public void onWheelSelected(WheelView view, int position) {
                    tempPosition2 = position;
                }
                @Override
                public void onWheelScrollStateChanged(WheelView view, int state) {

                }
                @Override
                public void onWheelLoopFinished(WheelView view) {

                }
            });
        }
    }

    /**
     * 获得第三个滚轮选中的对象
     */
    public GoodsCategoryBean getObject() {
        // Reads the committed position of the third wheel, so it reflects the last confirm, not
        // uncommitted scrolling; it relies on data2, which only the three-wheel constructor sets.
        return data2.get(wheelPickerPosition2);
    }

    /**
     * 获得第一个滚轮选中的 key
     */
    public int getKey() {
        return getKey(0);
    }

    /**
     * Returns the key at the committed position of wheel index when that wheel is in use,
     * otherwise 0. Example: with pickerCount 2, getKey(2) returns 0, while getKey(1) returns
     * data1's key at wheelPickerPosition1.
     */
    public int getKey(int index) {
        if (index == 0 && (pickerCount >= 1)) {
            return data0.get(wheelPickerPosition0).getKey();
        }else if(index == 1 && (pickerCount >= 2)){
            return data1.get(wheelPickerPosition1).getKey();
        }else if (index == 2 && (pickerCount >= 3)) {
            return data2.get(wheelPickerPosition2).getKey();
        }else{
            return 0;
        }
    }

    /**
     * 获得第一个滚轮选中的 value
     */
    public String getValue() {
        return getValue(0);
    }

    /**
     * Same selection rule as getKey(int), with an empty string for an unused or out-of-range
     * index.
     */
    public String getValue(int index) {
        if (index == 0 && (pickerCount >= 1)) {
            return data0.get(wheelPickerPosition0).getValue();
        }else if(index == 1 && (pickerCount >= 2)){
            return data1.get(wheelPickerPosition1).getValue();
        }else if (index == 2 && (pickerCount >= 3)) {
            return data2.get(wheelPickerPosition2).getValue();
        }else{
            return "";
        }
    }

    /**
     * 显示弹窗
     */
    public void show(View paraentView) {
        // Does nothing without a window or an anchor view; otherwise the popup is pinned to the
        // bottom-left of the anchor's window with no offset.
        if (popupWindow == null)
            return;
        if(paraentView==null)
            return;
        popupWindow.showAtLocation(paraentView, Gravity.BOTTOM | Gravity.LEFT, 0, 0);

        /*开启全局遮罩*/
        //activity.getWindow().getDecorView() 用来获取DecorView,DecorView是Window的顶级View
        maskView = new View(mContext);//新建一个View并设置半透明背景颜色，相当于给Activity罩上一个黑色半透明的“布”
        // An alpha of 0x40 over black gives a translucent dark layer across the whole activity
        // decor view, below the separate popup window.
        maskView.setBackgroundColor(0x40000000);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        ((ViewGroup) mActivity.getWindow().getDecorView()).addView(maskView, params);

        // The empty click listener makes the mask clickable, so it absorbs taps outside the popup
        // and the views behind it do not react.
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * 隐藏窗口
     */
    public void hide() {
        if (popupWindow == null)
            return;
        // Returning early when not showing keeps the mask removal paired with a popup that was
        // actually shown.
        if (!popupWindow.isShowing())
            return;
        popupWindow.dismiss();
        ((ViewGroup) mActivity.getWindow().getDecorView()).removeView(maskView);//移除
    }

    /*-------------CallBack-------------*/
    public interface Callback {
        /**
         * Receives Cancel or Confirm after the popup has been hidden.
         */
        void onCallback(TypeOfCallback type);
    }

    /**
     * Only one callback is held; registering again replaces the previous one.
     */
    public void registerCallback(Callback callback) {
        this.callback = callback;
    }
    /**
     * Does nothing when no callback is registered.
     */
    public void onCallback(TypeOfCallback type) {
        if (callback != null) {
            callback.onCallback(type);
        }
    }

}
