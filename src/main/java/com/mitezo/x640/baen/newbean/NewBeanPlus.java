/*
 * Adds dragging and per-pixel statistics to a measurement shape. moveTo tracks a drag in view
 * space through Down, Move and Up, or a single Key step with an offset given directly. It clamps
 * the offset so the bounding box stays inside the view, and on Up or Key it shifts the points and
 * extRectF. psTemp is fed one pixel at a time; using the drag offset converted to device pixels,
 * it keeps a running max, min, sum and count for pixels that beanUtils reports as on the shape.
 * start resets these values and stop publishes them to the inherited fields. Edge membership over
 * a rect can be saved as a Base64 bit string and loaded back into beanUtils' point collection.
 */
package com.mitezo.x640.baen.newbean;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import com.example.mybasemodule.utils.other.DebugLog;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

public class NewBeanPlus extends NewBean {
    private float StartX = 0.0F;

    private float StartY = 0.0F;

    private float Dx = 0.0F;

    private float Dy = 0.0F;

    private int Dx_src = 0;

    private int Dy_src = 0;

    /**
     * Base64 edge bitmap cached by psTemp on the first Stop; null or empty means it has not been
     * computed yet.
     */
    public String boolArray;

    /**
     * Each point is copied, so moving the copy leaves this shape unchanged, but srcExtRect is
     * passed by reference and the same Rect object is shared; drag state, statistics and boolArray
     * start fresh.
     */
    public NewBeanPlus copy() {
        List<Point> list = new ArrayList<>();
        for (int i = 0; i < this.pointList.size(); i++) {
            Point point1 = this.pointList.get(i);
            Point point2 = new Point(point1.x, point1.y);
            list.add(point2);
        }
        return new NewBeanPlus(this.name, this.type, list, this.srcExtRect, this.ems);
    }

    public enum MoveStatus {
        None, Down, Move, Up, Key;
    }

    MoveStatus moveStatus = MoveStatus.None;

    /**
     * Phase of the current pixel pass; start and stop both leave it at Start.
     */
    WorkerStatus workerStatus = WorkerStatus.Start;

    public NewBeanUtils beanUtils = new NewBeanUtils();

    /**
     * A drag is Down, any number of Moves, then Up; Up ignores x and y and commits the Dx and Dy
     * left by the last Move, while Key applies x and y as the offset and commits in one call.
     */
    public void moveTo(float x, float y, MoveStatus status) {
        if (status == MoveStatus.Down) {
            this.StartX = x;
            this.StartY = y;
            this.Dx = 0.0F;
            this.Dy = 0.0F;
        } else if (status == MoveStatus.Move || status == MoveStatus.Key) {
            if (status == MoveStatus.Key) {
                this.Dx = x;
                this.Dy = y;
            } else {
                // The offset is measured from the Down position, not from the previous Move.
                this.Dx = x - this.StartX;
                this.Dy = y - this.StartY;
            }
            float f1 = this.extRectF.left + this.Dx;
            float f2 = this.extRectF.top + this.Dy;
            float f3 = this.extRectF.right + this.Dx;
            float f4 = this.extRectF.bottom + this.Dy;
            // keep the shape inside the view
            if (f1 <= 0.0F) {
                this.Dx = 0.0F - this.extRectF.left;
            } else if (f3 >= PosWidth) {
                this.Dx = PosWidth - this.extRectF.right;
            }
            if (f2 <= 0.0F) {
                this.Dy = 0.0F - this.extRectF.top;
            } else if (f4 >= PosHeight) {
                this.Dy = PosHeight - this.extRectF.bottom;
            }
        }
        // Each coordinate is shifted only if the result stays within 0..PosWidth or 0..PosHeight;
        // the box then moves by the truncated offset of the last accepted point.
        if (status == MoveStatus.Up || status == MoveStatus.Key) {
            int movedX = 0;
            int movedY = 0;
            for (int i = 0; i < this.pointList.size(); i++) {
                if (this.pointList.get(i).x != -1 || this.pointList.get(i).y != -1) {
                    int newX = this.pointList.get(i).x + (int) this.Dx;
                    int newY = this.pointList.get(i).y + (int) this.Dy;
                    if (newX >= 0 && newX <= PosWidth) {
                        movedX = (int) this.Dx;
                        this.pointList.get(i).x = newX;
                    }
                    if (newY >= 0 && newY <= PosHeight) {
                        movedY = (int) this.Dy;
                        this.pointList.get(i).y = newY;
                    }
                }
            }
            // Cleared so that getDx and getDy report 0 once the move is committed.
            this.Dx = 0.0F;
            this.Dy = 0.0F;
            this.extRectF = new RectF(this.extRectF.left + movedX, this.extRectF.top + movedY, this.extRectF.right + movedX, this.extRectF.bottom + movedY);
        }
    }

