/*
 * Stores one saved outline: its point list, a mask string and the four bounding-box edges. All are
 * fixed at construction and exposed only through getters.
 */
package com.mitezo.ut384e.bean.json;

import android.graphics.Point;

import java.util.List;

/**
 * Saved outline: its points, the inside mask as a string (see NewBeanPlus.boolArray) and the
 * bounding box in device pixels.
 */
public class Edge extends BaseBean {
    /**
     * The list is kept as passed, not copied, so later changes made by the caller show through
     * getPoints.
     */
    private List<Point> points;
    private String boolArray;
    private int left;
    private int right;
    private int top;
    private int bottom;

    /**
     * Arguments come in left, right, top, bottom order, unlike Android Rect's left, top, right,
     * bottom.
     */
    public Edge(List<Point> points, String boolArray, int left, int right, int top, int bottom) {
        this.points = points;
        this.boolArray = boolArray;
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    public List<Point> getPoints() {
        return points;
    }

    public String getBoolArray() {
        return boolArray;
    }

    public int getLeft() {
        return left;
    }

    public int getRight() {
        return right;
    }

    public int getTop() {
        return top;
    }

    public int getBottom() {
        return bottom;
    }
}
