/*
 * Geometry helpers for measurement shapes. The checkOn methods test a source-frame pixel against a
 * bean's shape while temperatures are collected. The touchOn methods test a screen touch against
 * the bean's handles or extRectF to choose what a drag should move. The static helpers compute
 * distances and pack booleans into bits. Every test first returns false or None unless the bean's
 * type matches and srcPoints holds enough points. checkOnEdge stores each polygon answer in
 * pointCollection by pixel, so that cache has to be cleared whenever the polygon changes.
 */
package com.mitezo.ut384e.bean.newbean;

import android.graphics.Point;

import java.util.List;

public class NewBeanUtils {
    /**
     * Per-pixel store of Edge answers; being transient, it is skipped by serializers that honor
     * the modifier.
     */
    transient PointCollection pointCollection = new PointCollection();


    //-------------------检查是否在各种图形之上--------------------------------//
    public boolean checkOnPoint(int x, int y, NewBean bean) {
        if (bean.type != BaseNewBean.Type.Point) return false;
        if (bean.srcPoints == null || bean.srcPoints.isEmpty()) return false;
        // Only the first point is used; a hit needs an exact coordinate match.
        Point point = bean.srcPoints.get(0);
        if (point.x == x && point.y == y) return true;
        return false;
    }

    public boolean checkOnLine(int x, int y, NewBean bean) {
        if (bean.type != BaseNewBean.Type.Line) return false;
        if (bean.srcPoints == null || bean.srcPoints.size() < 2) return false;
        Point point0 = bean.srcPoints.get(0);
        Point point1 = bean.srcPoints.get(1);
        int x0 = point0.x;
        int y0 = point0.y;
        int x1 = point1.x;
        int y1 = point1.y;
        // Slope-intercept test with no segment bounds; psTemp has already limited x,y to
        // srcExtRect. For example, with (0,0) and (4,2), x=3 gives Y=1.5, truncated to 1, so y=1
        // matches.
        float K = (y1 - y0) * 1.0f / (x1 - x0);
        float B = y0 - K * 1.0f * x0;
        float Y = K * x + B;
        int _Y = (int) Y;
        if (_Y == y) return true;
        else return false;
    }

    /**
     * Inclusive bounds of srcExtRect; srcPoints is checked only for its size.
     */
    public boolean checkOnRect(int x, int y, NewBean bean) {
        if (bean.type != BaseNewBean.Type.Rect) return false;
        if (bean.srcPoints == null || bean.srcPoints.size() < 4) return false;
        if (x < bean.srcExtRect.left) {
            return false;
        }
        if (y < bean.srcExtRect.top) {
            return false;
        }
        if (x > bean.srcExtRect.right) {
            return false;
        }
        if (y > bean.srcExtRect.bottom) {
            return false;
        }
        return true;
    }

    public boolean checkOnCircle(int x, int y, NewBean bean) {
        if (bean.type != BaseNewBean.Type.Circle) return false;
        if (bean.srcPoints == null || bean.srcPoints.size() < 4) return false;
        if (x < bean.srcExtRect.left) {
            return false;
        }
        if (y < bean.srcExtRect.top) {
            return false;
        }
        if (x > bean.srcExtRect.right) {
            return false;
        }
        if (y > bean.srcExtRect.bottom) {
            return false;
        }
        int _Left = bean.srcExtRect.left;
        int _Top = bean.srcExtRect.top;
        int _Right = bean.srcExtRect.right;
        int _Bottom = bean.srcExtRect.bottom;
        // Tests against the ellipse inscribed in srcExtRect using normalized offsets from its
        // center. For a rect spanning 0..10 by 0..6, point (5,3) gives 0 and (10,3) gives 1, and
        // both count as inside.
        float a = (_Right - _Left) / 2.0f;
        float b = (_Bottom - _Top) / 2.0f;
        float atX = (x - _Left - a) / a;
        float btX = (y - _Top - b) / b;
        float rTmp = atX * atX + btX * btX;
        if (rTmp <= 1.0f) return true;
        return false;
    }

    public void clearCollection() {
        pointCollection.clear();
    }

