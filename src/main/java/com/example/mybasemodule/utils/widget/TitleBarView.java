/*
 * Builds a black, horizontal, 50dp title bar in code: a back button, a centered single-line title
 * and, depending on r_Mode, zero to two right-hand image buttons. initUi clears and rebuilds all
 * child views, so a changed r_Mode shows only after initUi is called again; the constructors call
 * it while r_Mode is still 0. Spacer views keep the left and right sides the same width, so the
 * weighted title stays centered.
 */
package com.example.mybasemodule.utils.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.mybasemodule.R;
import com.example.mybasemodule.utils.other.ScreenUtils;

public class TitleBarView extends LinearLayout {
    TextView tv_title;

    /**
     * backBt is created on every build; ib_rightBt_1 is assigned only when initUi runs in mode 1
     * or 2, and ib_rightBt_2 only in mode 2.
     */
    public ImageButton backBt;
    public ImageButton ib_rightBt_1;
    public ImageButton ib_rightBt_2;

    /**
     * Kept in a field so that a rebuild by initUi restores the last title set through
     * setTitleText.
     */
    private String titleText = "titleText";

    /*
    * 0 普通标题（返回，文字，无按钮）
    * 1 普通标题（返回，文字，1按钮）
    * 2 普通标题（返回，文字，2按钮）
     */
    public int r_Mode = 0;

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUi(context);
    }

    public TitleBarView(Context context) {
        super(context);
        initUi(context);
    }

    public void initUi(Context context){
        // Removing children first makes repeated calls rebuild the bar instead of adding a second
        // set of views.
        this.removeAllViews();

        this.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(context,50),0);//水平布局
        this.setLayoutParams(param);
        this.setGravity(Gravity.CENTER);
        this.setBackgroundColor(Color.BLACK);

        int width = ScreenUtils.dip2px(context,50);
        int height = ScreenUtils.dip2px(context,35);
        LinearLayout.LayoutParams paramsBt = new LinearLayout.LayoutParams(width, height);

        backBt = new ImageButton(context);
        backBt.setImageResource(R.drawable.ic_back);
        // A padding of 0dp, shared by the back button and both right buttons.
        int p = ScreenUtils.dip2px(context,0);
        backBt.setBackgroundColor(Color.TRANSPARENT);
        backBt.setPadding(p,p,p,p);
        backBt.setScaleType(ImageView.ScaleType.FIT_CENTER);//居中
        this.addView(backBt,paramsBt);

        /*右侧1*/
        if(r_Mode>=2){
            LinearLayout.LayoutParams paramsEp = new LinearLayout.LayoutParams((r_Mode-1)*width, height,0);
            View view_r = new View(context);
            this.addView(view_r, paramsEp);
        }

        // Weight 1 lets the title take all the width left over by the fixed 50dp slots.
        LinearLayout.LayoutParams paramsTitle = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,1);
        tv_title = new TextView(context);
        tv_title.setTextColor(Color.WHITE);
        tv_title.setTextSize(18);
        tv_title.setText(titleText);
        tv_title.setGravity(Gravity.CENTER);//居中
        tv_title.setSingleLine(true);
        // 超出部分省略
        tv_title.setEllipsize(TextUtils.TruncateAt.END);
        tv_title.setMaxLines(1);//单行
        this.addView(tv_title,paramsTitle);



        /*右侧3*/
        if(r_Mode==0){
            LinearLayout.LayoutParams paramsEp = new LinearLayout.LayoutParams(width, height,0);
            View view_r = new View(context);
            this.addView(view_r, paramsEp);
        }
        switch (r_Mode){
            case 1: {
                break;
            }
            case 2: {
                LinearLayout.LayoutParams paramsRh = new LinearLayout.LayoutParams(width, height,0);
                ib_rightBt_2 = new ImageButton(context);
                ib_rightBt_2.setImageResource(R.drawable.ic_back);
                ib_rightBt_2.setBackgroundColor(Color.TRANSPARENT);
                ib_rightBt_2.setPadding(p,p,p,p);
                this.addView(ib_rightBt_2,paramsRh);
                break;
            }
            // Modes other than 1 and 2 return here, so ib_rightBt_1 is added only in those two
            // modes, and after ib_rightBt_2 in mode 2.
            default:
                // 无右侧按钮
                return;
        }

        LinearLayout.LayoutParams paramsR = new LinearLayout.LayoutParams(width, height,0);
        ib_rightBt_1 = new ImageButton(context);
        ib_rightBt_1.setImageResource(R.drawable.ic_back);
        ib_rightBt_1.setBackgroundColor(Color.TRANSPARENT);
        ib_rightBt_1.setPadding(p,p,p,p);
        this.addView(ib_rightBt_1,paramsR);



    }

    /**
     * Relies on tv_title, which every constructor creates through initUi.
     */
    public void setTitleText(String Text){
        titleText = Text;
        tv_title.setText(titleText);
    }

}
