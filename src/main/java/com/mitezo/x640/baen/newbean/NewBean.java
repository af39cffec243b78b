/*
 * Represents a measurement shape drawn as a list of points in a 900 × 720 view space and maps it
 * onto the 640 × 512 device pixel grid. The constructor scales the points into the inherited
 * srcPoints list, then computes the view-space bounding box extRectF and, unless a device rect is
 * passed in, its scaled copy srcExtRect. Points at (-1, -1) separate segments: they are kept as
 * separators when scaling, skipped when bounding and used as split marks by splitPointList. The
 * max and min points and the average are formatted with myStrUtils.getTempStr using MKV.Unit.
 */
package com.mitezo.x640.baen.newbean;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import com.example.mybasemodule.bean.mPoint;
import com.mitezo.x640.utils.MKV;
import com.mitezo.x640.utils.myStrUtils;

import java.util.ArrayList;
import java.util.List;

public class NewBean extends BaseNewBean {
    /**
     * These four statics are mutable; ScaleX and ScaleY copy their ratio at construction, while
     * createRect reads them again on each call.
     */
    public static int PosWidth = 900;

    public static int PosHeight = 720;

    public static int DeviceWidth = 640;

    public static int DeviceHeight = 512;

    /**
     * Device-to-view ratios fixed when the bean is built, about 640 / 900 = 0.711 and 512 / 720 =
     * 0.711.
     */
    private float ScaleX;

    private float ScaleY;

    /**
     * Segments of srcPoints split at separators; NewBeanPlus fills this, and this class never sets
     * it.
     */
    public List<List<Point>> splitList;

    /**
     * The topmost point found by createRect; it is the same Point object as the one in pointList,
     * not a copy.
     */
    Point textPoint;

    protected List<Point> pointList;

    protected RectF extRectF;

    protected Rect srcExtRect;

    /**
     * Both start at (-1, -1) with an empty tag; the getters overwrite the tag on every call.
     */
    protected mPoint maxPoint = new mPoint(-1, -1, "");

    protected mPoint minPoint = new mPoint(-1, -1, "");

    public NewBean(String name, BaseNewBean.Type type, List<Point> pointList, Rect srcExtRect, float ems) {
        super(name, type, ems);
        this.ScaleX = (float) DeviceWidth / PosWidth;
        this.ScaleY = (float) DeviceHeight / PosHeight;
        this.textPoint = null;
        this.pointList = pointList;
        // srcPoints must exist before subclasses read it, so this runs inside the constructor
        // before createRect.
        updateToBase();
        // A supplied device rect is stored as is and only extRectF is recomputed; with null,
        // srcExtRect is derived by scaling the view box.
        if (srcExtRect != null) {
            createRect(pointList, false);
            this.srcExtRect = srcExtRect;
        } else {
            createRect(pointList, true);
        }
    }

    // Maps the screen points onto device pixel coordinates; (-1, -1) separators are kept as is.
    void updateToBase() {
        if (this.srcPoints == null) {
            this.srcPoints = new ArrayList<>();
        }
        // With equal sizes the existing Point objects are overwritten in place; otherwise the list
        // is cleared and rebuilt with new objects.
        if (this.srcPoints.size() == this.pointList.size()) {
            for (int i = 0; i < this.srcPoints.size(); i++) {
                Point point = this.srcPoints.get(i);
                if (this.pointList.get(i).x == -1 && this.pointList.get(i).y == -1) {
                    point.x = -1;
                    point.y = -1;
                    continue;
                }
                // The cast truncates, so a view x of 100 becomes (int)(100 × 0.711) = 71.
                point.x = (int)(this.pointList.get(i).x * this.ScaleX);
                point.y = (int)(this.pointList.get(i).y * this.ScaleY);
            }
        } else {
            this.srcPoints.clear();
            for (Point point : this.pointList) {
                if (point.x == -1 && point.y == -1) {
                    this.srcPoints.add(new Point(-1, -1));
                    continue;
                }
                this.srcPoints.add(new Point((int)(point.x * this.ScaleX), (int)(point.y * this.ScaleY)));
            }
        }
    }

