/*
 * Static helpers that draw measurement overlays onto a caller's Canvas. They cover analysis shape
 * outlines, outlined text labels, palette labels and arrow tags, point and centre markers, and a
 * box with corner handles. drawAnalysisBean for AnalysisBean places its labels through the private
 * drawText, which saves and restores the colour, style and stroke width of the paint it is given.
 * Three static Paint objects are created once and then reconfigured on each call, so every call
 * shares and overwrites that state.
 */
package com.mitezo.x640.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import com.mitezo.x640.baen.AnalysisBean;
import com.mitezo.x640.baen.newbean.NewBeanPlus;

import java.util.List;

public class myPainter {
    /**
     * Created by drawMask_Point on first use with stroke width 5; colour and style are set again
     * on each call.
     */
    public static Paint paint_Point;
    static Paint paint_Center;
    /**
     * drawMask_PalettePos creates it again if it has been set to null. It is left white after a
     * call and turned orange at the start of the next.
     */
    static Paint paint_PalettePos = new Paint();


    /**
     * Draws the point list as closed polylines shifted by the bean's dx and dy, in paint_mask when
     * selected and bgpaint otherwise. p1 holds the previous point and p2 the first point of the
     * current polygon. For [A, B, C, (-1,-1), D, E] the segments are A-A, A-B, B-C, then C-A at
     * the separator, then D-D, D-E and E-D at the end of the list. A null or empty list draws
     * nothing.
     */
    public static void drawAnalysisBean(NewBeanPlus bean, Canvas canvas, final Paint paint_mask, Paint bgpaint, boolean isSelected) {

        List<Point> pointList = bean.getPointList();
        if (pointList == null || pointList.size() <= 0)
            return;

        Point p1 = pointList.get(0);
        Point p2 = pointList.get(0);
        for (int i = 0; i < pointList.size(); i++) {
            Point p3 = pointList.get(i);
            // (-1, -1) separates polygons: close the current one and start the next
            if (p3.x == -1 && p3.y == -1) {
                if (p2 != null) {
                    if (isSelected) {
                        canvas.drawLine(p2.x + bean.getDx(), p2.y + bean.getDy(), p1.x + bean.getDx(), p1.y + bean.getDy(), paint_mask);
                    } else {
                        canvas.drawLine(p2.x + bean.getDx(), p2.y + bean.getDy(), p1.x + bean.getDx(), p1.y + bean.getDy(), bgpaint);
                    }
                }
                // The point after a separator becomes both the new start and, through p3, the
                // previous point, so the next step draws a zero-length segment instead of joining
                // two polygons. A trailing separator leaves p1 at (-1,-1).
                if (i + 1 < pointList.size()) {
                    p2 = pointList.get(i + 1);
                    p3 = p2;
                }
            } else {
                if (p1 != null) {
                    if (isSelected) {
                        canvas.drawLine(p1.x + bean.getDx(), p1.y + bean.getDy(), p3.x + bean.getDx(), p3.y + bean.getDy(), paint_mask);
                    } else {
                        canvas.drawLine(p1.x + bean.getDx(), p1.y + bean.getDy(), p3.x + bean.getDx(), p3.y + bean.getDy(), bgpaint);
                    }
                }

                // The last polygon has no separator after it, so it is closed when the final point
                // is reached.
                if (i == pointList.size() - 1 && p2 != null) {
                    if (isSelected) {
                        canvas.drawLine(p2.x + bean.getDx(), p2.y + bean.getDy(), p3.x + bean.getDx(), p3.y + bean.getDy(), paint_mask);
                    } else {
                        canvas.drawLine(p2.x + bean.getDx(), p2.y + bean.getDy(), p3.x + bean.getDx(), p3.y + bean.getDy(), bgpaint);
                    }
                }
            }
            p1 = p3;
        }
    }

