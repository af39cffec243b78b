/*
 * An ImageView that sizes itself to an aspect ratio and keeps its own copy of the last set bitmap
 * for export. Under the three FIT modes onMeasure derives width and height from a custom ratio or
 * the drawable's intrinsic ratio; CENTER_CROP and CENTER_INSIDE measure normally and instead build
 * an image matrix on size change and layout. setImageBitmap copies each bitmap into lastbitmap
 * under a write lock, and getImageBitmap renders that copy, scaled and centred, into a view-sized
 * bitmap under the read lock. zoomTo animates the matrix scale about a point.
 */
package com.example.mybasemodule.mView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.example.mybasemodule.R;

import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 支持按比例自适应宽高的 ImageView
 */
public class MyImageView extends AppCompatImageView {

    /**
     * bitmap is the view-sized result of getImageBitmap; lastbitmap is the mutable copy written by
     * setImageBitmap.
     */
    Bitmap bitmap;
    Canvas bitmapCanvas;
    Bitmap lastbitmap;
    Canvas lastbitmapCanvas;
    Paint bitmapPaint;

    private ScaleMode mScaleMode = ScaleMode.FIT_AUTO;
    /**
     * Width divided by height; 0 or less means the drawable's intrinsic ratio is used.
     */
    private float mCustomRatio = -1;

