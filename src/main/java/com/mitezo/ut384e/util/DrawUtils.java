/*
 * Holds freehand strokes as DrawPath objects, each carrying a pen colour and a point list. The
 * stroke being drawn lives in drawPath and committed strokes live in savePath. Points go into
 * drawPath's list, addPath commits them, redo drops the latest commit, and drawPathOnBitmap
 * renders everything onto a copy of a bitmap. One Paint is shared and recoloured per stroke.
 */
package com.mitezo.ut384e.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.Log;

import com.mitezo.ut384e.bean.DrawPath;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DrawUtils {
    String TAG = "drawUtils";
    private int color = Color.WHITE;
    Context mContext;
    private Paint drawPaint;

    public DrawUtils(Context mContext, List<DrawPath> list) {
        this.mContext = mContext;
        // setupDrawing assigns an empty savePath, which the next lines then replace. A non-null
        // list is kept by reference, so strokes added later show up in the caller's list.
        setupDrawing();
        if (list == null) {
            savePath = new ArrayList<>();
        } else {
            savePath = list;
        }
    }

    private void setupDrawing() {
        savePath = new ArrayList<DrawPath>();
        drawPath = new DrawPath(color, new ArrayList<Point>());

        drawPaint = new Paint();
        drawPaint.setColor(color);
        drawPaint.setAntiAlias(true);
        // The Paint draws a 6-pixel outline with round joins and caps, so segment corners and
        // stroke ends are smoothed.
        drawPaint.setStrokeWidth(6);
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
    }


    public DrawPath drawPath;

    public List<DrawPath> savePath;

    /**
     * Stamps the current pen colour on the stroke, commits it, and then reset starts a fresh empty
     * stroke.
     */
    public void addPath() {
        drawPath.penColor = color;
        savePath.add(new DrawPath(drawPath.penColor, drawPath.getList()));
        reset();
    }

    /**
     * Committed strokes keep their own penColor. The stroke in progress is drawn with this colour
     * and gets it at commit.
     */
    public void setPenColor(int newColor) {
        color = newColor;
        drawPaint.setColor(newColor);
    }

    public int getPenColor() {
        return this.color;
    }

    /**
     * Removes the most recently committed stroke, and does nothing when none are saved.
     */
    public void redo() {
        int count = savePath.size();
        if (count - 1 >= 0) {
            savePath.remove(count - 1);
        }
    }

    public Bitmap drawPathOnBitmap(Bitmap bitmap) {
        // Output matches the source size in ARGB_8888, with the source drawn at the origin
        // underneath.
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(newBitmap);
        Bitmap mm = bitmap;
        c.drawBitmap(mm, 0, 0, null);
        int size;
        size = savePath.size();
        // Committed strokes are drawn in list order, so later ones cover earlier ones. The first
        // point starts the path and each later point adds a line, so a one-point stroke draws
        // nothing.
        for (int i = 0; i < size; i++) {
            Path p = new Path();
            for (int j = 0; j < savePath.get(i).getList().size(); j++) {
                Point point = savePath.get(i).getList().get(j);
                if (j == 0) {
                    p.moveTo(point.x, point.y);
                } else {
                    p.lineTo(point.x, point.y);
                }
                if (point.x == 0 && point.y == 0) {
                    Log.e(TAG, "j:" + j);
                }

            }
            drawPaint.setColor(savePath.get(i).penColor);
            c.drawPath(p, drawPaint);
        }
        // The stroke in progress is drawn last, on top, in the current colour. This also leaves
        // drawPaint set back to that colour.
        if (drawPath != null) {
            drawPaint.setColor(color);
            Path p = new Path();
            int count = drawPath.getList().size();
            for (int i = 0; i < count; i++) {
                Point point = drawPath.getList().get(i);
                if (i == 0) {
                    p.moveTo(point.x, point.y);
                } else {
                    p.lineTo(point.x, point.y);
                }
                if (point.x == 0) {
                    int y = point.y;
                }
            }
            c.drawPath(p, drawPaint);
        }
        return newBitmap;
    }


    /**
     * Reads the stream to its end in 1 KB chunks and decodes it with the default charset. On a
     * read error it prints the trace and returns what was read so far. The stream is not closed
     * here.
     */
    private String readStringFromInputStream(FileInputStream inputStream) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int length;
        try {
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return outputStream.toString();
    }

    public void reset() {
        // The new stroke takes the current pen colour.
        drawPath = new DrawPath(color, new ArrayList<Point>());
    }


}
