/*
 * Freehand drawing overlay whose strokes live in a DrawUtils object. When touch is enabled, each
 * down and move event appends a point to the stroke in progress, and up commits it with addPath.
 * onDraw strokes every saved path in its own pen colour, then the stroke in progress in the
 * current pen colour. setDrawUtils must be called before touch is enabled or clear is used.
 */
package com.mitezo.ut384e.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.mitezo.ut384e.bean.DrawPath;
import com.mitezo.ut384e.util.DrawUtils;

import java.util.List;

public class DrawView extends View {


    /**
     * A single paint is reused for all strokes, and onDraw sets its colour before each path, so
     * the white from init never shows.
     */
    private Paint drawPaint;

    float start_x, start_y, end_x, end_y; // 起始坐标, 终点坐标

    DrawUtils drawUtils;
    int width = 200;
    int height = 100;
    /**
     * Off by default, so the view ignores touches until setEnableTouch(true) is called.
     */
    private boolean enableTouch = false;

    /**
     * All four constructors call this, so the paint exists however the view is inflated.
     */
    void init() {
        drawPaint = new Paint();
        drawPaint.setColor(Color.WHITE);
        drawPaint.setAntiAlias(true); // 防止边缘锯齿
        drawPaint.setStrokeWidth(6f); // 设置画笔宽度为6px
        drawPaint.setStyle(Paint.Style.STROKE); // 只描边，不填充
        drawPaint.setStrokeJoin(Paint.Join.ROUND); // 圆角
        drawPaint.setStrokeCap(Paint.Cap.ROUND); // 改变画笔笔触样式 - 圆形
    }

    public void setDrawUtils(DrawUtils drawUtils) {
        this.drawUtils = drawUtils;
    }

    public DrawView(Context context) {
        super(context);
        init();
    }

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DrawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public DrawView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
    }

    /**
     * Before setDrawUtils this does nothing. The colour applies to the stroke in progress, because
     * saved paths keep their own penColor.
     */
    public void setColor(int color) {
        if (drawUtils == null) return;
        drawUtils.setPenColor(color);
    }

    public boolean isEnableTouch() {
        return enableTouch;
    }

    public void setEnableTouch(boolean enableTouch) {
        this.enableTouch = enableTouch;
        postInvalidate();

    }

    /**
     * Does nothing until a DrawUtils is set. postInvalidate lets the view redraw even when this is
     * called off the main thread.
     */
    public void reDo() {
        if (drawUtils == null) return;

        drawUtils.redo();
        postInvalidate();
    }

    /**
     * Only saved paths are removed; a stroke still in progress stays on screen.
     */
    public void clear() {
        drawUtils.savePath.clear();
        postInvalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Returning false on ACTION_DOWN means Android sends the rest of that gesture elsewhere,
        // so this view sees no move or up events for it.
        if (!enableTouch) return false;

        // Only down, move, up and cancel are handled. Any other action is still consumed and still
        // causes a redraw.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                start_x = event.getX();
                start_y = event.getY();
                // Coordinates are truncated to whole pixels, so 12.7 becomes 12.
                drawUtils.drawPath.addPoint(new Point((int) start_x, (int) start_y));
                break;
            case MotionEvent.ACTION_UP:
                drawUtils.addPath();
                break;
            case MotionEvent.ACTION_CANCEL:
                // The stroke in progress is dropped so the next stroke starts on its own.
                drawUtils.reset();
                break;
            case MotionEvent.ACTION_MOVE:
                end_x = event.getX();
                end_y = event.getY();
                drawUtils.drawPath.addPoint(new Point((int) end_x, (int) end_y));
                break;
        }
        postInvalidate();
        return true;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Until a DrawUtils with a saved-path list is set, nothing is drawn.
        if (drawUtils == null || drawUtils.savePath == null) return;
        List<DrawPath> savePath = drawUtils.savePath;
        Path path;
        // Each path is rebuilt on every draw: its first point is a moveTo and each later point a
        // lineTo.
        for (int i = 0; i < drawUtils.savePath.size(); i++) {
            path = new Path();
            for (int j = 0; j < savePath.get(i).getList().size(); j++) {
                Point p = savePath.get(i).getList().get(j);
                if (j == 0)
                    path.moveTo(p.x, p.y);
                else
                    path.lineTo(p.x, p.y);
                // A point at the origin only triggers a log entry and is drawn like any other.
                if (p.x == 0 && p.y == 0) {
                    Log.e("drawUtils", "j:" + j);
                }
            }
            drawPaint.setColor(savePath.get(i).penColor);
            canvas.drawPath(path, drawPaint);
        }

        // The stroke in progress is drawn last, so it appears on top of the saved ones.
        if (drawUtils.drawPath != null) {
            drawPaint.setColor(drawUtils.getPenColor());
            path = new Path();
            for (int i = 0; i < drawUtils.drawPath.getList().size(); i++) {
                Point p = drawUtils.drawPath.getList().get(i);
                if (i == 0)
                    path.moveTo(p.x, p.y);
                else
                    path.lineTo(p.x, p.y);
            }
            canvas.drawPath(path, drawPaint);
        }

    }


}
