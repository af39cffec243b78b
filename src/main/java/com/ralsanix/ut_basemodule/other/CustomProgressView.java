/*
 * Draws a spinning loading indicator: a ring of 14 white bars turning one way around an orange arc
 * turning the other. onSizeChanged computes each bar's four corners once for the current size,
 * stores them in rectBeanList with a colour slot, and fills ColorIndex with a 14-step white
 * gradient. The two ObjectAnimators drive the rotation angles through their setters, which
 * invalidate the view. onDraw then rotates the canvas by those angles, advances the bars' colour
 * slots as the outer angle moves, and draws the bars and the arc.
 */
package com.ralsanix.ut_basemodule.other;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.ralsanix.ut_basemodule.utils.ColorGradient;

import java.util.ArrayList;
import java.util.List;

public class CustomProgressView extends View {

    private float innerRotationAngle = 0;  // 内圆旋转角度
    private float outerRotationAngle = 0;  // 外层矩形旋转角度

    private Paint innerPaint;
    private Paint outerPaint;

    private ObjectAnimator innerRotationAnimator;
    private ObjectAnimator outerRotationAnimator;

    int ColorOrigin = 0xFFFF5722;

    private int centerX = 0;  // 圆心X坐标
    private int centerY = 0;  // 圆心Y坐标

    private int outerR = 120;  // 外圈半径
    private int innerR = 50;  // 小圆半径

    private int mRectCount = 14;  // 矩形数量
    private int[] ColorIndex = new int[mRectCount];

    /**
     * RectLength runs inward from the ring radius along the spoke. RectWidth is the bar's width
     * across the spoke, which getPoint splits evenly on both sides.
     */
    public float RectLength = 40;
    public float RectWidth = 10;

    public CustomProgressView(Context context) {
        super(context);
        init();
    }

    public CustomProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        rectBeanList = new ArrayList<>();
        // 初始化复杂圆画笔
        innerPaint = new Paint();
        innerPaint.setColor(ColorOrigin);
        innerPaint.setStrokeWidth(12);
        innerPaint.setStyle(Paint.Style.STROKE);
        innerPaint.setStrokeCap(Paint.Cap.ROUND);
        innerPaint.setStrokeJoin(Paint.Join.ROUND);

        // 初始化外层矩形画笔
        outerPaint = new Paint();
        outerPaint.setColor(0xFFFFFFFF);  // 白色矩形框
        outerPaint.setStyle(Paint.Style.FILL);
        outerPaint.setStrokeCap(Paint.Cap.ROUND);
        outerPaint.setStrokeJoin(Paint.Join.ROUND);


        // 创建复杂圆的旋转动画
        innerRotationAnimator = ObjectAnimator.ofFloat(this, "innerRotationAngle", 0, 360);
        innerRotationAnimator.setDuration(2000);
        innerRotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        innerRotationAnimator.setInterpolator(new LinearInterpolator());

