/*
 * Keeps freehand strokes and renders them onto a copy of a bitmap. drawPath holds the in-progress
 * stroke. addPath stores it with the current pen color in savePath and starts a fresh one, and
 * redo drops the newest stored stroke. drawPathOnBitmap paints the background, then each saved
 * stroke in its own color, then the in-progress stroke in the current color.
 */
package com.mitezo.x640.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.Log;

import com.mitezo.x640.baen.DrawPath;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DrawUtils {

    String TAG="drawUtils";
    Context mContext;
    public List<DrawPath> savePath;
    public DrawPath drawPath;
    private Paint drawPaint;
    private int color=Color.WHITE;

    /**
     * setupDrawing runs first because it sets savePath to an empty list; a non-null argument then
     * replaces that list, so the saved strokes are the caller's own list object.
     */
    public DrawUtils(Context mContext,List<DrawPath> path) {
        this.mContext=mContext;
        setupDrawing( );
        if(path==null){
            savePath=new ArrayList<>();
        }else {
            savePath =path;
        }
    }

    /**
     * Builds a 6-pixel, round-joined, round-capped stroke paint in the current color.
     */
    private void setupDrawing() {
        savePath = new ArrayList<DrawPath>();
        //绘制一条路径需要的数据类
        drawPath = new DrawPath(color,new ArrayList<>());
        //创建画笔对象
        drawPaint = new Paint();
        //画笔颜色
        drawPaint.setColor(color);
        //抗锯齿
        drawPaint.setAntiAlias(true);
        //线宽
        drawPaint.setStrokeWidth(6.0f);
        //画笔风格(描边)
        drawPaint.setStyle(Paint.Style.STROKE);
        //结合类型
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        //笔触类型
        drawPaint.setStrokeCap(Paint.Cap.ROUND);

    }

    public void addPath() {
        drawPath.penColor=color;
        // reset afterwards gives drawPath a new empty list, so later points do not land in the
        // saved stroke.
        savePath.add(new DrawPath(drawPath.penColor,drawPath.getList()));
        reset();//清空当前路径
    }

    public void setPenColor(int drawColor) {
         color=drawColor;
         drawPaint.setColor(color);
    }

    public int getPenColor() {
         return color;
    }

    /**
     * Removes the most recently saved stroke; does nothing when none are saved.
     */
    public void redo() {
        int index=savePath.size()-1;
        if(index>=0){
            savePath.remove(index);
        }
    }

    /**
     * The result is a new ARGB_8888 bitmap of the same size; originBitmap is only read.
     */
    public Bitmap drawPathOnBitmap(Bitmap originBitmap){
        // 创建一份新的bitmap
        Bitmap newBitmap = Bitmap.createBitmap(originBitmap.getWidth(), originBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        //画布绑定bitmap
        Canvas canvas=new Canvas(newBitmap);
        //先绘制原始bitmap，背景
        canvas.drawBitmap(originBitmap,0,0,null);

        for (int i=0;i<savePath.size();i++){
            Path pPath=new Path();
            for (int j=0;j<savePath.get(i).getList().size();j++){
                Point point=savePath.get(i).getList().get(j);
                // The first point starts the path, and each later point adds a straight segment
                // from the previous one.
                if(j==0){
                    pPath.moveTo(point.x,point.y);
                }else {
                    pPath.lineTo(point.x,point.y);
                }
                if(point.x==0&&point.y==0){
                    Log.e(TAG,"j:"+j);
                }
            }
            // The shared paint is recolored for every stroke, so the in-progress stroke sets it
            // back to color below.
            drawPaint.setColor(savePath.get(i).penColor);
            canvas.drawPath(pPath,drawPaint);
        }
        if (drawPath!=null){
            // 设置画笔颜色
            drawPaint.setColor(color);
            //绘制当前触屏的最新路径
            Path pPath=new Path();
            for (int m=0;m<drawPath.getList().size();m++){
                Point point=drawPath.getList().get(m);
                if(m==0){
                    pPath.moveTo(point.x,point.y);
                }else {
                    pPath.lineTo(point.x,point.y);
                }
                if(point.x==0){
                    int i =point.y;
                }
            }
            canvas.drawPath(pPath,drawPaint);
        }
        return newBitmap;
    }

    /**
     * Reads the stream in 1024-byte chunks and decodes the bytes with the platform default
     * charset; on a read error it returns whatever was read before it.
     */
    private String readStringFromInputStream(FileInputStream fileInputStream) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int length;

        try {
            while ((length = fileInputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, length);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return byteArrayOutputStream.toString();
    }

    public void reset() {
        drawPath = new DrawPath(color,new ArrayList<>());
    }
}
