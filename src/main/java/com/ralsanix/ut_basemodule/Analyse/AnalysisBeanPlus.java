/*
 * Holds one editable analysis shape (point, line, rect, circle or edge) and reduces per-pixel
 * values that fall on it to a max, min and average. Touch dispatches a gesture: a touch inside the
 * shape drags it, using moveTo for Edge and Point and moveWithScale for the rest, and a touch on a
 * corner handle resizes it through scaleTo. Drag and resize edits are committed on Up or Key.
 * psTemp is fed pixel by pixel: a Start phase resets the accumulators, Worker pixels that lie on
 * the shape are accumulated, and Stop publishes the results into the base fields. getCollectionStr
 * and setCollectionFromStr move a per-pixel mask to and from a Base64 bit string.
 */
package com.ralsanix.ut_basemodule.Analyse;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

public class AnalysisBeanPlus extends AnalysisBean{

    public enum WorkerStatus {
        Start,Worker,Stop
    }
    /**
     * Current psTemp phase; stop() puts it back to Start so the next pass can begin.
     */
    WorkerStatus workerStatus=WorkerStatus.Start;
    /**
     * Base64 mask of the source rect, built at Stop only when it is still null or empty.
     */
    public String boolArray;
    public BeanUtils beanUtils=new BeanUtils();

    /**
     * Count and sum of the on-shape values since the last start(); stop() divides sum by cnt for
     * the average.
     */
    public int cnt=0;
    public double sum=0;

    public enum MoveStatus{None,Down,Move,Up,Key};
    MoveStatus moveStatus=MoveStatus.None;

    private float DownX;
    private float DownY;
    /**
     * StartX/StartY anchor a moveTo drag; Dx/Dy hold its pending offset, which BeanPainter adds
     * while drawing until Up or Key commits it.
     */
    private float StartX=0,StartY=0;
    private float Dx=0,Dy=0;
    /**
     * Snapshot of pointList taken on Down, so each Move applies the total offset to the original
     * positions instead of compounding offsets.
     */
    private final List<Point> TempPointList=new ArrayList<>();


    private int Dx_src=0,Dy_src=0;

    /**
     * Sentinels let the first accepted value replace both extremes; the points stay (-1,-1) until
     * a value is accepted.
     */
    float maxValue_Tmp=-Float.MAX_VALUE;
    float minValue_Tmp=Float.MAX_VALUE;
    protected Point maxPoint_Tmp=new Point(-1,-1);
    protected Point minPoint_Tmp=new Point(-1,-1);


    /**
     * Copies each Point by value, so moving the copy leaves this bean's points untouched; the new
     * bean starts with the constructor's fresh drag and accumulator state.
     */
    public AnalysisBeanPlus copy()
    {
        List<Point> points=new ArrayList();
        for (int i=0;i<pointList.size();i++)
        {
            Point pt=pointList.get(i);
            Point newPoint=new Point(pt.x,pt.y);
            points.add(newPoint);
        }
        AnalysisBeanPlus newBean=new AnalysisBeanPlus(name,type,points,srcExtRect,ems);
        return newBean;
    }

    public AnalysisBeanPlus(String name, Type type, List<Point> srcPoints, Rect srcExtRect, float ems) {
        super(name, type, srcPoints, srcExtRect, ems);
        splitList=splitPointList(this.srcPoints);
    }

    /**
     * Reorders two corner points into top-left and bottom-right, e.g. (50,80),(10,20) becomes
     * (10,20),(50,80); a Line is skipped because its endpoints are not corners.
     */
    void updatePoint()
    {
        if (type==Type.Line||type==Type.Point||type== Type.Edge) return;
        if (pointList==null||pointList.size()<2) return;
        Point pt1=pointList.get(0);
        Point pt2=pointList.get(1);
        int minx=Math.min(pt1.x,pt2.x);
        int miny=Math.min(pt1.y,pt2.y);
        int maxx=Math.max(pt1.x,pt2.x);
        int maxy=Math.max(pt1.y,pt2.y);
        pointList.get(0).x=minx;
        pointList.get(0).y=miny;
        pointList.get(1).x=maxx;
        pointList.get(1).y=maxy;
    }
    public void Touch(float x, float y, MoveStatus moveStatus, BeanUtils.TouchStatus tStatus)
    {

        if (tStatus== BeanUtils.TouchStatus.Inside) {
            if (type==Type.Edge||type==Type.Point)
            moveTo(x,y,moveStatus);
            else
            moveWithScale(x,y,moveStatus);
        }
        else {
            scaleTo(x,y,moveStatus, tStatus);
        }
    }

