/*
 * Builds ARGB color gradients by linear interpolation between colors placed at rising positions
 * from 0 to 1. gradient_2Point makes one run between two colors. Both gradient versions scale
 * positions to indices out of 256 and join one run per pair of neighbouring colors.
 * getGradientBitmap paints the list form into a 255-long strip and scales it. The checkColorBean
 * methods guard both gradient versions.
 */
package com.example.mybasemodule.utils.other;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class ColorGradient {
    /**
     * 两色渐变
     *
     * @param color1 开始颜色
     * @param color2 结束颜色
     * @param steps  渐变级别
     */
    public static int[] gradient_2Point(int color1, int color2, int steps) {
        // Zero or negative means 256. A value of 1 keeps K at 1, giving color1.
        if (steps <= 0) {
            steps = 256;
        }
        int[] gradientColors = new int[steps];
        // Right shift sign-extends colors with alpha of 128 or more, so each channel is masked to
        // 0..255.
        int startA = (color1 >> 24) & 0xFF;
        int startR = (color1 >> 16) & 0xFF;
        int startG = (color1 >> 8) & 0xFF;
        int startB = color1 & 0xFF;

        int endA = (color2 >> 24) & 0xFF;
        int endR = (color2 >> 16) & 0xFF;
        int endG = (color2 >> 8) & 0xFF;
        int endB = color2 & 0xFF;

        // With steps of 2 or more, i = 0 gives color1 exactly and i = K gives color2. Trace from
        // 0xFF000000 to 0xFFFFFFFF with steps 3: K = 2, and red goes 0, (0*1+255*1)/2 = 127, 255,
        // while alpha stays 255.
        int K = Math.max(steps - 1, 1);

        for (int i = 0; i < steps; i++) {
            int nK = K - i;
            // Integer division truncates, so the middle entries round down.
            int a = (startA * nK + endA * i) / K;
            int r = (startR * nK + endR * i) / K;
            int g = (startG * nK + endG * i) / K;
            int b = (startB * nK + endB * i) / K;
            // Alpha of 128 or more gives a negative int, the same form Android color ints use.
            int color = (a << 24) | (r << 16) | (g << 8) | b;
            gradientColors[i] = color;
        }

        return gradientColors;
    }


    /**
     * 渐变
     *
     * @param pos   位置
     * @param color 颜色
     */
    public static List<Integer> gradient(List<Float> pos, List<Integer> color) {
        List<Integer> gradientColor = new ArrayList<Integer>();
        // Unequal sizes or positions that do not strictly rise give an empty list.
        if (!checkColorBean(pos, color)) {
            return gradientColor;
        }

        // Positions become indices by scaling by 256 and truncating, and each run gets as many
        // entries as the gap. For pos 0, 0.5, 1 the indices are 0, 128, 256, so there are two runs
        // of 128 and 256 entries in total.
        List<Integer> p = new ArrayList<>();
        for (int i = 0; i < pos.size(); i++) {
            p.add((int) (256 * pos.get(i)));
        }
        for (int i = 0; i < color.size() - 1; i++) {
            // Positions closer than 1/256 can truncate to the same index. Such a segment has no
            // entries and is skipped.
            if (p.get(i + 1) - p.get(i) <= 0) continue;
            // Each run starts at its first color and ends at its second, so an inner color appears
            // twice in a row where two runs meet.
            int[] sub = gradient_2Point(color.get(i), color.get(i + 1), p.get(i + 1) - p.get(i));
            for (int subColor : sub) {
                gradientColor.add(subColor);
            }
        }

        return gradientColor;
    }

    /**
     * 渐变
     *
     * @param pos   位置
     * @param color 颜色
     */
    public static int[] gradient(float[] pos, int[] color) {
        // The array has 256 entries. Entries the positions do not reach stay 0: pos 0, 0.5 fills
        // only indices 0 to 127. Input that fails the check returns all zeros.
        int[] gradientColor = new int[256];
        if (!checkColorBean(pos, color)) {
            return gradientColor;
        }
        int[] p = new int[pos.length];
        for (int i = 0; i < pos.length; i++) {
            p[i] = (int) (256 * pos[i]);
        }
        int index = 0;
        for (int i = 0; i < color.length - 1; i++) {
            int[] sub = gradient_2Point(color[i], color[i + 1], p[i + 1] - p[i]);
            for (int subColor : sub) {
                gradientColor[index++] = subColor;
            }
        }

        return gradientColor;
    }

    public static Bitmap getGradientBitmap(List<Float> pos, List<Integer> color, int width, int height, boolean isVertical) {
        // The strip reads gradient.get up to index 254, so the list must hold at least 255
        // entries, as positions spanning 0 to 1 give.
        Bitmap bitmap = Bitmap.createBitmap(isVertical ? 30 : 255, isVertical ? 255 : 30, Bitmap.Config.ARGB_8888);
        List<Integer> gradient = gradient(pos, color);
        Paint paint = new Paint();
        paint.setStrokeWidth(10); // 设置线条的宽度

        int index = 0;
        int w = isVertical ? 30 : 255;
        int h = isVertical ? 255 : 30;
        int[] pixels = new int[w * h];
        // Pixels fill row by row; in the vertical strip the color changes by row, in the
        // horizontal one by column.
        for (int i = 0; i < h; i++) {
            for (int j = 0; j < w; j++) {
                int color1 = isVertical ? gradient.get(i) : gradient.get(j);
                pixels[index++] = color1;
            }
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        // Filtered scaling stretches the strip to the requested width and height.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public int getColorWithAlpha(int color, int alpha) {
        // Keeps the red, green and blue of color and replaces its alpha.
        return Color.argb(alpha, (color >> 16) & 0xFF, (color >> 8) & 0xFF, color & 0xFF);
    }

    /**
     * Lists of size 0 or 1 pass; the range of the positions is not checked.
     */
    public static boolean checkColorBean(List<Float> pos, List<Integer> color) {
        if (pos.size() != color.size()) {
            return false;
        }

        for (int i = 0; i < pos.size() - 1; i++) {
            float bean = pos.get(i);
            float bean1 = pos.get(i + 1);
            // 判断 bean 的大小是否是依次递增
            if (bean1 <= bean) {
                return false;
            }
        }
        return true;
    }


    public static boolean checkColorBean(float[] pos, int[] color) {
        if (pos.length != color.length) {
            return false;
        }

        for (int i = 0; i < pos.length - 1; i++) {
            float bean = pos[i];
            float bean1 = pos[i + 1];
            // 判断 bean 的大小是否是依次递增
            if (bean1 <= bean) {
                return false;
            }
        }
        return true;
    }
}
