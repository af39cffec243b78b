/*
 * Hit-tests coordinates against shapes held in NewBean objects. Each check and touchOn method
 * first rejects a shape whose type does not match or whose srcPoints list is too short, then
 * applies a test for that shape. The check methods work in source coordinates against srcPoints
 * and srcExtRect. The touchOn methods either use extRectF or rescale srcPoints by the
 * PosWidth/DeviceWidth and PosHeight/DeviceHeight ratios before comparing. checkOnEdge runs an
 * even-odd ray cast over splitList and stores each answer per coordinate in pointCollection, which
 * clearCollection empties; touchOnEdge maps a touch back into source coordinates and reuses it.
 */
package com.mitezo.x640.baen.newbean;

import android.graphics.Point;

import java.util.List;

public class NewBeanUtils {
    /**
     * Result of a touch test: which corner handle was hit, the interior, or nothing. touchOnLine
     * reuses LeftTop and RightTop for the segment's start and end points.
     */
    public enum TouchStatus {
        None//未选中
        ,LeftTop
        ,RightTop
        ,LeftBottom
        ,RightBottom
        ,Inside//选中内部
    }

    /**
     * Holds the checkOnEdge answers for this instance, keyed by coordinate. Entries stay until
     * clearCollection runs, so a stored answer reflects the splitList as it was when that answer
     * was computed.
     */
    transient PointCollection pointCollection = new PointCollection();

    /**
     * 检查触摸点是否在点上边
     *
     * @param x
     * @param y
     * @param nb
     */
    public boolean checkOnPoint(int x, int y, NewBean nb) {
        if (nb.type != BaseNewBean.Type.Point)//判断类型
            return false;//不是点
        // A point shape matches only an exact hit on its first source point, with no tolerance:
        // (10,20) tested against a point at (10,21) returns false.
        if (nb.srcPoints == null || nb.srcPoints.isEmpty() || nb.srcPoints.get(0).x != x || nb.srcPoints.get(0).y != y)
            return false;
        return true;
    }

    /**
     * 根据直线的2个点的坐标，算出该线段的函数的斜率和裁距，然后用 y = kx + b 算出x对应的y，与当前点的y相等就认为当前的点在直线上
     *
     * @param x
     * @param y
     * @param nb
     */
    public boolean checkOnLine(int x, int y, NewBean nb) {
        if (nb.type != BaseNewBean.Type.Line)//判断类型
            return false;//不是线
        if (nb.srcPoints == null || nb.srcPoints.size() < 2)
            return false;
        //y = kx+b,k=(y2-y1)/(x2-x1)
        int x1 = nb.srcPoints.get(0).x;
        int y1 = nb.srcPoints.get(0).y;
        int x2 = nb.srcPoints.get(1).x;
        int y2 = nb.srcPoints.get(1).y;
        // The slope is computed in float. For (0,0)-(10,5), k = 0.5 and b = 0, so x = 4 gives
        // testY = 2, and only y = 2 matches.
        float k = 1f * (y2 - y1) / (x2 - x1);//k=(y2-y1)/(x2-x1)
        float b = y1 - k * x1;//b = y1-kx1
        // The cast truncates toward zero, so on the same line x = 3 gives 1.5, which becomes 1;
        // only y = 1 then counts as on the line.
        int testY = (int) (k * x + b);
        if (testY == y) {
            return true;
        }

        return false;
    }

    /**
     * 判断当前点是否在矩形的外接矩形范围内
     *
     * @param x
     * @param y
     * @param nb
     */
    public boolean checkOnRect(int x, int y, NewBean nb) {
        if (nb.type != BaseNewBean.Type.Rect)//判断类型
            return false;//不是矩形
        // Hit-testing uses only srcExtRect, inclusive on all four edges. The four source points
        // are checked only for their count, not for their positions.
        if (nb.srcPoints == null || nb.srcPoints.size() < 4)
            return false;
        if (x < nb.srcExtRect.left)
            return false;
        if (y < nb.srcExtRect.top)
            return false;
        if (x > nb.srcExtRect.right)
            return false;
        if (y > nb.srcExtRect.bottom)
            return false;
        return true;
    }

