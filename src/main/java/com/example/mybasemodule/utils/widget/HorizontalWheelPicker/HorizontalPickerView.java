/*
 * Draws a ruler-style picker that the user drags sideways to choose an integer between a minimum
 * and a maximum. onSizeChanged builds a fixed set of tick marks one grid apart and re-applies the
 * current value at the new scale. onTouchEvent shifts the ticks, wrapping them around the view
 * width, and tracks the value as a pixel offset in Value_dx. It converts that offset to a grid
 * count and calls the registered ChangeCallback when the count changes. onDraw fades ticks toward
 * the edges, lengthens those near the centre, and hides ticks beyond Min or Max.
 */
package com.example.mybasemodule.utils.widget.HorizontalWheelPicker;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.example.mybasemodule.utils.other.MathUtil;

import java.util.ArrayList;
import java.util.List;

public class HorizontalPickerView extends View {
    private Paint paint;//尺子竖线画笔
    private Paint textPaint;//尺子中央数字画笔
    String text = "";
    private ObjectAnimator animator;
    private float animator_data = 0f;

    int ColorOrigin = 0xFFFF5722;//颜色
    int StrokeWidth = 8;//线的宽度
    Paint paintBG = new Paint();//尺子背景画笔

    private int Width = 1;
    private int Height = 1;

    int SplitCnt = 30;//一屏可见尺子个数
    /**
     * Zero until onSizeChanged runs, so a value set before layout gives a pixel offset of 0 until
     * it is re-applied there.
     */
    float GridSize = 0;//一格的像素
    /**
     * The three line heights are fractions of the view height, measured up from the bottom edge.
     */
    float LineShort = 0.18f;//短竖线高度
    float LineLong = 0.32f;//长竖线高度
    float LineMax = 0.5f;//中央竖线高度
    float LineOver = 0.1f;//（0～1）越大边缘上越大
    int Max_GridCnt = 100;
    int Min_GridCnt = 0;

    //移动数据
    float x = 0;
    float y = 0;
    float dx = 0;

    //中央标尺读数
    float Value_float = 0;
    /**
     * Current value in pixels, GridSize times the grid count; dragging right lowers it and
     * dragging left raises it.
     */
    float Value_dx = 0;
    int Value_GridCnt = 0;

    /**
     * Holds SplitCnt ticks whose X positions wrap within 0..Width, so a small fixed set of ticks
     * can represent any value range.
     */
    List<LineBean> LineBeanList;

    //尺子上下文本
    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public HorizontalPickerView(Context context) {
        super(context);
        init();
    }

    public HorizontalPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HorizontalPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    //画笔初始化
    private void init() {
        paint = new Paint();
        paint.setColor(ColorOrigin);
        paint.setStrokeWidth(StrokeWidth);
        paint.setStyle(Paint.Style.STROKE);//描边
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        textPaint = new Paint();
        textPaint.setColor(ColorOrigin);
        textPaint.setFakeBoldText(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        paintBG.setColor(0x80000000);
    }

    //视图大小改变后调用
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.Width = w;
        this.Height = h;
        if (LineBeanList == null) {
            LineBeanList = new ArrayList<>();
        }
        //标尺初始化
        LineBeanList.clear();
        // With a width of 600 and 30 splits, each grid step is 20 px.
        GridSize = Width / (float) SplitCnt;
        for (int i = 0; i < SplitCnt; i++) {
            float x = Width * (i / (float) SplitCnt);//线条x坐标
            float y = LineShort;
            // Ticks 0, 5, 10, ... are long, marking every fifth step.
            if (i % 5 == 0) {//每5个标尺长一些
                y = LineLong;
            }
            LineBeanList.add(new LineBean(x, y, i));
        }
        textPaint.setTextSize(Height * 0.3f);
        // Recomputes Value_dx with the new GridSize so the stored grid count keeps its meaning
        // after a resize.
        setValue(Value_GridCnt);
    }

    //设置读数最大值
    public void setMax(int Max) {
        this.Max_GridCnt = Max;
    }

    //设置读数最小值
    public void setMin(int Min) {
        this.Min_GridCnt = Min;
    }

    //设置读数
    public void setValue(int value) {
        this.Value_GridCnt = value;
        this.Value_float = this.Value_dx = GridSize * value;
    }

    //获取读数
    public int getValue() {
        return Value_GridCnt;
    }

