/*
 * Shows a bitmap on a TextureView by locking its canvas, filling it black and drawing the bitmap
 * at the top-left corner. The constructor registers this object as the view's surface listener.
 * Drawing happens only while playing: start does nothing until a surface exists, setCurrentBitmap
 * redraws at once when playing, and a newly available surface first notifies the optional callback
 * and then redraws if playing.
 */
package com.mitezo.x640.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.view.TextureView;

public class TextureViewDrive implements TextureView.SurfaceTextureListener {
    private SurfaceTexture surfaceTexture;
    private boolean isPlaying = false;
    private Bitmap currentBitmap;
    private TextureView textureView;
    public TextureViewDrive(TextureView textureView){
        this.textureView = textureView;
        textureView.setSurfaceTextureListener(this);
    }

    public void start(){
        // Calling start before the surface is available leaves isPlaying false, so start has to be
        // called again once the surface exists.
        if (surfaceTexture == null) return;
        if (isPlaying) return;
        isPlaying = true;
        drawBitmap();
    }

    public void stop(){
        isPlaying = false;
    }

    public void setCurrentBitmap(Bitmap currentBitmap) {
        this.currentBitmap = currentBitmap;
        if (isPlaying)
        {
            drawBitmap();
        }
    }

    private void drawBitmap(){
        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        // Any exception while drawing is caught and ignored, so a frame that cannot be drawn is
        // simply skipped.
        try {
            Canvas canvas = textureView.lockCanvas(null);
            try {
                canvas.drawColor(Color.BLACK);
                canvas.drawBitmap(currentBitmap, 0, 0, paint);
            }
            finally {
                // The canvas is posted even when drawing threw, so a locked canvas is always
                // released.
                if (canvas != null) textureView.unlockCanvasAndPost(canvas);
            }
        }
        catch (Exception e)
        {
        }
    }
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {

        surfaceTexture = surface;
        // The callback runs before the redraw.
        onSurfaceAvailable(surfaceTexture);

        if(isPlaying)
        {
            drawBitmap();
        }


    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {

        surfaceTexture = null;
        // Returning true tells TextureView to release the SurfaceTexture itself; start returns
        // early until a new surface arrives.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Holds one listener; registering another replaces it.
     */
    private SurfaceAvailableCallBack SurfaceAvailable;
    public interface SurfaceAvailableCallBack
    {
        void onCallback(SurfaceTexture surfaceTexture);
    }

    public void registerCallback(SurfaceAvailableCallBack surfaceAvailableCallBack) {
        SurfaceAvailable = surfaceAvailableCallBack;
    }
    private void onSurfaceAvailable(SurfaceTexture surfaceTexture){
        if (SurfaceAvailable == null ) return;
        SurfaceAvailable.onCallback(surfaceTexture);
    }
}