    /**
     * Draws the shape chosen by bean.type in paint_mask and labels it with bean.name on a grey
     * rounded background; bean.name must be non-null because drawText measures it. When selected,
     * the label turns orange, and Line, Rect and Circle get filled 10 px handles at their defining
     * corners, after which the paint's style is restored.
     */
    public static void drawAnalysisBean(AnalysisBean bean, Canvas canvas, final Paint paint_mask, boolean isSelected) {
        if (bean.type == AnalysisBean.AnalysisType.Point) {
            // A Point is a 50 px cross centred on endPoint, but its label is anchored at
            // startPoint.
            canvas.drawLine(bean.endPoint.x - 25, bean.endPoint.y, bean.endPoint.x + 25, bean.endPoint.y, paint_mask);
            canvas.drawLine(bean.endPoint.x, bean.endPoint.y - 25, bean.endPoint.x, bean.endPoint.y + 25, paint_mask);
            drawText(bean.name, bean.startPoint.x, bean.startPoint.y, canvas, paint_mask, true, isSelected);
        }
        if (bean.type == AnalysisBean.AnalysisType.Line) {
            canvas.drawLine(bean.startPoint.x, bean.startPoint.y, bean.endPoint.x, bean.endPoint.y, paint_mask);
            // The label goes at whichever end lies further left; equal x values use endPoint.
            if (bean.startPoint.x < bean.endPoint.x) {
                drawText(bean.name, bean.startPoint.x, bean.startPoint.y, canvas, paint_mask, true, isSelected);
            } else {
                drawText(bean.name, bean.endPoint.x, bean.endPoint.y, canvas, paint_mask, true, isSelected);

            }
            if (isSelected) {
                Paint.Style style = paint_mask.getStyle();
                paint_mask.setStyle(Paint.Style.FILL);
                canvas.drawCircle(bean.startPoint.x, bean.startPoint.y, 10, paint_mask);
                canvas.drawCircle(bean.endPoint.x, bean.endPoint.y, 10, paint_mask);
                paint_mask.setStyle(style);
            }
        }
        if (bean.type == AnalysisBean.AnalysisType.Rect) {
            canvas.drawRect(bean.startPoint.x, bean.startPoint.y, bean.endPoint.x, bean.endPoint.y, paint_mask);
            drawText(bean.name, bean.startPoint.x, bean.startPoint.y, canvas, paint_mask, true, isSelected);
            if (isSelected) {
                Paint.Style style = paint_mask.getStyle();
                paint_mask.setStyle(Paint.Style.FILL);
                canvas.drawCircle(bean.startPoint.x, bean.startPoint.y, 10, paint_mask);
                canvas.drawCircle(bean.endPoint.x, bean.startPoint.y, 10, paint_mask);
                canvas.drawCircle(bean.startPoint.x, bean.endPoint.y, 10, paint_mask);
                canvas.drawCircle(bean.endPoint.x, bean.endPoint.y, 10, paint_mask);
                paint_mask.setStyle(style);
            }
        }
        if (bean.type == AnalysisBean.AnalysisType.Circle) {
            RectF rectF = new RectF(bean.startPoint.x, bean.startPoint.y, bean.endPoint.x, bean.endPoint.y);
            canvas.drawOval(rectF, paint_mask);
            // The label is placed half the box width right of startPoint, minus one text size, so
            // it sits near the middle of the oval's top edge.
            drawText(bean.name, bean.startPoint.x + rectF.width() / 2 - paint_mask.getTextSize(), bean.startPoint.y, canvas, paint_mask, true, isSelected);
            if (isSelected) {
                Paint.Style style = paint_mask.getStyle();
                paint_mask.setStyle(Paint.Style.FILL);
                canvas.drawCircle(bean.startPoint.x, bean.startPoint.y, 10, paint_mask);
                canvas.drawCircle(bean.endPoint.x, bean.startPoint.y, 10, paint_mask);
                canvas.drawCircle(bean.startPoint.x, bean.endPoint.y, 10, paint_mask);
                canvas.drawCircle(bean.endPoint.x, bean.endPoint.y, 10, paint_mask);
                paint_mask.setStyle(style);
            }
        }
        if (bean.type == AnalysisBean.AnalysisType.Edge) {
            List<Point> pointList = bean.points;

        }

    }

    public static void drawAnalysisBean(AnalysisBean bean, Canvas canvas, final Paint paint_mask) {
        drawAnalysisBean(bean, canvas, paint_mask, false);
    }


    /**
     * 绘制文字提示
     */
    private static void drawText(String tip, float left, float top, Canvas canvas, Paint paint_mask) {
        drawText(tip, left, top, canvas, paint_mask, false, false);
    }

