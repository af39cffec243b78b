/*
 * Tracks one measurement shape over a thermal frame. moveTo drags the shape in screen units.
 * getDx_src and getDy_src turn that drag into an offset in source-frame pixels. psTemp is fed
 * frame pixels one at a time and keeps the max, min, sum and count of values that fall inside the
 * shape. A Start pixel (the top-left corner of srcExtRect, or an explicit status) resets the
 * running values. A Stop pixel (the bottom-right corner minus one, or an explicit status) copies
 * them into the inherited maxValue, minValue, avgValue, maxPoint and minPoint. Edge inside/outside
 * answers are cached in beanUtils, which updateSrc can clear and which can be saved to or restored
 * from a Base64 bit string.
 */
package com.mitezo.ut384e.bean.newbean;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import com.example.mybasemodule.utils.other.DebugLog;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

public class NewBeanPlus extends NewBean {
    /**
     * Base64 string of Edge inside/outside flags over srcExtRect. psTemp fills it on the first
     * Stop when it is null or empty, and setCollectionFromStr can read such a string back.
     */
    public String boolArray;
    /**
     * 状态控制
     */
    public enum MoveStatus {
        None,
        Down,
        Move,
        Up,
        Key
    }

    /**
     * Phase of the current psTemp scan; stop() puts it back to Start.
     */
    WorkerStatus workerStatus = WorkerStatus.Start;
    public NewBeanUtils beanUtils = new NewBeanUtils();
    /**
     * Running count and sum for the average; start() and stop() both zero them.
     */
    public int cnt = 0;
    public double sum = 0;
    /**
     * 移动参数
     */
    MoveStatus moveStatus = MoveStatus.None;
    private float StartX = 0f;
    private float StartY = 0f;
    /**
     * Pending drag offset in screen units. Down zeroes it, Move and Key clamp it, and Up and Key
     * zero it again after applying it to the points.
     */
    private float Dx = 0f;
    private float Dy = 0f;
    /**
     * 设备当前图像与存储bitmap区域的差值
     */
    private int Dx_src = 0;
    private int Dy_src = 0;
    /**
     * Running extremes of one scan, seeded at opposite limits so the first inside value replaces
     * both.
     */
    float maxValue_Tmp = -Float.MAX_VALUE;
    float minValue_Tmp = Float.MAX_VALUE;
    /**
     * Screen-unit positions of the running extremes; they stay at (-1,-1) until an inside value is
     * seen.
     */
    protected Point maxPoint_Tmp = new Point(-1, -1);
    protected Point minPoint_Tmp = new Point(-1, -1);

    public NewBeanPlus(String name, Type type, List<Point> points, Rect extRect, float ems) {
        super(name, type, points, extRect, ems);
        // The polygon is split once here; checkOnEdge reads splitList for its point-in-polygon
        // test.
        splitList = splitPointList(srcPoints);
    }

    /**
     * Only the points in pointList are duplicated, so moving the copy leaves this bean's points
     * where they are; the other arguments are passed through.
     */
    public NewBeanPlus copy() {
        List<Point> listPoint = new ArrayList<>();
        for (int i = 0; i < pointList.size(); i++) {
            Point newPoint = new Point(pointList.get(i));
            listPoint.add(newPoint);
        }
        NewBeanPlus bean = new NewBeanPlus(name, type, listPoint, srcExtRect, ems);
        return bean;
    }