    public int getDx_src() {
        // Device-pixel drift of the current box from srcExtRect; for example, a view left of 200
        // against a srcExtRect.left of 71 gives (int)(142.2 - 71) = 71.
        this.Dx_src = (int)(this.extRectF.left * getScaleX() - this.srcExtRect.left);
        return this.Dx_src;
    }

    public int getDy_src() {
        this.Dy_src = (int)(this.extRectF.top * getScaleY() - this.srcExtRect.top);
        return this.Dy_src;
    }

    /**
     * Re-derives srcPoints and splitList from the moved pointList; srcExtRect is not updated, so
     * getDx_src and getDy_src keep measuring from the original device position.
     */
    public void updateSrc(boolean clear) {
        updateToBase();
        this.splitList = splitPointList(this.srcPoints);
        if (clear)
            this.beanUtils.clearCollection();
        DebugLog.i("clearCollection:");
    }

    public NewBeanPlus(String name, BaseNewBean.Type type, List<Point> list, Rect rect, float ems) {
        super(name, type, list, rect, ems);
        // Runs after super has filled srcPoints.
        this.splitList = splitPointList(this.srcPoints);
    }

    /**
     * Count and sum of the matched pixels in the pass in progress; start and stop reset both.
     */
    public int cnt = 0;

    public double sum = 0.0D;

    // Feeds one pixel's temperature into the running statistics of this shape.
    void psTemp(int x, int y, float value, WorkerStatus status) {
        // These offsets map each incoming pixel back to the shape's original device position, as
        // srcX = x - dx.
        int dx = getDx_src();
        int dy = getDy_src();
        // With a null status, the phase comes from the pixel: the rect's top-left starts a pass
        // and (right-1, bottom-1) ends it. Other pixels failing the shifted interior check are ignored.
        if (status == null) {
            if (checkOnSrcExtRect(x - dx, y - dy) || (x == this.srcExtRect.left && y == this.srcExtRect.top)) {
                if (x == this.srcExtRect.left && y == this.srcExtRect.top) {
                    this.workerStatus = WorkerStatus.Start;
                } else if (x == this.srcExtRect.right - 1 && y == this.srcExtRect.bottom - 1) {
                    this.workerStatus = WorkerStatus.Stop;
                } else {
                    this.workerStatus = WorkerStatus.Worker;
                }
            } else {
                return;
            }
        } else {
            // An explicit status overrides the phase derived from the pixel; Start and Stop then
            // ignore x, y and value.
            this.workerStatus = status;
        }
        if (this.workerStatus == WorkerStatus.Start) {
            start();
            return;
        }
        if (this.workerStatus == WorkerStatus.Stop) {
            // Only the first Stop builds the bitmap; later passes reuse the cached string.
            if (this.boolArray == null || this.boolArray.isEmpty())
                this.boolArray = getCollectionStr(getSrcExtRect());
            stop();
            return;
        }
        int srcX = x - dx;
        int srcY = y - dy;
        // The interior test uses strict bounds, so pixels on the rect border are never counted.
        if (!checkOnSrcExtRect(srcX, srcY))
            return;
        if (this.workerStatus != WorkerStatus.Worker)
            return;
        boolean bool = false;
        // The type picks the membership test in beanUtils; any type not listed leaves bool false
        // and the pixel is skipped.
        if (this.type == BaseNewBean.Type.Point)
            bool = this.beanUtils.checkOnPoint(srcX, srcY, this);
        if (this.type == BaseNewBean.Type.Line)
            bool = this.beanUtils.checkOnLine(srcX, srcY, this);
        if (this.type == BaseNewBean.Type.Rect)
            bool = this.beanUtils.checkOnRect(srcX, srcY, this);
        if (this.type == BaseNewBean.Type.Circle)
            bool = this.beanUtils.checkOnCircle(srcX, srcY, this);
        if (this.type == BaseNewBean.Type.Edge)
            bool = this.beanUtils.checkOnEdge(srcX, srcY, this);
        if (bool) {
            // Positions are kept in view space from the unshifted pixel; for example, x = 320
            // gives 900 × 320 / 640 = 450.
            if (value > this.maxValue_Tmp) {
                this.maxValue_Tmp = value;
                this.maxPoint_Tmp.x = PosWidth * x / DeviceWidth;
                this.maxPoint_Tmp.y = PosHeight * y / DeviceHeight;
            }
            if (value < this.minValue_Tmp) {
                this.minValue_Tmp = value;
                this.minPoint_Tmp.x = x * PosWidth / DeviceWidth;
                this.minPoint_Tmp.y = y * PosHeight / DeviceHeight;
            }
            this.sum += value;
            this.cnt++;
        }
    }

    /**
     * Sets the sentinels so that the first counted pixel replaces both the max and the min.
     */
    void start() {
        this.workerStatus = WorkerStatus.Start;
        this.maxValue_Tmp = -Float.MAX_VALUE;
        this.minValue_Tmp = Float.MAX_VALUE;
        this.maxPoint_Tmp.x = -1;
        this.maxPoint_Tmp.y = -1;
        this.minPoint_Tmp.x = -1;
        this.minPoint_Tmp.y = -1;
        this.cnt = 0;
        this.sum = 0.0D;
    }