    /**
     * Draws tip with a black 3 px outline under a fill, anchored at (left, top), and tip must be
     * non-null. If top exceeds twice the text height, the baseline sits 12 px above the anchor.
     * Otherwise it sits textHeight + 9 px below the anchor and 18 px to the right. With a text
     * height of 20, top 100 gives baseline 88, and top 30 gives baseline 59 at left + 18.
     */
    private static void drawText(String tip, float left, float top, Canvas canvas, Paint paint_mask, boolean isShowBg, boolean isSelected) {
        Rect rect = new Rect();
        paint_mask.getTextBounds(tip, 0, tip.length(), rect);
        float vTextWidth = paint_mask.measureText(tip);
        float textHeight = rect.height();
        float offsetY = textHeight + 6 + 3;
        float offsetX;
        // text above the anchor if there is room, otherwise below and shifted right
        if (top > textHeight * 2) {
            offsetX = 0;
            offsetY = -12;
        } else {
            offsetX = 18;
        }
        float textX = left + offsetX;
        float textY = top + offsetY;

        // Saved so the caller's paint gets back its stroke width, colour and style; text size is
        // never changed here.
        float strokeWidth = paint_mask.getStrokeWidth();
        int color = paint_mask.getColor();
        Paint.Style style = paint_mask.getStyle();

        if (isShowBg) {
            paint_mask.setStyle(Paint.Style.FILL);
            paint_mask.setColor(0xFF666666);
            // The background pads the text by 15 px on each side and by 6 px above the measured
            // height and below the baseline.
            canvas.drawRoundRect(new RectF(textX - 15, textY - textHeight - 6, vTextWidth + textX + 15, textY + 6), 10, 10, paint_mask);

        }
        // The stroke pass goes first and the fill over it, so each glyph keeps a black border.
        paint_mask.setColor(Color.BLACK);
        paint_mask.setStyle(Paint.Style.STROKE);
        paint_mask.setStrokeWidth(3);
        canvas.drawText(tip, textX, textY, paint_mask);
        paint_mask.setColor(isSelected ? 0xFFFF6B00 : color);
        paint_mask.setStyle(Paint.Style.FILL);
        canvas.drawText(tip, textX, textY, paint_mask);

        //还原画笔属性
        paint_mask.setStyle(style);
        paint_mask.setColor(color);
        paint_mask.setStrokeWidth(strokeWidth);
    }