    /**
     * Moves only the corner named by tStatus, clamped to [0,PosWidth]×[0,PosHeight]; e.g. RightTop
     * writes point 1's x and point 0's y.
     */
    public void scaleTo(float x, float y, MoveStatus moveStatus, BeanUtils.TouchStatus tStatus)
    {
        if (type==Type.Edge||type==Type.Point) return;
        int xp= (int) Math.min(Math.max(0,x),PosWidth);
        int yp= (int) Math.min(Math.max(0,y),PosHeight);
        if (type==Type.Line)
        {
            int n=0;
            // For a Line, LeftTop drags endpoint 0 and any other handle drags endpoint 1.
            if (tStatus== BeanUtils.TouchStatus.LeftTop) n=0;else n=1;
            pointList.get(n).x=xp;
            pointList.get(n).y=yp;
        }
        if (type==Type.Rect|| type==Type.Circle)
        {
            if (tStatus== BeanUtils.TouchStatus.LeftTop){
                pointList.get(0).x=xp;
                pointList.get(0).y=yp;
            }
            if (tStatus== BeanUtils.TouchStatus.RightTop){
                pointList.get(1).x=xp;
                pointList.get(0).y=yp;
            }
            if (tStatus== BeanUtils.TouchStatus.LeftBottom){
                pointList.get(0).x=xp;
                pointList.get(1).y=yp;
            }
            if (tStatus== BeanUtils.TouchStatus.RightBottom){
                pointList.get(1).x=xp;
                pointList.get(1).y=yp;
            }
        }

        // During Move the corners may cross, so they are normalised and the rect rebuilt only when
        // the gesture ends.
        if (moveStatus==MoveStatus.Up||moveStatus==MoveStatus.Key) {
            updatePoint();
            createRect();
        }
    }


    /**
     * 以触摸点为起始点进行拖动
     * @param x
     * @param y
     * @param status
     */
    public void moveTo(float x, float y, MoveStatus status)
    {
        if (status==MoveStatus.Down)
        {
            StartX=x;
            StartY=y;
            Dx=0;
            Dy=0;
        }
        // A Key event passes the offset itself in x,y, while Move derives it from the Down
        // position.
        if (status==MoveStatus.Move||status==MoveStatus.Key) {
            if (status==MoveStatus.Key)
            {
                Dx=x;
                Dy=y;
            }
            else
            {
                Dx=x-StartX;
                Dy=y-StartY;
            }
        float left=extRectF.left+Dx;
        float top=extRectF.top+Dy;
        float right=extRectF.right+Dx;
        float bottom=extRectF.bottom+Dy;
        // Clamps the offset so extRectF stays inside the view; e.g. left=5 with Dx=-20 gives -15,
        // so Dx becomes -5.
        if (left<=0) Dx=0-extRectF.left;else
        if (right>=PosWidth) Dx=PosWidth-extRectF.right;
        if (top<=0) Dy=0-extRectF.top;else
        if (bottom>=PosHeight) Dy=PosHeight-extRectF.bottom;
        }

        // Commits the offset, skipping (-1,-1) placeholder points; each axis is moved only when
        // the point lands in range, and extRectF shifts by the last offset applied.
        if (status==MoveStatus.Up||status==MoveStatus.Key) {
            int cdx=0,cdy=0;
            for (int i=0;i<pointList.size();i++) {
                if (pointList.get(i).x==-1&&pointList.get(i).y==-1) continue;
                int xb=pointList.get(i).x+(int)Dx;
                int yb=pointList.get(i).y+(int)Dy;
                if (xb>=0&&xb<=PosWidth) {
                    pointList.get(i).x = pointList.get(i).x + (int) Dx;
                    cdx=(int)Dx;
                }
                if (yb>=0&&yb<=PosHeight)
                {
                pointList.get(i).y = pointList.get(i).y + (int) Dy;
                cdy=(int)Dy;
                }

            }
            // Cleared so the painter stops adding a pending offset once it is baked into the
            // points.
            Dx=0;
            Dy=0;
            extRectF=new RectF(extRectF.left+cdx, extRectF.top+cdy,extRectF.right+cdx,extRectF.bottom+cdy);
        }
    }
    /**
     * 对于矩形、直线等以起点方式拖动
     * @param x
     * @param y
     * @param status
     */
    public void moveWithScale(float x, float y, MoveStatus status)
    {
        if (status==MoveStatus.Down) {
            DownX=x;
            DownY=y;
            TempPointList.clear();
            for (int i=0;i<pointList.size();i++) {
                Point pt=pointList.get(i);
                TempPointList.add(new Point(pt.x,pt.y));
            }
        }
        // The offset is measured from the Down position even on Up, where it is not applied.
        float dx= x-DownX;
        float dy= y-DownY;
        if (status==MoveStatus.Move||status==MoveStatus.Key) {
            for (int i=0;i<pointList.size();i++)
            {
                // Each point is clamped to the view on its own, starting from its Down snapshot.
                int xp=(int)(TempPointList.get(i).x+dx);
                xp=Math.max(0,xp);
                xp=Math.min(PosWidth,xp);

                int yp=(int)(TempPointList.get(i).y+dy);
                yp=Math.max(0,yp);
                yp=Math.min(PosHeight,yp);

                pointList.get(i).x=xp;
                pointList.get(i).y=yp;
            }

        }
        if (status==MoveStatus.Up||status==MoveStatus.Key) {
            createRect();
        }
    }

