/*
 * Turns raw camera frames into Android bitmaps and combines them for display or capture. Thermal
 * bytes are mapped through PalettesRGB888 into a reused ARGB bitmap, either at sensor size or at
 * twice its width and height. Visible-light frames arrive as compressed image bytes or as YUV
 * 4:2:0 buffers, which are converted row by row in parallel into a reused bitmap. Two static
 * encoders go the other way, from packed RGB to planar or interleaved YUV. The picture-in-picture
 * and merge methods copy a region of one bitmap into another or draw Views over a base. The
 * instance getters return shared bitmaps that the next call overwrites.
 */
package com.mitezo.ut384e.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.mitezo.ut384e.config.DeviceConfig;

import java.util.stream.IntStream;

public class ImgUtils {
    /**
     * Holds one ARGB colour per thermal pixel; it is refilled on every non-super-resolution
     * getIrMap call before being pushed into irMap.
     */
    private int[] irPixels=new int[DeviceConfig.WIDTH*DeviceConfig.HEIGHT];
    private Bitmap irMap= Bitmap.createBitmap(DeviceConfig.WIDTH, DeviceConfig.HEIGHT, Bitmap.Config.ARGB_8888);
    /**
     * Has four times the plain buffer's length because the super-resolution frame has twice the
     * width and twice the height, which matches irMap_SR.
     */
    private int[] irPixels_SR=new int[DeviceConfig.WIDTH*DeviceConfig.HEIGHT*4];
    private Bitmap irMap_SR= Bitmap.createBitmap(DeviceConfig.WIDTH*2, DeviceConfig.HEIGHT*2, Bitmap.Config.ARGB_8888);

    /**
     * Starts from DeviceConfig when the object is built. getViMapFromYUV420SP re-reads it when the
     * config size no longer matches its buffer, and getViMapFromYVU420 uses whatever value is
     * current.
     */
    public int VI_WIDTH = DeviceConfig.VI_WIDTH;
    public int VI_HEIGHT = DeviceConfig.VI_HEIGHT;
    /**
     * Shared output of both instance merge overloads; it is only touched inside lock_MergeView and
     * is recreated when the requested size changes.
     */
    Bitmap MergeView;
    Bitmap viMap;
    int[] viMap_argb;

    /**
     * Each input byte gives one pixel, so bytes needs at least WIDTH*HEIGHT entries, or four times
     * that with isSuperResolution. The same bitmap object is returned on every call, so a frame
     * the caller keeps is overwritten by the next call.
     */
    public Bitmap getIrMap(byte[] bytes, int mintemp, int maxtemp, int id, boolean isReverseColors, boolean isSuperResolution){
        if (!isSuperResolution) {
            for(int i=0; i<irPixels.length; i++)
                irPixels[i] = PalettesRGB888.getColor(bytes[i], mintemp, maxtemp, id, isReverseColors,false);
            if (irMap == null)
                irMap = Bitmap.createBitmap(DeviceConfig.WIDTH, DeviceConfig.HEIGHT, Bitmap.Config.ARGB_8888);

            irMap.setPixels(irPixels, 0, DeviceConfig.WIDTH, 0, 0, DeviceConfig.WIDTH, DeviceConfig.HEIGHT);
            return irMap;
        }else {
            for(int i=0; i<irPixels_SR.length; i++)
                irPixels_SR[i] = PalettesRGB888.getColor(bytes[i], mintemp, maxtemp, id, isReverseColors,false);
            if (irMap_SR == null)
                irMap_SR = Bitmap.createBitmap(DeviceConfig.WIDTH*2, DeviceConfig.HEIGHT*2, Bitmap.Config.ARGB_8888);
            irMap_SR.setPixels(irPixels_SR, 0,  DeviceConfig.WIDTH*2, 0, 0,  DeviceConfig.WIDTH*2,  DeviceConfig.HEIGHT*2);
            return irMap_SR;
        }
    }

