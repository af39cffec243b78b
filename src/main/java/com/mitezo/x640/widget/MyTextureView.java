/*
 * Keeps an ARGB_8888 bitmap the size of the view, recreated with a matching canvas on every size
 * change. The overridden getBitmap copies the current frame into that same bitmap instead of
 * allocating a new one, while getBitmapNow returns it without refreshing its contents.
 */
package com.mitezo.x640.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.TextureView;

public class MyTextureView extends TextureView {

    Bitmap thisBitmap;
    Canvas thisCanvas;
    Paint paint = new Paint();
    public MyTextureView(Context context) {
        super(context);
    }

    public MyTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyTextureView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }



    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bitmap.createBitmap throws if w or h is zero or less.
        thisBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        thisCanvas = new Canvas(thisBitmap);
    }

    public Bitmap getBitmapNow()
    {
        return thisBitmap;
    }

    @Override
    public Bitmap getBitmap() {
        // Each call overwrites and returns the same bitmap, so a caller keeping an earlier result
        // sees it change.
        return super.getBitmap(thisBitmap);
    }
}