    public static void drawMask_PaletteMap(Bitmap bitmap, Matrix matrix, Canvas canvas, Paint paint) {
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    /**
     * Fills positonRect with a half-transparent grey rounded box and centres tip in it using the
     * caller's paint. The baseline is the box centre plus a quarter of the font's top-to-bottom
     * height. For a box from 0 to 40 and a height of 20, it lands at 25.
     */
    public static void drawMask_PaletteStr(String tip, RectF positonRect, Canvas canvas, Paint paint) {
        Paint paint1 = new Paint();
        paint1.setColor(0x805c5c5c);
        paint1.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(positonRect, 8, 8, paint1);
        float textWidth = paint.measureText(tip);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float height = fontMetrics.bottom - fontMetrics.top;
        canvas.drawText(tip, (positonRect.right + positonRect.left) / 2 - textWidth / 2, (positonRect.bottom + positonRect.top) / 2 + height / 4, paint);
    }

    /**
     * Same box as drawMask_PaletteStr, with the bitmap centred in it at its own unscaled size.
     */
    public static void drawMask_PaletteFlip(Bitmap bitmap, RectF positonRect, Canvas canvas, Paint paint) {
        Paint paint1 = new Paint();
        paint1.setColor(0x805c5c5c);
        paint1.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(positonRect, 8, 8, paint1);

        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        canvas.drawBitmap(bitmap, (positonRect.right + positonRect.left) / 2 - w / 2, (positonRect.bottom + positonRect.top) / 2 - h / 2, paint);
    }

    /**
     * Draws an orange tag with a white label whose point ends at (posX, posY). Orientation 1
     * places it above posY and 2 below; other values draw nothing. The body runs from paletteWidth
     * to 0.3*paletteWidth left of posX, and a triangle covers the rest. For a width of 100, the
     * body ends at posX - 70 and the triangle spans the last 70 px.
     */
    public static void drawMask_PalettePos(String tip, float posX, float posY, float paletteWidth, float paletteHeight, int paletteOrientation, Canvas canvas) {
        if (paint_PalettePos == null)
            paint_PalettePos = new Paint();

        Path path = new Path();

        paint_PalettePos.setTextSize(30);
        paint_PalettePos.setColor(Color.rgb(255, 107, 0));
        paint_PalettePos.setStyle(Paint.Style.FILL);

        float margin = paletteWidth * 0.3f;
        if (paletteOrientation == 1) {

            canvas.drawRect(posX - paletteWidth, posY - paletteHeight, posX - margin, posY, paint_PalettePos);
            // The plain rectangle plus a rounded one reaching 10 px further left leave the tag
            // rounded on its left end only and square where it meets the triangle.
            canvas.drawRoundRect(posX - paletteWidth - 10, posY - paletteHeight, posX - margin, posY, 10f, 10f, paint_PalettePos);

            path.moveTo(posX - margin, posY - paletteHeight);
            path.lineTo(posX - margin, posY);
            path.lineTo(posX, posY);
            path.close();
            canvas.drawPath(path, paint_PalettePos);

            paint_PalettePos.setColor(Color.WHITE);
            canvas.drawText(tip, posX - paletteWidth, posY - 10, paint_PalettePos);

        } else if (paletteOrientation == 2) {

            canvas.drawRect(posX - paletteWidth, posY + paletteHeight, posX - margin, posY, paint_PalettePos);
            canvas.drawRoundRect(posX - paletteWidth - 10, posY + paletteHeight, posX - margin, posY, 10, 10, paint_PalettePos);

            path.moveTo(posX - margin, posY + paletteHeight);
            path.lineTo(posX - margin, posY);
            path.lineTo(posX, posY);
            path.close();
            canvas.drawPath(path, paint_PalettePos);

            paint_PalettePos.setColor(Color.WHITE);
            // In the downward form the baseline sits 10 px above the tag's lower edge.
            canvas.drawText(tip, posX - paletteWidth, posY + paletteHeight - 10, paint_PalettePos);

        }

    }

    public static void drawMask_Point(String tip, int pointX, int pointY, Canvas canvas, Paint paint_mask, int pointColor, int vw, int vh) {
        drawMask_Point(tip, pointX, pointY, canvas, paint_mask, pointColor, vw, vh, false);
    }

    /**
     * 绘制点
     */
    public static void drawMask_Point(String tip, int pointX, int pointY, Canvas canvas, Paint paint_mask, int pointColor, int vw, int vh, boolean isCross) {
        if (paint_Point == null) {
            paint_Point = new Paint();
            paint_Point.setStrokeWidth(5);
            paint_Point.setStyle(Paint.Style.FILL);
        }
        // Nothing is drawn when both coordinates are zero or negative, as with (0, 0) or (-1, -1).
        // A point like (0, 5) is still drawn.
        if (pointX <= 0 && pointY <= 0)
            return;

        paint_Point.setColor(pointColor);
        // The cross is a 20 px square outline with ticks from the middle of each side out to 20 px
        // from the centre; otherwise it is a filled dot of radius 10.
        if (isCross) {
            paint_Point.setStyle(Paint.Style.STROKE);
            float left = pointX - 10;
            float top = pointY - 10;
            float right = pointX + 10;
            float bottom = pointY + 10;
            canvas.drawRect(left, top, right, bottom, paint_Point);
            paint_Point.setStyle(Paint.Style.FILL);
            canvas.drawLine(left, pointY, pointX - 20, pointY, paint_Point);
            canvas.drawLine(right, pointY, pointX + 20, pointY, paint_Point);
            canvas.drawLine(pointX, top, pointX, pointY - 20, paint_Point);
            canvas.drawLine(pointX, bottom, pointX, pointY + 20, paint_Point);
        } else {
            paint_Point.setStyle(Paint.Style.FILL);
            canvas.drawCircle(pointX, pointY, 10, paint_Point);
        }

        // The label starts 5 px right of the point, with its baseline 10 + h/2 below it, where h
        // is the font height. Within 100 px of the right edge vw, it ends 5 px left of the point
        // instead. Within 100 px of the bottom vh, its baseline moves 10 px above the point.
        float strWidth = paint_mask.measureText(tip);
        Paint.FontMetrics fontMetrics = paint_mask.getFontMetrics();
        float h = fontMetrics.bottom - fontMetrics.top;

        float paddingXWidth = 5;
        float paddingYHeight = 10 + h / 2;
        if (vw - pointX < 100) {
            paddingXWidth = -strWidth - 5;
        }
        if (vh - pointY < 100) {
            paddingYHeight = (float) -10;
        }
        // paint_mask's earlier state is not saved, so it is left white, filled and at stroke 3.
        paint_mask.setColor(Color.BLACK);
        paint_mask.setStyle(Paint.Style.STROKE);
        paint_mask.setStrokeWidth(3);
        canvas.drawText(tip, pointX + paddingXWidth, pointY + paddingYHeight, paint_mask);
        paint_mask.setColor(Color.WHITE);
        paint_mask.setStyle(Paint.Style.FILL);
        canvas.drawText(tip, pointX + paddingXWidth, pointY + paddingYHeight, paint_mask);
    }

    public static void drawMask_Center(String tip, float x, float y, Canvas canvas, Paint paint_mask) {
    }


    /**
     * 点
     */
    public static void drawMask_CenterPoint(String tip, int pointX, int pointY, Canvas canvas, int vw, int vh) {
        if (paint_Center == null) {
            paint_Center = new Paint();
            paint_Center.setFakeBoldText(true);
        }

        // The crosshair is drawn twice: first black with radius 12, arms of 30 and stroke 10, then
        // white with radius 10, arms of 28 and stroke 6. This leaves the white mark with a black
        // rim.
        paint_Center.setTextSize(50);
        paint_Center.setStyle(Paint.Style.FILL);
        paint_Center.setStrokeWidth(10);
        paint_Center.setColor(Color.BLACK);
        canvas.drawCircle(pointX, pointY, 12, paint_Center);
        canvas.drawLine(pointX - 30, pointY, pointX + 30, pointY, paint_Center);
        canvas.drawLine(pointX, pointY - 30, pointX, pointY + 30, paint_Center);
        paint_Center.setStrokeWidth(6);
        paint_Center.setColor(Color.WHITE);
        canvas.drawCircle(pointX, pointY, 10, paint_Center);
        canvas.drawLine(pointX - 28, pointY, pointX + 28, pointY, paint_Center);
        canvas.drawLine(pointX, pointY - 28, pointX, pointY + 28, paint_Center);

        // the tip is drawn at a fixed position in the top-left corner
        float paddingXWidth = 10;
        float paddingYHeight = 60;
        paint_Center.setColor(Color.BLACK);
        paint_Center.setStyle(Paint.Style.STROKE);
        paint_Center.setStrokeWidth(3);
        canvas.drawText(tip, paddingXWidth, paddingYHeight, paint_Center);
        paint_Center.setColor(Color.WHITE);
        paint_Center.setStyle(Paint.Style.FILL);
        canvas.drawText(tip, paddingXWidth, paddingYHeight, paint_Center);
    }

    public static void drawMask_H(String s, float topLeftX, float topLeftY, Canvas canvas, Paint paint_Lines) {

    }

    public static void drawMask_L(String s, float bottomRightX, float bottomRightY, Canvas canvas, Paint paint_Lines) {

    }

    /**
     * Fills or outlines the box according to bgPaint's style, and puts a radius-10 circle in the
     * same paint on each corner.
     */
    public static void drawPipRect(int minVx, int minVy, int maxVx, int maxVy, Canvas canvas, Paint bgPaint) {
        canvas.drawRect(minVx, minVy, maxVx, maxVy, bgPaint);
        canvas.drawCircle(minVx, minVy, 10, bgPaint);
        canvas.drawCircle(maxVx, minVy, 10, bgPaint);
        canvas.drawCircle(minVx, maxVy, 10, bgPaint);
        canvas.drawCircle(maxVx, maxVy, 10, bgPaint);
    }

}
