/*
 * Converts float or short arrays to and from raw bytes, 4 or 2 bytes per value, in big-endian
 * order, which is the default of a wrapped ByteBuffer.
 */
package com.ralsanix.lib.algo.temp.util;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class BytesConvertUtils {

    public static byte[] floatsToBytes(float[] floats) {

        int singleLength = 4;
        byte[] bytes = new byte[floats.length * singleLength];

        ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);

        FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();
        // The view writes straight into bytes, so no copy is needed; for example, 1.0f becomes 3F
        // 80 00 00.
        floatBuffer.put(floats);

        return bytes;

    }

    public static byte[] shortsToBytes(short[] shorts) {

        int singleLength = 2;
        byte[] bytes = new byte[shorts.length * singleLength];

        ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);

        ShortBuffer shortBuffer = byteBuffer.asShortBuffer();
        shortBuffer.put(shorts);

        return bytes;

    }

    public static float[] bytesToFloats(byte[] bytes) {

        // Rejects lengths that do not divide into whole floats, such as 10 bytes; an empty array
        // gives an empty result.
        if(bytes.length % 4 != 0) {
            throw new RuntimeException("Illegal length");
        }

        float[] floats = new float[bytes.length / 4];

        ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);

        FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();
        floatBuffer.get(floats);

        return floats;

    }

    public static short[] bytesToShorts(byte[] bytes) {

        if(bytes.length % 2 != 0) {
            throw new RuntimeException("Illegal length");
        }

        short[] shorts = new short[bytes.length / 2];

        ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);

        ShortBuffer shortBuffer = byteBuffer.asShortBuffer();
        shortBuffer.get(shorts);

        return shorts;

    }

}
