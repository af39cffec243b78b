/*
 * Public-field record for the analysis tools: name, shape type and emissivity come from the
 * constructor, while the max, min and average results start at 0 and are filled through setters.
 * srcPoints has no accessor and stays null until assigned directly.
 */
package com.ralsanix.ut_basemodule.Analyse;

import android.graphics.Point;

import java.util.List;

//解析基础bean：名称、类型、发射率与温度结果
public class BaseBean {

    /**
     * Ordinals run Point 0 through Edge 4, the same numbering AnalyseBean uses for its type codes.
     */
    public enum Type {
        Point, Line, Rect, Circle, Edge
    }

    public String name;

    public Type type;

    public float ems;

    public float maxValue;

    public float minValue;

    public float avgValue;

    //设备像素坐标的点集合
    public List<Point> srcPoints;

    public BaseBean(String name, Type type, float ems) {
        this.name = name;
        this.type = type;
        this.ems = ems;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Type getType() {
        return type;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public float getMinValue() {
        return minValue;
    }

    public void setMinValue(float minValue) {
        this.minValue = minValue;
    }

    public float getAvgValue() {
        return avgValue;
    }

    public void setAvgValue(float avgValue) {
        this.avgValue = avgValue;
    }
}
