/*
 * Keeps one 96-slot table of short lens parameters in four 24-slot blocks (0–23, 24–47, 48–71,
 * 72–95) and moves each block in and out as float arrays. Each setter truncates the caller's 24
 * floats to shorts, writes the truncated values back into that same array, hands the array to
 * SharedDataHelper, then copies the shorts into its block. Each getter copies its block out
 * through the shared shortsBuffer and widens it to float. setData loads all 96 slots from bytes
 * and raises isInit, and getData serializes the whole table.
 */
package com.ralsanix.lib.algo.temp;

import com.ralsanix.lib.algo.temp.helper.SharedDataHelper;
import com.ralsanix.lib.algo.temp.util.BytesConvertUtils;

/**
 * @Description: 镜头的各项参数设置
 */
public class LensParam {
  //低温镜头各项参数
  public static final float[] LOW_LENS_PARAM = new float[]{2200.0F, 2600.0F, 3300.0F, 6200.0F, 9500.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2200.0F, 2600.0F, 3300.0F, 6200.0F, 9500.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F};
  //高温镜头各项参数
  public static final float[] HIGH_LENS_PARAM = new float[]{3800.0F, 3900.0F, 4200.0F, 4500.0F, 7700.0F, 10000.0F, 11000.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 3800.0F, 3900.0F, 4200.0F, 4500.0F, 7700.0F, 10000.0F, 11000.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F};
  //镜头1000各项参数
  public static final float[] _1000_LENS_PARAM = new float[]{6000.0F, 8200.0F, 9800.0F, 11500.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 6000.0F, 8200.0F, 9800.0F, 11500.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F};
  //镜头2000各项参数
  public static final float[] _2000_LENS_PARAM = new float[]{2500.0F, 3500.0F, 4500.0F, 10000.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2500.0F, 3500.0F, 4500.0F, 10000.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F};
  /**
   * 镜头参数,低温在0~23，高温在24~47，1000镜头参数在48~71、2000在72~95,共96位
   */
  private static final short[] lensParam = new short[96];
  /**
   * Scratch array used by every getter and setter, so after any call it holds the 24 values of the
   * block touched last.
   */
  public static final short[] shortsBuffer = new short[24];
  /**
   * Set to true only by setData, after a full 96-slot load; nothing here sets it back to false.
   */
  public static volatile boolean isInit = false;

  /**
   * 获取低温镜头参数
   *
   * @param lowTemperatureLensParam
   */
  public static void getLowLensParam(float[] lowTemperatureLensParam) {
    // The caller's array needs at least 24 entries or the loop throws
    // ArrayIndexOutOfBoundsException. Widening short to float is exact.
    System.arraycopy(lensParam, 0, shortsBuffer, 0, 24);
    for (int i = 0; i < 24; i++) {
      lowTemperatureLensParam[i] = shortsBuffer[i];
    }
  }

  /**
   * 获取高温镜头参数
   *
   * @param highTemperatureLensParam
   */
  public static void getHighLensParam(float[] highTemperatureLensParam) {
    System.arraycopy(lensParam, 24, shortsBuffer, 0, 24);
    for (int i = 0; i < 24; i++) {
      highTemperatureLensParam[i] = shortsBuffer[i];
    }
  }

  /**
   * 获取镜头1000参数
   *
   * @param _1000lensParam
   */
  public static void get1000LensParam(float[] _1000lensParam) {
    System.arraycopy(lensParam, 48, shortsBuffer, 0, 24);
    for (int i = 0; i < 24; i++) {
      _1000lensParam[i] = shortsBuffer[i];
    }
  }

  /**
   * 获取镜头2000参数
   *
   * @param _2000lensParam
   */
  public static void get2000LensParam(float[] _2000lensParam) {
    System.arraycopy(lensParam, 72, shortsBuffer, 0, 24);
    for (int i = 0; i < 24; i++) {
      _2000lensParam[i] = shortsBuffer[i];
    }
  }

  /**
   * 设置低温镜头参数
   *
   * @param lensParam 低温镜头参数
   */
  public static void setLowLensParam(float[] lensParam) {
    // The cast truncates toward zero and keeps only the low 16 bits: 2200.7F becomes 2200, 40000F
    // becomes -25536, and NaN becomes 0.
    for (int i = 0; i < 24; i++) {
      shortsBuffer[i] = (short) lensParam[i];
      // Writing the truncated value back lets SharedDataHelper and the table see the same numbers,
      // and the caller sees the change too.
      lensParam[i] = shortsBuffer[i];
    }
    //将灰度值存到bean中
    SharedDataHelper.getInstance().setLowTempLenGray(lensParam);
    // The static table must be qualified with the class name because the parameter shadows it.
    System.arraycopy(shortsBuffer, 0, LensParam.lensParam, 0, 24);
  }

  /**
   * 设置高温镜头参数
   *
   * @param lensParam 高温镜头参数
   */
  public static void setHighLensParam(float[] lensParam) {
    for (int i = 0; i < 24; i++) {
      shortsBuffer[i] = (short) lensParam[i];
      lensParam[i] = shortsBuffer[i];
    }
    //将灰度值存到bean中
    SharedDataHelper.getInstance().setHighTempLenGray(lensParam);
    System.arraycopy(shortsBuffer, 0, LensParam.lensParam, 24, 24);
  }

  /**
   * 设置镜头1000参数
   *
   * @param lensParam 镜头参数
   */
  public static void set1000LensParam(float[] lensParam) {
    for (int i = 0; i < 24; i++) {
      shortsBuffer[i] = (short) lensParam[i];
      lensParam[i] = shortsBuffer[i];
    }
    //将灰度值存到bean中
    SharedDataHelper.getInstance().set1000LenGray(lensParam);
    System.arraycopy(shortsBuffer, 0, LensParam.lensParam, 48, 24);
  }

  /**
   * 设置镜头2000参数
   *
   * @param lensParam 镜头参数
   */
  public static void set2000LensParam(float[] lensParam) {
    for (int i = 0; i < 24; i++) {
      shortsBuffer[i] = (short) lensParam[i];
      lensParam[i] = shortsBuffer[i];
    }
    //将灰度值存到bean中
    SharedDataHelper.getInstance().set2000LenGray(lensParam);
    System.arraycopy(shortsBuffer, 0, LensParam.lensParam, 72, 24);
  }

  /**
   * 设置镜头ID号
   *
   * @param lensId 镜头ID号
   */
  public static void setLensId(short lensId) {
    // Slot 23 is also the last entry of the low block, so setLowLensParam and setData overwrite
    // this ID, and getLowLensParam returns it as its element 23.
    lensParam[23] = lensId;
  }

  /**
   * 获取镜头ID号
   *
   * @return 镜头ID号
   */
  public static short getLensId() {
    return lensParam[23];
  }

  /**
   * 获取镜头参数(类型为字节数组byte[])
   *
   * @return 镜头参数字节数组
   */
  public static byte[] getData() {
    return BytesConvertUtils.shortsToBytes(lensParam);
  }

  /**
   * 设置镜头参数
   *
   * @param bytes 镜头参数
   */
  public static void setData(byte[] bytes) {
    // The converted array needs at least 96 shorts or arraycopy throws before isInit is set, so a
    // failed load leaves the flag unchanged.
    System.arraycopy(BytesConvertUtils.bytesToShorts(bytes), 0, lensParam, 0, 96);
    isInit = true;
  }
}