    void stop() {
        this.workerStatus = WorkerStatus.Start;
        // When no pixel matched, the average takes maxValue_Tmp, which is still -Float.MAX_VALUE
        // after start, and the points stay at (-1, -1); otherwise, for example, a sum of 90 over 3
        // pixels gives 30.
        if (this.cnt == 0) {
            this.avgValue = this.maxValue_Tmp;
        } else {
            this.avgValue = (float)(this.sum / this.cnt);
        }
        this.cnt = 0;
        this.sum = 0.0D;
        this.maxValue = this.maxValue_Tmp;
        this.minValue = this.minValue_Tmp;
        (this.maxPoint).x = (this.maxPoint_Tmp).x;
        (this.maxPoint).y = (this.maxPoint_Tmp).y;
        (this.minPoint).x = (this.minPoint_Tmp).x;
        (this.minPoint).y = (this.minPoint_Tmp).y;
    }

    public enum WorkerStatus {
        Start, Worker, Stop;
    }

    /**
     * True only strictly inside srcExtRect; for example, for (10, 10)-(20, 20), only x and y from
     * 11 to 19 pass.
     */
    boolean checkOnSrcExtRect(int x, int y) {
        if (x <= this.srcExtRect.left)
            return false;
        if (y <= this.srcExtRect.top)
            return false;
        if (x >= this.srcExtRect.right)
            return false;
        if (y >= this.srcExtRect.bottom)
            return false;
        return true;
    }

    // Encodes the edge membership of every pixel in the rect as a Base64 bit string.
    public String getCollectionStr(Rect rect) {
        // Both bounds are inclusive, so a rect (0, 0)-(9, 4) yields 10 × 5 = 50 flags in row-major
        // order.
        boolean[] flags = new boolean[(rect.width() + 1) * (rect.height() + 1)];
        int index = 0;
        for (int y = rect.top; y <= rect.bottom; y++) {
            for (int x = rect.left; x <= rect.right; x++) {
                flags[index++] = this.beanUtils.checkOnEdge(x, y, this);
            }
        }
        byte[] bytes = NewBeanUtils.convertBooleanArrayToByteArray(flags);
        String str = Base64.getEncoder().encodeToString(bytes);
        return str;
    }

    /**
     * Needs the same rect that was used when encoding so the bit indices line up row by row, and
     * relies on isBitSet reading bits in the order convertBooleanArrayToByteArray wrote them. The
     * collection is cleared first, then every pixel is added with its flag.
     */
    public void setCollectionFromStr(String str, Rect rect) {
        byte[] bytes = Base64.getDecoder().decode(str);
        this.beanUtils.pointCollection.clear();
        int index = 0;
        for (int y = rect.top; y <= rect.bottom; y++) {
            for (int x = rect.left; x <= rect.right; x++) {
                if (NewBeanUtils.isBitSet(bytes, index++)) {
                    this.beanUtils.pointCollection.addPoint(x, y, true);
                    continue;
                }
                this.beanUtils.pointCollection.addPoint(x, y, false);
            }
        }
    }

    public float getDy() {
        return this.Dy;
    }

    public void setDy(float dy) {
        this.Dy = dy;
    }

    /**
     * Live drag offset in view units; it is non-zero only between a Down or Move and the commit.
     */
    public float getDx() {
        return this.Dx;
    }

    public void setDx(float dx) {
        this.Dx = dx;
    }

    /**
     * Float.MIN_VALUE is the smallest positive float; start replaces it with -Float.MAX_VALUE
     * before any pixel is counted.
     */
    float maxValue_Tmp = Float.MIN_VALUE;

    public float getMaxValue_Tmp() {
        return this.maxValue_Tmp;
    }

    public void setMaxValue_Tmp(float maxValue_Tmp) {
        this.maxValue_Tmp = maxValue_Tmp;
    }

    float minValue_Tmp = Float.MAX_VALUE;

    public float getMinValue_Tmp() {
        return this.minValue_Tmp;
    }

    public void setMinValue_Tmp(float minValue_Tmp) {
        this.minValue_Tmp = minValue_Tmp;
    }

    /**
     * Candidate positions in view space; stop copies their x and y into the inherited maxPoint and
     * minPoint.
     */
    protected Point maxPoint_Tmp = new Point(-1, -1);

    public Point getMaxPoint_Tmp() {
        return this.maxPoint_Tmp;
    }

    public void setMaxPoint_Tmp(Point maxPoint_Tmp) {
        this.maxPoint_Tmp = maxPoint_Tmp;
    }

    protected Point minPoint_Tmp = new Point(-1, -1);

    public Point getMinPoint_Tmp() {
        return this.minPoint_Tmp;
    }

    public void setMinPoint_Tmp(Point minPoint_Tmp) {
        this.minPoint_Tmp = minPoint_Tmp;
    }
}
