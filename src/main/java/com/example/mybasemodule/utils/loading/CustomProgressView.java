/*
 * Draws a loading spinner made of two parts. The outer part is a ring of mRectCount filled bars.
 * Its colour order steps around the ring while the whole ring turns counter-clockwise once per 8
 * seconds. The inner part is an orange arc that turns clockwise once per 2 seconds while its sweep
 * shrinks and grows. Two ObjectAnimators drive the public angle setters, and each setter
 * invalidates the view so onDraw repaints. onSizeChanged must run before bars appear, since it
 * builds the bar corners and the colour table that onDraw reads.
 */
package com.example.mybasemodule.utils.loading;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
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

import com.example.mybasemodule.utils.other.ColorGradient;

import java.util.ArrayList;
import java.util.List;

public class CustomProgressView extends View {

    private Paint innerPaint;
    private Paint outerPaint;
    private float innerRotationAngle = 0f;
    private float outerRotationAngle = 0f;
    private ObjectAnimator innerRotationAnimator;
    private ObjectAnimator outerRotationAnimator;
    /**
     * Stroke colour of the inner arc.
     */
    int ColorOrigin = 0xFFFF5722;
    private int centerX = 0;
    private int centerY = 0;
    /**
     * Preferred outer ring radius in pixels; onSizeChanged caps a local copy to fit the view.
     */
    private int outerR = 120;
    private int innerR = 50;
    /**
     * ColorIndex must hold mRectCount colours, because onDraw indexes it with mRectCount - id - 1.
     */
    private int mRectCount = 14;
    private int[] ColorIndex = new int[mRectCount];
    /**
     * RectLength is the bar length along the radius and RectWidth its width across it. Both are
     * read only in onSizeChanged, so a change shows after the next size change.
     */
    public float RectLength = 40F;
    public float RectWidth = 10F;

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
        innerPaint = new Paint();
        innerPaint.setColor(ColorOrigin);
        innerPaint.setStrokeWidth(12F);
        innerPaint.setStyle(Paint.Style.STROKE);
        innerPaint.setStrokeCap(Paint.Cap.ROUND);
        innerPaint.setStrokeJoin(Paint.Join.ROUND);

        outerPaint = new Paint();
        outerPaint.setColor(0xFFFFFFFF);
        outerPaint.setStyle(Paint.Style.FILL);
        outerPaint.setStrokeCap(Paint.Cap.ROUND);
        outerPaint.setStrokeJoin(Paint.Join.ROUND);

        // ObjectAnimator finds setInnerRotationAngle by this property name, so renaming the setter
        // stops the animation.
        innerRotationAnimator = ObjectAnimator.ofFloat(this, "innerRotationAngle", 0, 360);
        innerRotationAnimator.setDuration(2000);
        innerRotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        innerRotationAnimator.setInterpolator(new LinearInterpolator());

