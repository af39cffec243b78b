/*
 * Draws measurement overlays on an Android Canvas: outlines from a point list split by (-1,-1)
 * markers, typed point, line, rectangle and oval shapes with labels, spot markers with labels that
 * avoid the edges, a centre crosshair, and a rectangle with corner handles. The shape methods send
 * their labels through the private drawText, which changes the caller's Paint for a moment and
 * then restores its style, color and stroke width. drawMask_Point and drawMask_CenterPoint each
 * create a static Paint on first use, share it across all callers, and reconfigure it on every
 * call.
 */
package com.mitezo.ut384e.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import com.mitezo.ut384e.bean.AnalysisBean;
import com.mitezo.ut384e.bean.newbean.NewBeanPlus;

import java.util.List;

public class PainterUtil_Analysis {

    /**
     * Draws each run of points between (-1,-1) separators as a closed outline shifted by
     * getDx/getDy, using p when hightLight is set and p1 otherwise. lp tracks the previous point
     * and fp the first point of the current run. Trace for A,B,C,(-1,-1),D,E: A→A (zero length),
     * A→B, B→C, then the separator closes A→C; after that D→D, D→E, and E, being last, closes D→E.
     */
    public static void drawAnalysisBean(
            NewBeanPlus analysis,
            final Canvas canvas,
            final Paint p,
            final Paint p1,
            boolean hightLight) {
        List<Point> ps = analysis.getPointList();
        if (ps != null && ps.size() > 0) {
            Point lp = ps.get(0);
            Point fp = ps.get(0);
            for (int i = 0; i < ps.size(); i++) {
                Point ep = ps.get(i);
                if (ep.x == -1 && ep.y == -1) {
                    // A separator closes the run that just ended with the edge fp→lp.
                    if (fp != null) {
                        if (hightLight) {
                            canvas.drawLine(fp.x + analysis.getDx(), fp.y + analysis.getDy(), lp.x + analysis.getDx(), lp.y + analysis.getDy(), p);
                        } else {
                            canvas.drawLine(fp.x + analysis.getDx(), fp.y + analysis.getDy(), lp.x + analysis.getDx(), lp.y + analysis.getDy(), p1);
                        }
                    }
                    // The point after the separator starts the new run, so the next iteration
                    // draws a zero-length line from that point to itself.
                    if (i + 1 < ps.size()) {
                        ep = ps.get(i + 1);
                        fp = ep;
                        lp = ep;
                    }
                } else {
                    if (lp != null) {
                        if (hightLight) {
                            canvas.drawLine(lp.x + analysis.getDx(), lp.y + analysis.getDy(), ep.x + analysis.getDx(), ep.y + analysis.getDy(), p);
                        } else {
                            canvas.drawLine(lp.x + analysis.getDx(), lp.y + analysis.getDy(), ep.x + analysis.getDx(), ep.y + analysis.getDy(), p1);
                        }
                    }
                    // The last point closes the final run back to its first point; a run that ends
                    // on a separator was already closed in the branch above.
                    if (i == ps.size() - 1 && fp != null) {
                        //闭合
                        if (hightLight) {
                            canvas.drawLine(fp.x + analysis.getDx(), fp.y + analysis.getDy(), ep.x + analysis.getDx(), ep.y + analysis.getDy(), p);
                        } else {
                            canvas.drawLine(fp.x + analysis.getDx(), fp.y + analysis.getDy(), ep.x + analysis.getDx(), ep.y + analysis.getDy(), p1);
                        }
                    }
                }
                // Runs after both branches, so after a separator lp becomes the new run's first
                // point, or stays the separator when it is last.
                lp = ep;
            }
        }
    }

