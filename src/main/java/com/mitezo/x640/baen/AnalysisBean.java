/*
 * Describes one measurement region on the thermal view (point, line, rectangle, circle or edge) by
 * its corner points and its last max, min and average temperatures. The getters format these
 * values in the unit set in MKV.Unit.
 */
package com.mitezo.x640.baen;

import android.graphics.Point;

import com.example.mybasemodule.bean.mPoint;
import com.mitezo.x640.utils.MKV;
import com.mitezo.x640.utils.myStrUtils;

import java.util.List;

public class AnalysisBean {
    public String name;
    public Point startPoint;
    public Point endPoint;
    public mPoint maxPoint;
    public mPoint minPoint;
    public float maxValue;
    public float minValue;
    public float avgValue;
    public String boolArray;
    public int left,top,right,bottom;
    public AnalysisType type;
    public List<Point> points;
    /**
     * All three readings start at 0, so this reports true until a first result has been copied in.
     */
    public boolean isNone(){
        return maxValue == 0 && minValue ==0 && avgValue ==0;
    }

    /**
     * When no result exists yet, returns a new point at 0,0 that is not stored. Otherwise it
     * rewrites the stored point's TAG with the current max temperature on every call.
     */
    public mPoint getMaxPoint() {
        if (maxPoint == null) return new mPoint(0,0,"");
        maxPoint.TAG = myStrUtils.getTempStr(maxValue, MKV.Unit);
        return maxPoint;
    }

    public mPoint getMinPoint() {
        if (minPoint == null) return new mPoint(0,0,"");
        minPoint.TAG = myStrUtils.getTempStr(minValue, MKV.Unit);
        return minPoint;
    }

    public String getAvgStr() {
        return myStrUtils.getTempStr(avgValue, MKV.Unit);
    }

    public AnalysisBean(String name, AnalysisType type,Point startPoint, Point endPoint) {
        this.name = name;
        this.type = type;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
    }

    public enum AnalysisType {Point, Line,Rect, Circle,Edge}
}
