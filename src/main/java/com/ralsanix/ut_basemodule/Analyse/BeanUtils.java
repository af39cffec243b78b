/*
 * Geometry tests for analysis shapes in two coordinate spaces. The check methods decide whether a
 * device pixel belongs to a shape, using srcPoints and srcExtRect. The touch methods decide which
 * part of a shape a screen point hits, using pointList, extRectF and squared-distance thresholds.
 * Edge membership uses an even-odd ray cast over splitList and stores each answer in a
 * PointCollection, so old answers stay until clearCollection runs. touchOnEdge scales a touch from
 * Pos to Device size, subtracts the shape's offset and then reuses the edge pixel test.
 */
package com.ralsanix.ut_basemodule.Analyse;

import android.graphics.Point;

import java.util.List;

public class BeanUtils {
    public static final String TAG = "BeanUtils";
    /**
     * Caches checkOnEdge answers per pixel for this instance only.
     */
    transient PointCollection pointCollection = new PointCollection();
    /**
     * Corner values name the handle that was hit; lines report their first endpoint as LeftTop and
     * their second as RightBottom.
     */
    public enum TouchStatus {
        None,
        LeftTop,
        RightTop,
        LeftBottom,
        RightBottom,
        Inside,
    }

    public boolean checkOnPoint(int posX, int posY, AnalysisBean bean){
        if(bean.type != BaseBean.Type.Point) return false;
        if(bean.srcPoints == null || bean.srcPoints.isEmpty()) return false;

        Point pt = bean.srcPoints.get(0);
        // Only an exact pixel match on the first source point counts.
        if((pt.x == posX) && (pt.y == posY))
            return true;

        return false;
    }

    public boolean checkOnLine(int posX, int posY, AnalysisBean bean){
        // Tests the whole straight line through the two source points, not just the segment, and
        // truncates the computed y. For (0,0)-(4,2), k is 0.5, so posX 3 gives 1.5, which
        // truncates to 1: (3,1) matches and (3,2) does not.
        if(bean.type != BaseBean.Type.Line) return false;
        if(bean.srcPoints == null || bean.srcPoints.size() < 2) return false;

        int x1 = bean.srcPoints.get(0).x;
        int y1 = bean.srcPoints.get(0).y;
        int x2 = bean.srcPoints.get(1).x;

        // A vertical line would divide by zero, so it matches any pixel in that column.
        if (x2 == x1) return posX == x1;
        // 直线 y = k*x + b
        float k = (bean.srcPoints.get(1).y - y1) * 1.0F / (x2 - x1);

        //判断是否在线上
        if ((int) (posX * k + (-1.0F * k * x1 + y1)) == posY){
            return true;
        }
        return false;
    }

    public boolean checkOnRect(int posX, int posY, AnalysisBean bean){
        // At least four source points are required, yet only the inclusive bounds of srcExtRect
        // are tested.
        if(bean.type != BaseBean.Type.Rect) return false;
        if(bean.srcPoints == null || bean.srcPoints.size() < 4) return false;

        if (posX < bean.srcExtRect.left) return false;
        if (posY < bean.srcExtRect.top) return false;
        if (posX > bean.srcExtRect.right) return false;
        if (posY > bean.srcExtRect.bottom) return false;

        return true;
    }