    /**
     * 通过byte字节生成VI Bitmap
     */
    public Bitmap createViMapFromArray(byte[] bytes){
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Only a frame decoded at exactly 640x512 is scaled, to 900x720, which keeps the 1.25 aspect
     * ratio. Any other size is returned as decoded.
     */
    public static Bitmap getThumbnailFromArray(byte[] bytes){
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return bitmap.getWidth() == 640 && bitmap.getHeight()==512 ? Bitmap.createScaledBitmap(bitmap, 900, 720, false) : bitmap;
    }

    /**
     * Reads a full-resolution Y plane followed by interleaved chroma pairs, one pair per 2x2
     * block. The first byte of a pair is used as u and the second as v. Only a minimum of 100
     * bytes is checked, so the buffer must really hold VI_WIDTH*VI_HEIGHT*3/2 bytes.
     */
    public Bitmap getViMapFromYUV420SP(byte[] data) {
        if (data == null || data.length < 100)
            return null;
        if (viMap_argb == null || viMap_argb.length != DeviceConfig.VI_WIDTH * DeviceConfig.VI_HEIGHT) {
            VI_WIDTH = DeviceConfig.VI_WIDTH;
            VI_HEIGHT = DeviceConfig.VI_HEIGHT;
            viMap = Bitmap.createBitmap(VI_WIDTH, VI_HEIGHT, Bitmap.Config.ARGB_8888);
            viMap_argb = new int[VI_WIDTH * VI_HEIGHT];
        }

        // Each row writes only its own slice of viMap_argb, so the parallel rows never write the
        // same index.
        IntStream.range(0, VI_HEIGHT).parallel().forEach(h -> {
            for (int w = 0; w < VI_WIDTH; w++) {
                int yIndex = h * VI_WIDTH + w;
                // One chroma row spans VI_WIDTH bytes and serves two image rows. For example,
                // pixel (h=3, w=5) maps to (1)*VI_WIDTH + 4.
                int uvIndex = (h / 2) * VI_WIDTH + (w / 2) * 2;

                int y = (data[yIndex] & 0xFF);
                int u = (data[uvIndex + VI_WIDTH * VI_HEIGHT] & 0xFF);
                int v = (data[uvIndex + VI_WIDTH * VI_HEIGHT +1] & 0xFF);

                u = u - 128;
                v = v - 128;

                // These are fixed-point coefficients scaled by 1024: 1436/1024 ≈ 1.402, 1814/1024
                // ≈ 1.771, 732/1024 ≈ 0.715 and 354/1024 ≈ 0.346. For example, y=100 with v=+50
                // gives 71800>>10 = 70, so r=170.
                int r = y + (1436 * v >> 10);
                int g = y - (732 * v + 354 * u >> 10);
                int b = y + (1814 * u >> 10);

                r = Math.max(0, Math.min(255, r));
                g = Math.max(0, Math.min(255, g));
                b = Math.max(0, Math.min(255, b));

                viMap_argb[yIndex] = (0xFF000000) | (r << 16) | (g << 8) | b;
            }
        });

        viMap.setPixels(viMap_argb, 0, VI_WIDTH, 0, 0, VI_WIDTH, VI_HEIGHT);
        return viMap;
    }

    /**
     * 通过byte字节生成VI Bitmap
     * YUV420P(I420)
     */
    public Bitmap getViMapFromYVU420(byte[] yuvData) {
        // Unlike the semi-planar reader, this one keeps the current VI_WIDTH and VI_HEIGHT fields
        // instead of re-reading DeviceConfig. The buffer is laid out as a Y plane, then a
        // quarter-size first chroma plane, then a quarter-size second one.
        if (yuvData == null || yuvData.length < VI_WIDTH * VI_HEIGHT * 3 / 2)
            return null;
        if (viMap == null || viMap.getWidth() != VI_WIDTH || viMap.getHeight() != VI_HEIGHT) {
            viMap = Bitmap.createBitmap(VI_WIDTH, VI_HEIGHT, Bitmap.Config.ARGB_8888);
            viMap_argb = new int[VI_WIDTH * VI_HEIGHT];
        }
        int ySize = VI_WIDTH * VI_HEIGHT;
        int uvSize = ySize / 4;

        //java.util.stream.IntStream提供了多线程并行处理能力
        IntStream.range(0, VI_HEIGHT).parallel().forEach(h -> {
            for (int w = 0; w < VI_WIDTH; w++) {
                int yIndex = h * VI_WIDTH + w;
                int y = (yuvData[yIndex] & 0xff);
                // Each chroma plane row holds VI_WIDTH/2 samples. With VI_WIDTH=4, pixel (h=3,
                // w=2) reads index 1*2+1 = 3 in each plane.
                int uvIndex = (h / 2) * (VI_WIDTH / 2) + (w / 2);
                int u = (yuvData[ySize + uvIndex] & 0xff);
                int v = (yuvData[ySize + uvSize + uvIndex] & 0xff);

                u = u - 128;
                v = v - 128;
                // The first chroma plane, read into u, drives red; the second, read into v, drives
                // blue. Keep this pairing in step with whatever writes the planes.
                int r = (int) (y + 1.402 * u);
                int g = (int) (y - 0.344 * v - 0.714 * u);
                int b = (int) (y + 1.772 * v);
                r = r > 255 ? 255 : (r < 0 ? 0 : r);
                g = g > 255 ? 255 : (g < 0 ? 0 : g);
                b = b > 255 ? 255 : (b < 0 ? 0 : b);
                viMap_argb[yIndex] = (0xff << 24) | (r << 16) | (g << 8) | b;
            }
        });
        viMap.setPixels(viMap_argb, 0, VI_WIDTH, 0, 0, VI_WIDTH, VI_HEIGHT);
        return viMap;
    }

    /**
     * Expects packed 3-byte RGB pixels, with even width and height so that each chroma plane gets
     * exactly width*height/4 samples. Chroma comes from the top-left pixel of every 2x2 block
     * rather than an average. The first plane receives the red-weighted value, which is the plane
     * getViMapFromYVU420 reads into u.
     */
    public static byte[] rgbToYVU420P(byte[] rgbData, int width, int height) {
        // 分配 YUV 数据空间
        byte[] yuvData = new byte[width * height * 3 / 2];

        int uvIndex = width * height;
        int vIndex = uvIndex + width * height / 4;
        // 遍历每个像素点
        for (int i = 0, y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixelIndex = (y * width + x) * 3;
                int r = rgbData[pixelIndex] & 0xff;
                int g = rgbData[pixelIndex + 1] & 0xff;
                int b = rgbData[pixelIndex + 2] & 0xff;

                // Integer studio-range formulas: Y lands in 16..235 for in-range RGB, and the
                // chroma values are centred on 128. The clamps below only guard against rounding.
                int nY = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
                int nU = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;
                int nV = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;

                nY = Math.max(0, Math.min(nY, 255));
                nU = Math.max(0, Math.min(nU, 255));
                nV = Math.max(0, Math.min(nV, 255));
                // 写入 Y 分量
                yuvData[i++] = (byte) nY;
                // 写入 U, V 分量
                if (y % 2 == 0 && x % 2 == 0) {
                    yuvData[uvIndex++] = (byte) nU;
                    yuvData[vIndex++] = (byte) nV;
                }
            }
        }
        return yuvData;
    }