    /**
     * Draws one AnalysisBean by its type with the single paint p and labels it with name on a
     * background box through drawText; hightLight adds filled handle circles of radius 10 and
     * tints the label orange. A type outside the five checked here draws nothing.
     */
    public static void drawAnalysisBean(final AnalysisBean analysisBean, final Canvas canvas, final Paint p, boolean hightLight) {

        if (analysisBean.type == AnalysisBean.AnalysisType.Point) {
            // Point: a 50 px cross centred on endPoint, with the label anchored at startPoint
            // rather than at the cross.
            canvas.drawLine(analysisBean.endPoint.x - 25, analysisBean.endPoint.y, analysisBean.endPoint.x + 25, analysisBean.endPoint.y, p);
            canvas.drawLine(analysisBean.endPoint.x, analysisBean.endPoint.y - 25, analysisBean.endPoint.x, analysisBean.endPoint.y + 25, p);

            drawText(analysisBean.name, analysisBean.startPoint.x, analysisBean.startPoint.y, canvas, p, true, hightLight);
        }
        if (analysisBean.type == AnalysisBean.AnalysisType.Line) {
            canvas.drawLine(analysisBean.startPoint.x, analysisBean.startPoint.y, analysisBean.endPoint.x, analysisBean.endPoint.y, p);
            // The label goes at the end with the smaller x, that is the left end; e.g. start
            // (300,50) and end (100,80) put the label at (100,80).
            if (analysisBean.startPoint.x < analysisBean.endPoint.x) {
                drawText(analysisBean.name, analysisBean.startPoint.x, analysisBean.startPoint.y, canvas, p, true, hightLight);
            } else {
                drawText(analysisBean.name, analysisBean.endPoint.x, analysisBean.endPoint.y, canvas, p, true, hightLight);
            }
            if (hightLight) {
                // p belongs to the caller, so its style is saved, switched to FILL for solid
                // handles and restored.
                Paint.Style style = p.getStyle();
                p.setStyle(Paint.Style.FILL);
                canvas.drawCircle(analysisBean.startPoint.x, analysisBean.startPoint.y, 10, p);
                canvas.drawCircle(analysisBean.endPoint.x, analysisBean.endPoint.y, 10, p);
                p.setStyle(style);
            }
        }
        if (analysisBean.type == AnalysisBean.AnalysisType.Rect) {
            canvas.drawRect(analysisBean.startPoint.x, analysisBean.startPoint.y, analysisBean.endPoint.x, analysisBean.endPoint.y, p);
            drawText(analysisBean.name, analysisBean.startPoint.x, analysisBean.startPoint.y, canvas, p, true, hightLight);
            if (hightLight) {
                Paint.Style style = p.getStyle();
                p.setStyle(Paint.Style.FILL);
                canvas.drawCircle(analysisBean.startPoint.x, analysisBean.startPoint.y, 10, p);
                // One handle for each of the four corners, formed by mixing the start and end
                // coordinates.
                canvas.drawCircle(analysisBean.endPoint.x, analysisBean.startPoint.y, 10, p);
                canvas.drawCircle(analysisBean.startPoint.x, analysisBean.endPoint.y, 10, p);
                canvas.drawCircle(analysisBean.endPoint.x, analysisBean.endPoint.y, 10, p);
                p.setStyle(style);
            }
        }
        if (analysisBean.type == AnalysisBean.AnalysisType.Circle) {
            RectF rectF = new RectF(analysisBean.startPoint.x, analysisBean.startPoint.y, analysisBean.endPoint.x, analysisBean.endPoint.y);
            canvas.drawOval(rectF, p);
            // Places the label near the top middle of the oval: half the bounding width minus one
            // text size; e.g. start (100,200), end (300,400) and text size 30 give x = 100 + 100 -
            // 30 = 170 at y 200.
            drawText(analysisBean.name,
                    analysisBean.startPoint.x + rectF.width() / 2 - p.getTextSize(),
                    analysisBean.startPoint.y,
                    canvas,
                    p,
                    true, hightLight);
            if (hightLight) {
                Paint.Style style = p.getStyle();
                p.setStyle(Paint.Style.FILL);
                canvas.drawCircle(analysisBean.startPoint.x, analysisBean.startPoint.y, 10, p);
                canvas.drawCircle(analysisBean.endPoint.x, analysisBean.startPoint.y, 10, p);
                canvas.drawCircle(analysisBean.startPoint.x, analysisBean.endPoint.y, 10, p);
                canvas.drawCircle(analysisBean.endPoint.x, analysisBean.endPoint.y, 10, p);
                p.setStyle(style);
            }
        }
        if (analysisBean.type == AnalysisBean.AnalysisType.Edge) {

            List<Point> ps = analysisBean.points;

        }

    }

    /**
     * Same drawing with highlight turned off.
     */
    public static void drawAnalysisBean(final AnalysisBean analysisBean, final Canvas canvas, final Paint p) {
        drawAnalysisBean(analysisBean, canvas, p, false);
    }

    private static void drawText(final String name, float x, float y, final Canvas canvas, final Paint p) {
        drawText(name, x, y, canvas, p, false, false);
    }

