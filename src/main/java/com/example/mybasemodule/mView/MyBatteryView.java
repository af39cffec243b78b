/*
 * Draws a battery icon: a rounded outline, a cap above it, a gray inner area and a fill whose
 * height follows the charge percentage, plus a lightning bitmap at exactly 100%. setBattery stores
 * the level, picks the fill colour and requests a redraw. onSizeChanged derives the corner radius,
 * body size, margins and the lightning bitmap that onDraw reads, so a draw before the first size
 * change uses the zero defaults.
 */
package com.example.mybasemodule.mView;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.example.mybasemodule.R;

public class MyBatteryView extends AppCompatImageView {

    /**
     * Not clamped; onDraw takes it as 0 to 100, and only exactly 100 shows the lightning.
     */
    int batteryPct = 100;
    boolean isCharging = false;
    Paint paint;
    Drawable lightningDrawable;
    Paint paint_outside;
    Paint paint_gray;
    Bitmap lightningMap;
    Paint paint_top;
    /**
     * Negative until setXY runs; onDraw recomputes the position while mapX is not positive.
     */
    float mapX = -1, mapY = -1;
    float round = 10;
    int viewW = 0, viewH = 0;
    int left = 0,top=0;
    Resources.Theme theme;

    public MyBatteryView(Context context) {
        super(context);
        init(context);
    }

    public MyBatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyBatteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public int getBatteryPct(){
        return batteryPct;
    }

    private void init(Context context) {
        theme = context.getTheme();
        paint = new Paint();
        // paint fills the charge level; only setBattery sets its colour, so before that the fill
        // uses Paint's default black.
        paint.setTextSize(13);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);

        lightningDrawable = getResources().getDrawable(R.drawable.ic_lightning, theme);

        paint_outside = new Paint();
        paint_outside.setStrokeWidth(15);
        paint_outside.setStyle(Paint.Style.STROKE);
        paint_outside.setStrokeCap(Paint.Cap.ROUND);
        paint_outside.setStrokeJoin(Paint.Join.ROUND);
        paint_outside.setColor(Color.WHITE);
        paint_outside.setAntiAlias(true);

        paint_gray = new Paint();
        paint_gray.setStrokeWidth(15);
        paint_gray.setStyle(Paint.Style.FILL);
        paint_gray.setStrokeCap(Paint.Cap.ROUND);
        paint_gray.setStrokeJoin(Paint.Join.ROUND);
        paint_gray.setColor(Color.GRAY);
        paint_gray.setAntiAlias(true);

        paint_top = new Paint();
        paint_top.setStyle(Paint.Style.FILL);
        paint_top.setColor(Color.WHITE);
    }


    public void setBattery(int pct, boolean isCharging) {
        this.batteryPct = pct;
        this.isCharging = isCharging;
        if (isCharging) {
            paint.setColor(Color.GREEN);
        } else {
            // Charging wins and gives green at any level; otherwise 19 is red and 20 is white.
            if (pct < 20) {
                paint.setColor(Color.RED);
            } else {
                paint.setColor(Color.WHITE);
            }
        }
        postInvalidate();
    }


    void setXY() {
        if (lightningMap == null) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        int lW = lightningMap.getWidth();
        int lH = lightningMap.getHeight();
        // Centres the bitmap in the whole view, e.g. w = 200 and lW = 60 give mapX = 70.
        mapX = ((float) (w - lW) / (float) 2);
        mapY = ((float) (h - lH) / (float) 2);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Corner radius and outline stroke are 10% of the smaller side. For 200x300: round = 20,
        // viewW = min(180, 175) = 175, viewH = 280, left = 12, top = 10.
        round = 0.1f * Math.min(w, h);
        viewW = (int) Math.min(w - round, (h - round) / 1.6f);
        // The body is 1.6 times as tall as wide; viewW shrinks when needed so that viewH fits within h.
        viewH = (int) (viewW * 1.6f);
        paint_outside.setStrokeWidth(round);

        left = (w - viewW) / 2;
        top = (h - viewH) / 2;
        // The lightning is rasterized at 60% by 120% of the body width, with 0.5 added to round; a
        // BitmapDrawable instead returns its own bitmap at its original size.
        lightningMap = drawableToBitmap(lightningDrawable, (int) (viewW*0.6f+0.5), (int) (viewW*1.2f+0.5));
        setXY();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制电池外框圆角矩形
        RectF bgArc = new RectF(
                left, top*2.2f,
                getWidth()-left, getHeight()-top
        );
        // The outline runs from 2.2 x top to height - top, so with top = 10 it spans y 22 to 290,
        // leaving the band above for the cap.
        canvas.drawRoundRect(bgArc, round, round, paint_outside);

        // The cap is inset viewW / 3.5 on each side and spans from top / 2 (integer division) down
        // to the outline's top; with viewW = 175 and top = 10 that is x 62 to 138, y 5 to 22.
        RectF topArc = new RectF(
                left+viewW/3.5f, top/2,
                getWidth()-left-viewW/3.5f, top*2.2f
        );
        canvas.drawRoundRect(topArc, round/2f, round/2f, paint_top);

        // 显示电池液面
        float offer = bgArc.width() * 0.12f;
        RectF big = new RectF(bgArc.left + offer, bgArc.top + offer, bgArc.right - offer, bgArc.bottom - offer);
        canvas.drawRect(big, paint_gray);

        // 按电量绘制填充部分
        RectF rectF = new RectF(
                big.left, big.top + big.height() * (100 - batteryPct) / 100,
                big.right, big.bottom
        );
        // The fill's top moves down by (100 - batteryPct)% of the inner height: at 25% on an inner
        // height of 200 it starts 150 below the top.
        canvas.drawRect(rectF, paint);

        // 满电时绘制闪电图标
        if (batteryPct == 100) {
            if (lightningMap != null) {
                if (mapX <= 0) {
                    setXY();
                }
                canvas.drawBitmap(lightningMap, mapX, mapY + top, null);
            }
        }
    }

    private Bitmap drawableToBitmap(Drawable drawable, int left, int top) {
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            bitmap = Bitmap.createBitmap(left, top, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        return bitmap;
    }
}