    public void setCollectionFromStr(String ccStr,Rect src)
    {
        //将Base64字符转Byte
        byte[] decodedBytes = Base64.getDecoder().decode(ccStr);
        beanUtils.pointCollection.clear();
        int index=0;
        for (int y=src.top;y<=src.bottom;y++)
            for (int x=src.left;x<=src.right;x++) {
                if (BeanUtils.isBitSet(decodedBytes,index))
                beanUtils.pointCollection.addPoint(x,y,true);
                else beanUtils.pointCollection.addPoint(x,y,false);
                index++;
            }
    }
    /**
     * 将rect内的boolArray转为一串String
     * @param rect
     * @return
     */
    public String getCollectionStr(Rect rect) {
            // Rect.width() is right-left, while the loops include both edges, so one is added;
            // left 0, right 9 gives 10 columns.
            int w=rect.width()+1;
            int h=rect.height()+1;
            boolean[] boolArray1=new boolean[w*h];
            int index=0;
            for (int y=rect.top;y<=rect.bottom;y++)
                for (int x=rect.left;x<=rect.right;x++) {
                    boolArray1[index++]=beanUtils.checkOnEdge(x,y,this);
                }
            byte[] bytes = BeanUtils.convertBooleanArrayToByteArray(boolArray1);
            String result = Base64.getEncoder().encodeToString(bytes);
            return result;
    }

    public int getDx_src() {
        // Scales the current left edge by getScaleX and subtracts the source left; e.g. left 20,
        // scale 2, source left 30 gives 10.
        Dx_src=(int)(extRectF.left*getScaleX()-srcExtRect.left);
        return Dx_src;
    }

    public int getDy_src() {
        Dy_src=(int)(extRectF.top*getScaleY()-srcExtRect.top);
        return Dy_src;
    }

    /**
     * Rebuilds splitList from srcPoints after updateToBase, and optionally clears the stored
     * collection.
     */
    public void updateSrc(boolean needClearhistory)
    {
        updateToBase();
        splitList=this.splitPointList(this.srcPoints);
        if (needClearhistory) beanUtils.clearCollection();
    }