    /**
     * 根据圆的外接矩形计算出当前圆的宽高，进而算出圆心的点的坐标，然后根据x^2/a^2+y^2/b^2 的结果来判断是否大于1，
     * 如果大于1，就在当前圆外面，否则在圆内或者圆边上
     *
     * @param x
     * @param y
     * @param nb
     */
    public boolean checkOnCircle(int x, int y, NewBean nb) {
        if (nb.type != BaseNewBean.Type.Circle)//判断类型
            return false;//不是圆形
        if (nb.srcPoints == null || nb.srcPoints.size() < 4)
            return false;
        // The inclusive bounding-box test rejects distant points before the ellipse arithmetic
        // below.
        if (x < nb.srcExtRect.left)
            return false;
        if (y < nb.srcExtRect.top)
            return false;
        if (x > nb.srcExtRect.right)
            return false;
        if (y > nb.srcExtRect.bottom)
            return false;
        int b_left = nb.srcExtRect.left;
        int b_top = nb.srcExtRect.top;
        int b_right = nb.srcExtRect.right;
        int b_bottom = nb.srcExtRect.bottom;

        // a and b are the semi-axes, and the point is normalised to the centre. For a box 0..100
        // by 0..50, a = 50 and b = 25, so (75,25) gives cx = 0.5, cy = 0 and testLen = 0.25, which
        // is inside.
        float a = (b_right - b_left) / 2f;
        float b = (b_bottom - b_top) / 2f;
        float cx = (x - b_left - a) / (a);
        float cy = (y - b_top - b) / (b);
        float testLen = cx * cx + cy * cy;
        // A point exactly on the ellipse, with testLen equal to 1, counts as inside.
        return testLen <= 1;
    }

    /**
     * Drops every stored checkOnEdge answer, so later checks are computed again from splitList.
     */
    public void clearCollection() {
        pointCollection.clear();
    }

    // 将boolean[]转换为byte[]
    public static byte[] convertBooleanArrayToByteArray(boolean[] boolArray) {
        // Packs eight flags per byte, most significant bit first, rounding the length up. Ten
        // flags need 2 bytes, and flag 9 sets bit 6 of byte 1 (value 0x40); unused trailing bits
        // stay zero.
        byte[] byteArray = new byte[(boolArray.length + 7) / 8];
        for (int i = 0; i < boolArray.length; i++) {
            if (boolArray[i]) {
                byteArray[i / 8] |= 1 << (7 - (i % 8));
            }
        }
        return byteArray;
    }

    // 根据byte[]判断某位是否为1
    public static boolean isBitSet(byte[] byteArray, int index) {
        // Reads back the layout written by convertBooleanArrayToByteArray: index 9 reads byte 1
        // with a shift of 6.
        int byteIndex = index / 8;
        int bitIndex = index % 8;

        // An index whose byte lies at or past the end of the array returns false instead of
        // throwing.
        if (byteIndex < 0 || byteIndex > byteArray.length) {
            return false; // 索引超出范围
        }

        if (byteIndex == byteArray.length) {
            return false; // 索引超出范围
        }

        // The byte is sign-extended to an int before the shift, which does not matter because the
        // mask keeps only the lowest bit.
        return ((byteArray[byteIndex] >> (7 - bitIndex)) & 1) == 1;
    }

    public boolean checkOnEdge(int x, int y, NewBean nb) {
        if (nb.type != BaseNewBean.Type.Edge)//判断类型
            return false;//不是边形
        if (nb.srcPoints == null || nb.srcPoints.size() < 4)
            return false;
        //先查缓存，再用射线法判断是否在多边形内。
        PointState ps = pointCollection.pointStatus(x, y);
        if (ps == PointState.TRUE)
            return true;
        if (ps == PointState.FALSE)
            return false;
        boolean result = false;
        // Each sublist is treated as a separate closed polygon. A null splitList yields false, and
        // that false answer is stored in the cache too.
        if (nb.splitList != null) {
            for (List<Point> subList : nb.splitList) {
                if (subList == null)
                    continue;
                // j trails i, so each pass tests the edge from the previous vertex to the current
                // one, starting with the closing edge from the last vertex back to the first. An
                // empty sublist runs no passes.
                int j = subList.size() - 1;
                for (int i = 0; i < subList.size(); i++) {
                    Point pi = subList.get(i);
                    Point pj = subList.get(j);
                    int xi = pi.x;
                    int yi = pi.y;
                    int xj = pj.x;
                    int yj = pj.y;
                    // 避免除以零
                    float deno = yj - yi;
                    // Horizontal edges are skipped. The half-open range test below counts a vertex
                    // shared by two edges only once, so a ray passing through a vertex does not
                    // flip result twice.
                    if (deno != 0) {
                        // 检查交点数，每当交点穿越多边形边界，result变量反转。
                        if (((yi <= y && y < yj) || (yj <= y && y < yi)) && (x < ((xj - xi) * (y - yi)) / (deno) + xi)) {
                            result = !result;
                        }
                    }
                    j = i;
                }
                // The loop breaks as soon as result is true, so each following sublist starts
                // again from false. The answer is therefore true if the point lies in any sublist.
                if (result) {//子列表判断过程，只要有一个，就判断为正确的
                    break;
                }
            }
        }
        // The answer is stored under the same (x, y), so a repeated check at this coordinate
        // returns from the cache at the top.
        if (result)
            pointCollection.addPoint(x, y, true);
        else
            pointCollection.addPoint(x, y, false);
        return result;
    }