    //判断是否在多边型之上
    public boolean checkOnEdge(int x, int y, NewBean bean) {
        if (bean.type != BaseNewBean.Type.Edge) return false;
        if (bean.srcPoints == null || bean.srcPoints.size() < 4) return false;
        // A cached answer is returned without redoing the polygon test.
        PointState state = pointCollection.pointStatus(x, y);
        if (state == PointState.TRUE) {
            return true;
        } else if (state == PointState.FALSE) {
            return false;
        } else {
            boolean igResult = false;
            if (bean.splitList != null) {
                // Each split sub-list is ray-cast as its own polygon, and the first one holding
                // the point decides the result.
                for (List<Point> pointList : bean.splitList) {
                    if (pointList == null) continue;
                    int points = pointList.size();
                    int j = points - 1;
                    boolean oddNodes = false;
                    Point pntI, pntJ;
                    for (int i = 0; i < points; j = i++) {
                        pntI = pointList.get(i);
                        pntJ = pointList.get(j);
                        int pointX_I = pntI.x;
                        int pointY_I = pntI.y;
                        int pointX_J = pntJ.x;
                        int pointY_J = pntJ.y;
                        // Horizontal edges can never cross the horizontal ray through y.
                        if ((float) (pointY_J - pointY_I) == 0.0f)
                            continue;//存在分母为零的情况
                        // The half-open span makes a vertex shared by two edges count once.
                        if ((pointY_I <= y && y < pointY_J) || (pointY_J <= y && y < pointY_I)) {
                            // Compares x with the edge's crossing point on row y. For edge
                            // (0,0)-(10,10) at y=5 the crossing is at 5, so x=3 toggles the flag.
                            if (x < (pointX_J - pointX_I) * (y - pointY_I) / (float) (pointY_J - pointY_I) + pointX_I) {
                                oddNodes = !oddNodes;
                            }
                        }
                    }
                    if (oddNodes) {
                        igResult = oddNodes;
                        break;
                    }
                }
            }
            // Both outcomes are cached, so later calls for this pixel skip the loop.
            if (igResult) {
                pointCollection.addPoint(x, y, true);
            } else {
                pointCollection.addPoint(x, y, false);
            }
            return igResult;
        }
    }

    /**
     * Which part a touch hit: a corner selects a resize handle and Inside selects the whole shape.
     */
    public enum TouchStatus {
        None,
        LeftTop,
        RightTop,
        LeftBottom,
        RightBottom,
        Inside
    }


    public TouchStatus touchOnPoint(Point point, NewBean bean, float touchRadius) {
        if (bean.type != BaseNewBean.Type.Point) return TouchStatus.None;
        if (bean.srcPoints == null || bean.srcPoints.isEmpty()) return TouchStatus.None;
        // Compares each axis of extRectF's top-left against the touch within touchRadius.
        if (Math.abs(bean.extRectF.left - point.x) < touchRadius) {
            if (Math.abs(bean.extRectF.top - point.y) < touchRadius) return TouchStatus.Inside;
        }
        return TouchStatus.None;
    }

    public TouchStatus touchOnLine(Point point, NewBean bean, float touchRadius) {
        if (bean.type != BaseNewBean.Type.Line) return TouchStatus.None;
        if (bean.srcPoints == null || bean.srcPoints.size() < 2) return TouchStatus.None;
        int X0_Src = bean.srcPoints.get(0).x;
        int Y0_Src = bean.srcPoints.get(0).y;
        int X1_Src = bean.srcPoints.get(1).x;
        int Y1_Src = bean.srcPoints.get(1).y;
        // Source endpoints are scaled to screen units before being compared with the touch.
        // Endpoint 0 is tested first and maps to LeftTop, endpoint 1 maps to RightTop, and only
        // then is the segment itself tested.
        X0_Src = X0_Src * NewBean.PosWidth / NewBean.DeviceWidth;
        Y0_Src = Y0_Src * NewBean.PosHeight / NewBean.DeviceHeight;
        X1_Src = X1_Src * NewBean.PosWidth / NewBean.DeviceWidth;
        Y1_Src = Y1_Src * NewBean.PosHeight / NewBean.DeviceHeight;
        if (squaredDistance(new Point(X0_Src, Y0_Src), point) < touchRadius * touchRadius) {
            return TouchStatus.LeftTop;
        }
        if (squaredDistance(new Point(X1_Src, Y1_Src), point) < touchRadius * touchRadius) {
            return TouchStatus.RightTop;
        }
        int distance = distanceToLineSegment(X0_Src, Y0_Src, X1_Src, Y1_Src, point.x, point.y);
        if (distance < touchRadius) return TouchStatus.Inside;
        return TouchStatus.None;
    }


    public TouchStatus touchOnRect(Point point, NewBean bean, float touchRadius) {
        // Corners are tested in the order LeftTop, RightTop, LeftBottom, RightBottom, and then the
        // box interior with edges included.
        if (bean.type != BaseNewBean.Type.Rect & bean.type != BaseNewBean.Type.Circle & bean.type != BaseNewBean.Type.Edge)
            return TouchStatus.None;
        if (bean.srcPoints == null || bean.srcPoints.size() < 4) return TouchStatus.None;
        float _Left = bean.extRectF.left;
        float _Top = bean.extRectF.top;
        float _Right = bean.extRectF.right;
        float _Bottom = bean.extRectF.bottom;
        if (squaredDistance(new Point((int) _Left, (int) _Top), point) < touchRadius * touchRadius)
            return TouchStatus.LeftTop;
        if (squaredDistance(new Point((int) _Right, (int) _Top), point) < touchRadius * touchRadius)
            return TouchStatus.RightTop;
        if (squaredDistance(new Point((int) _Left, (int) _Bottom), point) < touchRadius * touchRadius)
            return TouchStatus.LeftBottom;
        if (squaredDistance(new Point((int) _Right, (int) _Bottom), point) < touchRadius * touchRadius)
            return TouchStatus.RightBottom;
        if (point.x < bean.extRectF.left) return TouchStatus.None;
        if (point.y < bean.extRectF.top) return TouchStatus.None;
        if (point.x > bean.extRectF.right) return TouchStatus.None;
        if (point.y > bean.extRectF.bottom) return TouchStatus.None;
        return TouchStatus.Inside;
    }

