/*
 * Keeps four 24-entry blocks of lens fitting parameters as shorts in one static 96-element table:
 * low-temperature at offset 0, high at 24, 1000 at 48 and 2000 at 72. Each get method copies its
 * block through the shared shortsBuffer and widens it into the caller's float array. Each set
 * method truncates the caller's floats to shorts, writes them back, hands them to
 * SharedDataHelper, then stores them in its block. getData and setData move the whole table to and
 * from bytes, and setData raises isInit.
 */
package com.ralsanix.lib.algo.temp384e;

import com.ralsanix.lib.algo.temp384e.helper.SharedDataHelper;
import com.ralsanix.lib.algo.temp384e.util.BytesConvertUtils;

/**
 * 镜头参数
 */
public class LensParam {
    //初始化标识
    public static volatile boolean isInit = false;

    //镜头拟合参数
    private static final short[] lensParam = new short[4 * 24];

    //镜头拟合参数存取缓存
    public static final short[] shortsBuffer = new short[24];

    /**
     * 获取低温镜头参数
     *
     * @param floatsBuf 存取缓存
     */
    public static void getLowLensParam(float[] floatsBuf) {
        // Only the first 24 entries of floatsBuf change, and it must hold at least 24 floats or
        // the loop throws ArrayIndexOutOfBoundsException.
        System.arraycopy(lensParam, 0, shortsBuffer, 0, 24);
        for (int i = 0; i < 24; i++) {
            floatsBuf[i] = shortsBuffer[i];
        }
    }

    /**
     * 获取高温镜头参数
     *
     * @param floatsBuf 存取缓存
     */
    public static void getHighLensParam(float[] floatsBuf) {
        System.arraycopy(lensParam, 24, shortsBuffer, 0, 24);
        for (int i = 0; i < 24; i++) {
            floatsBuf[i] = shortsBuffer[i];
        }
    }

    /**
     * 获取1000档镜头参数
     *
     * @param floatsBuf 存取缓存
     */
    public static void get1000LensParam(float[] floatsBuf) {
        System.arraycopy(lensParam, 48, shortsBuffer, 0, 24);
        for (int i = 0; i < 24; i++) {
            floatsBuf[i] = shortsBuffer[i];
        }
    }

    /**
     * 获取2000档镜头参数
     *
     * @param floatsBuf 存取缓存
     */
    public static void get2000LensParam(float[] floatsBuf) {
        System.arraycopy(lensParam, 72, shortsBuffer, 0, 24);
        for (int i = 0; i < 24; i++) {
            floatsBuf[i] = shortsBuffer[i];
        }
    }

    //低温表的标定温度点数据
    public static final float[] LOW_LENS_PARAM = {
            2200,
            2600,
            3300,
            6200,
            9500,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            2200,
            2600,
            3300,
            6200,
            9500,
            0,
            0,
            0,
            0,
            0,
            0,
            0
    };

    //高温表的标定温度点数据
    public static final float[] HIGH_LENS_PARAM = {
            3800,
            3900,
            4200,
            4500,
            7700,
            10000,
            11000,
            0,
            0,
            0,
            0,
            0,
            3800,
            3900,
            4200,
            4500,
            7700,
            10000,
            11000,
            0,
            0,
            0,
            0,
            0
    };

    /**
     * Same layout as the other default tables: 24 entries in two identical 12-entry halves, here
     * four nonzero points followed by zeros.
     */
    public static final float[] _1000_LENS_PARAM = {
            6000,
            8200,
            9800,
            11500,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            6000,
            8200,
            9800,
            11500,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0
    };

    public static final float[] _2000_LENS_PARAM = {
            2500,
            3500,
            4500,
            10000,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            2500,
            3500,
            4500,
            10000,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0
    };

    /**
     * 设置低温镜头拟合参数
     *
     * @param floatsBuf 存取缓存
     */
    public static void setLowLensParam(float[] floatsBuf) {
        // 将 floatsBuf 数组的值赋值给 shortsbuffer 数组
        for (int i = 0; i < 24; i++) {
            // The cast drops the fraction and wraps values outside the short range, e.g. 2200.9
            // becomes 2200 and 40000 becomes -25536; floatsBuf is rewritten so it matches what
            // lensParam will hold.
            floatsBuf[i] = shortsBuffer[i] = (short) floatsBuf[i];
        }
        // SharedDataHelper receives the already truncated floats, the same values copied into the
        // table next.
        SharedDataHelper.getInstance().setLowTempLenGray(floatsBuf);
        // Storing into lensParam last leaves the table unchanged if the helper call throws.
        System.arraycopy(shortsBuffer, 0, lensParam, 0, 24);
    }

    /**
     * 设置高温镜头拟合参数
     *
     * @param floatsBuf 存取缓存
     */
    public static void setHighLensParam(float[] floatsBuf) {
        for (int i = 0; i < 24; i++) {
            floatsBuf[i] = shortsBuffer[i] = (short) floatsBuf[i];
        }
        SharedDataHelper.getInstance().setHighTempLenGray(floatsBuf);
        System.arraycopy(shortsBuffer, 0, lensParam, 24, 24);
    }

    /**
     * 设置1000档镜头拟合参数
     *
     * @param floatsBuf 存取缓存
     */
    public static void set1000LensParam(float[] floatsBuf) {
        for (int i = 0; i < 24; i++) {
            floatsBuf[i] = shortsBuffer[i] = (short) floatsBuf[i];
        }
        SharedDataHelper.getInstance().set1000LenGray(floatsBuf);
        System.arraycopy(shortsBuffer, 0, lensParam, 48, 24);
    }

    /**
     * 设置2000档镜头拟合参数
     *
     * @param floatsBuf 存取缓存
     */
    public static void set2000LensParam(float[] floatsBuf) {
        for (int i = 0; i < 24; i++) {
            floatsBuf[i] = shortsBuffer[i] = (short) floatsBuf[i];
        }
        SharedDataHelper.getInstance().set2000LenGray(floatsBuf);
        System.arraycopy(shortsBuffer, 0, lensParam, 72, 24);
    }

    /**
     * 镜头ID
     *
     * @param lensId 镜头ID
     */
    public static void setLensId(short lensId) {
        // Index 23 is also the last slot of the low-temperature block, so setLowLensParam
        // overwrites the ID with floatsBuf[23], and getLowLensParam returns the ID as its last
        // value.
        lensParam[23] = lensId;
    }

    public static short getLensId() {
        return lensParam[23];
    }

    public static byte[] getData() {
        // Serialises all 96 shorts, the lens ID slot included, in whatever byte order
        // BytesConvertUtils uses.
        return BytesConvertUtils.shortsToBytes(lensParam);
    }

    public static void setData(byte[] data) {
        short[] shorts = BytesConvertUtils.bytesToShorts(data);
        // Copies exactly 96 shorts: fewer decoded shorts make arraycopy throw before isInit is
        // set, and any extra ones are ignored.
        System.arraycopy(shorts, 0, lensParam, 0, 4 * 24);
        isInit = true;
    }

}
