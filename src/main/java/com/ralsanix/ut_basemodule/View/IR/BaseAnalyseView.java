/*
 * Draws a set of analysis shapes over an area that keeps the device's aspect ratio and is centred
 * in the view, and sends touches to those shapes. onSizeChanged fits that area into the view,
 * writes its size into AnalysisBean's static PosWidth and PosHeight, and hands the centring
 * offsets to the painter. Each touch is shifted by the same offsets into area coordinates before
 * it reaches the BeanSet. onDraw then asks the BeanPainter to draw every bean in list order,
 * flagging the one that has focus.
 */
package com.ralsanix.ut_basemodule.View.IR;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ralsanix.ut_basemodule.Analyse.AnalysisBean;
import com.ralsanix.ut_basemodule.Analyse.AnalysisBeanPlus;
import com.ralsanix.ut_basemodule.Analyse.BeanPainter;
import com.ralsanix.ut_basemodule.Analyse.BeanSet;
import com.ralsanix.ut_basemodule.Analyse.FocusBean;
import com.ralsanix.ut_basemodule.View.BaseView;

 public class BaseAnalyseView  extends BaseView {
     public static final String TAG = "BaseAnalyseView";
    public Paint defaultPaint ;
    public BaseAnalyseView(Context context) {
        super(context);
        init(context, null);
    }

    public BaseAnalyseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BaseAnalyseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public BaseAnalyseView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
         // Compares aspect ratios in floating point so that integer division cannot truncate. If
         // the view is narrower than the device, width is the limit; otherwise height is. Example
         // with a 4:3 device and a 1000x600 view: 1.67 is not below 1.33, so PosHeight=600,
         // PosWidth=600*4/3=800, viewDx=100, viewDy=0.
         if (1.0f * w / h < AnalysisBean.DeviceWidth * 1.0f / AnalysisBean.DeviceHeight) {
            AnalysisBean.PosWidth = w;
            AnalysisBean.PosHeight=  AnalysisBean.PosWidth * AnalysisBean.DeviceHeight / AnalysisBean.DeviceWidth;
        } else {
             AnalysisBean.PosWidth = h * AnalysisBean.DeviceWidth / AnalysisBean.DeviceHeight;
             AnalysisBean.PosHeight = h;
        }
         // Half of the spare space on each axis, so the area is centred and touches and drawing
         // share one origin.
         viewDx = (w - AnalysisBean.PosWidth) >> 1;
         viewDy = (h - AnalysisBean.PosHeight) >> 1;
         beanPainter.setViewDx(viewDx);
         beanPainter.setViewDy(viewDy);
    }

    int  viewDx = 0;
    int  viewDy = 0;
    public Point touchPoint = new Point();//触控坐标
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // touchPoint must be filled before BeanTouch runs, because ACTION_DOWN passes this same
        // Point to beanSet.onTouch.
        touchPoint.x = ((int) event.getX() - viewDx);
        touchPoint.y = ((int) event.getY() - viewDy);
        if (BeanTouch(event)) {
            postInvalidate();
        }
        // Always consumes the event so that the move and up events of the gesture keep arriving.
        return true;
    }
    /**
     * Returns false only when no BeanSet is attached. Otherwise it returns true for every action,
     * even ones the switch ignores such as cancel, so each touch event leads to a redraw.
     */
    public boolean BeanTouch(MotionEvent event) {
        if (beanSet==null){
            return false;
        }
        int _x = (int) event.getX() - viewDx;
        int _y = (int) event.getY() - viewDy;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                beanSet.onTouch(touchPoint);
                beanSet.TouchByFocus(_x, _y, AnalysisBeanPlus.MoveStatus.Down);
                break;
            case MotionEvent.ACTION_MOVE:
                 beanSet.TouchByFocus(_x, _y, AnalysisBeanPlus.MoveStatus.Move);
                break;
            case MotionEvent.ACTION_UP:
                beanSet.TouchByFocus(_x, _y, AnalysisBeanPlus.MoveStatus.Up);
                break;
        }
        return true;
    }
    void init(Context context, AttributeSet attrs) {
        defaultPaint = new Paint();
         // Created here rather than where the field is declared, so it exists before the first
         // onSizeChanged passes it the offsets.
         beanPainter = new BeanPainter();
    }
    BeanSet beanSet = new BeanSet();
    public BeanPainter beanPainter;
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // beanSet can be set to null through setBeanSet, and both drawing and touch handling skip
        // it in that case.
        if (beanSet!=null){
            for (int index = 0; index < beanSet.beanList.size(); index++) {
                AnalysisBeanPlus mBean = beanSet.beanList.get(index);
                FocusBean focusBean = beanSet.getFocusBean();
                // Focus is decided by object identity against the bean that the focus wrapper
                // holds, not by equality.
                boolean isFocus = (focusBean != null && mBean == focusBean.analysisBeanPlus);
                beanPainter.drawBean(mBean, canvas, isFocus);
            }
        }
    }

    public BeanSet getBeanSet() {
        return beanSet;
    }

    public void setBeanSet(BeanSet beanSet) {
        this.beanSet = beanSet;
    }
}