    public boolean checkOnCircle(int posX, int posY, AnalysisBean bean){
        // Tests the ellipse inscribed in srcExtRect after an inclusive box check. For a box 0..10
        // by 0..6 the radii are 5 and 3. Pixel (10,3) gives 1 and counts as inside, while (9,5)
        // gives 0.64 + 0.44 = 1.08 and is outside.
        if(bean.type != BaseBean.Type.Circle) return false;
        if(bean.srcPoints == null || bean.srcPoints.size() < 4) return false;

        if (posX < bean.srcExtRect.left) return false;
        if (posY < bean.srcExtRect.top) return false;
        if (posX > bean.srcExtRect.right) return false;
        if (posY > bean.srcExtRect.bottom) return false;

        //如果在椭圆内
        int p0X= bean.srcExtRect.left;
        int p0Y = bean.srcExtRect.top;
        int p1X = bean.srcExtRect.right;
        int p1Y = bean.srcExtRect.bottom;

        float radiusX = (p1X - p0X) / 2.0f;
        float radiusY = (p1Y - p0Y) / 2.0f;

        // 椭圆方程：((x - h)^2 / a^2) + ((y - k)^2 / b^2) = 1
        float normX = (posX - p0X - radiusX) / radiusX;
        float normY = (posY - p0Y - radiusY) / radiusY;

        // 判断点是否在椭圆内
        if (normX * normX + normY * normY <= 1) {
            return true;
        }

        return false;
    }

    public void clearCollection() {
        pointCollection.clear();
    }

    public static byte[] convertBooleanArrayToByteArray(boolean[] array) {
        // Packs most significant bit first: 10 booleans take 2 bytes, and index 9 sets bit 6 of
        // byte 1, mask 0x40.
        byte[] byteArray = new byte[(array.length + 7) / 8]; // 计算所需的字节数组长度

        for (int i = 0; i < array.length; i++) {
            if (array[i]) {
                byteArray[i / 8] |= 1 << (7 - (i % 8)); // 设置位为1
            }
        }

        return byteArray;
    }

    public static boolean isBitSet(byte[] byteArray, int bitPosition) {
        // Reads the layout written by convertBooleanArrayToByteArray. Positions at or past the
        // last bit return false.
        int bytePos = bitPosition / 8;
        int bitPos = bitPosition % 8;
        if(bytePos < 0 || bytePos > byteArray.length) return false;
        if(bytePos == byteArray.length) return false;
        return ((byteArray[bytePos] >> (7 - bitPos)) & 0x01) == 1;
    }

    public boolean checkOnEdge(int posX, int posY, AnalysisBean bean){
        // Cached answers are returned before any polygon work, and both inside and outside results
        // are stored.
        if(bean.type != BaseBean.Type.Edge) return false;
        if(bean.srcPoints == null || bean.srcPoints.size() < 4) return false;

        PointState pointState = pointCollection.pointStatus(posX, posY);
        if(pointState == PointState.TRUE)
            return true;
        else if(pointState == PointState.FALSE)
            return false;

        boolean isInside = false;
        List<List<Point>> polygonList = bean.splitList;

        if(polygonList != null) {
            for (List<Point> polygonPoints : polygonList) {
                if (polygonPoints == null) continue;
                int polySides = polygonPoints.size();
                // j starts at the last vertex so the first edge closes the polygon.
                int j = polySides - 1;

                for (int i = 0; i < polySides; i++) {
                    Point pi = polygonPoints.get(i);
                    Point pj = polygonPoints.get(j);

                    int xi = pi.x;
                    int yi = pi.y;

                    int xj = pj.x;
                    int yj = pj.y;
                    float deltaY = yj - yi;
                    //图像射线在if条件
                    if (deltaY != 0.0f && ((yi <= posY && posY < yj) || (yj <= posY && posY < yi)) &&
                            (posX < (xj - xi) * (posY - yi) / deltaY + xi)) {
                        isInside = !isInside;
                    }
                    j = i;
                }
                // The first polygon that contains the pixel ends the search; a polygon that does
                // not leaves isInside false for the next one.
                if (isInside) {
                    pointCollection.addPoint(posX, posY, true);
                    break;//停止所有其它
                }
            }
        }
        else{
            isInside = false;
        }

        if(!isInside) {
            pointCollection.addPoint(posX, posY, false);
        }

        return isInside;
    }

