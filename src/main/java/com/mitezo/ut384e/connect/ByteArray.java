/*
 * Growable byte buffer: add appends at the current size and doubles the backing array when it is
 * full, clear only resets the count and keeps the array, and get returns 0 for any index outside
 * the filled range.
 */
package com.mitezo.ut384e.connect;

import com.mitezo.ut384e.config.DeviceConfig;

public class ByteArray {
    private final int initByteSize = DeviceConfig.IR_SIZE * 2 + 121;
    public byte[] array = new byte[initByteSize];
    private int size = 0;

    public boolean add(byte b) {
        if (size == array.length) {
            // 扩容：将数组大小翻倍
            if (array.length >= 5 * 1024 * 1024) {
                return false;
            }
            int newCapacity = array.length * 2;
            byte[] newArray = new byte[newCapacity];
            System.arraycopy(array, 0, newArray, 0, array.length);
            array = newArray;
        }
        array[size++] = b;
        return true;
    }

    public int size() {
        return size;
    }

    public void clear() {
        size = 0;
    }

    public byte get(int index) {
        if (index < 0 || index >= size) {
            return 0;
        } else {
            return array[index];
        }
    }
}
