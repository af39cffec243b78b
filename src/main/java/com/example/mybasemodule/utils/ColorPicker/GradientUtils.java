/*
 * Generates the picker bitmaps. One is a hue strip built from 1536 precomputed colors; the other
 * is a 256 by 256 shade square for a chosen color, made of two-point linear gradients. Both reuse
 * int pixel buffers held as fields. The strip path also reuses its output bitmaps, so a bitmap
 * from getColorBar is overwritten by the next call of the same size.
 */
package com.example.mybasemodule.utils.ColorPicker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * GradientUtils — 色条 / 饱和度选取图生成
 */
public class GradientUtils {
    Bitmap getColorBar_Bitmap;
    Bitmap bitmap_ColorBar;
    /**
     * Six segments of 256 hues, filled by initColorBar in the constructor before any other method
     * can run.
     */
    int[]  colorBar = new int[6 * 256];
    int ColorCnt = 255;
    /**
     * Row-major pixel buffer for the strip. It is sized for the default 1536 by 30 and reallocated
     * if the size differs.
     */
    int[] pixels_ColorBar = new int[colorBar.length * 30];
    int[] pixels_ColorMap = new int[256 * 256];

    public GradientUtils() {
        initColorBar();
    }
    // 6 段各 256 级的色相渐变：红→黄→绿→青→蓝→品红→红
    void initColorBar(){
        int R, G, B;
        int color;
        R = 0;
        G = 0;
        B = 0;
        for (int ColorSet_IDX = 0; ColorSet_IDX < 6; ColorSet_IDX++) {
            for (int GradientIDX = 0; GradientIDX < 256; GradientIDX++) {
                switch (ColorSet_IDX) {
                    case 0:
                        R = 255;
                        G = GradientIDX;
                        B = 0;
                        break;
                    case 1:
                        R = 255 - GradientIDX;
                        G = 255;
                        B = 0;
                        break;
                    case 2:
                        R = 0;
                        G = 255;
                        B = GradientIDX;
                        break;
                    case 3:
                        R = 0;
                        G = 255 - GradientIDX;
                        B = 255;
                        break;
                    case 4:
                        R = GradientIDX;
                        G = 0;
                        B = 255;
                        break;
                    case 5:
                        R = 255;
                        G = 0;
                        B = 255 - GradientIDX;
                        break;
                }
                color = Color.argb(255, R, G, B);
                colorBar[ColorSet_IDX * 256 + GradientIDX] = color;
            }
        }

    }
    /**
     * Interpolates each ARGB channel separately with integer division, so the first and last
     * entries equal the two end colors exactly. It needs nStep of at least 2 because it divides by
     * nStep - 1. For example, white to black in 256 steps gives 255, 254, ..., 0 per channel,
     * since step 1 is (254*255)/255 = 254.
     */
    public int[] gradient_2Point(int startColor, int endColor, int nStep) {
        int[] gradientColors = new int[nStep];
        int startA = (startColor >> 24) & 0xff;
        int startR = (startColor >> 16) & 0xff;
        int startG = (startColor >> 8) & 0xff;
        int startB = startColor & 0xff;
        int endA = (endColor >> 24) & 0xff;
        int endR = (endColor >> 16) & 0xff;
        int endG = (endColor >> 8) & 0xff;
        int endB = endColor & 0xff;

        for(int i = 0; i < nStep; i++) {
            int a = ((nStep - i - 1) * startA + i * endA) / (nStep - 1);
            int r = ((nStep - i - 1) * startR + i * endR) / (nStep - 1);
            int g = ((nStep - i - 1) * startG + i * endG) / (nStep - 1);
            int b = ((nStep - i - 1) * startB + i * endB) / (nStep - 1);
            gradientColors[i] = (a << 24) | (r << 16) |(g << 8) | b;
        }
        return gradientColors;
    }
    public Bitmap getColorBar() {
        return getColorBar(false);
    }
    public Bitmap getColorBar(boolean isVertical) {
        // The strip is long along its axis and 30 px thick. These sizes equal the native ones, so
        // the unscaled bitmap comes back.
        return getColorBar((isVertical) ? 30 : colorBar.length, (isVertical) ? colorBar.length : 30, isVertical);
    }
    public Bitmap getColorBar(int w, int h, boolean isVertical) {
        // The native size depends only on orientation; w and h only decide whether a scaled copy
        // is returned.
        int width = (isVertical)? 30:colorBar.length;
        int height = (isVertical)? colorBar.length:30;

        if (bitmap_ColorBar == null
                || bitmap_ColorBar.getWidth() != width
                || bitmap_ColorBar.getHeight() != height) {
            bitmap_ColorBar = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        Paint paint = new Paint();
        paint.setStrokeWidth(10);

        if (pixels_ColorBar.length != width * height) {
            pixels_ColorBar = new int[width * height];
        }

        int cnt = 0;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                // Each row, or each column when vertical, repeats the hue sequence, so the strip
                // varies along one axis only.
                pixels_ColorBar[cnt++] = (isVertical)? colorBar[j]:colorBar[i];
            }
        }
        bitmap_ColorBar.setPixels(pixels_ColorBar, 0, width, 0, 0, width, height);

