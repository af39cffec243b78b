/*
 * Holds one drawn stroke as a pen color plus an ordered list of points. The constructors and
 * deepCopy decide whether the Point objects are shared with the caller or cloned, while getList
 * always hands out a fresh list.
 */
package com.mitezo.x640.baen;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装绘制的线段
 */
public class DrawPath {

    public int penColor = 0xFF000000; //默认黑色
    //当前线每个点
    private List<Point> list = new ArrayList<>();

    /**
     * Copies the list itself but keeps the caller's Point objects, so changing one of those points
     * elsewhere also changes this stroke.
     */
    public DrawPath(int penColor, List<Point> list) {
        this.penColor = penColor;
        this.list.addAll(list);
    }

    // DeepCopy 为 true 时逐个复制点
    public DrawPath(int penColor, List<Point> list,boolean DeepCopy) {
        this.penColor = penColor;
        if(DeepCopy&&list!=null){
            this.list=new ArrayList<>();
            for(Point p:list){
                this.list.add(new Point(p));
            }
        }else
            this.list.addAll(list);
    }

    public DrawPath(DrawPath target)
    {
        penColor=target.penColor;
        list = new ArrayList<>();
        for(Point p:target.list){
            list.add(new Point(p));
        }
    }

    public DrawPath deepCopy(){
        return new DrawPath(this);
    }

    public void addPoint(Point p) {
        list.add(p);
    }

    public int length() {
        return list.size();
    }

    /**
     * Returns a new list on each call, so adding or removing entries leaves the stroke unchanged,
     * though its Point objects are the stored ones.
     */
    public List<Point> getList() {
        return new ArrayList<>(list);
    }

    public int getSize() {
        return list.size();
    }


}