    /********************************************************************************************
     * After that. Mouse & Touch Move
     * ******************************************************************************************/
    public TouchStatus touchOnPoint(Point pt, AnalysisBean bean, float bias){
        // The check uses srcPoints but the distance uses pointList[0], and the comparison is
        // strict. With bias 2500, a point at (100,100) and a touch at (130,140) give 900 + 1600 =
        // 2500, which is a miss.
        if(bean.type != BaseBean.Type.Point) return TouchStatus.None;
        if(bean.srcPoints == null || bean.srcPoints.isEmpty()) return TouchStatus.None;

        int x1 = bean.pointList.get(0).x;
        int y1 = bean.pointList.get(0).y;

        float d0 = BeanUtils.squaredDistance(new Point(x1, y1), pt);

        if(d0 < bias){
            return TouchStatus.Inside;
        }
        return TouchStatus.None;
    }
    public TouchStatus touchOnLine(Point pt, AnalysisBean bean, float bias){
        if(bean.type != BaseBean.Type.Line) return TouchStatus.None;
        if(bean.srcPoints == null || bean.srcPoints.size() < 2) return TouchStatus.None;

        int x1 = bean.pointList.get(0).x;
        int y1 = bean.pointList.get(0).y;
        int x2 = bean.pointList.get(1).x;
        int y2 = bean.pointList.get(1).y;

        // Endpoints are tested before the segment body, and the first endpoint wins when both are
        // within bias.
        float d0 = BeanUtils.squaredDistance(new Point(x1, y1), pt);
        float d1 = BeanUtils.squaredDistance(new Point(x2, y2), pt);
        float d3 = BeanUtils.distanceToLineSegment(x1, y1, x2, y2, pt.x, pt.y);
        if(d0 < bias){
            return TouchStatus.LeftTop;
        }
        else if(d1 < bias){
            return TouchStatus.RightBottom;
        }
        else if(d3 < bias){
            return TouchStatus.Inside;
        }
        return TouchStatus.None;
    }
    public TouchStatus touchOnRect(Point pt, AnalysisBean bean, float bias){
        // Rect, Circle and Edge are all accepted, so focused circles reuse this test. Corners are
        // tested in the order LT, RT, LB, RB and can hit slightly outside the box. After that, the
        // inclusive bounds of extRectF decide Inside.
        if(bean.type != BaseBean.Type.Rect
                & bean.type != BaseBean.Type.Circle
                & bean.type != BaseBean.Type.Edge) return TouchStatus.None;
        if(bean.srcPoints == null || bean.srcPoints.size() < 2) return TouchStatus.None;

        float x1= bean.extRectF.left;
        float y1= bean.extRectF.top;
        float x2 = bean.extRectF.right;
        float y2 = bean.extRectF.bottom;
        if(squaredDistance(new Point((int) x1, (int) y1), pt) < bias){ //边点内为选中
            return TouchStatus.LeftTop;
        }
        else if(squaredDistance(new Point((int) x2, (int) y1), pt) < bias){ //边点内为选中
            return TouchStatus.RightTop;
        }
        else  if(squaredDistance(new Point((int) x1, (int) y2), pt) < bias){ //边点内为选中
            return TouchStatus.LeftBottom;
        }
        else  if(squaredDistance(new Point((int) x2, (int) y2), pt) < bias){ //边点内为选中
            return TouchStatus.RightBottom;
        }
        else if (pt.x < bean.extRectF.left) return TouchStatus.None;
        else if (pt.y < bean.extRectF.top) return TouchStatus.None;
        else if (pt.x > bean.extRectF.right) return TouchStatus.None;
        else if (pt.y > bean.extRectF.bottom) return TouchStatus.None;
        else return TouchStatus.Inside;
    }
    public TouchStatus touchOnCircle(Point pt, AnalysisBean bean, int mode, float bias){
        if(bean.type != BaseBean.Type.Circle) return TouchStatus.None;
        if(bean.srcPoints == null || bean.srcPoints.size() < 2) return TouchStatus.None;

        //如果选区为框选，则计算越线
        if(mode == 0){
            return touchOnRect(pt, bean, bias);
        }
        else {
            if (pt.x < bean.extRectF.left) return TouchStatus.None;
            if (pt.y < bean.extRectF.top) return TouchStatus.None;
            if (pt.x > bean.extRectF.right) return TouchStatus.None;
            if (pt.y > bean.extRectF.bottom) return TouchStatus.None;

            //如果在椭圆内
            float p0X = bean.extRectF.left;
            float p0Y = bean.extRectF.top;
            float p1X = bean.extRectF.right;
            float p1Y = bean.extRectF.bottom;

            float radiusX = (p1X - p0X) / 2.0f;
            float radiusY = (p1Y - p0Y) / 2.0f;

            // 椭圆方程：((x - h)^2 / a^2) + ((y - k)^2 / b^2) = 1
            float normX = (pt.x - p0X - radiusX) / radiusX;
            float normY = (pt.y - p0Y - radiusY) / radiusY;

            // 判断点是否在椭圆内
            if (normX * normX + normY * normY <= 1.05) {
                return TouchStatus.Inside;
            }
        }
        return TouchStatus.None;
    }
    public TouchStatus touchOnEdge(Point pt, AnalysisBeanPlus bean){
        if(bean.type != BaseBean.Type.Edge) return TouchStatus.None;
        if(bean.srcPoints == null || bean.srcPoints.size() < 4) return TouchStatus.None;

        int x1 = pt.x;
        int y1 = pt.y;
        List<Point> points = bean.srcPoints;

        // Multiplying before dividing keeps integer precision; with DeviceWidth 256 and PosWidth
        // 512, x 300 maps to 150. The shape's offset is then removed so the test runs against the
        // unshifted outline.
        int posX = x1 * AnalysisBeanPlus.DeviceWidth / AnalysisBeanPlus.PosWidth;
        int posY = y1 * AnalysisBeanPlus.DeviceHeight / AnalysisBeanPlus.PosHeight;
        //选中平移偏移后的像素点
        if(checkOnEdge(posX - bean.getDx_src(), posY - bean.getDy_src(), bean)){
            return TouchStatus.Inside;

        }

        return TouchStatus.None;
    }