    /**
     * Draws name shifted from (x,y) as black-outlined text over an optional rounded background,
     * then restores p's stroke width, color and style. The text height comes from getTextBounds
     * and the width from measureText.
     */
    private static void drawText(final String name, float x, float y, final Canvas canvas, final Paint p, boolean isWithBg, boolean hightLight) {
        Rect rect = new Rect();
        p.getTextBounds(name, 0, name.length(), rect);
        float width = p.measureText(name);
        float height = rect.height();
        //图形放在上半部
        float dX = 18;
        float dY = height + 6 + 3;
        // By default the label goes 18 px right and height+9 px below the anchor; when y is more
        // than twice the text height there is room above, so it goes 12 px above instead. E.g.
        // with height 20, y 30 gives a baseline of 59 and y 100 gives 88.
        if (y > height * 2) {
            dX = 0;
            dY = -12;
        }
        x = x + dX;
        y = y + dY;
        float witdhBak = p.getStrokeWidth();
        int colorBak = p.getColor();
        Paint.Style styleBak = p.getStyle();
        if (isWithBg) {
            // The background reaches 15 px past the text on each side, 6 px above the glyph top
            // and 6 px below the baseline.
            RectF rectF = new RectF(x - 15, y - height - 6, x + width + 15, y + 6);
            p.setStyle(Paint.Style.FILL);
            p.setColor(0xff666666);
            canvas.drawRoundRect(rectF, 10, 10, p);
        }
        // A black 3 px stroke pass followed by a fill pass on top outlines the text; the fill is
        // orange when highlighted, otherwise p's original color.
        p.setColor(Color.BLACK);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(3);
        canvas.drawText(name, x, y, p);
        p.setColor(hightLight ? 0xFFFF6B00 : colorBak);
        p.setStyle(Paint.Style.FILL);
        canvas.drawText(name, x, y, p);
        p.setStyle(styleBak);
        p.setColor(colorBak);
        p.setStrokeWidth(witdhBak);
    }

    /**
     * Created on first use by drawMask_Point and shared by every call; its color and style are set
     * again each time.
     */
    public static Paint paint_Point; //绘制点标记 异常点绘制线  全局复用

    /**
     * 根据特殊点的坐标对边界进行判断
     *
     * @param xt      绘制文字
     * @param cx      控件Canvas的x坐标范围
     * @param cy      控件Canvas的y坐标范围
     * @param xpos    点x坐标
     * @param ypos    点y坐标
     * @param color   绘制colorS
     * @param canvas  画布
     * @param pGather 文字画笔
     */
    public static void drawMask_Point(final String xt,
                                      final int xpos,
                                      final int ypos,
                                      final Canvas canvas,
                                      final Paint pGather,
                                      final int color,
                                      final int cx,
                                      final int cy) {
        drawMask_Point(xt, xpos, ypos, canvas, pGather, color, cx, cy, false);
    }