        // The negative end value turns the outer ring the opposite way, at a quarter of the inner
        // speed.
        outerRotationAnimator = ObjectAnimator.ofFloat(this, "outerRotationAngle", 0, -360);
        outerRotationAnimator.setDuration(8000);
        outerRotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        outerRotationAnimator.setInterpolator(new LinearInterpolator());
    }

    public void setInnerRotationAngle(float angle) {
        this.innerRotationAngle = angle;
        invalidate();
    }

    public void setOuterRotationAngle(float angle) {
        this.outerRotationAngle = angle;
        invalidate();
    }

    /**
     * Both animators restart from their start values on each call.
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
     * Rebuilt on every size change and empty before the first one, so onDraw draws no bars until
     * then.
     */
    List<RectBean> rectBeanList;
    Bitmap colorBar;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2;
        centerY = h / 2;
        int outerR = this.outerR;
        // Caps only the local radius at half the smaller view side; the outerR field is never
        // changed.
        if(Math.min(w, h) / 2 < outerR){
            outerR = Math.min(w, h) / 2;
        }

        // Angle between neighbouring bars: 2π / 14 ≈ 0.449 rad, about 25.7°.
        float avangle = (float) (Math.PI * 2D / (double) mRectCount);
        rectBeanList.clear();
        for (int i = 0; i < mRectCount; i++) {
            // c1 is the bar's outer end at radius outerR and c2 its inner end at outerR -
            // RectLength. For a 300×300 view with i = 0, c1 = (270,150) and c2 = (230,150).
            int c1x = (int) (centerX + Math.cos(avangle * i) * outerR);
            int c1y = (int) (centerY + Math.sin(avangle * i) * outerR);
            int c2x = (int) (centerX + Math.cos(avangle * i) * (outerR - RectLength));
            int c2y = (int) (centerY + Math.sin(avangle * i) * (outerR - RectLength));
            // This direction is perpendicular to the radius, and getPoint shifts each end by
            // ±RectWidth/2 along it. For i = 0 it gives p1 (270,145), p2 (270,155), p3 (230,155)
            // and p4 (230,145), a perimeter order that never crosses itself.
            double verticalAngle = avangle * i + Math.PI / 2D;

            Point p1 = getPoint(c1x, c1y, verticalAngle, true);
            Point p2 = getPoint(c1x, c1y, verticalAngle, false);
            Point p3 = getPoint(c2x, c2y, verticalAngle, false);
            Point p4 = getPoint(c2x, c2y, verticalAngle, true);
            RectBean rectBean = new RectBean(p1, p2, p3, p4, new Point(c1x, c1y), new Point(c2x, c2y), i);

            rectBeanList.add(rectBean);
        }
        ColorIndex = ColorGradient.gradient_2Point(getColorWithAlpha(0xFFFFFFFF, 75), 0xFFFFFFFF, mRectCount);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 外圈
        canvas.save();
        canvas.rotate(outerRotationAngle, centerX, centerY);
        // Local shadow of the field: how far the ring has turned since the last colour shift.
        float outerRotationAngle = this.outerRotationAngle - this.temp_outerRotationAngle;
        // Once the ring has turned more than 3° since the last shift, every bar's id advances by
        // one and wraps from 13 to 0, moving the bright end around the ring. For example, at -3.5°
        // every id shifts and the stored angle becomes -3.5.
        if (this.outerRotationAngle != this.temp_outerRotationAngle && Math.abs(outerRotationAngle) > 3f) {
            for (int i = 0; i < rectBeanList.size(); i++) {
                rectBeanList.get(i).id += 1;
                if (rectBeanList.get(i).id >= rectBeanList.size()) {
                    rectBeanList.get(i).id = 0;
                }
            }
            this.temp_outerRotationAngle = this.outerRotationAngle;
        }
        for (int i = 0; i < rectBeanList.size(); i++) {
            RectBean rectBean = rectBeanList.get(i);
            // Id 0 takes the last colour, ColorIndex[13], and id 13 takes ColorIndex[0].
            outerPaint.setColor(ColorIndex[(mRectCount - rectBean.id - 1)]);
            Path path = new Path();
            path.moveTo(rectBean.p1.x, rectBean.p1.y);
            path.lineTo(rectBean.p2.x, rectBean.p2.y);
            path.lineTo(rectBean.p3.x, rectBean.p3.y);
            path.lineTo(rectBean.p4.x, rectBean.p4.y);
            path.close();
            canvas.drawPath(path, outerPaint);
        }
        canvas.restore();

        // 内圈
        canvas.save();
        canvas.rotate(innerRotationAngle, centerX, centerY);
        RectF rect = new RectF(centerX - innerR, centerY - innerR, centerX + innerR, centerY + innerR);
        Path path = new Path();
        // Start angle is twice the rotation, and the sweep is |angle − 180| × 2. An angle of 0
        // gives a full 360° sweep, 180 gives 0° and 270 gives 180°. forceMoveTo starts a fresh
        // contour.
        path.arcTo(rect, innerRotationAngle * 2, Math.abs(innerRotationAngle - 180f) * 2f, true);
        canvas.drawPath(path, innerPaint);
        canvas.restore();

        if (colorBar != null) {
            // The bitmap's top-left corner is placed at the view centre.
            canvas.drawBitmap(colorBar, centerX, centerY, innerPaint);
        }

    }

    /**
     * Outer angle at the last colour shift; it starts at 0, so the first shift happens after 3° of
     * rotation.
     */
    float temp_outerRotationAngle = 0f;

    /**
     * One outer bar: four corners in drawing order, the two centre-line ends, and id, the colour
     * slot that onDraw rotates.
     */
    class RectBean {
        Point p1, p2, p3, p4, centerStartPoint, centerEndPoint;
        int id = 0;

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

    /**
     * Offsets (x, y) by half of RectWidth along angle. sig true subtracts the offset, false adds
     * it, and the result is truncated to int.
     */
    Point getPoint(float x, float y, double angle, boolean sig) {
        int p_x1;
        int p_y1;
        double dx = (Math.cos(angle) * (RectWidth / 2F));
        double dy = (Math.sin(angle) * (RectWidth / 2F));
        if (sig) {
            p_x1 = (int) (x - dx);
            p_y1 = (int) (y - dy);
        } else {
            p_x1 = (int) (x + dx);
            p_y1 = (int) (y + dy);
        }
        return new Point(p_x1, p_y1);
    }

    /**
     * Keeps the colour's RGB and replaces its alpha, e.g. (0xFFFFFFFF, 75) gives 0x4BFFFFFF.
     */
    public int getColorWithAlpha(int color, int alpha) {
        int red = (color >> 16) & 0xFF;
        int green = (color >> 8) & 0xFF;
        int blue = color & 0xFF;
        return Color.argb(alpha, red, green, blue);
    }
}