    /**
     * 一个像素点用12bit表示，包括Y：8bit；UV 4bit
     */
    public static byte[] rgbToNV21(byte[] rgb, int width, int height)
    {

        // A null input gives null, but width and height are not checked against the array length.
        // rgb must hold width*height*3 bytes.
        if (rgb == null) return null;
        int frameSize = width * height;

        byte[] yuv = new byte[frameSize +(width)*(height)/2];//total bytes = width*height*1.5

        int rgbIndex = 0;
        int yIndex = 0;
        int r, g, b, y;

        for(int i=0; i<height; i++)
        {
            for(int j=0;j<width;j++)
            {
                r=(rgb[rgbIndex++]&0xff);
                g=(rgb[rgbIndex++]&0xff);
                b=(rgb[rgbIndex++]&0xff);


                //套公式
                y=((66*r + 129*g + 25*b+128)>>8) + 16;

                //指定Y值
                if(y<0)
                    yuv[yIndex++]=0;
                else if(y>255)
                    yuv[yIndex++]=(byte)255;
                else
                    yuv[yIndex++]=(byte)y;
            }
        }


        // Chroma starts right after the Y plane and alternates a V byte then a U byte, so each 2x2
        // block uses two bytes.
        int iii=(width)*(height);

        int mHeight = height/2;
        int mWidth = width/2;

        for(int i=0; i<mHeight;i++)
        {
            for(int j=0;j<mWidth;j++)
            {
                // 2x2 像素块：上一行起点与下一行起点
                int index1 = (i*2*width + j*2)*3;
                // Adding one row of RGB bytes (width*3) moves from the top pair of the block to
                // the bottom pair.
                int index2 = width*3 + index1;

                int r1=rgb[index1]&0xff;
                int g1=rgb[index1+1]&0xff;
                int b1=rgb[index1+2]&0xff;
                int r2=rgb[index1+3]&0xff;
                int g2=rgb[index1+4]&0xff;
                int b2=rgb[index1+5]&0xff;
                int r3=rgb[index2]&0xff;
                int g3=rgb[index2+1]&0xff;
                int b3=rgb[index2+2]&0xff;
                int r4=rgb[index2+3]&0xff;
                int g4=rgb[index2+4]&0xff;
                int b4=rgb[index2+5]&0xff;

                //套公式，四个像素求和后取平均
                int v=((112*b1 - 74*g1 - 38*r1) + (112*b2 - 74*g2 - 38*r2)
                        + (112*b3 - 74*g3 - 38*r3) + (112*b4 - 74*g4 - 38*r4) + 512 >> 10) + 128;
                int u=((112*r1 - 94*g1 - 18*b1) + (112*r2 - 94*g2 - 18*b2)
                        + (112*r3 - 94*g3 - 18*b3) + (112*r4 - 94*g4 - 18*b4) + 512 >> 10) + 128;

                //指定V和U值，限制在16~240
                yuv[iii++]=(byte)Math.max(16, Math.min(240, v));
                yuv[iii++]=(byte)Math.max(16, Math.min(240, u));
            }
        }

        return yuv;
    }

