/*
 * Wraps one frame of raw IR bytes with its width and height. The bytes are also kept split by
 * ByteUtils.sliceByteArray into irBuffer. irSize is cached as width × height and recomputed by
 * each dimension setter, and isLegitimate compares that product with the byte count.
 */
package com.ralsanix.ut_basemodule.Bean;

import com.ralsanix.ut_basemodule.utils.ByteUtils;

public class IrBean {

    public static final int SLICE_COUNT = 8;

    byte[] irDat;
    byte[][] irBuffer;
    int irWidth;
    int irHeight;
    private int irSize;

    public IrBean(byte[] ir, int irWidth, int irHeight) {

        this.irDat = ir;
        // irBuffer is still null here, so the slicing call receives null as its existing buffer.
        this.irBuffer = ByteUtils.sliceByteArray(this.irDat, SLICE_COUNT, this.irBuffer);

        this.irWidth = irWidth;
        this.irHeight = irHeight;

        // For the 640 × 512 defaults in BaseConfig, irSize is 327680.
        this.irSize = this.irWidth * this.irHeight;
    }

    public byte[] getIrDat() {
        return irDat;
    }

    public void setIrDat(byte[] irDat) {
        this.irDat = irDat;
        // Re-slices so irBuffer follows the new bytes. setIrBuffer, by contrast, replaces the
        // slices without touching irDat.
        this.irBuffer = ByteUtils.sliceByteArray(this.irDat, SLICE_COUNT, this.irBuffer);
    }

    public byte[][] getIrBuffer() {
        return irBuffer;
    }

    public void setIrBuffer(byte[][] irBuffer) {
        this.irBuffer = irBuffer;
    }

    public int getIrWidth() {
        return irWidth;
    }

    public void setIrWidth(int irWidth) {
        // Uses the stored height with the new width, so changing both dimensions in either order
        // ends with the right product.
        this.irSize = this.irHeight * irWidth;
        this.irWidth = irWidth;

    }

    public int getIrHeight() {
        return irHeight;
    }

    public void setIrHeight(int irHeight) {
        this.irSize = this.irWidth * irHeight;
        this.irHeight = irHeight;
    }


    public int getIrSize() {
        return irSize;
    }

    // 判斷是資料否合規
    // ir buffer 長度與 ir width x ir height是否一致
    // true : 合規
    // false : 不合規
    public boolean isLegitimate(){
        if(this.irDat == null)
            return false;

        // Expects exactly one byte per pixel. A 640 × 512 frame passes only with 327680 bytes, and
        // any other length or a null array fails.
        if(this.irDat.length == this.irSize)
            return true;

        return false;
    }
}