        // Matching sizes return the cached bitmap itself rather than a copy.
        if (w == width && h == height) {
            return  bitmap_ColorBar;
        }
        Bitmap bitmap_ColorBar_scaled = scaleBitmapReusable(bitmap_ColorBar, w, h);
        return  bitmap_ColorBar_scaled;
    }

    private Bitmap reusableBitmap;

    public Bitmap scaleBitmapReusable(Bitmap originalBitmap, int width, int height) {
        if (originalBitmap == null) {
            throw new IllegalArgumentException("Original Bitmap cannot be null");
        }

        // The target bitmap is kept between calls and reallocated only when the requested size
        // changes, so every caller of this method shares it.
        if (reusableBitmap == null || reusableBitmap.getWidth() != width || reusableBitmap.getHeight() != height) {
            reusableBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(reusableBitmap);
        Matrix matrix = new Matrix();
        // Independent x and y factors stretch the source to exactly width by height; for example,
        // 1536 to 280 gives about 0.182.
        matrix.postScale((float) width / originalBitmap.getWidth(), (float) height / originalBitmap.getHeight());

        canvas.drawBitmap(originalBitmap, matrix, null);
        return reusableBitmap;
    }

    public Bitmap getColorMap(int SelectColor) {
        return getColorMap(256, 256, SelectColor);
    }
    public Bitmap getColorMap(int w, int h, int SelectColor) {
        // The left column fades from white to black, and the right column fades from the chosen
        // color to black, top to bottom.
        int[] gradient_W_K = gradient_2Point(Color.WHITE, Color.BLACK, 256);
        int[] gradient_S_K = gradient_2Point(SelectColor, Color.BLACK, 256);
        int cnt = 0;

        if (pixels_ColorMap.length != 256 * 256) {
            pixels_ColorMap = new int[256 * 256];
        }

        for (int j_i = 0; j_i < 256; j_i++) {
            // Each row runs from its left-column gray to its right-column shade. So the top-left
            // corner is white, the top-right is the chosen color, and the whole bottom row is
            // black.
            int[] gradient = gradient_2Point(gradient_W_K[j_i], gradient_S_K[j_i], 256);
            for (int k_i = 0; k_i < gradient.length; k_i++) {
                pixels_ColorMap[cnt++] = gradient[k_i];
            }
        }

        // A new bitmap is created on each call, so earlier maps stay valid even though the pixel
        // buffer is shared.
        Bitmap tmpBM = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);

        Paint paint = new Paint();
        paint.setStrokeWidth(10);
        tmpBM.setPixels(pixels_ColorMap, 0, 256, 0, 0, 256, 256);

        if (w == 256 && h == 256) {
            return tmpBM;
        }
        Bitmap finalBM = Bitmap.createScaledBitmap(tmpBM, w, h, true);
        return finalBM;
    }
}