    /**
     *
     * @param x: 画中画窗口左上角横坐标
     * @param y: 画中画窗口左上角纵坐标
     * @param scale: 画中画窗口缩放比例
     */

    public static Bitmap getPipMap(Bitmap bp1, Bitmap bp2, int x, int y, float scale) {
        // A scale outside (0, 1] returns bp1 itself and not a copy.
        if (scale <= 0 || scale > 1)
            return bp1;

        // The window is not scaled down. A bp2 of 640x512 at scale 0.5 gives a 320x256 region that
        // is cut from bp2 at (x, y) and pasted at the same (x, y) in a mutable copy of bp1. The
        // region must fit inside both bitmaps, or Android's getPixels and setPixels throw.
        int pipWidth = (int) (bp2.getWidth() * scale);
        int pipHeight = (int) (bp2.getHeight() * scale);
        int[] rgb = new int[pipWidth * pipHeight];
        bp2.getPixels(rgb, 0, pipWidth, x, y, pipWidth, pipHeight);
        Bitmap bitmap = bp1.copy(bp1.getConfig(), true);
        bitmap.setPixels(rgb,0,pipWidth, x, y, pipWidth, pipHeight);
        return bitmap;
    }

    /**
     *
     * @param start_x: 画中画窗口左上角横坐标
     * @param start_y: 画中画窗口左上角纵坐标
     * @param end_x: 画中画窗口右下角横坐标
     * @param end_y: 画中画窗口右下角纵坐标
     */
    public static Bitmap getPipMap(Bitmap bp1, Bitmap bp2, int start_x, int start_y, int end_x, int end_y) {
        int pipWidth = end_x - start_x;
        int pipHeight = end_y - start_y;

        // bp2 is stretched to bp1's size first, so the same coordinates pick the same area in both
        // images.
        if (bp1.getWidth() != bp2.getWidth() || bp1.getHeight() != bp2.getHeight())
            bp2 = Bitmap.createScaledBitmap(bp2, bp1.getWidth(), bp1.getHeight(), false);

        //不能越界
        pipWidth = Math.min(pipWidth, bp1.getWidth() - start_x);
        // Clamping keeps the region inside bp1. For example, a width of 640 with start_x=500 and
        // end_x=700 gives min(200, 140) = 140 columns.
        pipHeight = Math.min(pipHeight, bp1.getHeight() - start_y);

        int[] rgb = new int[pipWidth * pipHeight];
        bp2.getPixels(rgb, 0, pipWidth, start_x, start_y, pipWidth, pipHeight);
        Bitmap bitmap = bp1.copy(bp1.getConfig(), true);
        bitmap.setPixels(rgb,0,pipWidth, start_x, start_y, pipWidth, pipHeight);
        return bitmap;
    }

