/*
 * Holds one analysis shape with its measured temperatures. Each constructor sets the type code and
 * exactly one shape field, leaving the other shape fields null. The max, min and average
 * temperatures are set afterward and stay 0 until then. Readers check getType to know which getter
 * holds the shape.
 */
package com.mitezo.ut384e.bean.json;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * One saved analysis shape as stored in analyzeData. type: 0 point, 1 line, 2 rect, 3 circle
 * (oval), 4 edge; only the field of that shape is set.
 */
public class AnalyseBean extends BaseBean {
    /**
     * type is never checked against the shape passed in, so the caller must give the code matching
     * the constructor it uses.
     */
    private int type;
    private Point point;
    private Line line;
    private Rect rect;
    private RectF oval;
    private Edge edge;
    /**
     * Stays 0 until set, and nothing tells a measured 0 apart from a value never set.
     */
    private float maxTemp;
    private float minTemp;
    private float avgTemp;

    public AnalyseBean(int type, Point point) {
        this.type = type;
        this.point = point;
    }

    public AnalyseBean(int type, Line line) {
        this.type = type;
        this.line = line;
    }

    public AnalyseBean(int type, Rect rect) {
        this.type = type;
        this.rect = rect;
    }

    public AnalyseBean(int type, RectF oval) {
        this.type = type;
        this.oval = oval;
    }

    public AnalyseBean(int type, Edge edge) {
        this.type = type;
        this.edge = edge;
    }

    public int getType() {
        return type;
    }

    public Point getPoint() {
        return point;
    }

    public Line getLine() {
        return line;
    }

    public Rect getRect() {
        return rect;
    }

    public RectF getOval() {
        return oval;
    }

    public Edge getEdge() {
        return edge;
    }

    public float getMaxTemp() {
        return maxTemp;
    }

    public void setMaxTemp(float maxTemp) {
        this.maxTemp = maxTemp;
    }

    public float getMinTemp() {
        return minTemp;
    }

    public void setMinTemp(float minTemp) {
        this.minTemp = minTemp;
    }

    public float getAvgTemp() {
        return avgTemp;
    }

    public void setAvgTemp(float avgTemp) {
        this.avgTemp = avgTemp;
    }
}
