/*
 * Stores a pen color and an ordered list of Points for one drawn stroke.
 */
package com.mitezo.ut384e.bean;

import android.graphics.Color;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

public class DrawPath {
    private List<Point> list = new ArrayList<>();
    public int penColor = Color.BLACK;

    /**
     * Copies the list but shares its Point objects with the caller.
     */
    public DrawPath(int penColor, List<Point> list) {
        this.penColor = penColor;
        this.list = new ArrayList(list);
    }

    public DrawPath(int penColor, List<Point> list, boolean deepCopy) {
        this.penColor = penColor;
        if (deepCopy && list != null) {
            this.list = new ArrayList<>();
            for (Point p : list) {
                this.list.add(new Point(p));
            }
        } else {
            this.list = new ArrayList(list);
        }
    }

    /**
     * Clones each Point, so moving a point in the copy leaves the source unchanged.
     */
    public DrawPath(DrawPath dp) {
        this.penColor = dp.penColor;
        list = new ArrayList<>();
        for (Point p : dp.list) {
            list.add(new Point(p));
        }
    }

    public DrawPath deepCopy() {
        return new DrawPath(this);
    }

    /**
     * Stores the given Point itself, not a copy.
     */
    public void addPoint(Point p) {
        list.add(p);
    }

    public int length() {
        return list.size();
    }

    /**
     * Returns a new list, but its Point objects are the ones this path holds.
     */
    public List<Point> getList() {
        return new ArrayList<>(list);
    }

    public int getSize() {
        return list.size();
    }
}
