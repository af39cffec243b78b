/*
 * Full-screen transparent popup with a list of selectable album rows and a bottom panel whose
 * height is animated open and closed. addItem inflates each row plus a grey divider, and records
 * the row's icon button so setSelectItem can show one checked icon. Clicking any part of a row, or
 * the confirm button, passes a tag string to the single registered Callback; the confirm button
 * sends "Confirm". show() places the window at the bottom and grows the panel from zero height.
 * dismiss() shrinks it back and closes the window only when that animation ends. The constructor
 * also builds an EditTextDialog, which is exposed to callers as a public field.
 */
package com.example.mybasemodule.utils.popup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.example.mybasemodule.R;
import com.example.mybasemodule.utils.other.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class AlbumSelectPopup {
    View popupView;
    Context mContext;
    Activity activity;
    /**
     * Holds one icon per addItem call, in the order they were added. setSelectItem indexes this
     * list, so each index given to addItem should match the row's position here.
     */
    List<ImageButton> imageButtonsList;
    // 声明一个Callback接口
    public interface Callback {
        void onCallback(String ViewTAG);
    }

    // 声明一个成员变量来存储回调函数的引用
    private Callback callback;
    LinearLayout ly_popup_album_item;
    LinearLayout ly_popup_image_album;
    public Button bt_popup_album_new;
    public EditTextDialog editTextDialog;

    /**
     * mContext and activity both refer to this activity. mContext is used for inflating and
     * activity for building views and converting sizes.
     */
    public AlbumSelectPopup(Activity activity,String buttonText){
        mContext = activity;
        this.activity = activity;
        imageButtonsList = new ArrayList<>();
        //dialog
        editTextDialog = new EditTextDialog(activity);
        initWindow(buttonText);
    }

    void initWindow(String buttonText){

        // 加载弹窗布局文件
        popupView = LayoutInflater.from(mContext).inflate(R.layout.popup_album_select, null);
        // 创建PopupWindow实例
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        //bt_popup_album_new
        bt_popup_album_new = popupView.findViewById(R.id.bt_popup_album_new);
        bt_popup_album_new.setText(buttonText);

        ly_popup_image_album = popupView.findViewById(R.id.ly_popup_image_album);
        ly_popup_album_item = popupView.findViewById(R.id.ly_popup_album_item);
        LinearLayout ly_popup_album_Bac = popupView.findViewById(R.id.ly_popup_album_Bac);

        //Cancel
        ImageButton ib_popup_album_Cancel = popupView.findViewById(R.id.ib_popup_album_Cancel);
        ib_popup_album_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        //Confirm
        ImageButton ib_popup_album_Confirm = popupView.findViewById(R.id.ib_popup_album_Confirm);
        ib_popup_album_Confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick("Confirm");
            }
        });

        // 初始时将 ly_popup_image_album 的高度设为0
        ViewGroup.LayoutParams params = ly_popup_image_album.getLayoutParams();
        // The panel starts at zero height, so the first show() animation grows it from nothing
        // instead of popping it in at full size.
        params.height = 0;
        ly_popup_image_album.setLayoutParams(params);
    }

    //ItemCount
    public int getItemCount(){
        // Each addItem adds two children, a row followed by a divider, so half the child count is
        // the number of rows. For example, 3 items give 6 children and 3 rows.
        return ly_popup_album_item.getChildCount()/2;
    }
    //addItem
    public void addItem(String ItemName, String TAG, int index){
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.popup_album_item, null);
        itemView.setTag(TAG);
        // The row is added before its divider, which keeps the row/divider pairing that
        // getItemCount depends on.
        ly_popup_album_item.addView(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row's icon is marked checked and all other icons unchecked before the tag is
                // reported, so the callback already sees the new selection.
                setSelectItem(index);
                onItemClick(TAG);
            }
        });
        //Item-bt
        Button btView = itemView.findViewById(R.id.bt_album_text);
        btView.setText(ItemName);
        btView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectItem(index);
                onItemClick(TAG);
            }
        });
        //ItemIB
        ImageButton ibView = itemView.findViewById(R.id.bt_album_icon);
        ibView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectItem(index);
                onItemClick(TAG);
            }
        });
        imageButtonsList.add(ibView);

        // 创建横线
        LinearLayout.LayoutParams dividerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 3);
        View dividerView = new View(activity);
        dividerView.setBackgroundColor(Color.GRAY);
        // 添加横线到ly_popup_album_item
        ly_popup_album_item.addView(dividerView,dividerLayoutParams);
    }
    // 设置选中的图片按钮索引
    public void setSelectItem(int selectedIndex){
        // An index outside 0..size-1 matches no icon, so every icon ends up unchecked. Passing -1,
        // for example, clears the selection.
        for (int i = 0; i < imageButtonsList.size(); i++) {
            if(selectedIndex != i){
                imageButtonsList.get(i).setImageResource(R.drawable.ic_item_uncheck);
            }else {
                imageButtonsList.get(i).setImageResource(R.drawable.ic_item_ischeck);
            }
        }
    }
    //PopupWindow

    // 弹窗实例
    private PopupWindow popupWindow;
    public void show(View view) {
        // 显示弹窗
        // 在这里可以根据需要设置弹窗的位置等信息
        if(popupWindow.isShowing()){
            // A second show() while the window is visible is ignored, so the opening animation is
            // not restarted.
            return;
        }
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        // 创建属性动画
        LinearLayout view1 = ly_popup_image_album;
        // The animation grows from 0 to the pixel value ScreenUtils.dip2px returns for 600, and
        // each frame writes the current value into the panel's layout height.
        ValueAnimator animator = ValueAnimator.ofInt(0, ScreenUtils.dip2px(activity,600));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // 获取当前属性值
                int animatorValue = (int) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams params = view1.getLayoutParams();
                // 更新View的高度
                params.height = animatorValue;
                view1.setLayoutParams(params);
            }
        });

        //伸缩时的动画时长(毫秒ms)
        animator.setDuration(500);
        animator.start();
    }

    public void dismiss(){
        if(popupWindow == null){
            return;
        }
        if(!popupWindow.isShowing()){
            return;
        }
        // 创建属性动画
        LinearLayout view1 = ly_popup_image_album;
        // The collapse starts from the panel's current measured height, not from the full 600, so
        // it begins wherever the panel is at that moment.
        ValueAnimator animator = ValueAnimator.ofInt(view1.getHeight(), 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // 获取当前属性值
                int animatorValue = (int) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams params = view1.getLayoutParams();
                // 更新View的高度
                params.height = animatorValue;
                view1.setLayoutParams(params);
            }
        });

        //伸缩时的动画时长(毫秒ms)
        animator.setDuration(500);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The window closes only after the 500 ms collapse, so isShowing() still returns
                // true while the panel is shrinking.
                popupWindow.dismiss();
            }
        });

        animator.start();
    }
    public boolean isShowing(){
        if(popupWindow == null){
            return false;
        }
        return popupWindow.isShowing();
    }
    //注册
    public void registerCallback(Callback callback) {
        // Only one callback is kept, so registering another one replaces the previous one.
        this.callback = callback;
    }

    //设置
    public void onItemClick(String viewTag) {
        // With no callback registered, clicks still change the selection but report nothing.
        if (callback != null) {
            callback.onCallback(viewTag);
        }
    }
}