    /**
     * 设备界面参数
     */
    public void moveTo(float x, float y, MoveStatus moveStatus) {
        if (moveStatus == MoveStatus.Down) {
            StartX = x;
            StartY = y;
            Dx = 0f;
            Dy = 0f;
            return;
        }
        if (moveStatus == MoveStatus.Move || moveStatus == MoveStatus.Key) {
            if (moveStatus == MoveStatus.Key) {
                Dx = x;
                Dy = y;
            } else {
                Dx = x - StartX;
                Dy = y - StartY;
            }
            float _Left = extRectF.left + Dx;
            float _Top = extRectF.top + Dy;
            float _Right = extRectF.right + Dx;
            float _Bottom = extRectF.bottom + Dy;
            // Clamping keeps the shape on screen. For example, extRectF.left=10 and Dx=-15 give
            // _Left=-5, so Dx becomes -10 and the left edge lands at 0.
            if (_Left <= 0) {
                Dx = 0 - extRectF.left;
            } else if (_Right >= PosWidth) {
                Dx = PosWidth - extRectF.right;
            }
            if (_Top <= 0) {
                Dy = 0 - extRectF.top;
            } else if (_Bottom >= PosHeight) {
                Dy = PosHeight - extRectF.bottom;
            }
        }
        if (moveStatus == MoveStatus.Up || moveStatus == MoveStatus.Key) {
            int distanceX = 0;
            int distanceY = 0;
            for (int i = 0; i < pointList.size(); i++) {
                // Points at (-1,-1) are markers and are never shifted.
                if (pointList.get(i).x == -1 && pointList.get(i).y == -1) {
                    continue; //特殊点
                }
                int x0 = this.pointList.get(i).x + (int) Dx;
                int y0 = this.pointList.get(i).y + (int) Dy;
                // Each axis is tested on its own: a point whose shifted coordinate would leave
                // 0..Pos keeps its old value on that axis. extRectF moves by the truncated offset
                // on an axis only if at least one point moved on it.
                if (x0 >= 0 && x0 <= PosWidth) {
                    distanceX = (int) Dx;
                    pointList.get(i).x = x0;
                }
                if (y0 >= 0 && y0 <= PosHeight) {
                    distanceY = (int) Dy;
                    pointList.get(i).y = y0;
                }
            }
            Dx = 0;
            Dy = 0;
            extRectF = new RectF(extRectF.left + distanceX, extRectF.top + distanceY, extRectF.right + distanceX, extRectF.bottom + distanceY);
        }
    }

    /**
     * 设备与原始的bitmap的差距±dx,±dy;
     */
    public int getDx_src() {
        // Scales the screen left edge back to source units and subtracts the original left. For
        // example, left 50 at scale 2 against a source left of 90 gives 10.
        Dx_src = (int) (extRectF.left * getScaleX() - srcExtRect.left);
        return Dx_src;
    }

    public int getDy_src() {
        Dy_src = (int) (extRectF.top * getScaleY() - srcExtRect.top);
        return Dy_src;
    }

    /**
     * Re-splitting after updateToBase keeps the polygon test in step with the new points. Clearing
     * drops cached Edge answers that were worked out for the old shape.
     */
    public void updateSrc(boolean isClear) {
        updateToBase();
        splitList = splitPointList(srcPoints);
        if (isClear) beanUtils.clearCollection();
        DebugLog.i("clearCollection:");
    }

    /**
     * @param x     当前x
     * @param y     当前y
     * @param value 当前温度值
     */
    void psTemp(int x, int y, float value, WorkerStatus _workerStatus) {
        int _Dx = getDx_src();
        int _Dy = getDy_src();
        //起点标记 & 终点标记
        if (_workerStatus == null) {
            if (x == srcExtRect.left && y == srcExtRect.top) {
                this.workerStatus = WorkerStatus.Start;
            } else if (x == srcExtRect.right - 1 && y == srcExtRect.bottom - 1) {
                this.workerStatus = WorkerStatus.Stop;
            } else {
                // A pixel outside the shifted rectangle returns before the phase is changed.
                if (!checkOnSrcExtRect(x - _Dx, y - _Dy)) {
                    return;
                }
                this.workerStatus = WorkerStatus.Worker;
            }
        } else this.workerStatus = _workerStatus;
        if (workerStatus == WorkerStatus.Start) {
            start();
            return;
        }
        if (workerStatus == WorkerStatus.Stop) {
            // The Edge bit string is built only once, on the first Stop that finds it empty.
            if (boolArray == null || boolArray.isEmpty()) {
                boolArray = getCollectionStr(getSrcExtRect());
            }
            stop();
            return;
        }
        //坐标转换 > 扩展测温区域
        int _X = x - _Dx;
        int _Y = y - _Dy;
        //设定区间
        if (!checkOnSrcExtRect(_X, _Y)) return;
        if (workerStatus != WorkerStatus.Worker) return;
        boolean isOn = false;
        // Each check returns false for a non-matching type, so only the test for this bean's type
        // can set isOn.
        if (type == Type.Point) isOn = beanUtils.checkOnPoint(_X, _Y, this);
        if (type == Type.Line) isOn = beanUtils.checkOnLine(_X, _Y, this);
        if (type == Type.Rect) isOn = beanUtils.checkOnRect(_X, _Y, this);
        if (type == Type.Circle) isOn = beanUtils.checkOnCircle(_X, _Y, this);
        if (type == Type.Edge) isOn = beanUtils.checkOnEdge(_X, _Y, this);
        if (isOn) {
            if (value > maxValue_Tmp) {
                maxValue_Tmp = value;
                //基于原始数据计算温度坐标
                maxPoint_Tmp.x = x * PosWidth / DeviceWidth;
                maxPoint_Tmp.y = y * PosHeight / DeviceHeight;
            }
            if (value < minValue_Tmp) {
                minValue_Tmp = value;
                //基于原始数据计算温度坐标
                minPoint_Tmp.x = x * PosWidth / DeviceWidth;
                minPoint_Tmp.y = y * PosHeight / DeviceHeight;
            }
            //统计求均值
            sum += value;
            cnt++;
        }
    }