    /**
     * 根据特殊点的坐标对边界进行判断
     *
     * @param xt      绘制文字
     * @param alarm   true标记异常
     * @param cx      控件Canvas的x坐标范围
     * @param cy      控件Canvas的y坐标范围
     * @param xpos    点x坐标
     * @param ypos    点y坐标
     * @param color   绘制colorS
     * @param canvas  画布
     * @param pGather 文字画笔
     */
    public static void drawMask_Point(final String xt,
                                      final int xpos,
                                      final int ypos,
                                      final Canvas canvas,
                                      final Paint pGather,
                                      final int color,
                                      final int cx,
                                      final int cy,
                                      boolean alarm) {
        if (null == paint_Point) {
            paint_Point = new Paint();
            paint_Point.setStrokeWidth(5);
            paint_Point.setStyle(Paint.Style.FILL);
        }
        // Only draws when at least one coordinate is positive, so (0,0) and fully negative
        // positions draw nothing, not even the label.
        if (xpos > 0 || ypos > 0) {
            paint_Point.setColor(color);
            // Alarm marker: a 20 px square outline with four 10 px ticks pointing outward from the
            // middle of each side; the normal marker is a filled circle of radius 10.
            if (alarm) {
                paint_Point.setStyle(Paint.Style.STROKE);
                canvas.drawRect(xpos - 10, ypos - 10, xpos + 10, ypos + 10, paint_Point);
                paint_Point.setStyle(Paint.Style.FILL);
                canvas.drawLine(xpos - 10, ypos, xpos - 20, ypos, paint_Point);
                canvas.drawLine(xpos + 10, ypos, xpos + 20, ypos, paint_Point);
                canvas.drawLine(xpos, ypos - 10, xpos, ypos - 20, paint_Point);
                canvas.drawLine(xpos, ypos + 10, xpos, ypos + 20, paint_Point);
            } else {
                paint_Point.setStyle(Paint.Style.FILL);
                canvas.drawCircle(xpos, ypos, 10, paint_Point);
            }
            //判断边界
            float x_length = pGather.measureText(xt);
            Paint.FontMetrics fm = pGather.getFontMetrics();
            // Default label offset: 5 px right of the point and half the font's full height plus
            // 10 below it.
            float fY = (fm.bottom - fm.top) / 2 + 10;
            float dex = 5;
            // Within 100 px of the right limit cx the label moves to the left side of the point
            // and ends 5 px before it; e.g. cx 640 and xpos 600 give dex = -(text width) - 5.
            float fey = fY;

            /**根据边界进行判断**/
            if (cx - xpos < 100) {
                //判断超出右边则自动居左显示
                dex = -x_length - 5;
            }
            // This check is separate from the x check, so a point near the bottom-right corner
            // gets its label above and to the left.
            if (cy - ypos < 100) {
                //判断超出下边则移到上方显示
                fey = -10;
            }

            // The black stroke pass and then the white fill pass outline the text; pGather is left
            // white, in FILL style, with stroke width 3.
            pGather.setColor(Color.BLACK);
            pGather.setStyle(Paint.Style.STROKE);
            pGather.setStrokeWidth(3);
            //黑色文字外加描边
            canvas.drawText(xt, xpos + dex, ypos + fey, pGather);
            pGather.setColor(Color.WHITE);
            pGather.setStyle(Paint.Style.FILL);
            canvas.drawText(xt, xpos + dex, ypos + fey, pGather);
        }
    }

    /**
     * 绘制中心取值标识点
     */
    static Paint paint_Center;

    /**
     * Draws a crosshair with a circle at (xpos,ypos) and writes name in 50 px bold at the fixed
     * spot (10,60), wherever the crosshair is.
     */
    public static void drawMask_CenterPoint(final String name,
                                            final int xpos,
                                            final int ypos,
                                            final Canvas canvas,
                                            final int height,
                                            final int width) {
        if (null == paint_Center) {
            paint_Center = new Paint();
            paint_Center.setFakeBoldText(true);
        }
        paint_Center.setTextSize(50);

        // The wider black pass (stroke 10, radius 12, arms 30) goes down first and the narrower
        // white pass (stroke 6, radius 10, arms 28) goes on top, leaving a black border around a
        // white crosshair; drawLine uses the stroke width even in FILL style.
        paint_Center.setStyle(Paint.Style.FILL);
        paint_Center.setStrokeWidth(10);
        paint_Center.setColor(Color.BLACK);
        //耙子 中心线描边
        canvas.drawCircle(xpos, ypos, 12, paint_Center);
        canvas.drawLine(xpos - 30, ypos, xpos + 30, ypos, paint_Center);
        canvas.drawLine(xpos, ypos - 30, xpos, ypos + 30, paint_Center);

        paint_Center.setStrokeWidth(6);
        paint_Center.setColor(Color.WHITE);
        //画标记框
        canvas.drawCircle(xpos, ypos, 10, paint_Center);
        canvas.drawLine(xpos - 28, ypos, xpos + 28, ypos, paint_Center);
        canvas.drawLine(xpos, ypos - 28, xpos, ypos + 28, paint_Center);
        //文字描边
        paint_Center.setColor(Color.BLACK);
        paint_Center.setStyle(Paint.Style.STROKE);
        paint_Center.setStrokeWidth(3);
        //黑色文字外加描边
        canvas.drawText(name, 10, 60, paint_Center);
        paint_Center.setColor(Color.WHITE);
        paint_Center.setStyle(Paint.Style.FILL);
        canvas.drawText(name, 10, 60, paint_Center);
    }

    /**
     * Draws the rectangle from (x,y) to (ex,ey) and a radius-10 circle on each corner, all with
     * the paint's current style and color.
     */
    public static void drawPipRect(final int x, final int y, final int ex, final int ey, final Canvas canvas, final Paint paint) {
        canvas.drawRect(x, y, ex, ey, paint);
        canvas.drawCircle(x, y, 10, paint);
        canvas.drawCircle(ex, y, 10, paint);
        canvas.drawCircle(x, ey, 10, paint);
        canvas.drawCircle(ex, ey, 10, paint);
    }

}