    public float getScaleX() {
        return this.ScaleX;
    }

    public float getScaleY() {
        return this.ScaleY;
    }

    public void createRect() {
        createRect(this.pointList, true);
    }

    public void createRect(boolean updateSrcRect) {
        createRect(this.pointList, updateSrcRect);
    }

    private void createRect(List<Point> list, boolean updateSrcRect) {
        int minX = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int maxY = Integer.MIN_VALUE;
        int minY = Integer.MAX_VALUE;
        for (Point point : list) {
            // A point is skipped only when both coordinates are -1 or lower, which drops the
            // separators.
            if (point.x > -1 || point.y > -1) {
                minX = Math.min(point.x, minX);
                // the topmost point anchors the label
                if (point.y < minY) {
                    minY = point.y;
                    this.textPoint = point;
                }
                maxX = Math.max(point.x, maxX);
                maxY = Math.max(point.y, maxY);
            }
        }
        // With an empty list or only separators, the extremes stay at Integer.MAX_VALUE and
        // MIN_VALUE and go into the rect unchanged, and textPoint keeps its earlier value.
        this.extRectF = new RectF(minX, minY, maxX, maxY);
        if (updateSrcRect) {
            // The ratios are recomputed from the statics; for example, a view box (100, 100)-(200,
            // 300) becomes the device rect (71, 71)-(142, 213).
            float f1 = (float) DeviceWidth / PosWidth;
            float f2 = (float) DeviceHeight / PosHeight;
            this.srcExtRect = new Rect((int)(minX * f1), (int)(minY * f2), (int)(maxX * f1), (int)(maxY * f2));
        }
    }

    // Splits the list into segments at (-1, -1) separator points.
    public static List<List<Point>> splitPointList(List<Point> list) {
        List<List<Point>> segments = new ArrayList<>();
        List<Point> current = new ArrayList<>();
        for (Point point : list) {
            if (point.x == -1 && point.y == -1) {
                // Leading or repeated separators add no empty segment; for example, [(1,1), (2,2),
                // (-1,-1), (3,3)] gives [[(1,1), (2,2)], [(3,3)]].
                if (!current.isEmpty()) {
                    // A copy is stored because current is cleared and reused for the next segment.
                    segments.add(new ArrayList<>(current));
                    current.clear();
                }
            } else {
                current.add(point);
            }
        }
        // The last segment is added without a copy because current is not touched again.
        if (!current.isEmpty())
            segments.add(current);
        return segments;
    }

    public Point getTextPoint() {
        return this.textPoint;
    }

    public void setTextPoint(Point textPoint) {
        this.textPoint = textPoint;
    }

    /**
     * Overwrites the TAG of the shared maxPoint with the formatted maxValue on each call; a null
     * field yields a fresh (0, 0) point instead.
     */
    public mPoint getMaxPoint() {
        if (this.maxPoint == null)
            return new mPoint(0, 0, "");
        this.maxPoint.TAG = myStrUtils.getTempStr(this.maxValue, MKV.Unit);
        return this.maxPoint;
    }

    /**
     * Same as getMaxPoint but for minValue.
     */
    public mPoint getMinPoint() {
        if (this.minPoint == null)
            return new mPoint(0, 0, "");
        this.minPoint.TAG = myStrUtils.getTempStr(this.minValue, MKV.Unit);
        return this.minPoint;
    }

    public String getAvgStr() {
        return myStrUtils.getTempStr(this.avgValue, MKV.Unit);
    }

    public List<Point> getPointList() {
        return this.pointList;
    }

    /**
     * Replaces only the list; extRectF, srcExtRect and srcPoints keep their old values until
     * createRect or updateToBase runs again.
     */
    public void setPointList(List<Point> pointList) {
        this.pointList = pointList;
    }

    public RectF getExtRectF() {
        return this.extRectF;
    }

    public void setExtRectF(RectF extRectF) {
        this.extRectF = extRectF;
    }

    public Rect getSrcExtRect() {
        return this.srcExtRect;
    }

    public void setSrcExtRect(Rect srcExtRect) {
        this.srcExtRect = srcExtRect;
    }
}
