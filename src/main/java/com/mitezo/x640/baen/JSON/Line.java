/*
 * Segment between two Points; each constructor that takes data stores references, so a copy shares
 * Point objects with its source.
 */
package com.mitezo.x640.baen.JSON;

import android.graphics.Point;

public class Line extends BaseBean {
    public Line(Line line) {
        start = line.start;
        end = line.end;
    }

    public Point start;
    public Point end;

    public Line() {

    }

    public Line(Point start1, Point end1) {
        start = start1;
        end = end1;
    }
}
