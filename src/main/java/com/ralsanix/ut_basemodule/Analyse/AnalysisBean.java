/*
 * Shape bean for analysis overlays. It keeps the shape's points in display-size coordinates and
 * mirrors them into device pixels in the inherited srcPoints list. From them it derives a display
 * bounding rectangle, a device rectangle and a label anchor point. A (-1,-1) point marks a break
 * between point groups and is never scaled. The constructor runs updateToBase and then createRect,
 * so the static sizes must be set before a bean is built.
 */
package com.ralsanix.ut_basemodule.Analyse;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

//解析bean
public class AnalysisBean extends BaseBean {


    //用于转换坐标---设备像素
    public static int DeviceWidth = 640;
    public static int DeviceHeight = 512;

    //用于显示的组件像素
    public static int PosWidth = 900;
    public static int PosHeight = 720;

    //点集合
    protected List<Point> pointList;

    //解析显示的拓展矩形
    protected RectF extRectF;

    protected mPoint maxPoint = new mPoint(-1, -1, 0);

    protected mPoint minPoint = new mPoint(-1, -1, 0);

    //解析用的拓展矩形
    protected Rect srcExtRect;

    //线段多个点被分割的点集合

    public List<List<Point>> splitList;

    Point textPoint;

    /**
     * Field initializers run before the constructor body, so each bean fixes its scale from the
     * statics at creation; with the defaults 640/900 and 512/720 both come to about 0.711.
     */
    private float ScaleX = (float) DeviceWidth / PosWidth;
    private float ScaleY = (float) DeviceHeight / PosHeight;

    public AnalysisBean(String name, Type type, List<Point> pointList, Rect srcExtRect, float avgValue) {
        super(name, type, avgValue);

        textPoint =null;
        this.pointList = pointList;
        updateToBase();
        //系统的Rect
        if (srcExtRect != null) {
            createRect(pointList,false);
            this.srcExtRect = srcExtRect;
        }else {
            createRect(pointList,true);
        }



    }

    void updateToBase() {
        if (srcPoints == null) {
            srcPoints = new ArrayList<>();
        }
        // When the sizes match, the existing Point objects are updated in place, so anyone holding
        // srcPoints sees the new values; otherwise the list is rebuilt. For example, display
        // (450,360) becomes device (320,256).
        if (srcPoints.size() == pointList.size()) {
            for (int i = 0; i < srcPoints.size(); i++) {
                Point point = srcPoints.get(i);
                if (pointList.get(i).x == -1 && pointList.get(i).y == -1) {
                    point.x = pointList.get(i).x;
                    point.y = pointList.get(i).y;
                } else {
                    point.x = (int) (pointList.get(i).x * ScaleX);
                    point.y = (int) (pointList.get(i).y * ScaleY);
                }

            }
        } else {
            srcPoints.clear();
            for (Point point : pointList) {
                if (point.x == -1 && point.y == -1) {
                    srcPoints.add(new Point(point.x, point.y));
                } else {
                    srcPoints.add(new Point((int) (point.x * ScaleX), (int) (point.y * ScaleY)));
                }

            }
        }
    }

    public float getScaleX() {
        return ScaleX;
    }

    public float getScaleY() {
        return ScaleY;
    }

    public void createRect() {
        createRect(this.pointList, true);
    }

    /**
     * 创建矩形
     */
    public void createRect(boolean createSrcRect) {
        createRect(this.pointList, createSrcRect);

    }


    /**
     * 创建矩形
     */
    private void createRect(List<Point> pointList, boolean createSrcRect) {
        int left = Integer.MAX_VALUE;
        int top = Integer.MIN_VALUE;
        int right = Integer.MIN_VALUE;
        int bottom = Integer.MAX_VALUE;

        for (Point point : pointList) {
            // Skips points with both coordinates at -1 or below, such as the markers; the label
            // point is the first point with the smallest y.
            if (point.x > -1 || point.y > -1) {
                left = Math.min(point.x, left);

                if (point.y < bottom) {
                    bottom = point.y;
                    textPoint = point;

                }
                right = Math.max(point.x, right);

                top = Math.max(point.y, top);
            }

        }

        // The smallest y is passed as the rectangle's top and the largest as its bottom, so it
        // spans from the highest point on screen to the lowest. With no usable points, the bounds
        // keep their initial extreme values.
        extRectF = new RectF(left, bottom, right, top);

        if (createSrcRect) {
            // These factors are recomputed from the current statics, unlike ScaleX and ScaleY, so
            // a later size change affects this rectangle but not srcPoints.
            float scaleWidth = (float) DeviceWidth / PosWidth;
            float scaleHeight = (float) DeviceHeight / PosHeight;
            srcExtRect = new Rect((int) (left * scaleWidth),
                    (int) (bottom * scaleHeight),
                    (int) (right * scaleWidth),
                    (int) (top * scaleHeight));
        }
    }

    /**
     * Leading or repeated markers add no empty group; for example, [(1,1),(-1,-1),(-1,-1),(5,5)]
     * gives [[(1,1)],[(5,5)]].
     */
    public static List<List<Point>> splitPointList(List<Point> pointList) {
        List<List<Point>> formattedPoints = new ArrayList<>();
        List<Point> currentGroup = new ArrayList<>();

        // 遍历原始pointList
        for (Point p : pointList) {
            // 检查是否是特殊点(-1,-1)，这表示一个分组的结束
            if (p.x == -1 && p.y == -1) {
                // 如果当前分组有点，将其添加到formattedPoints，并清空currentGroup准备下一个分组
                if (!currentGroup.isEmpty()) {
                    // A copy is stored because currentGroup is cleared and reused; the final group
                    // needs no copy.
                    formattedPoints.add(new ArrayList<>(currentGroup));
                    currentGroup.clear();
                }
            } else {
                // 普通点，添加到当前分组
                currentGroup.add(p);
            }
        }

        // 处理最后可能的分组（如果pointList最后的元素不是分割点）
        if (!currentGroup.isEmpty()) {
            formattedPoints.add(currentGroup);
        }

        return formattedPoints;
    }


    public Point getTextPoint() {
        return textPoint;
    }

    public void setTextPoint(Point textPoint) {
        this.textPoint = textPoint;
    }

    public mPoint getMaxPoint() {
        if(maxPoint ==null){
            return   new mPoint(0,0,0);
        }
        // Each call copies the inherited maxValue into the stored point's value, and a null field
        // yields a fresh zero point instead; getMinPoint does the same with minValue.
        maxPoint.value = maxValue;
        return maxPoint;
    }

    public mPoint getMinPoint() {
        if(minPoint ==null){
            return   new mPoint(0,0,0);
        }
        minPoint.value = minValue;
        return minPoint;
    }

    @Override
    public float getAvgValue() {
        return avgValue;
    }

    public List<Point> getPointList() {
        return pointList;
    }

    public void setPointList(List<Point> pointList) {
        this.pointList = pointList;
    }

    public RectF getExtRectF() {
        return extRectF;
    }

    public void setExtRectF(RectF extRectF) {
        this.extRectF = extRectF;
    }

    public Rect getSrcExtRect() {
        return srcExtRect;
    }

    public void setSrcExtRect(Rect srcExtRect) {
        this.srcExtRect = srcExtRect;
    }
}