    public MyImageView(Context context) {
        super(context);
        init(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        // Only constructors given attrs read them; the one-argument form keeps FIT_AUTO and -1.
        initAttrs(context, attrs);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        initAttrs(context, attrs);
    }

    public void setScaleMode(ScaleMode mode) {
        if (mScaleMode != mode) {
            mScaleMode = mode;
            requestLayout();
        }
    }

    public void setCustomRatio(float ratio) {
        if (ratio != mCustomRatio) {
            mCustomRatio = ratio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();

        if (intrinsicWidth <= 0 || intrinsicHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // For example, a 400x200 drawable with no custom ratio gives 2.0, so FIT_WIDTH at width
        // 300 measures a height of 150.
        float targetRatio = mCustomRatio > 0 ? mCustomRatio : (float) intrinsicWidth / intrinsicHeight;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int finalWidth, finalHeight;

        switch (mScaleMode) {
            case FIT_WIDTH:
                finalWidth = widthSize;
                finalHeight = (int) ((float) widthSize / targetRatio);
                break;
            case FIT_HEIGHT:
                finalHeight = heightSize;
                finalWidth = (int) ((float) heightSize * targetRatio);
                break;
            case FIT_AUTO:
                float imageRatio = (float) widthSize / heightSize;
                // In a 1000x1000 box, ratio 2 gives 1000x500 and ratio 0.5 gives 500x1000. A height
                // of 0 left open (as in a vertical scroll) is fitted to the width.
                if (targetRatio > imageRatio || heightMode == MeasureSpec.UNSPECIFIED && heightSize == 0) {
                    finalWidth = widthSize;
                    finalHeight = (int) ((float) widthSize / targetRatio);
                } else {
                    finalHeight = heightSize;
                    finalWidth = (int) ((float) heightSize * targetRatio);
                }
                break;
            default:
                // CENTER_CROP / CENTER_INSIDE 使用默认测量
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
        }

        // AT_MOST caps each side separately, so the ratio is not kept when capped: FIT_WIDTH at
        // 300 with ratio 0.5 wants 300x600 but under a 400 height limit is measured 300x400.
        setMeasuredDimension(
                widthMode == MeasureSpec.AT_MOST ? Math.min(finalWidth, widthSize) : finalWidth,
                heightMode == MeasureSpec.AT_MOST ? Math.min(finalHeight, heightSize) : finalHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The matrix is rebuilt on both size change and layout, so it follows the final content
        // area.
        if (mScaleMode == ScaleMode.CENTER_CROP || mScaleMode == ScaleMode.CENTER_INSIDE) {
            configureImageBounds();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mScaleMode == ScaleMode.CENTER_CROP || mScaleMode == ScaleMode.CENTER_INSIDE) {
            configureImageBounds();
        }
    }

    private void configureImageBounds() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }

        Matrix matrix = getImageMatrix();
        float scale;
        float dx = 0, dy = 0;

        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();

        // Compares aspect ratios by cross-multiplying instead of dividing; true when the drawable
        // is relatively wider than the content area.
        boolean fitHorizontal = drawableWidth * viewHeight > viewWidth * drawableHeight;

        if (mScaleMode == ScaleMode.CENTER_CROP) {
            if (fitHorizontal) {
                // Example: a 400x200 drawable in a 200x200 area is wider, so crop scales to the
                // height (scale 1) and dx = (200 - 400) / 2 = -100 cuts 100 off each side.
                scale = (float) viewHeight / drawableHeight;
                dx = (viewWidth - drawableWidth * scale) * 0.5f;
            } else {
                scale = (float) viewWidth / drawableWidth;
                dy = (viewHeight - drawableHeight * scale) * 0.5f;
            }
        } else { // CENTER_INSIDE
            if (fitHorizontal) {
                // Same 400x200 in 200x200: inside scales to the width (scale 0.5) and dy = (200 -
                // 100) / 2 = 50 centres it vertically.
                scale = (float) viewWidth / drawableWidth;
                dy = (viewHeight - drawableHeight * scale) * 0.5f;
            } else {
                scale = (float) viewHeight / drawableHeight;
                dx = (viewWidth - drawableWidth * scale) * 0.5f;
            }
        }

        // setScale replaces any earlier scale and translation before the rounded offset is added.
        matrix.setScale(scale, scale);
        matrix.postTranslate(Math.round(dx), Math.round(dy));
        // The image matrix is drawn only with the MATRIX scale type.
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
    }

    void init(Context context){
        bitmapPaint = new Paint();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyImageView);
        try {
            // The attribute integer is used directly as an enum ordinal, so its values must follow
            // the ScaleMode declaration order; -1 means unset.
            int modeOrdinal = typedArray.getInt(R.styleable.MyImageView_scaleMode, -1);
            if (modeOrdinal != -1) {
                mScaleMode = ScaleMode.values()[modeOrdinal];
            }
            // Unset gives -1, which onMeasure treats as no custom ratio.
            mCustomRatio = typedArray.getFloat(R.styleable.MyImageView_customRatio, -1);
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * Declaration order fixes the ordinals read from the scaleMode attribute.
     */
    public enum ScaleMode {
        FIT_WIDTH,
        FIT_HEIGHT,
        FIT_AUTO,
        CENTER_CROP,
        CENTER_INSIDE
    }

    /**
     * 以动画方式平滑缩放到指定比例
     *
     * @param scale    目标缩放比例
     * @param px       缩放中心 X
     * @param py       缩放中心 Y
     * @param duration 动画时长
     */
    public void zoomTo(float scale, float px, float py, long duration) {
        // 获取当前Matrix
        Matrix curr = getImageMatrix();

        // 动画插值器
        ValueAnimator animator = ValueAnimator.ofFloat(getScale(curr), scale);
        // Each frame rewrites the whole matrix with setScale about (px, py), dropping any
        // translation configureImageBounds set; it shows only under the MATRIX scale type. The
        // animation starts from the current x scale.
        animator.addUpdateListener(animation -> {
            float f = (float) animation.getAnimatedValue();

            // 应用缩放
            curr.setScale(f, f, px, py);

            setImageMatrix(curr);
        });

        // 动画配置
        animator.setDuration(duration);
        animator.start();
    }

    private float getScale(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        // Only the x scale is read; zoomTo treats it as the uniform scale.
        return values[Matrix.MSCALE_X];
    }

    @Override
    public void setImageBitmap(Bitmap bmp) {
        super.setImageBitmap(bmp);
        // The write lock guards lastbitmap and its canvas only; super.setImageBitmap runs outside
        // it.
        rwLock.writeLock().lock();
        try {
            // null clears the image. A new buffer is made only on a size change; otherwise bmp is
            // drawn over the old one, so its transparent pixels keep earlier content. The buffer is a
            // mutable copy, since a decoded bitmap is immutable.
            if (bmp == null) {
                lastbitmap = null;
            } else if (lastbitmap == null || lastbitmap.getWidth() != bmp.getWidth() || lastbitmap.getHeight() != bmp.getHeight()) {
                lastbitmap = bmp.copy(Bitmap.Config.ARGB_8888, true);
                lastbitmapCanvas = new Canvas(lastbitmap);
            } else {
                lastbitmapCanvas.drawBitmap(bmp, 0, 0,bitmapPaint);
            }
        } finally {
            rwLock.writeLock().unlock();
        }
    }


    public Bitmap getImageBitmap() {
        rwLock.readLock().lock();
        try {
            // Rebuilds the view-sized buffer when missing or stale; before layout a width or
            // height of 0 makes createBitmap throw.
            if (bitmap == null || bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()) {
                bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                bitmapCanvas = new Canvas(bitmap);
            }
            // Throws IllegalArgumentException if no bitmap was ever set, since lastbitmap is then
            // null. The returned bitmap is the shared field, so the next call redraws into the
            // same object.
            bitmap = scaleBitmapWithMatrix(lastbitmap, getWidth(), getHeight(), true);
            return bitmap;
        } finally {
            rwLock.readLock().unlock();
        }
    }

    /**
     * 使用Matrix将源图缩放绘制到当前 bitmap 上
     *
     * @param srcBitmap       源Bitmap
     * @param targetWidth     目标宽度
     * @param targetHeight    目标高度
     * @param keepAspectRatio 是否保持长宽比
     * @return 绘制了缩放结果的 bitmap
     */
    public Bitmap scaleBitmapWithMatrix(Bitmap srcBitmap, int targetWidth, int targetHeight, boolean keepAspectRatio) {

        if (srcBitmap == null || srcBitmap.isRecycled()) {
            throw new IllegalArgumentException("源Bitmap无效");
        }
        if (targetWidth <= 0 || targetHeight <= 0) {
            throw new IllegalArgumentException("目标尺寸必须>0");
        }

        // Draws into the field buffer without clearing it, so areas outside the centred image keep
        // what an earlier call left there.
        Bitmap bitmap = this.bitmap;
        Canvas bitmapCanvas = new Canvas(bitmap);

        // 计算缩放比例
        float scaleX = targetWidth / (float) srcBitmap.getWidth();
        float scaleY = targetHeight / (float) srcBitmap.getHeight();

        // 处理长宽比
        if (keepAspectRatio) {
            // Example: a 400x200 source into 200x200 gives scaleX 0.5 and scaleY 1, so both become
            // 0.5 and translateY = (200 - 100) / 2 = 50.
            scaleX = Math.min(scaleX, scaleY);
            scaleY = scaleX;
        }

        // 构建变换矩阵
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);

        // 保持长宽比时居中显示
        if (keepAspectRatio) {
            float translateX = (targetWidth - srcBitmap.getWidth() * scaleX) / 2;
            float translateY = (targetHeight - srcBitmap.getHeight() * scaleY) / 2;
            matrix.postTranslate(translateX, translateY);
        }

        // 设置画笔
        Paint paint = new Paint();

        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        bitmapCanvas.drawBitmap(srcBitmap, matrix, paint);

        return bitmap;
    }


    /**
     * Shared between setImageBitmap, which writes lastbitmap, and getImageBitmap, which reads it.
     */
    private final ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }


    private float rotationAngle = 0;

    public void setRotationAngle(float angle) {
        this.rotationAngle = angle;
        postInvalidate();  // 触发重绘
    }

}