    /**
     * Compares the touch with the top-left of extRectF inside a square of half-width touchRadius.
     * With a radius of 50 and a corner at (100,100), a touch at (140,60) is Inside; srcPoints only
     * needs to be non-empty.
     */
    public TouchStatus touchOnPoint(Point touchPoint, NewBean nb, float touchRadius) {
        if (nb.type != BaseNewBean.Type.Point)//判断类型
            return TouchStatus.None;//不是点
        if (nb.srcPoints == null || nb.srcPoints.isEmpty())
            return TouchStatus.None;
        float nbX = nb.extRectF.left;
        float nbY = nb.extRectF.top;
        if (Math.abs(nbX - touchPoint.x) < touchRadius && Math.abs(nbY - touchPoint.y) < touchRadius) {
            return TouchStatus.Inside;
        }

        return TouchStatus.None;
    }

    public TouchStatus touchOnLine(Point touchPoint, NewBean nb, float touchRadius) {
        if (nb.type != BaseNewBean.Type.Line)//判断类型
            return TouchStatus.None;//不是直线
        if (nb.srcPoints == null || nb.srcPoints.size() < 2)
            return TouchStatus.None;
        // Source coordinates are scaled into touch space in integer arithmetic, multiplying before
        // dividing. If PosWidth were twice DeviceWidth, x = 30 would map to 60.
        int nbX1 = nb.srcPoints.get(0).x * NewBean.PosWidth / NewBean.DeviceWidth;
        int nbY1 = nb.srcPoints.get(0).y * NewBean.PosHeight / NewBean.DeviceHeight;
        int nbX2 = nb.srcPoints.get(1).x * NewBean.PosWidth / NewBean.DeviceWidth;
        int nbY2 = nb.srcPoints.get(1).y * NewBean.PosHeight / NewBean.DeviceHeight;

        // squaredDistance is compared with the squared touchRadius. Endpoints
        // are checked before the segment, and the start point before the end.
        if (squaredDistance(new Point(nbX1, nbY1), touchPoint) < touchRadius * touchRadius) {
            return TouchStatus.LeftTop;
        }
        if (squaredDistance(new Point(nbX2, nbY2), touchPoint) < touchRadius * touchRadius) {
            return TouchStatus.RightTop;
        }
        // A touch near the segment but not near either end is Inside. distanceToLineSegment
        // returns a truncated whole-unit distance.
        if (distanceToLineSegment(nbX1, nbY1, nbX2, nbY2, touchPoint.x, touchPoint.y) < touchRadius) {
            return TouchStatus.Inside;
        }

        return TouchStatus.None;
    }

    public TouchStatus touchOnRect(Point touchPoint, NewBean nb, float touchRadius) {
        // Rect, Circle and Edge shapes all pass this check, which lets touchOnCircle delegate
        // here. The non-short-circuit & gives the same result because its operands have no side
        // effects.
        if (nb.type != BaseNewBean.Type.Rect & nb.type != BaseNewBean.Type.Circle & nb.type != BaseNewBean.Type.Edge)        //判断类型
            return TouchStatus.None;
        if (nb.srcPoints == null || nb.srcPoints.size() < 4)
            return TouchStatus.None;
        //先判断四个角，再判断内部
        float b_left = nb.extRectF.left;
        float b_top = nb.extRectF.top;
        float b_right = nb.extRectF.right;
        float b_bottom = nb.extRectF.bottom;

        // Corners are checked before the interior, so a touch near a corner is reported as a
        // corner rather than Inside. Distances are squared here too, as is the radius.
        if (squaredDistance(new Point((int) b_left, (int) b_top), touchPoint) < touchRadius * touchRadius) {
            return TouchStatus.LeftTop;
        }
        if (squaredDistance(new Point((int) b_right, (int) b_top), touchPoint) < touchRadius * touchRadius) {
            return TouchStatus.RightTop;
        }
        if (squaredDistance(new Point((int) b_left, (int) b_bottom), touchPoint) < touchRadius * touchRadius) {
            return TouchStatus.LeftBottom;
        }
        if (squaredDistance(new Point((int) b_right, (int) b_bottom), touchPoint) < touchRadius * touchRadius) {
            return TouchStatus.RightBottom;
        }
        // After the corner tests, the hit area is the inclusive bounding rectangle extRectF,
        // whatever the shape's outline.
        if (touchPoint.x < nb.extRectF.left)
            return TouchStatus.None;
        if (touchPoint.y < nb.extRectF.top)
            return TouchStatus.None;
        if (touchPoint.x > nb.extRectF.right)
            return TouchStatus.None;
        if (touchPoint.y > nb.extRectF.bottom)
            return TouchStatus.None;
        return TouchStatus.Inside;
    }