    void psTemp(int x, int y, float value, WorkerStatus status)
    {
        // Offsets between the moved shape and its source position, used to map incoming pixels
        // back onto the original shape.
        int x_off=getDx_src();
        int y_off=getDy_src();
        // With no status given, the phase is inferred from the pixel position. That happens only
        // after the bounds check, which lets the top-left pixel through so Start can fire; any
        // other pixel rejected there never triggers Start or Stop.
        if (status==null)
        {
            if (!checkOnSrcExtRect(x-x_off,y-y_off)
                    && !(x==srcExtRect.left && y==srcExtRect.top)) return;
            if (x==srcExtRect.left && y==srcExtRect.top)
            {
                workerStatus=WorkerStatus.Start;
            }
            else if (x==srcExtRect.right-1 && y==srcExtRect.bottom-1)
            {
                workerStatus=WorkerStatus.Stop;
            }
            else workerStatus=WorkerStatus.Worker;
        }else
        {
            workerStatus=status;
        }
        // Start and Stop return before the value check, so their own pixels are never accumulated.
        if (workerStatus==WorkerStatus.Start) {
            start();
            return;
        }
        if (workerStatus==WorkerStatus.Stop)
        {
            if (boolArray==null||boolArray.isEmpty()) {
                boolArray=getCollectionStr(getSrcExtRect());
            }
            stop();
            return;
        }
        // Pixels on the source rect border fail this check and are not accumulated.
        int x2=x-x_off;
        int y2=y-y_off;
        if (!checkOnSrcExtRect(x2,y2)) return;
        if (workerStatus==WorkerStatus.Worker) {
            boolean isInside=false;
            if (type== Type.Point)
                isInside=beanUtils.checkOnPoint(x2,y2,this);
            if (type== Type.Line)
                isInside=beanUtils.checkOnLine(x2,y2,this);
            if (type== Type.Rect)
                isInside=beanUtils.checkOnRect(x2,y2,this);
            if (type== Type.Circle)
                isInside=beanUtils.checkOnCircle(x2,y2,this);
            if (type== Type.Edge) isInside=beanUtils.checkOnEdge(x2,y2,this);

            // Extreme points are scaled from device to Pos coordinates with integer division; e.g.
            // x=100, PosWidth=320, DeviceWidth=640 gives 50. Strict comparisons keep the first
            // pixel on ties.
            if (isInside) {
                if (value>maxValue_Tmp) {
                    maxValue_Tmp=value;
                    maxPoint_Tmp.x=x*PosWidth/DeviceWidth;
                    maxPoint_Tmp.y=y*PosHeight/DeviceHeight;
                }
                if (value<minValue_Tmp) {
                    minValue_Tmp=value;
                    minPoint_Tmp.x=x*PosWidth/DeviceWidth;
                    minPoint_Tmp.y=y*PosHeight/DeviceHeight;
                }
                sum+=value;
                cnt++;
            }
        }
    }

    void start()
    {
        workerStatus=WorkerStatus.Start;
        maxValue_Tmp=-Float.MAX_VALUE;
        minValue_Tmp=Float.MAX_VALUE;
        maxPoint_Tmp.x=-1;
        maxPoint_Tmp.y=-1;
        minPoint_Tmp.x=-1;
        minPoint_Tmp.y=-1;

        cnt=0;
        sum=0;
    }

    /**
     * With no accepted pixels, cnt is 0 and avgValue takes maxValue_Tmp, which is then still
     * -Float.MAX_VALUE.
     */
    void stop()
    {
        workerStatus=WorkerStatus.Start;
        if (cnt==0) avgValue=maxValue_Tmp;
        else avgValue=(float)(sum/cnt);
        cnt=0;
        sum=0;

            maxValue=maxValue_Tmp;
            minValue=minValue_Tmp;


        maxPoint.x=maxPoint_Tmp.x;
        maxPoint.y=maxPoint_Tmp.y;
        minPoint.x=minPoint_Tmp.x;
        minPoint.y=minPoint_Tmp.y;
    }

    /**
     * 检查点是否在原始外接矩形内部
     * @param x
     * @param y
     * @return
     */
    boolean checkOnSrcExtRect(int x,int y)
    {

        if (x<=srcExtRect.left) return false;
        if (y<=srcExtRect.top) return false;
        if (x>=srcExtRect.right) return false;
        if (y>=srcExtRect.bottom) return false;

        return true;
    }


    /**
     * Dx/Dy getters and setters expose the pending moveTo offset that BeanPainter reads.
     */
    public float getDy() {
        return Dy;
    }

    public void setDy(float dy) {
        Dy = dy;
    }

    public float getDx() {
        return Dx;
    }

    public void setDx(float dx) {
        Dx = dx;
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
