/*
 * Draws an AnalysisBeanPlus onto a Canvas. Each point is the stored point plus the bean's pending
 * drag offset (getDx/getDy) plus this painter's view offset. Focused beans use the green paint and
 * get handle circles, and names are drawn as outlined labels by drawText. Edge beans are not
 * drawn.
 */
package com.ralsanix.ut_basemodule.Analyse;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;

public class BeanPainter {
    /**
     * Half-length of each arm of the cross drawn for a Point bean.
     */
    public static int PointWidth=30;
    /**
     * White and green stroke paints; drawText borrows and temporarily changes whichever one is
     * passed in.
     */
    public  Paint defaultPaint = new Paint();
    public  Paint focusPaint = new Paint();

    public BeanPainter()
    {
        defaultPaint.setColor(Color.WHITE);
        defaultPaint.setStyle(Paint.Style.STROKE);
        defaultPaint.setStrokeWidth(4);
        defaultPaint.setTextSize(40);

        focusPaint.setColor(Color.GREEN);
        focusPaint.setStyle(Paint.Style.STROKE);
        focusPaint.setStrokeWidth(4);
        focusPaint.setTextSize(40);
    }


    public void drawBean(AnalysisBeanPlus bean, Canvas c,boolean isFocus)
    {
        Paint p= isFocus?focusPaint:defaultPaint;
        // Edge beans return before any drawing.
        if (bean.getType()== BaseBean.Type.Edge) return;
        if (bean.getType()== BaseBean.Type.Point)
        {
            if (bean.pointList.size()<1) return;
            // Adding getDx/getDy shows a moveTo drag in progress before Up commits it into
            // pointList.
            Point pt = new Point((int) (bean.pointList.get(0).x+bean.getDx()),
                    (int) (bean.pointList.get(0).y+bean.getDy()));
            pt.x += viewDx;
            pt.y += viewDy;
            c.drawLine(pt.x-PointWidth,pt.y,pt.x+PointWidth,pt.y,p);
            c.drawLine(pt.x,pt.y-PointWidth,pt.x,pt.y+PointWidth,p);


        }
        if (bean.getType() == BaseBean.Type.Line) {
            if (bean.pointList.size()<2) return;
            Point pt1 = new Point((int) (bean.pointList.get(0).x+bean.getDx()),
                    (int) (bean.pointList.get(0).y+bean.getDy()));
            pt1.x += viewDx;
            pt1.y += viewDy;
            Point pt2 = new Point((int) (bean.pointList.get(1).x+bean.getDx()),
                    (int) (bean.pointList.get(1).y+bean.getDy()));
            pt2.x+=viewDx;
            pt2.y+=viewDy;
            c.drawLine(pt1.x, pt1.y, pt2.x, pt2.y,p);
            Point TextPoint;
            // The label goes at the leftmost endpoint.
            if (pt1.x<pt2.x) TextPoint=pt1;
            else TextPoint=pt2;
            drawText(bean.name,TextPoint.x,TextPoint.y,c,p);
            if (isFocus) {
                c.drawCircle(pt1.x, pt1.y, 10, p);
                c.drawCircle(pt2.x, pt2.y, 10, p);
                }
        }
        if (bean.getType() == BaseBean.Type.Rect) {
            if (bean.pointList.size()<2) return;
            Point pt1 = new Point((int) (bean.pointList.get(0).x+bean.getDx()),
                    (int) (bean.pointList.get(0).y+bean.getDy()));
            pt1.x += viewDx;
            pt1.y += viewDy;
            Point pt2 = new Point((int) (bean.pointList.get(1).x+bean.getDx()),
                    (int) (bean.pointList.get(1).y+bean.getDy()));
            pt2.x += viewDx;
            pt2.y += viewDy;

            c.drawRect(pt1.x, pt1.y, pt2.x, pt2.y,p);
            drawText(bean.name,pt1.x,pt1.y,c,p);
            // Handles are drawn at all four corners built from the two stored points.
            if (isFocus) {
                c.drawCircle(pt1.x, pt1.y, 10, p);
                c.drawCircle(pt2.x, pt1.y, 10, p);
                c.drawCircle(pt1.x, pt2.y, 10, p);
                c.drawCircle(pt2.x, pt2.y, 10, p);
            }
        }
        if (bean.getType() == BaseBean.Type.Circle) {
            if (bean.pointList.size()<2) return;
            Point pt1 = new Point((int) (bean.pointList.get(0).x+bean.getDx()),
                    (int) (bean.pointList.get(0).y+bean.getDy()));
            pt1.x += viewDx;
            pt1.y += viewDy;
            Point pt2 = new Point((int) (bean.pointList.get(1).x+bean.getDx()),
                    (int) (bean.pointList.get(1).y+bean.getDy()));
            pt2.x += viewDx;
            pt2.y += viewDy;
            RectF oval=new RectF(pt1.x,pt1.y,pt2.x,pt2.y);
            c.drawOval(oval,p);
            // The label is centred horizontally on the oval's top edge.
            drawText(bean.name,pt1.x+oval.width()/2,pt1.y,c,p);
            if (isFocus) {
                c.drawCircle(pt1.x, pt1.y, 10, p);
                c.drawCircle(pt2.x, pt1.y, 10, p);
                c.drawCircle(pt1.x, pt2.y, 10, p);
                c.drawCircle(pt2.x, pt2.y, 10, p);
            }
        }
    }

    /**
     * Draws the text twice with the same paint, a black 3px outline and then a fill in the paint's
     * colour, and afterwards restores the paint's width, colour and style.
     */
    private void drawText(String name, float x, float y, Canvas c, Paint p) {
        p.measureText(name);
        Paint.FontMetrics fm=p.getFontMetrics();
        float textHeight=fm.bottom-fm.top;
        float toTop=textHeight/2+10;
        float toLeft=5;
        // When the anchor is more than two text heights below the view's top, the label sits 10px
        // above it; otherwise it drops below by half a text height plus 10 and moves 5px right.
        if (y-viewDy>textHeight*2) { toTop=0-10;toLeft=0;}
        float oldWidth=p.getStrokeWidth();
        int oldColor=p.getColor();
        Paint.Style oldStyle=p.getStyle();
        p.setColor(Color.BLACK);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(3);
        c.drawText(name, x+toLeft, y+toTop+0, p);
        p.setColor(oldColor);
        // The fill pass needs FILL style; the original style is put back afterwards.
        p.setStyle(Paint.Style.FILL);
        c.drawText(name, x+toLeft, y+toTop+0, p);
        p.setStyle(oldStyle);
        p.setColor(oldColor);
        p.setStrokeWidth(oldWidth);
    }

    /**
     * View offset added to every drawn point, and subtracted in drawText to measure distance from
     * the view's top.
     */
    public int viewDx;
    public int viewDy;


    public int getViewDx() {
        return viewDx;
    }

    public void setViewDx(int viewDx) {
        this.viewDx = viewDx;
    }

    public int getViewDy() {
        return viewDy;
    }

    public void setViewDy(int viewDy) {
        this.viewDy = viewDy;
    }
}
