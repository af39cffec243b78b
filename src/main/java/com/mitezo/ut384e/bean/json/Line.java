/*
 * A segment between two android.graphics.Point ends, which can be built empty, from two points, or
 * from another Line.
 */
package com.mitezo.ut384e.bean.json;

import android.graphics.Point;

public class Line extends BaseBean{
    public Point start;
    public Point end;

    public Line() {
    }

    /**
     * Copies the references, so both Lines share the same mutable Point objects. Changing one
     * endpoint's x or y shows up in both.
     */
    public Line(Line analysisLine){
        this.start=analysisLine.start;
        this.end=analysisLine.end;
    }


    public Line(Point start, Point end) {
        this.start = start;
        this.end = end;
    }
}
