// Stand-in for the outside image-algorithm SDK (com.imagealgorithms.android), which no registry serves.
package com.imagealgorithms.android;

/** One contour, in tracing order. */
public class IA_Point_Set {
    public IA_Point[] points;
}
