package com.ralsanix.ut_basemodule.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class ColorGradient {

    /**
     * 两点颜色之间的线性渐变
     * @param color_0   起始颜色
     * @param color_255 结束颜色
     * @param distance  渐变色数量，小于等于0时取256
     * @return 渐变颜色数组
     */
    public static int[] gradient_2Point(int color_0, int color_255, int distance) {
        if (distance <= 0)
            distance = 256;
        int[] colors = new int[distance];

        int a0 = (color_0 >> 24) & 0xFF;
        int r0 = (color_0 >> 16) & 0xFF;
        int g0 = (color_0 >> 8) & 0xFF;
        int b0 = color_0 & 0xFF;

        int a255 = (color_255 >> 24) & 0xFF;
        int r255 = (color_255 >> 16) & 0xFF;
        int g255 = (color_255 >> 8) & 0xFF;
        int b255 = color_255 & 0xFF;

        // The divisor is count − 1, so entry 0 equals color_0 and the last entry equals color_255
        // exactly. A count of 1 keeps the divisor at one, giving color_0.
        if (distance > 1) distance -= 1;
        for (int i = 0; i < colors.length; i++) {
            // 计算每个颜色的渐变值
            int a = ((distance - i) * a0 + i * a255) / distance;
            int r = ((distance - i) * r0 + i * r255) / distance;
            int g = ((distance - i) * g0 + i * g255) / distance;
            int b = ((distance - i) * b0 + i * b255) / distance;

            // 组合成一个整数表示的颜色值
            colors[i] = (a << 24) | (r << 16) | (g << 8) | b;
        }
        return colors;
    }

    /**
     * 渐变色条计算度数
     *
     * @param posL 位置  每个颜色对应的位置 取值（0.0-1.0），须递增，0表示起始，1表示末尾
     * @param colL 颜色 对应posL的，位置每个点结束处的颜色为显示颜色
     * @return 返回渐变的颜色集合，共256个 从低到高
     * 最低处为 colL的首位
     */
    public static List<Integer> gradient(List<Float> posL, List<Integer> colL) {
        // Returns an empty list when checkColorBean fails. The length is the sum of the band
        // widths, which is 256 only when positions run from 0 to 1. For example, 0, 0.5, 1 gives
        // bands 128 + 128.
        List<Integer> resCol = new ArrayList<>();

        // 检查有效性
        if (!checkColorBean(posL, colL)) return resCol;

        // 将点占据颜色带的实宽度
        List<Integer> posROL = new ArrayList<>();
        // Positions scale to 0..256 and are truncated, so 0.3 gives 76.
        for (int i = 0; i < posL.size(); i++)
            posROL.add((int) (256 * posL.get(i)));

        // 颜色带
        for (int i = 0; i < colL.size() - 1; i++) {
            int[] colors = gradient_2Point(colL.get(i), colL.get(i + 1),
                    posROL.get(i + 1) - posROL.get(i));
            for (int c : colors) {
                resCol.add(c);  // 将每个颜色值添加到结果列表
            }
        }
        return resCol;
    }


    /**
     * 渐变色条计算度数
     *
     * @param posL 位置  每个颜色对应的位置 取值（0.0-1.0），须递增，0表示起始，1表示末尾
     * @param colL 颜色 对应posL的，位置每个点结束处的颜色为显示颜色
     * @return 返回渐变的颜色集合，共256个 从低到高
     * 最低处为 colL的首位
     */
    public static int[] gradient(float[] posL, int[] colL) {
        // When the checks fail, the 256 zeros are returned unchanged. Slots past the last band
        // also stay 0.
        int[] resCol = new int[256];

        // 检查有效性
        if (!checkColorBean(posL, colL)) return resCol;

        // 将点占据颜色带的实宽度
        int[] posROL = new int[posL.length];
        for (int i = 0; i < posL.length; i++)
            posROL[i] = (int) (256 * posL[i]);

        int index = 0;
        // 颜色带
        for (int i = 0; i < colL.length - 1; i++) {
            if (posROL[i + 1] - posROL[i] <= 0) continue;
            int[] colors = gradient_2Point(colL[i], colL[i + 1], posROL[i + 1] - posROL[i]);
            for (int c : colors) {
                resCol[index++] = c;  // 将每个颜色值添加到结果列表
            }
        }
        return resCol;
    }


    /**
     * 获取渐变位图
     */
    public static Bitmap getGradientBitmap(List<Float> posL, List<Integer> colL, int imgWidth, int imgHeight, boolean isVH) {
        // The base strip is 255×30, or 30×255 when isVH, and each column or row takes one gradient
        // colour. Columns or rows past the end of gradient() stay 0. The strip is then scaled
        // with filtering to the requested size.
        int ww = 255;
        int hh = 30;
        if (isVH) {
            ww = 30;
            hh = 255;
        }
        // 创建 Bitmap
        Bitmap bitmap = Bitmap.createBitmap(ww, hh, Bitmap.Config.ARGB_8888);

        // 生成渐变色条
        List<Integer> colors = gradient(posL, colL);

        Paint paint = new Paint();
        paint.setStrokeWidth(10);
        int[] colorCache = new int[ww * hh];
        int index = 0;
        for (int y = 0; y < hh; y++) {
            for (int x = 0; x < ww; x++) {
                int pos = isVH ? y : x;
                colorCache[index++] = pos < colors.size() ? colors.get(pos) : 0;
            }
        }
        bitmap.setPixels(colorCache, 0, ww, 0, 0, ww, hh);
        return Bitmap.createScaledBitmap(bitmap, imgWidth, imgHeight, true);
    }

    /**
     * 获取带指定不透明度的颜色
     *
     * @param color 颜色
     * @param alpha 不透明度
     * @return 替换不透明度后的颜色
     */
    public int getColorWithAlpha(int color, int alpha) {
        return Color.argb(alpha, Color.red(color),
                Color.green(color), Color.blue(color));
    }


    /**
     * Sizes must match and positions must strictly increase. The 0..1 range is not checked, and
     * empty lists pass.
     */
    public static boolean checkColorBean(List<Float> posL, List<Integer> colL) {
        if (posL.size() != colL.size()) return false;
        // 检查每个点的有效性
        for (int i = 0; i < posL.size() - 1; i++)
            if (posL.get(i + 1) <= posL.get(i)) return false;
        return true;
    }

    public static boolean checkColorBean(float[] posL, int[] colL) {
        if (posL.length != colL.length) return false;
        // 检查每个点的有效性
        for (int i = 0; i < posL.length - 1; i++)
            if (posL[i + 1] <= posL[i]) return false;
        return true;
    }


}