    /**
     * Returns the squared distance, not the distance. It returns 65535 when the point lies more
     * than 100 units outside the segment's bounding box. For (0,0)-(10,0), point (5,3) projects to
     * t 0.5 and gives 9, while (15,0) clamps t to 1 and gives 25. For a zero-length segment, t is
     * NaN, which casts to 0, so the result is the distance to that single point.
     */
    public static int distanceToLineSegment(int x1, int y1, int x2, int y2, int x0, int y0) {
        // 检查点是否在包围框内，增加一些余量以提高效率
        int bias = 100;
        if (x0 + bias < Math.min(x1, x2)) {
            return 65535;
        }
        if (x0 - bias > Math.max(x1, x2)) {
            return 65535;
        }
        if (y0 + bias < Math.min(y1, y2)) {
            return 65535;
        }
        if (y0 - bias > Math.max(y1, y2)) {
            return 65535;
        }
        // 计算线段所在直线的参数
        int A = x2 - x1;
        int B = y2 - y1;

        // 计算参数t，用于确定线段上最近的点
        double t = ((x0 - x1) * A + (y0 - y1) * B) / (double) (A * A + B * B);
        t = Math.max(0.0, Math.min(1.0, t));

        // 计算线段上最近的点的坐标
        int closestX = x1 + (int) (t * A);
        int closestY = y1 + (int) (t * B);

        // 计算点到线段最近点的距离
        int distanceSquared = (x0 - closestX) * (x0 - closestX) + (y0 - closestY) * (y0 - closestY);

        return distanceSquared;
    }
    /**
     * No square root is taken, so every threshold compared against this value is a squared radius.
     */
    public static int squaredDistance(Point a, Point b){
        int ax = a.x;
        int ay = a.y;
        int bx = b.x;
        int by = b.y;
        int distanceSquared = (ax - bx) * (ax - bx) + (ay - by) * (ay - by);

        return distanceSquared;
    }
}
