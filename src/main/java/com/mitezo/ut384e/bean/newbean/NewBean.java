/*
 * Represents a shape given as points in PosWidth×PosHeight (900×720) space, where a (-1,-1) point
 * separates groups. Construction scales the points into DeviceWidth×DeviceHeight (640×512) space
 * in the inherited srcPoints. It then builds a bounding box in both spaces and keeps the topmost
 * point as textPoint. The max, min and average getters format inherited values with
 * MyStrUtils.getTempStr in the current MKV.Unit.
 */
package com.mitezo.ut384e.bean.newbean;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import com.example.mybasemodule.bean.mPoint;
import com.mitezo.ut384e.util.MKV;
import com.mitezo.ut384e.util.MyStrUtils;

import java.util.ArrayList;
import java.util.List;

public class NewBean extends BaseNewBean {
    public static int DeviceWidth = 640;
    public static int DeviceHeight = 512;
    public static int PosWidth = 900;
    public static int PosHeight = 720;
    public List<List<Point>> splitList;
    Point textPoint;
    protected mPoint maxPoint = new mPoint(-1, -1, "");
    protected mPoint minPoint = new mPoint(-1, -1, "");
    protected List<Point> pointList;
    protected RectF extRectF;
    protected Rect srcExtRect;
    /**
     * The defaults give 640/900 and 512/720, both about 0.711; the value is fixed when the
     * instance is built, whereas createRect rereads the statics each time it is called.
     */
    private float ScaleX = (float) DeviceWidth / PosWidth;
    private float ScaleY = (float) DeviceHeight / PosHeight;

    /**
     * Runs updateToBase before createRect; when srcExtRect is supplied it replaces the scaled
     * rectangle, while extRectF and textPoint are still computed from pointList.
     */
    public NewBean(String name, Type type, List<Point> pointList, Rect srcExtRect, float maxValue) {
        super(name, type, maxValue);
        this.pointList = pointList;
        updateToBase();
        if (srcExtRect != null) {
            createRect(pointList, false);
            this.srcExtRect = srcExtRect;
        } else {
            createRect(pointList, true);
        }
    }

    /**
     * Maps pointList into the inherited srcPoints with ScaleX and ScaleY, so (450,360) becomes
     * (320,256). When the two lists are the same size, the existing Point objects are changed in
     * place; otherwise the list is cleared and rebuilt.
     */
    void updateToBase() {
        if (srcPoints == null) {
            srcPoints = new ArrayList<>();
        }
        if (srcPoints.size() == pointList.size()) {
            for (int i = 0; i < srcPoints.size(); i++) {
                Point point = srcPoints.get(i);
                // Separators are copied as (-1,-1) rather than scaled, because (int)(-1 × 0.711)
                // truncates to 0 and would turn the separator into a real point (0,0).
                if (pointList.get(i).x == -1 && pointList.get(i).y == -1) {
                    point.x = -1;
                    point.y = -1;
                } else {
                    point.x = (int) (pointList.get(i).x * ScaleX);
                    point.y = (int) (pointList.get(i).y * ScaleY);
                }
            }
        } else {
            srcPoints.clear();
            for (Point point : pointList) {
                if (point.x == -1 && point.y == -1) {
                    srcPoints.add(new Point(-1, -1));
                    continue;
                }
                srcPoints.add(new Point((int) (point.x * ScaleX), (int) (point.y * ScaleY)));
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
        createRect(pointList, true);
    }

    public void createRect(boolean isCreateSrc) {
        createRect(pointList, isCreateSrc);
    }

    /**
     * Finds the bounding box of the non-separator points and keeps the one with the smallest y as
     * textPoint, taking the first on ties. For example, (100,200),(300,50),(-1,-1),(150,400) give
     * extRectF (100,50,300,400), textPoint (300,50) and, when isCreateSrc is true, srcExtRect
     * (71,35,213,284). With no usable points, the MIN/MAX start values remain and textPoint is
     * left unchanged.
     */
    private void createRect(List<Point> pointList, boolean isCreateSrc) {
        int left = Integer.MAX_VALUE;
        int right = Integer.MIN_VALUE;
        int bottom = Integer.MIN_VALUE;
        int top = Integer.MAX_VALUE;
        for (Point point : pointList) {
            // 两个坐标都为负时视为分隔点
            if (point.x > -1 || point.y > -1) {
                left = Math.min(point.x, left);
                if (point.y < top) {
                    textPoint = point;
                    top = point.y;
                }
                right = Math.max(point.x, right);
                bottom = Math.max(point.y, bottom);
            }
        }
        extRectF = new RectF(left, top, right, bottom);
        if (isCreateSrc) {
            float x = (float) DeviceWidth / PosWidth;
            float y = (float) DeviceHeight / PosHeight;
            srcExtRect = new Rect((int) (left * x), (int) (top * y), (int) (right * x), (int) (bottom * y));
        }
    }

    /**
     * Splits the list at each exact (-1,-1) into runs; leading, trailing or repeated separators
     * add no empty groups, so [a,b,sep,sep,c] gives [[a,b],[c]].
     */
    public static List<List<Point>> splitPointList(List<Point> pointList) {
        List<List<Point>> result = new ArrayList<>();
        List<Point> groupPointS = new ArrayList<>();

        for (Point point : pointList) {
            if (!(point.x == -1 && point.y == -1)) {
                groupPointS.add(point);
            } else {
                if (!groupPointS.isEmpty()) {
                    result.add(new ArrayList<>(groupPointS));
                    groupPointS.clear();
                }
            }
        }

        // 处理最后一部分（如果存在）
        if (!groupPointS.isEmpty()) {
            // The last run is added as the working list itself, while earlier runs are added as
            // copies.
            result.add(groupPointS);
        }

        return result;
    }

    public Point getTextPoint() {
        return textPoint;
    }

    public void setTextPoint(Point point) {
        textPoint = point;
    }


    /**
     * Rewrites TAG from the inherited maxValue and the current MKV.Unit on every call; a null
     * maxPoint yields a new (0,0) point that is not stored.
     */
    public mPoint getMaxPoint() {
        if (maxPoint == null) {
            return new mPoint(0, 0, "");
        }
        maxPoint.TAG = MyStrUtils.getTempStr(maxValue, MKV.Unit);
        return maxPoint;
    }

    public mPoint getMinPoint() {
        if (minPoint == null) {
            return new mPoint(0, 0, "");
        }
        minPoint.TAG = MyStrUtils.getTempStr(minValue, MKV.Unit);
        return minPoint;
    }

    public String getAvgStr() {
        return MyStrUtils.getTempStr(this.avgValue, MKV.Unit);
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
