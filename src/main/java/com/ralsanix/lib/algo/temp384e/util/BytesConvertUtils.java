package com.ralsanix.lib.algo.temp384e.util;

import java.nio.ByteBuffer;

/**
 * byte[] 与 其他基本类型 互转工具类
 */
public class BytesConvertUtils {

    /**
     * 将 float[] 转换为 byte[]
     *
     * @param value float[] 值
     * @return byte[] 值
     */
    public static byte[] floatsToBytes(float[] value) {
        // ByteBuffer is big-endian by default: 4 bytes per float, most significant first, e.g.
        // 1.0f becomes 3F 80 00 00.
        byte[] bytes = new byte[value.length * 4];
        ByteBuffer.wrap(bytes).asFloatBuffer().put(value);
        return bytes;
    }

    /**
     * 将 short[] 转换为 byte[]
     *
     * @param value short[] 值
     * @return byte[] 值
     */
    public static byte[] shortsToBytes(short[] value) {
        byte[] bytes = new byte[value.length * 2];
        ByteBuffer.wrap(bytes).asShortBuffer().put(value);
        return bytes;
    }


    /**
     * 将 byte[] 转换为 float[]
     *
     * @param value byte[] 值
     * @return float[] 值
     */
    public static float[] bytesToFloats(byte[] value) {
        // Only whole floats are accepted, so 10 bytes throw instead of dropping the last 2. The
        // input must be big-endian to match floatsToBytes.
        if (value.length % 4 != 0) {
            throw new RuntimeException("Illegal length");
        }
        float[] floats = new float[value.length / 4];
        ByteBuffer.wrap(value).asFloatBuffer().get(floats);
        return floats;
    }

    /**
     * 将 byte[] 转换为 short[]
     *
     * @param value byte[] 值
     * @return short[] 值
     */
    public static short[] bytesToShorts(byte[] value) {
        if (value.length % 2 != 0) {
            throw new RuntimeException("Illegal length");
        }
        short[] shorts = new short[value.length / 2];
        ByteBuffer.wrap(value).asShortBuffer().get(shorts);
        return shorts;
    }

}