    //触摸事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x = event.getX();
                y = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag is accepted only when it does not push further past a bound the value has
                // already reached; at Min only leftward moves pass, and at Max only rightward
                // ones.
                if (Value_GridCnt > Min_GridCnt || event.getX() - x <= 0) {
                    if (Value_GridCnt < Max_GridCnt || event.getX() - x >= 0) {
                        dx = event.getX() - x;
                        // Limits the step so the offset stays within Min..Max grid steps.
                        dx = Math.max(dx, Math.min(0, Value_dx - Max_GridCnt * GridSize));
                        // For example, with GridSize 10, Max 100 and Value_dx 990, a drag of -30
                        // is cut to -10 so Value_dx stops at 1000.
                        dx = Math.min(dx, Math.max(0, Value_dx - Min_GridCnt * GridSize));
                        for (int i = 0; i < LineBeanList.size(); i++) {
                            LineBean bean = LineBeanList.get(i);
                            // A tick pushed past either edge re-enters at the other, keeping every
                            // X within 0..Width.
                            float dx_tmp = bean.X + dx;
                            if (dx_tmp > Width) {
                                dx_tmp -= Width;
                            }
                            if (dx_tmp < 0) {
                                dx_tmp += Width;
                            }
                            bean.X = dx_tmp;//平移
                        }
                        Value_dx -= dx;
                        // The reference point moves to the current touch, so each MOVE applies
                        // only the step since the previous event.
                        x = event.getX();
                        y = event.getY();
                        dx = 0;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                dx = 0;
                for (int i = 0; i < LineBeanList.size(); i++) {
                    LineBean bean = LineBeanList.get(i);
                    // Snaps the first tick that lies within half a grid of the centre line exactly
                    // onto it, so the reading settles on a whole step.
                    if (Math.abs(Width / 2f - bean.X) < GridSize / 2) {
                        dx = Width / 2f - bean.X;//求一条线移动到屏幕中央需要的距离
                        break;
                    }
                }
                if (dx != 0) {
                    for (int i = 0; i < LineBeanList.size(); i++) {
                        LineBean bean = LineBeanList.get(i);
                        float dx_tmp = bean.X + dx;
                        if (dx_tmp > Width) {
                            dx_tmp -= Width;
                        }
                        if (dx_tmp < 0) {
                            dx_tmp += Width;
                        }
                        bean.X = dx_tmp;//平移
                    }
                }
                // Applies the snap distance to the value offset, the same way a drag does.
                Value_dx -= dx;
                x = event.getX();
                y = event.getY();
                dx = 0;
                break;
        }
        Value_float = Value_dx;
        // This step also runs after ACTION_DOWN and ACTION_UP, so the callback can fire on a
        // release that only snapped.
        int Value_GridCnt_tmp = MathUtil.Float2Int(Value_float / GridSize);//读数浮点位置
        //响应回调
        if (Value_GridCnt != Value_GridCnt_tmp) {
            Value_GridCnt = Value_GridCnt_tmp;
            onChange(Value_GridCnt_tmp);
        }
        postInvalidate();//重绘
        return true;
    }

    //绘制
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //背景绘制
        canvas.drawRect(0, 0, Width, Height, paintBG);
        //尺子刻度线绘制
        for (int i = 0; i < LineBeanList.size(); i++) {
            LineBean bean = LineBeanList.get(i);
            //计算高度补偿显示效果
            float Len = GridSize * 5;//补偿计算区域半圆长度
            float LineLen = Math.abs((Width >> 1) - bean.X);//刻度线距离中央距离
            float Over = 0;//高度补偿
            if (LineLen < Len) {
                // For example, with GridSize 10, Len is 50; a tick 20 px from centre gets 0.1 * 30
                // / 50 = 0.06 of the height added.
                Over = LineOver * (Len - LineLen) / Len;
            }
            //边缘透明度逐渐消失
            int factor = 255 - (int) (255.f * LineLen / (float) (Width / 2));
            // ANDing with ColorOrigin keeps its RGB and sets the alpha to factor.
            int argb = (factor << 24) | 0x00FFFFFF;
            paint.setColor(ColorOrigin & argb);
            //超出读数范围的刻度线透明
            if (bean.X > Width >> 1) {
                // Counts whole steps from the centre; with GridSize 10, Max 100 and value 98, a
                // tick 30 px to the right gives 2.5 > 2 and is hidden, while one 20 px out (1.5)
                // stays visible.
                if ((LineLen - GridSize / 2) / GridSize > Max_GridCnt - Value_GridCnt) {
                    paint.setColor(0x00FFFFFF);
                }
            } else {
                if ((LineLen - GridSize / 2) / GridSize > Value_GridCnt - Min_GridCnt) {
                    paint.setColor(0x00FFFFFF);
                }
            }
            //绘制刻度线
            canvas.drawLine(bean.X, Height, bean.X, Height * (1 - bean.H - Over), paint);
        }
        //绘制中央读数刻度线
        paint.setColor(ColorOrigin);
        canvas.drawLine(Width / 2f, Height, Width / 2f, Height * (1 - LineMax), paint);
        //绘制中央文本
        float by = textPaint.getTextSize();
        // Text sits near the top, with its baseline one text size below 10% of the height.
        canvas.drawText(text, Width / 2f, Height * 0.1F + by, textPaint);
    }

    //回调接口
    private ChangeCallback changeCallback;

    //实现回调
    public void registerCallback(ChangeCallback callback) {
        this.changeCallback = callback;
    }

    //定义回调
    public interface ChangeCallback {
        public abstract void onCallback(int Grid);
    }

    //定义响应
    public void onChange(int Grid) {
        // Called only from onTouchEvent when the rounded grid count changes, not from setValue.
        if (changeCallback != null) {
            changeCallback.onCallback(Grid);
        }
    }

    //标尺刻度线用来储存要绘制的信息
    static class LineBean {
        float X;
        float H;
        int id;

        LineBean(float X, float H, int id) {
            this.X = X;
            this.H = H;
            this.id = id;
        }
    }
}
