/*
 * Shows a shade square inside a fixed padding where a tap or drag picks a point, marked by a
 * circle, and sends the sampled pixel to a static listener shared by all maps. Unlike the bar, it
 * also reports when a new image arrives once a point is set, and when it is first laid out. This
 * way the listener hears the shade at the same point after each new base color.
 */
package com.example.mybasemodule.utils.ColorPicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * ColorPickerMap
 * ---------------------------------
 * 色域选择器：在由白/黑/选定色插值生成的方块中选取颜色。
 * ---------------------------------
 */
public class ColorPickerMap extends View {
    private Paint paint;
    Bitmap bitmap;
    int padding = 10;
    int width = 100;
    int height = 30;
    int pixel = Color.WHITE;
    int ColorPos_X = -1;
    int ColorPos_Y = -1;

    public ColorPickerMap(Context context) {
        super(context);

        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(6);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setBitmap(Bitmap _bmp) {
        // Scales to the inner area from the stored size. Before layout that size is the default
        // 100 by 30, giving 80 by 10 until onSizeChanged rescales it.
        bitmap = Bitmap.createScaledBitmap(_bmp, width - padding * 2, height - padding * 2, true);
        if (ColorPos_X > 0 ) {
            pixel = bitmap.getPixel(ColorPos_X, ColorPos_Y);
            NonClass_colorPos.getColor(pixel);
        }
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        width = w;
        height = h;
        if (w >= padding * 2 && h >= padding * 2) {
            if (bitmap != null) {
                bitmap = Bitmap.createScaledBitmap(bitmap, width - padding * 2, height - padding * 2, true);
                // The first pick is seeded only when a bitmap already exists. It is placed at the
                // view centre and reported at once.
                if (ColorPos_X == -1) {
                    ColorPos_X = width / 2;
                    ColorPos_Y = height / 2;
                    pixel = bitmap.getPixel(ColorPos_X, ColorPos_Y);
                    NonClass_colorPos.getColor(pixel);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int _x = (int) event.getX() - padding;
        int _y = (int) event.getY() - padding;
        if (_x < 0) _x = 0;
        if (_y < 0) _y = 0;
        // Clamping keeps getPixel inside the bitmap; touches in the padding snap to the nearest
        // edge pixel.
        if (_x >= bitmap.getWidth()) _x = bitmap.getWidth() - 1;
        if (_y >= bitmap.getHeight()) _y = bitmap.getHeight() - 1;
        ColorPos_X = _x;
        ColorPos_Y = _y;
        pixel = bitmap.getPixel(_x, _y);
        NonClass_colorPos.getColor(pixel);

        postInvalidate();
        return true;
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) return;
        canvas.drawBitmap(bitmap, padding, padding, paint);
        // A circle of radius 12 is centred on the pick, shifted by padding to match where the
        // bitmap is drawn.
        canvas.drawCircle(ColorPos_X + padding, ColorPos_Y + padding, 12, paint);
    }

    public static class NonClass_colorPos{
        private static ColorPickerMap.colorPos callback;

        public void setCallback(ColorPickerMap.colorPos _callback) {
            callback = _callback;
        }
        public static void getColor(int getColor) {
            if (callback != null) {
                callback.onCallback_colorPos(getColor);
            }
        }
    }

    public interface colorPos{
        void onCallback_colorPos(int Color);
    }
}
