/*
 * Paints palette overlays: a bitmap drawn through a Matrix, translucent rounded boxes that hold
 * centred text or a centred bitmap, and an orange pointer tag with a white label.
 * drawMask_PalettePos reuses the static paint_PalettePos and resets its text size, color and style
 * at the start of each call, because the previous call left it white.
 */
package com.mitezo.ut384e.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public class PainterUtil_Palette {

    static Paint paint_PalettePos = new Paint();//自定义调色板标尺标识绘制

    public static void drawMask_PaletteMap(final Bitmap bit, final Matrix matrix, final Canvas canvas, final Paint paint) {
        canvas.drawBitmap(bit, matrix, paint);
    }

    public static void drawMask_PaletteStr(String str, RectF rectF, final Canvas canvas, final Paint paint) {
        Paint back_paint = new Paint();
        back_paint.setColor(0x805C5C5C);
        back_paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(rectF, 8, 8, back_paint);
        float x_length = paint.measureText(str);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float y_length = fm.bottom - fm.top;
        // Centres the text horizontally by half its measured width; the baseline sits a quarter of
        // the font height below the box's middle, which roughly centres the glyphs. E.g. a box
        // 0–100 by 0–40, text width 60 and font height 32 put the text at (20, 28).
        canvas.drawText(str, ((rectF.right + rectF.left) / 2 - (x_length / 2)), ((rectF.bottom + rectF.top) / 2 + (y_length / 4)), paint);
    }

    public static void drawMask_PaletteFlip(Bitmap bit, RectF rectF, Canvas canvas, Paint paint) {
        Paint back_paint = new Paint();
        back_paint.setColor(0x805C5C5C);
        back_paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(rectF, 8, 8, back_paint);
        // A null bitmap leaves just the empty translucent box.
        if (bit != null) {
            float x_length = bit.getWidth();
            float y_length = bit.getHeight();
            canvas.drawBitmap(bit, ((rectF.right + rectF.left) / 2 - x_length / 2), ((rectF.bottom + rectF.top) / 2 - y_length / 2), paint);
        }
    }

    public static void drawMask_PalettePos(String str, float x, float y, float width, float height, int type, final Canvas canvas) {
        if (paint_PalettePos == null) {
            paint_PalettePos = new Paint();
        }

        Path tipPath = new Path();
        paint_PalettePos.setTextSize(30);
        paint_PalettePos.setColor(0xFFFF6B00);
        paint_PalettePos.setStyle(Paint.Style.FILL);

        // The tag is a box over the left 70% of width, plus a triangle over the last 30% whose tip
        // touches (x,y); e.g. width 100 puts the box from x-100 to x-30. Type 1 places it above y,
        // type 2 below y, and any other type draws nothing.
        float dtipSize = width * 0.3f;
        if (1 == type) {//left
            canvas.drawRect(x - width, y - height, x - dtipSize, y, paint_PalettePos);
            // The rounded rect reaches 10 px further left, which rounds the left corners, while
            // the plain rect keeps the right side square where it meets the triangle.
            canvas.drawRoundRect(x - width - 10, y - height, x - dtipSize, y, 10, 10, paint_PalettePos);
            //绘制尖头指向
            tipPath.moveTo(x - dtipSize, y - height);
            tipPath.lineTo(x - dtipSize, y);
            tipPath.lineTo(x, y);
            tipPath.close();
            canvas.drawPath(tipPath, paint_PalettePos);

            //绘制文字
            paint_PalettePos.setColor(Color.WHITE);
            canvas.drawText(str, x - width, y - 10, paint_PalettePos);
        } else if (2 == type) {//top
            canvas.drawRect(x - width, y + height, x - dtipSize, y, paint_PalettePos);
            canvas.drawRoundRect(x - width - 10, y + height, x - dtipSize, y, 10, 10, paint_PalettePos);
            //绘制尖头指向
            tipPath.moveTo(x - dtipSize, y + height);
            tipPath.lineTo(x - dtipSize, y);
            tipPath.lineTo(x, y);
            tipPath.close();
            canvas.drawPath(tipPath, paint_PalettePos);

            //绘制文字
            paint_PalettePos.setColor(Color.WHITE);
            canvas.drawText(str, x - width, y + height - 10, paint_PalettePos);
        }
    }
}