    public TouchStatus touchOnCircle(Point point, NewBean bean, int mode, float touchRadius) {
        if (bean.type != BaseNewBean.Type.Circle) return TouchStatus.None;
        if (bean.srcPoints == null || bean.srcPoints.size() < 4) return TouchStatus.None;
        // Mode 0 uses the rectangle's corner handles; any other mode tests the inscribed ellipse
        // with a 5% margin.
        if (mode == 0) {
            return touchOnRect(point, bean, touchRadius);
        }
        if (point.x < bean.extRectF.left) return TouchStatus.None;
        if (point.y < bean.extRectF.top) return TouchStatus.None;
        if (point.x > bean.extRectF.right) return TouchStatus.None;
        if (point.y > bean.extRectF.bottom) return TouchStatus.None;

        float _Left = bean.extRectF.left;
        float _Top = bean.extRectF.top;
        float _Right = bean.extRectF.right;
        float _Bottom = bean.extRectF.bottom;
        float a = (_Right - _Left) / 2.0f;
        float b = (_Bottom - _Top) / 2.0f;
        float atX = (point.x - _Left - a) / a;
        float btX = (point.y - _Top - b) / b;
        float rTmp = atX * atX + btX * btX;
        if (rTmp <= 1.05) return TouchStatus.Inside;
        else return TouchStatus.None;
    }


    public TouchStatus touchOnEdge(Point point, NewBeanPlus bean) {
        if (bean.type != BaseNewBean.Type.Edge) return TouchStatus.None;
        if (bean.srcPoints == null || bean.srcPoints.size() < 4) return TouchStatus.None;
        List<Point> pointList = bean.srcPoints;
        // Converts the touch to source units and removes the drag offset before the polygon test,
        // which also caches its answer. For example, (320,240) with Pos 640x480 and Device 256x192
        // becomes (128,96).
        int pointX = point.x * NewBeanPlus.DeviceWidth / NewBeanPlus.PosWidth;
        int pointY = point.y * NewBeanPlus.DeviceHeight / NewBeanPlus.PosHeight;
        if (checkOnEdge(pointX - bean.getDx_src(), pointY - bean.getDy_src(), bean)) {
            return TouchStatus.Inside;
        } else return TouchStatus.None;
    }

    /**
     * 点到线段的距离:取点在直线上的垂足(限制在线段内),返回点到该点的距离;
     * 点在线段外接矩形100像素以外时直接返回0xFFFF
     */
    public static int distanceToLineSegment(int x1, int y1, int x2, int y2, int x, int y) {
        if (x + 100 < Math.min(x1, x2)) return 0xFFFF;
        if (x - 100 > Math.max(x1, x2)) return 0xFFFF;
        if (y + 100 < Math.min(y1, y2)) return 0xFFFF;
        if (y - 100 > Math.max(y1, y2)) return 0xFFFF;
        int A = x2 - x1;
        int B = y2 - y1;
        // The projection factor is clamped to 0..1 so the nearest point stays on the segment. For
        // (0,0)-(10,0) and point (15,3), the factor 1.5 becomes 1, the nearest point is (10,0),
        // and the distance is sqrt(34), truncated to 5.
        double param = (double) ((x - x1) * A + (y - y1) * B) / (A * A + B * B); //求直线方程的比例系数r
        param = Math.max(0.0, Math.min(1.0, param));
        int dx = x - (x1 + (int) (A * param));
        int dy = y - (y1 + (int) (param * B));
        return (int) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * No square root is taken, so callers compare the result with the radius squared.
     */
    public static int squaredDistance(Point point1, Point point2) {
        int dx = point1.x - point2.x;
        int dy = point1.y - point2.y;
        return (dx * dx + dy * dy);
    }

    //----------------------------Bit操作函数-----------------------------------------------------------------------------//
    public static byte[] convertBooleanArrayToByteArray(boolean[] boolArray) {
        // Packs eight flags per byte with the first flag in the high bit. T,F,T becomes 0b10100000
        // in a single byte.
        byte[] byteArray = new byte[(boolArray.length + 7) / 8];
        for (int i = 0; i < boolArray.length; i++) {
            if (boolArray[i]) {
                byteArray[i / 8] |= (1 << (7 - (i % 8)));
            }
        }
        return byteArray;
    }

    public static boolean isBitSet(byte[] byteArray, int index) {
        int byteIndex = index / 8;
        int bitPosition = index % 8;
        // A byte index outside the array reads as false rather than throwing.
        if (byteIndex < 0 || byteIndex > byteArray.length) {
            return false;
        }
        if (byteIndex == byteArray.length) return false;
        return ((byteArray[byteIndex] >> (7 - bitPosition)) & 1) == 1;
    }
}