    void start() {
        workerStatus = WorkerStatus.Start;
        maxValue_Tmp = -Float.MAX_VALUE;
        minValue_Tmp = Float.MAX_VALUE;
        maxPoint_Tmp.x = -1;
        maxPoint_Tmp.y = -1;
        minPoint_Tmp.x = -1;
        minPoint_Tmp.y = -1;
        cnt = 0;
        sum = 0;
    }

    void stop() {
        workerStatus = WorkerStatus.Start;
        // With no inside pixel, avgValue takes maxValue_Tmp, which is still -Float.MAX_VALUE
        // unless it was set through its setter.
        if (cnt == 0) avgValue = maxValue_Tmp;
        else avgValue = (float) (sum / cnt);
        cnt = 0;
        sum = 0;
        maxValue = maxValue_Tmp;
        minValue = minValue_Tmp;
        maxPoint.x = maxPoint_Tmp.x;
        maxPoint.y = maxPoint_Tmp.y;
        minPoint.x = minPoint_Tmp.x;
        minPoint.y = minPoint_Tmp.y;
    }

    /**
     * Bounds are exclusive on all four sides.
     */
    boolean checkOnSrcExtRect(int x, int y) {
        if (x <= srcExtRect.left) {
            return false;
        }
        if (y <= srcExtRect.top) {
            return false;
        }
        if (x >= srcExtRect.right) {
            return false;
        }
        if (y >= srcExtRect.bottom) {
            return false;
        }
        return true;
    }

    /**
     * Walks rect row by row with right and bottom included, and each checkOnEdge call also fills
     * the cache. A rect from 0 to 9 on both axes gives 100 flags, packed into 13 bytes before
     * Base64.
     */
    public String getCollectionStr(Rect rect){
        boolean[] boolArray = new boolean[(rect.width()+1)*(rect.height()+1)];
        int index = 0;
        for (int y = rect.top; y <= rect.bottom; y++) {
            for (int x = rect.left; x <=rect.right; x++) {
                boolArray[index++] = beanUtils.checkOnEdge(x,y,this);
            }
        }
        byte[] byteArray = NewBeanUtils.convertBooleanArrayToByteArray(boolArray);
        String bool64 = Base64.getEncoder().encodeToString(byteArray);
        return bool64;
    }

    /**
     * Must be called with the same rect used for encoding, because flags are read back in the same
     * row-major order. The cache is emptied first so only the decoded answers remain.
     */
    public void setCollectionFromStr(String str, Rect rect) {
        byte[] byteArray = Base64.getDecoder().decode(str);
        beanUtils.pointCollection.clear();
        int index = 0;
        for (int y = rect.top; y <= rect.bottom; y++){
            for (int x = rect.left; x <= rect.right; x++){
                if (NewBeanUtils.isBitSet(byteArray,index++)) {
                    beanUtils.pointCollection.addPoint(x,y,true);
                }else beanUtils.pointCollection.addPoint(x,y,false);
            }
        }
    }

    public enum WorkerStatus {
        Start,
        Worker,
        Stop
    }

    public float getDy() {
        return Dy;
    }

    public void setDy(float dy) {
        this.Dy = dy;
    }

    public float getDx() {
        return Dx;
    }

    public void setDx(float dx) {
        this.Dx = dx;
    }

    public float getMaxValue_Tmp() {
        return maxValue_Tmp;
    }

    public void setMaxValue_Tmp(float maxValue_Tmp) {
        this.maxValue_Tmp = maxValue_Tmp;
    }

    public float getMinValue_Tmp() {
        return minValue_Tmp;
    }

    public void setMinValue_Tmp(float minValue_Tmp) {
        this.minValue_Tmp = minValue_Tmp;
    }

    public Point getMaxPoint_Tmp() {
        return maxPoint_Tmp;
    }

    public void setMaxPoint_Tmp(Point maxPoint_Tmp) {
        this.maxPoint_Tmp = maxPoint_Tmp;
    }

    public Point getMinPoint_Tmp() {
        return minPoint_Tmp;
    }

    public void setMinPoint_Tmp(Point minPoint_Tmp) {
        this.minPoint_Tmp = minPoint_Tmp;
    }
}
