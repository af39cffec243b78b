/*
 * Shows a hue strip inside a fixed padding and lets the user tap or drag along it. The touched
 * column is clamped to the bitmap, its pixel is sampled and passed to a listener, and a vertical
 * line marks the pick. setBitmap and onSizeChanged both keep the bitmap scaled to the inner area.
 * The listener lives in a static field, so all bars share it and the last setCallback wins.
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
 * ColorPickerBar
 * ---------------------------------
 * 取色条组件：点击/拖拽选取色条上的颜色。
 * ---------------------------------
 */
public class ColorPickerBar extends View {
    private Paint paint;
    Bitmap bitmap;
    int padding = 10;
    int width = 100;
    int height = 30;
    int pixel = Color.WHITE;
    /**
     * Pick position in bitmap coordinates. -1 means nothing has been picked yet, and onSizeChanged
     * then seeds it with the view centre.
     */
    int ColorPos_X = -1;
    int ColorPos_Y = -1;

    public ColorPickerBar(Context context) {
        super(context);

        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(10);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setBitmap(Bitmap _bmp) {
        // Before layout, scales to the whole view size and onSizeChanged later rescales it to the
        // inner area inside the padding. Once laid out, scales straight to the inner area.
        if (getWidth() > 0 && width >= padding * 2 && height >= padding * 2) {
            bitmap = Bitmap.createScaledBitmap(_bmp, width - padding * 2, height - padding * 2, true);
        } else {
            bitmap = Bitmap.createScaledBitmap(_bmp, width, height, true);
        }
        // Re-samples the stored pick against the new image so pixel follows a bitmap swap; no
        // listener is called here.
        if (ColorPos_X > 0 ) {
            pixel = bitmap.getPixel(ColorPos_X, ColorPos_Y);
        }
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        width = w;
        height = h;
        if (ColorPos_X == -1) {
            ColorPos_X = width / 2;
            ColorPos_Y = height / 2;
        }
        if (w >= padding * 2 && h >= padding * 2) {
            if (bitmap != null) {
                bitmap = Bitmap.createScaledBitmap(bitmap, width - padding * 2, height - padding * 2, true);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int _x = (int) event.getX() - padding;
        int _y = (int) event.getY() - padding;
        if (_x < 0) _x = 0;
        if (_y < 0) _y = 0;
        // Clamps to the last pixel. For example, a view 300 wide with padding 10 gives a 280-wide
        // bitmap, so a touch at x=295 becomes 285 and then 279.
        if (_x >= bitmap.getWidth()) _x = bitmap.getWidth() - 1;
        if (_y >= bitmap.getHeight()) _y = bitmap.getHeight() - 1;
        ColorPos_X = _x;
        ColorPos_Y = _y;
        pixel = bitmap.getPixel(_x, _y);

        // Runs for every event this view receives. Returning true keeps the move and up events
        // coming, so dragging reports continuously.
        NonClass_colorPos.getColor(pixel);

        postInvalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) return;
        canvas.drawBitmap(bitmap, padding, padding, paint);
        // The line spans the padded height at the picked column and is drawn with the 10 px
        // round-capped white stroke.
        canvas.drawLine(ColorPos_X + padding, padding, ColorPos_X + padding, height - padding, paint);
    }

    public static class NonClass_colorPos{
        private static ColorPickerBar.colorPos callback;

        public void setCallback(ColorPickerBar.colorPos _callback) {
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
