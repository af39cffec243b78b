/*
 * Draws a row of text labels, such as capture modes, that the user drags or taps to select one,
 * highlighting the label nearest the centre. Each label i is centred at startX + i * itemWidth, so
 * selecting index n sets startX to centerX - n * itemWidth. onTouchEvent moves startX during a
 * drag and tracks the centred label in itemIndex_tmp. On release, setItemIndex snaps to the tapped
 * or centred label and reports a changed index through ChangeCallback.
 */
package com.example.mybasemodule.utils.widget.HorizontalWheelPicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class HorizontalPickerView_TextItem extends View {
    private Paint textPaint_normal;
    private Paint textPaint_orange;

    int ColorOrigin = 0xFFFF5722;
    int ColorGray333 = 0xFF333333;
    int ColorGray999 = 0xFF999999;

    private int Width = 1;
    private int Height = 1;

    int itemIndex = -1;
    int itemIndex_tmp = 0;
    /**
     * Grows in addItem to fit the longest label and is never reduced, not even by clearItem.
     */
    int itemWidth = 200;
    float startX = 0;
    float endX = 0;
    int centerX = 1;
    int centerY = 1;

    //移动数据
    float x = 0;
    float y = 0;
    float dx = 0;//x移动量
    /**
     * startX when the finger went down; each drag is measured from this and the ACTION_DOWN
     * position.
     */
    float tempStartX = 0;

    List<String> itemList;

    public HorizontalPickerView_TextItem(Context context) {
        super(context);
        init();
    }

    public HorizontalPickerView_TextItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HorizontalPickerView_TextItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    //画笔初始化方法
    private void init() {
        textPaint_normal = new Paint();
        textPaint_normal.setColor(ColorGray333);
        textPaint_normal.setFakeBoldText(false);
        textPaint_normal.setTextAlign(Paint.Align.CENTER);
        textPaint_orange = new Paint();
        textPaint_orange.setColor(ColorOrigin);
        textPaint_orange.setFakeBoldText(true);
        textPaint_orange.setTextAlign(Paint.Align.CENTER);
        itemList = new ArrayList<>();
        itemList.add("冻结");
        itemList.add("拍照");
        itemList.add("视频");
        itemList.add("全景");
        // centerX is still 1 here, so onSizeChanged recomputes startX once the real width is
        // known.
        setItemIndex(1);
    }

    //设置是否可以被点击
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (isEnabled()) {
            textPaint_normal.setColor(ColorGray333);
            textPaint_orange.setColor(ColorOrigin);
        } else {
            textPaint_normal.setColor(ColorGray999);
            textPaint_orange.setColor(ColorGray999);
        }
    }

     //视图大小改变后调用
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.Width = w;
        this.Height = h;
        this.centerX = w >> 1;
        this.centerY = h >> 1;
        textPaint_normal.setTextSize(h * 0.3F);
        textPaint_orange.setTextSize(Height * 0.3F);
        float dx = itemWidth * itemIndex;
        this.startX = centerX - dx;
    }

    public void setItemIndex(int index) {
        float dx = itemWidth * index;
        // The position is re-snapped even when the index is unchanged, so releasing on the current
        // item pulls a partial drag back.
        this.startX = centerX - dx;
        if (index != this.itemIndex) {
            this.itemIndex = index;
            this.itemIndex_tmp = index;
            onChange(index);
        }
    }

    public void addItem(String ItemName) {
        itemList.add(ItemName);
        int WidthTmp;
        for (String tmp : itemList) {
            // A 5-character label needs 5 * 10 + 180 = 230 px; the four labels added in init skip
            // this check and use the default 200.
            WidthTmp = tmp.length() * 10 + 180;
            itemWidth = Math.max(itemWidth, WidthTmp);
        }
    }

    public void clearItem() {
        itemList.clear();
    }

    //触摸事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are still consumed while disabled, so they are not handed on to other views.
        if (!isEnabled()) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x = event.getX();
                y = event.getY();
                tempStartX = this.startX;
                break;
            case MotionEvent.ACTION_MOVE:
                // The whole drag since ACTION_DOWN is scaled by 1.1, making labels move slightly
                // faster than the finger.
                dx = 1.1f * (event.getX() - x);

                float newStartX = tempStartX + dx;
                // Centre position of the last label.
                float newEndX = newStartX + itemList.size() * itemWidth - itemWidth;

                // The first label cannot move right of the centre; if the last label would move
                // left of it, the move is ignored and startX stays where it was.
                if (newStartX > centerX) {
                    newStartX = centerX;
                } else if (newEndX < centerX) {
                    break;
                }
                this.startX = newStartX;
                this.endX = newEndX;

                for (int i = 0; i < itemList.size(); i++) {
                    float x = this.startX + i * itemWidth;
                    float x_dx = Math.abs(centerX - x);
                    // Highlights the label within half an item width of the centre; if none
                    // matches, the previous highlight stays.
                    if (x_dx <= itemWidth / 2f) {
                        itemIndex_tmp = i;
                        break;
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
                dx = 0;
                // An exact match of down and up coordinates counts as a tap, which selects the
                // label under the finger instead of the centred one.
                if ((x == event.getX()) && (y == event.getY())) {
                    for (int i = 0; i < itemList.size(); i++) {
                        float x = this.startX + i * itemWidth;
                        float x_dx = Math.abs(event.getX() - x);
                        if (x_dx <= itemWidth / 2f) {
                            itemIndex_tmp = i;
                            break;
                        }
                    }
                    setItemIndex(itemIndex_tmp);
                } else {
                    for (int i = 0; i < itemList.size(); i++) {
                        float x = this.startX + i * itemWidth;
                        float x_dx = Math.abs(centerX - x);
                        if (x_dx <= itemWidth / 2f) {
                            itemIndex_tmp = i;
                            break;
                        }
                    }
                    setItemIndex(itemIndex_tmp);
                }
                break;
        }
        postInvalidate();
        return true;
    }

    //绘制
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (itemList.size() == 0) {
            return;
        }
        for (int i = 0; i < itemList.size(); i++) {
            float dx = i * itemWidth;
            if (i == itemIndex_tmp) {
                // The highlighted label is drawn in the bold accent paint, 3 px higher than the
                // others.
                canvas.drawText(itemList.get(i), startX + dx, (Height + textPaint_normal.getTextSize()) / 2 - 3, textPaint_orange);
            } else {
                canvas.drawText(itemList.get(i), startX + dx, (Height + textPaint_normal.getTextSize()) / 2, textPaint_normal);
            }
        }
    }

    //定义回调
    public interface ChangeCallback {
        public abstract void onCallback(int Grid);
    }

    private ChangeCallback changeCallback;

    public void registerCallback(ChangeCallback callback) {
        this.changeCallback = callback;
    }

    public void onChange(int ItemIndex) {
        if (changeCallback != null) {
            changeCallback.onCallback(ItemIndex);
        }
    }
}
