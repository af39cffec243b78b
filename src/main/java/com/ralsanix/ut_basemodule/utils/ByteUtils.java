/*
 * Copies a flat byte array into equal consecutive slices, reusing the caller's 2-D buffer when its
 * shape already matches.
 */
package com.ralsanix.ut_basemodule.utils;

import android.util.Log;

import java.lang.reflect.Array;

public class ByteUtils {
    public static final String TAG = "ByteUtils";

    /**
     * 原始的热成像矩阵数据被分割为指定的数量（如32x24中的24），
     * 每个矩阵切片应该有width个元素（如示例中的32），左上角的元素作为切片的第一个元素。
     *
     * @param irDat          传入的热成像数据
     * @param QuantityRemove 分割数量
     * @param irdatBuff      可复用的切片缓存，尺寸不符时重新申请
     * @return 切片后的数据
     */
    public static byte[][] sliceByteArray(byte[] irDat, int QuantityRemove, byte[][] irdatBuff) {
        // 切片宽度 分割数群
        if (irDat.length % QuantityRemove != 0) {
            throw new IllegalArgumentException("irDat 数组长度必须能被切片数量整除");
        }
        // 切片长度 每组数据长度
        int SliceLength = irDat.length / QuantityRemove;
        // 创建切片数据的缓存
        if (irdatBuff == null || (irdatBuff.length != QuantityRemove || irdatBuff[0].length != SliceLength)) {
            // A new array is made when the buffer is null or its shape differs, so callers must
            // keep the returned reference.
            irdatBuff = (byte[][]) Array.newInstance(byte.class, QuantityRemove, SliceLength);
            Log.i(TAG, "内存申请:" + irDat.length + ",用于irDat切片");
        }
        // 处理每一个切片
        for (int i = 0; i < QuantityRemove; i++) {
            // Example: 768 bytes in 24 slices gives slices of 32 bytes, and slice i holds bytes
            // i·32 to i·32+31.
            System.arraycopy(irDat, i * SliceLength, irdatBuff[i], 0, SliceLength);
        }
        return irdatBuff;
    }


}
