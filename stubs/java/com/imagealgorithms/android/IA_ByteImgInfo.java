// Stand-in for the outside image-algorithm SDK (com.imagealgorithms.android), which no registry serves.
package com.imagealgorithms.android;

/** 8-bit image: imgChannels bytes per pixel, rows packed (imgStep is informational). */
public class IA_ByteImgInfo {
    public short width;
    public short height;
    public short imgChannels;
    public short imgStep;
    public byte[] imgData;
}