        // 创建矩形外圈的旋转动画
        outerRotationAnimator = ObjectAnimator.ofFloat(this, "outerRotationAngle", 0, -360);
        outerRotationAnimator.setDuration(8000);
        outerRotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        outerRotationAnimator.setInterpolator(new LinearInterpolator());
    }


    public void setInnerRotationAngle(float angle) {
        this.innerRotationAngle = angle;
        invalidate();  // 强制重绘
    }

    public void setOuterRotationAngle(float angle) {
        this.outerRotationAngle = angle;
        invalidate();  // 强制重绘
    }

    List<RectBean> rectBeanList;


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        centerX = w / 2;
        centerY = h / 2;


        // Keeps outerR unless half of the view's smaller side is below it, in which case that
        // half is used.
        int radius = outerR;
        if (Math.min(w, h) / 2 < radius)
            radius = Math.min(w, h) / 2;

        // Gap between bars around the circle: with 14 bars it is 2π/14 ≈ 0.449 rad, about 25.7°.
        float angleStep = (float) (2 * Math.PI / mRectCount);

        rectBeanList.clear();
        int i;
        // Each bar lies on the spoke at angle i·angleStep, running from the radius inward by
        // RectLength. rectAngle is that spoke turned by 90°, so getPoint moves both ends sideways
        // by half of RectWidth. Example with center (150,150), radius 120 and i = 0: the ends are
        // (270,150) and (230,150), the offset is (0,5), and the corners are (270,145), (270,155),
        // (230,155) and (230,145).
        for (i = 0; i < mRectCount; i++) {
            int rectStartX = (int) (centerX + radius * Math.cos(i * angleStep));
            int rectStartY = (int) (centerY + radius * Math.sin(i * angleStep));
            int rectEndX = (int) (centerX + (radius - RectLength) * Math.cos(i * angleStep));
            int rectEndY = (int) (centerY + (radius - RectLength) * Math.sin(i * angleStep));
            double rectAngle = i * angleStep + Math.PI / 2;
            Point startLeftPoint = getPoint(rectStartX, rectStartY, rectAngle, true);
            Point startRightPoint = getPoint(rectStartX, rectStartY, rectAngle, false);
            Point endRightPoint = getPoint(rectEndX, rectEndY, rectAngle, false);
            Point endLeftPoint = getPoint(rectEndX, rectEndY, rectAngle, true);

            RectBean rectBean = new RectBean(
                    startLeftPoint,
                    startRightPoint,
                    endRightPoint,
                    endLeftPoint, new Point(rectStartX, rectStartY), new Point(rectEndX, rectEndY), i);
            rectBeanList.add(rectBean);
        }

        // Entry 0 is white at alpha 75 and entry 13 is opaque white, one entry per bar.
        int maxA = 75;
        ColorIndex = ColorGradient.gradient_2Point(getColorWithAlpha(0xFFFFFFFF, maxA),
                0xFFFFFFFF, mRectCount);


    }

    float temp_outerRotationAngle = 0;
    Bitmap colorBar;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制外圈矩形
        canvas.save();
        canvas.rotate(outerRotationAngle, centerX, centerY);

        // 改变颜色 频率 取决于 outerRotationAngle 旋转角度的变化，频率越快 变化越快

        if (outerRotationAngle != temp_outerRotationAngle) {
            // Each time the outer angle has moved more than 3° since the last shift, every bar's
            // id goes up by one and wraps from 13 to 0. The bright end of the gradient therefore
            // walks around the ring, about every 67 ms at 8 seconds per turn.
            if (Math.abs(outerRotationAngle - temp_outerRotationAngle) > 3) {
                for (int i = 0; i < rectBeanList.size(); i++) {
                    rectBeanList.get(i).id++;
                    if (rectBeanList.get(i).id >= rectBeanList.size())
                        rectBeanList.get(i).id = 0;
                }
                temp_outerRotationAngle = outerRotationAngle;
            }
        }


        for (int i = 0; i < rectBeanList.size(); i++) {
            // The lookup is reversed: id 0 takes ColorIndex[13], opaque white, and id 13 takes
            // ColorIndex[0] at alpha 75. Each shift dims a bar by one step until it wraps back to
            // full brightness.
            RectBean bean = rectBeanList.get(i);
            // 设置颜色
            outerPaint.setColor(ColorIndex[(mRectCount - bean.id) - 1]);
            // 绘制矩形
            Path path = new Path();
            path.moveTo(bean.p1.x, bean.p1.y);
            path.lineTo(bean.p2.x, bean.p2.y);
            path.lineTo(bean.p3.x, bean.p3.y);
            path.lineTo(bean.p4.x, bean.p4.y);
            path.close();
            canvas.drawPath(path, outerPaint);
        }

        canvas.restore();

        canvas.save();
        canvas.rotate(innerRotationAngle, centerX, centerY);
        RectF ovalRect = new RectF(centerX - innerR, centerY - innerR, centerX + innerR, centerY + innerR);
        Path path = new Path();
        // The start angle is twice the rotation, and the sweep is twice its distance from 180°. At
        // 90° the arc starts at 180° and sweeps 180°. At 180° the sweep is 0, and at 0° or 360° it
        // is 360°.
        path.arcTo(ovalRect, innerRotationAngle * 2, Math.abs(innerRotationAngle - 180) * 2, true);
        canvas.drawPath(path, innerPaint);

        canvas.restore();
        // 画颜色条
        if (colorBar != null)
            canvas.drawBitmap(colorBar, centerX, centerY, innerPaint);
    }

    /**
     * Both animators restart from their first value. stopAnimation uses cancel, which leaves the
     * angles where they were.
     */
    public void startAnimation() {
        innerRotationAnimator.start();
        outerRotationAnimator.start();
    }

    public void stopAnimation() {
        innerRotationAnimator.cancel();
        outerRotationAnimator.cancel();
    }

    /**
     * 获取当前坐标（X,Y）在多少角度（angle）上增加偏移的点坐标
     *
     * @param centerX       中心点的X坐标
     * @param centerY       中心点的Y坐标
     * @param angle         调整的角度（以弧度为单位）
     * @param isInteriorOut 是否为顺时旋转的第一点，true为第一点，false为第二点
     * @return 调整后中心点的新坐标
     */
    Point getPoint(float centerX, float centerY, double angle, boolean isInteriorOut) {
        // 计算偏移量
        double offsetX = Math.cos(angle) * (RectWidth / 2.0f);
        double offsetY = Math.sin(angle) * (RectWidth / 2.0f);
        // 根据第一点或第二点标志位调整坐标
        if (isInteriorOut) { // 如果是第一点，则减去偏移量
            // The minus side gives the corners used for p1 and p4, the plus side those for p2 and
            // p3. For a spoke at 0 rad with RectWidth 10, they sit 5 px above and below it.
            return new Point((int) (centerX - offsetX), (int) (centerY - offsetY));
        } else { // 如果是第二点，则加上偏移量
            return new Point((int) (centerX + offsetX), (int) (centerY + offsetY));
        }

    }


    /**
     * 获取带指定不透明度的颜色
     *
     * @param color 颜色
     * @param alpha 不透明度
     * @return 替换不透明度后的颜色
     */
    public int getColorWithAlpha(int color, int alpha) {
        // Keeps the RGB of color and replaces its alpha. onSizeChanged uses it to make the
        // alpha-75 white at the faint end of the bar gradient.
        return Color.argb(alpha, Color.red(color),
                Color.green(color), Color.blue(color));
    }


    class RectBean {
        Point p1;
        Point p2;
        Point p3;
        Point p4;
        Point centerStartPoint;
        Point centerEndPoint;

        int id;

        RectBean(Point p1, Point p2, Point p3, Point p4, Point centerStartPoint, Point centerEndPoint, int id) {
            this.p1 = p1;
            this.p2 = p2;
            this.p3 = p3;
            this.p4 = p4;
            this.id = id;
            this.centerStartPoint = centerStartPoint;
            this.centerEndPoint = centerEndPoint;
        }
    }
}
