package com.example.mybasemodule.utils.other;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Byte helpers for the file trailers: ints are little-endian (byte 0 least significant), device
 * tags are zero-padded ASCII.
 */
public class BytesUtils {

    /**
     * Reads up to the first 0 byte, so a 20-byte tag "uti640h" padded with zeros gives "uti640h".
     */
    public static String byteArrayToAsciiString(byte[] bytes) {
        int len = 0;
        while (len < bytes.length && bytes[len] != 0) {
            len++;
        }
        return new String(bytes, 0, len, StandardCharsets.US_ASCII);
    }

    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) return "";
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X ", b & 0xFF));
        }
        return sb.toString().trim();
    }

    /**
     * b0 is the least significant byte: (0x2C, 0x01, 0, 0) gives 300.
     */
    public static int fourBytesToIntSigned(byte b0, byte b1, byte b2, byte b3) {
        return (b0 & 0xFF) | (b1 & 0xFF) << 8 | (b2 & 0xFF) << 16 | (b3 & 0xFF) << 24;
    }

    /**
     * Little-endian, the inverse of fourBytesToIntSigned.
     */
    public static byte[] intToByteArray(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    public static byte[] mergeByteArrays(byte[]... arrays) {
        int len = 0;
        for (byte[] a : arrays) {
            len += a.length;
        }
        byte[] result = new byte[len];
        int pos = 0;
        for (byte[] a : arrays) {
            System.arraycopy(a, 0, result, pos, a.length);
            pos += a.length;
        }
        return result;
    }

    /**
     * Appends data at the end of the file, creating it if missing; failures are only logged.
     */
    public static void appendToFile(String filePath, byte[] data) {
        try (FileOutputStream fos = new FileOutputStream(filePath, true)) {
            fos.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