    /**
     * 将ImageView转换为Bitmap
     * @param imageView View控件
     * @return
     */
    public static Bitmap getBitmapFromImageView(ImageView imageView) {
        Bitmap bitmap = null;
        Drawable drawable = imageView.getDrawable();
        // With no drawable the result is null. A BitmapDrawable returns its own backing bitmap.
        // Other drawables are rendered into a new bitmap at their intrinsic size.
        if (drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                bitmap = bitmapDrawable.getBitmap();
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable
                        .getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas;
                canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
            }
        }
        return bitmap;
    }

    /**
     * 将普通View转换为Bitmap
     * @param view View控件
     * @return
     */
    public static Bitmap getBitmapFromView(View view) {
        //Define a bitmap with the same size as the view
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        //Bind a canvas to it
        Canvas canvas = new Canvas(returnedBitmap);
        // Laying the view out at the origin makes it draw at the canvas origin. The view must
        // already have a non-zero measured size, since createBitmap rejects a zero dimension.
        view.layout(0,0,view.getWidth(), view.getHeight());
        view.draw(canvas);

        return returnedBitmap;
    }

    /**
     * 将普通View转换为Bitmap， 同时将多个View合成在一幅Bitmap上， 指定线程锁
     * @param view1 View控件，isView2Scale 为 true 时缩小绘制
     * @return
     */

    private final Object lock_MergeView = new Object();
    /**
     * Read by both instance merge overloads. In the View-based overload it halves view1, and in
     * the Bitmap-based overload it halves view2.
     */
    boolean isView2Scale = false;
    public Bitmap getBitmapMergeView(View zoomView, View view1, View view2) {
        synchronized (lock_MergeView) {
            // zoomView must be non-null, because its size is read before the later visibility
            // check and it fixes the output size.
            int zoomWidth = zoomView.getWidth();
            int zoomHeight = zoomView.getHeight();
            if (MergeView == null || MergeView.getWidth() != zoomWidth || MergeView.getHeight() != zoomHeight)
                MergeView = Bitmap.createBitmap(zoomWidth, zoomHeight, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(MergeView);
            // Clearing is needed because MergeView is reused and would otherwise keep the previous
            // frame's pixels.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            if (zoomView != null && zoomView.getVisibility() == View.VISIBLE) {
                zoomView.layout(0, 0, zoomView.getWidth(), zoomView.getHeight());
                zoomView.draw(canvas);
            }

            if (view1 != null && view1.getVisibility() == View.VISIBLE) {
                view1.layout(0, 0, zoomView.getWidth(), zoomView.getHeight());
                if (isView2Scale) {
                    canvas.save();
                    // The pivot is the left edge at mid-height, so the half-size view hugs the
                    // left side and is centred vertically.
                    canvas.scale(0.5f, 0.5f, 0f, view1.getHeight() / 2);
                    view1.draw(canvas);
                    canvas.restore();
                } else
                    view1.draw(canvas);
            }

            if (view2 != null && view2.getVisibility() == View.VISIBLE) {
                view2.layout(0, 0, zoomView.getWidth(), zoomView.getHeight());
                view2.draw(canvas);
            }
            return MergeView;
        }
    }

    public void setView2ScaleEnable(boolean enabled) {
        isView2Scale = enabled;
    }

    /**
     * Layers are drawn in order: bitmap first, then view1, view2 and view3, each laid out to the
     * bitmap's size. No clear is needed because the bitmap repaints the whole of MergeView. The
     * returned MergeView is shared with the other instance overload under the same lock.
     */
    public Bitmap getBitmapMergeView(Bitmap bitmap, View view1, View view2, View view3) {
        synchronized (lock_MergeView) {
            int bitmapWidth  = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            if (MergeView == null || MergeView.getWidth() != bitmapWidth || MergeView.getHeight() != bitmapHeight)
                MergeView = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(MergeView);

            canvas.drawBitmap(bitmap, 0.0f, 0.0f, new Paint());
            if (view1 != null && view1.getVisibility() == View.VISIBLE) {
                view1.layout(0, 0, bitmap.getWidth(), bitmap.getHeight());
                view1.draw(canvas);
            }

            if (view2 != null && view2.getVisibility() == View.VISIBLE) {
                view2.layout(0, 0, bitmap.getWidth(), bitmap.getHeight());
                if (isView2Scale) {
                    canvas.save();
                    canvas.scale(0.5f, 0.5f, 0f, view2.getHeight() / 2);
                    view2.draw(canvas);
                    canvas.restore();
                } else
                    view2.draw(canvas);
            }

            if (view3 != null && view3.getVisibility() == View.VISIBLE) {
                view3.layout(0, 0, bitmap.getWidth(), bitmap.getHeight());
                view3.draw(canvas);
            }
            return MergeView;
        }
    }

    /**
     * 将普通View转换为Bitmap， 同时将两个View合成在一幅Bitmap上， 指定线程锁
     * @param bitmap : 彩色或者伪彩图像
     * @param grid   : 叠加的第一个View
     * @param wave   : 叠加的第二个View
     * @return
     */
    private static final Object lock_MergeView2 = new Object();
    /**
     * Works on a fresh copy, so the input bitmap stays unchanged and each result belongs to the
     * caller. Unlike the instance overloads, this version draws grid and wave without checking
     * their visibility.
     */
    public static Bitmap getBitmapMergeView(Bitmap bitmap, View grid, View wave) {
        synchronized (lock_MergeView2) {
            int bitmapWidth  = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            Bitmap mergeView = bitmap.copy(bitmap.getConfig(), true);
            Canvas canvas = new Canvas(mergeView);

            if (grid != null) {
                grid.layout(0, 0, bitmapWidth, bitmapHeight);
                grid.draw(canvas);
            }

            if (wave != null) {
                wave.layout(0, 0, bitmapWidth, bitmapHeight);
                wave.draw(canvas);
            }
            return mergeView;
        }

    }

    // 按要求比例居中截取原图像
    public static Bitmap cropBitmapToRatio(Bitmap src, float ratio) {
        int width = src.getWidth();
        int height = src.getHeight();

        int newWidth = width;
        int newHeight = height;
        // ratio is width divided by height. A 1920x1080 image at 4/3 keeps its height and is cut
        // to 1440 wide, starting at x=240. A 1000x1000 image at ratio 2 keeps its width and is cut
        // to 500 high, starting at y=250.
        if (width > ratio * height) {
            newWidth = (int) (ratio * newHeight);
        } else {
            newHeight = (int) (newWidth / ratio);
        }

        int x = (width - newWidth) / 2;
        int y = (height - newHeight) / 2;
        return Bitmap.createBitmap(src, x, y, newWidth, newHeight);
    }
}