    public TouchStatus touchOnCircle(Point touchPoint, NewBean nb, int r, float touchRadius) {
        if (nb.type != BaseNewBean.Type.Circle)//判断类型
            return TouchStatus.None;//不是圆形
        if (nb.srcPoints == null || nb.srcPoints.size() < 4)
            return TouchStatus.None;
        // With r == 0, which onTouch passes, a circle is hit-tested exactly like a rectangle,
        // corners included. Any other r uses the ellipse test below, which has no corner handles.
        if (r == 0) {//0=矩形，1=圆
            return touchOnRect(touchPoint, nb, touchRadius);
        }
        if (touchPoint.x < nb.extRectF.left)
            return TouchStatus.None;
        if (touchPoint.y < nb.extRectF.top)
            return TouchStatus.None;
        if (touchPoint.x > nb.extRectF.right)
            return TouchStatus.None;
        if (touchPoint.y > nb.extRectF.bottom)
            return TouchStatus.None;
        float b_left = nb.extRectF.left;
        float b_top = nb.extRectF.top;
        float b_right = nb.extRectF.right;
        float b_bottom = nb.extRectF.bottom;

        // Uses the same normalised ellipse test as checkOnCircle but on extRectF, accepting
        // testLen up to 1.05. For a 0..100 square, (86,86) gives cx = cy = 0.72 and testLen ≈
        // 1.037, which is still Inside.
        float a = (b_right - b_left) / 2f;
        float b = (b_bottom - b_top) / 2f;
        float cx = (touchPoint.x - b_left - a) / (a);
        float cy = (touchPoint.y - b_top - b) / (b);
        float testLen = cx * cx + cy * cy;
        if (testLen <= 1.05) {
            return TouchStatus.Inside;
        }
        return TouchStatus.None;
    }

    public TouchStatus touchOnEdge(Point touchPoint, NewBeanPlus nb) {
        if (nb.type != BaseNewBean.Type.Edge)//判断类型
            return TouchStatus.None;//不是边形
        if (nb.srcPoints == null || nb.srcPoints.size() < 4)
            return TouchStatus.None;
        List<Point> srcPoints = nb.srcPoints;

        // The touch is scaled from touch space to device space, the inverse of the scaling in
        // touchOnLine. getDx_src and getDy_src are then subtracted before the point is passed to
        // checkOnEdge, so cache entries are keyed in these adjusted coordinates.
        int x = touchPoint.x * NewBeanPlus.DeviceWidth / NewBeanPlus.PosWidth, y = touchPoint.y * NewBeanPlus.DeviceHeight / NewBeanPlus.PosHeight;
        x -= nb.getDx_src();
        y -= nb.getDy_src();
        if (checkOnEdge(x, y, nb)) {
            return TouchStatus.Inside;
        }
        return TouchStatus.None;

    }

    /**
     * 计算点point到线段的pointLeft-pointRight的距离
     */
    public static int distanceToLineSegment(int x1, int y1, int x2, int y2, int px, int py) {
        // A point more than 100 units outside the segment's bounding box on either axis returns
        // 65535 without any arithmetic. That value exceeds the radius of 50 that onTouch passes
        // through touchOnLine.
        if (px + 100 < Math.min(x1, x2))//在线区域外
            return 65535;
        if (px - 100 > Math.max(x1, x2))//在线区域外
            return 65535;
        if (py + 100 < Math.min(y1, y2))//在线区域外
            return 65535;
        if (py - 100 > Math.max(y1, y2))//在线区域外
            return 65535;
        // 线段的起点到点的向量
        int APx = px - x1;
        int APy = py - y1;
        // 线段的向量
        int ABx = x2 - x1;
        int ABy = y2 - y1;
        // 计算投影点
        double t = (double) (APx * ABx + APy * ABy) / (ABx * ABx + ABy * ABy);
        // If both endpoints coincide, 0/0 gives NaN and the clamp keeps NaN. The int casts below
        // then turn ABx*t into 0, so the distance is measured to that shared point.
        t = Math.max(0.0, Math.min(1.0, t));
        // 投影点坐标
        int Px = x1 + (int) (ABx * t);
        int Py = y1 + (int) (ABy * t);
        // 计算点到投影点的距离
        return (int) Math.sqrt((px - Px) * (px - Px) + (py - Py) * (py - Py));
    }


    // 返回两点距离的平方
    public static int squaredDistance(Point p1, Point p2) {
        // No square root is taken, so the value grows with the square of the separation: points 3
        // and 4 apart on the two axes give 25.
        int a = p1.x - p2.x;
        int b = p1.y - p2.y;
        return a * a + b * b;
    }
}
