/*
 * A custom horizontal bar that draws a translucent rounded track and an orange rounded fill sized
 * by Progress out of Max. Touch down and drag set Progress from the finger's x position and notify
 * the listener only when the value changes. setProgress redraws without notifying. Size changes
 * fix the drawn height and corner radius.
 */
package com.example.mybasemodule.utils.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MySeekBar extends View {
    private Paint paint_Bac;
    private Paint paint_Pro;

    int width = 200;
    int height = 100;
    int MaxHeight =300;
    float cornerRadius = 20;

    int Progress = 0;
    int Max=100;

    public MySeekBar(Context context) {
        super(context);
        init();
    }

    public MySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MySeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint_Bac = new Paint();
        paint_Bac.setColor(0x80000000);
        paint_Pro = new Paint();
        paint_Pro.setColor(0xfff86202);
    }

    private OnSeekBarChangeListener onSeekBarChangeListener;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        // Height is capped at MaxHeight and the radius is half of it, so the ends are semicircles;
        // setMaxHeight takes effect only at the next size change.
        height = Math.min(h,MaxHeight);
        cornerRadius = height/2;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Asks every parent not to intercept, so a scrolling container cannot take the drag away
        // from the bar.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE: {
                // Maps x to a rounded progress value. Example: width 200, Max 100, x 101 gives
                // 50.5 + 0.5 = 51 after truncation. Touches past either edge are clamped to 0 or
                // Max.
                int ret = (int) (Max * event.getX() / width + 0.5F);
                ret = Math.max(0, Math.min(Max, ret));
                if (ret != Progress) {
                    Progress = ret;
                    onChange(ret);
                }
            }
        }
        postInvalidate();
        // Returning true for every event keeps this view receiving the rest of the gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        RectF rectF = new RectF();
        rectF.set(0,0, width,height);
        canvas.drawRoundRect(rectF,cornerRadius,cornerRadius, paint_Bac);

        RectF rect = new RectF();
        // The fill starts at one full diameter, so an empty bar still shows a round cap. Example:
        // width 200, height 40 (radius 20), Progress 50 of 100 gives 160 * 0.5 + 40 = 120.
        float r = (width-cornerRadius*2)*Progress/Max + cornerRadius*2;
        if(r>width)
            r = width;
        rect.set(0,0, r<cornerRadius*2?cornerRadius*2:r,height);
        canvas.drawRoundRect(rect,cornerRadius,cornerRadius, paint_Pro);
    }

    /**
     * Does not call the listener, so programmatic updates are not echoed back as user changes.
     */
    public void setProgress(int progress) {
        if (Progress == progress) {
            return;
        }
        Progress = progress;
        postInvalidate();
    }

    public void setMax(int max) {
        Max = max;
        postInvalidate();
    }

    public int getMax() {
        return Max;
    }

    public void setMaxHeight(int maxHeight) {
        MaxHeight = maxHeight;
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener onSeekBarChangeListener) {
        this.onSeekBarChangeListener = onSeekBarChangeListener;
    }

    public void onChange(int p) {
        if (onSeekBarChangeListener != null) {
            onSeekBarChangeListener.onCallback(p);
        }
    }

    public interface OnSeekBarChangeListener {
        void onCallback(int p);
    }
}
