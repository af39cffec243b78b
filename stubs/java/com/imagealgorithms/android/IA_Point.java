// Stand-in for the outside image-algorithm SDK (com.imagealgorithms.android), which no registry serves.
package com.imagealgorithms.android;

public class IA_Point {
    public short x;
    public short y;
}
