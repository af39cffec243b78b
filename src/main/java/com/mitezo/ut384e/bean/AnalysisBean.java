/*
 * Holds one temperature analysis shape (point, line, rectangle, circle or edge) with its defining
 * points and its latest maximum, minimum and average readings, and formats those readings as
 * labels in the unit stored in MKV.Unit.
 */
package com.mitezo.ut384e.bean;

import android.graphics.Point;

import com.example.mybasemodule.bean.mPoint;
import com.mitezo.ut384e.util.MKV;
import com.mitezo.ut384e.util.MyStrUtils;

import java.util.List;

public class AnalysisBean {
    public Point startPoint;
    public Point endPoint;
    public int left, right, top, bottom;
    public List<Point> points;
    public String boolArray;
    public AnalysisType type;
    public mPoint maxPoint;
    public mPoint minPoint;
    public float maxValue;
    public float minValue;
    public float avgValue;
    public String name;

    /**
     * A shape whose three readings are all exactly 0 counts as having no result, including a real
     * reading of 0 in all three.
     */
    public boolean isNone() {
        if (maxValue == 0 && minValue == 0 && avgValue == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Until a result has set maxPoint, a new point at (0, 0) with an empty tag is returned;
     * otherwise the stored point's TAG is overwritten with the formatted maximum on every call.
     */
    public mPoint getMaxPoint() {
        if (maxPoint == null) {
            return new mPoint(0, 0, "");
        } else {
            maxPoint.TAG = MyStrUtils.getTempStr(maxValue, MKV.Unit);
            return maxPoint;
        }
    }

    public mPoint getMinPoint() {
        if (minPoint == null) {
            return new mPoint(0, 0, "");
        } else {
            minPoint.TAG = MyStrUtils.getTempStr(minValue, MKV.Unit);
            return minPoint;
        }

    }

    public String getAvgStr() {
        return MyStrUtils.getTempStr(avgValue, MKV.Unit);
    }

    public AnalysisBean(String name, AnalysisType type, Point startPoint, Point endPoint) {
        this.name = name;
        this.type = type;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
    }

    public enum AnalysisType {
        Point,
        Line,
        Rect,
        Circle,
        Edge
    }
}
