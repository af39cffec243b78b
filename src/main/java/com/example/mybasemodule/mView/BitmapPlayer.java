/*
 * Draws a single bitmap onto a TextureView's canvas, redrawing while playing whenever the image
 * changes or the surface becomes available. The player registers itself as the view's surface
 * listener, keeps the SurfaceTexture while it exists and drops it on destruction. stop only blocks
 * further redraws and leaves the last frame on screen.
 */
package com.example.mybasemodule.mView;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.view.TextureView;

/**
 * 图片播放器类，用于在TextureView上绘制当前设置的图片
 */
public class BitmapPlayer implements TextureView.SurfaceTextureListener {

    // TextureView对象，用于图片的绘制
    private TextureView textureView;
    // 是否正在播放图片
    private boolean isPlaying = false;
    // SurfaceTexture对象，TextureView可用时保存
    private SurfaceTexture surfaceTexture;

    // 当前要绘制的图片
    private Bitmap currentBitmap;

    /**
     * 构造函数，通过TextureView来初始化一个图片播放器
     *
     * @param textureView 要绑定的 TextureView
     */
    public BitmapPlayer(TextureView textureView) {
        this.textureView = textureView;
        // 监听 SurfaceTexture 状态
        textureView.setSurfaceTextureListener(this);
    }

    /**
     * 开始播放图片
     */
    public void start() {
        // Before the surface exists start does nothing and isPlaying stays false, so
        // onSurfaceTextureAvailable will not draw either; start has to be called again once the
        // surface is there.
        if (surfaceTexture != null && !isPlaying) {
            isPlaying = true;
            drawBitmap();
        }
    }

    /**
     * 停止播放图片
     */
    public void stop() {
        isPlaying = false;
    }

    /**
     * 设置当前要绘制的图片
     *
     * @param bitmap 要绘制的图片
     */
    public void setCurrentBitmap(Bitmap bitmap) {
        currentBitmap = bitmap;
        if(isPlaying){
            drawBitmap();
        }
    }


    /**
     * 绘制方法，通过Canvas绘制当前图片
     */
    private void drawBitmap() {
        // 设置画笔的属性
        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        // 锁定 Canvas
        try {
            // Any exception from locking or drawing, such as a null canvas when no surface is
            // available, is swallowed, so that frame is skipped.
            Canvas canvas = textureView.lockCanvas(null);
            // 清除画布
            canvas.drawColor(Color.BLACK);
            // 绘制当前图片
            if (currentBitmap != null) {
                // Drawn unscaled at the top-left corner; whatever extends past the view is
                // clipped.
                canvas.drawBitmap(currentBitmap, 0, 0, paint);
            }
            // 解锁 Canvas
            textureView.unlockCanvasAndPost(canvas);
        }catch (Exception e){

        }

    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        this.surfaceTexture = surfaceTexture;
        if (isPlaying) {
            drawBitmap();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        this.surfaceTexture = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }
}
