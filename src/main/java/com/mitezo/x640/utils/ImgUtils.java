/*
 * Turns thermal and visible-camera frames into Android bitmaps, and packed RGB back into YUV
 * 4:2:0. Thermal bytes are mapped through PalettesRGB888.getColor into preallocated ARGB buffers.
 * Visible YUV frames are converted row by row in parallel into a cached bitmap. Other methods
 * paste a thermal region onto a copy of a visible image, snapshot or layer views, and center-crop
 * to an aspect ratio. The thermal, YUV and instance merge methods return the same cached bitmap
 * object on every call, so a bitmap kept by a caller is overwritten by the next call.
 */
package com.mitezo.x640.utils;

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

import com.mitezo.x640.config.DeviceConfig;

import java.util.stream.IntStream;

public class ImgUtils {

    /**
     * Holds one ARGB value per thermal pixel and is refilled on each non-super-resolution call to
     * getIrMap.
     */
    private int[] irPixels = new int[DeviceConfig.WIDTH * DeviceConfig.HEIGHT ];
    private Bitmap irMap = Bitmap.createBitmap( DeviceConfig.WIDTH, DeviceConfig.HEIGHT, Bitmap.Config.ARGB_8888);
    /**
     * Four times the thermal pixel count, because the super-resolution bitmap doubles both width
     * and height.
     */
    private int[] irPixels_SR = new int[DeviceConfig.WIDTH * DeviceConfig.HEIGHT * 4];
    private Bitmap irMap_SR = Bitmap.createBitmap( DeviceConfig.WIDTH*2, DeviceConfig.HEIGHT*2, Bitmap.Config.ARGB_8888);


    /**
     * Public copies of the visible frame size; getViMapFromYUV420SP refreshes them from
     * DeviceConfig when its buffer no longer matches, while getViMapFromYVU420 uses them as they
     * stand.
     */
    public int VI_WIDTH = DeviceConfig.VI_WIDTH;
    public int VI_HEIGHT = DeviceConfig.VI_HEIGHT;

    /**
     * Shared by both YUV converters and created lazily, so whichever converter runs writes into
     * the same bitmap and pixel array.
     */
    Bitmap viMap;
    int[] viMap_argb;

    /**
     * Maps each input byte to one ARGB pixel using the temperature range, contrast and color flag,
     * then loads the cached bitmap. The loop runs over the whole buffer, so irData needs at least
     * WIDTH*HEIGHT bytes, or four times that with isSuperResolution.
     */
    public Bitmap getIrMap(byte[] irData, int maxT, int minT, int contrast, boolean color, boolean isSuperResolution) {
        Bitmap ir;
        if(!isSuperResolution)
        {
            for (int i = 0; i < irPixels.length; i++) {
                irPixels[i] = PalettesRGB888.getColor(irData[i], maxT, minT, contrast, color, false);   //将伪彩转为argb
            }
            // The fields are created at construction, so this only rebuilds the bitmap if it was
            // set to null.
            if (irMap == null)
                irMap = Bitmap.createBitmap( DeviceConfig.WIDTH, DeviceConfig.HEIGHT, Bitmap.Config.ARGB_8888);
            irMap.setPixels(irPixels, 0, DeviceConfig.WIDTH, 0, 0, DeviceConfig.WIDTH, DeviceConfig.HEIGHT);
            ir = irMap;

        }
        else
        {
            for (int i = 0; i < irPixels_SR.length; i++) {
                irPixels_SR[i] = PalettesRGB888.getColor(irData[i], maxT, minT, contrast, color, false);   //将伪彩转为argb
            }
            if (irMap_SR == null)
                irMap_SR = Bitmap.createBitmap( DeviceConfig.WIDTH*2, DeviceConfig.HEIGHT*2, Bitmap.Config.ARGB_8888);
            // The stride is WIDTH*2 because each row of the doubled image holds that many pixels.
            irMap_SR.setPixels(irPixels_SR, 0, DeviceConfig.WIDTH*2, 0, 0, DeviceConfig.WIDTH*2, DeviceConfig.HEIGHT*2);
            ir = irMap_SR;
        }
        return ir;
    }

    /**
     * Decodes a compressed image such as JPEG or PNG; BitmapFactory returns null for data it
     * cannot decode.
     */
    public Bitmap createViMapFromArray(byte[] viData) {
        return BitmapFactory.decodeByteArray(viData, 0, viData.length);
    }


    /**
     * A 640x512 image is enlarged to 900x720, which keeps the 1.25 aspect ratio, with filtering
     * off. Every other size is returned as decoded.
     */
    public static Bitmap getThumbnailFromArray(byte[] viData) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(viData, 0, viData.length);
        if (bitmap.getWidth() == 640 && bitmap.getHeight() == 512) {
            bitmap = Bitmap.createScaledBitmap(bitmap, 900, 720, false);
        }
        return bitmap;
    }



    /**
     * Reads a semi-planar frame: a full Y plane, then one row of interleaved chroma pairs per two
     * image rows, with the first byte of each pair used as U and the second as V.
     */
    public Bitmap getViMapFromYUV420SP(byte [] yuv)
    {
        // Frames under 100 bytes are rejected; the length is not otherwise checked against the
        // frame size.
        if (yuv == null || yuv.length < 100)
            return null;
        // Rebuilds the buffers and resets VI_WIDTH/VI_HEIGHT whenever DeviceConfig's visible size
        // no longer matches the buffer length.
        if (viMap_argb == null || viMap_argb.length != DeviceConfig.VI_WIDTH * DeviceConfig.VI_HEIGHT) {
            VI_WIDTH = DeviceConfig.VI_WIDTH;
            VI_HEIGHT = DeviceConfig.VI_HEIGHT;
            viMap = Bitmap.createBitmap(VI_WIDTH, VI_HEIGHT, Bitmap.Config.ARGB_8888);
            viMap_argb = new int[VI_WIDTH * VI_HEIGHT];
        }
        // Rows run in parallel; each row writes only its own indices of viMap_argb, so the threads
        // never touch the same element.
        IntStream.range(0, VI_HEIGHT).parallel().forEach(i -> {
            for (int j = 0; j < VI_WIDTH; j++) {
                int Y = i * VI_WIDTH + j;
                // Each chroma row is VI_WIDTH bytes long and serves two image rows; pixel (row 3,
                // column 5) reads pair offset 1*VI_WIDTH + 4.
                int U = (i / 2) * VI_WIDTH + (j / 2) * 2;

                int Y1 = yuv[Y] & 0xff;
                int U1 = yuv[VI_WIDTH * VI_HEIGHT + U] & 0xff;
                int V1 = yuv[VI_WIDTH * VI_HEIGHT + U + 1] & 0xff;

                V1 = V1 - 128;
                U1 = U1 - 128;
                // Coefficients are scaled by 1024 (1436≈1.402, 354≈0.346, 732≈0.715, 1814≈1.771).
                // In g the sum is shifted, because + binds tighter than >>. Example: Y1=100,
                // V1=+20 gives r = 100 + (28720>>10) = 128.
                int r = Y1 + (1436 * V1 >> 10);
                int g = Y1 - (354 * U1 + 732 * V1 >> 10);
                int b = Y1 + (1814 * U1 >> 10);
                // Clamping is needed because out-of-range sums would spill into the neighbouring
                // channel bits of the packed int.
                r = Math.max(0, Math.min(r, 255));
                g = Math.max(0, Math.min(g, 255));
                b = Math.max(0, Math.min(b, 255));

                viMap_argb[Y] = 0xFF000000 | (r << 16) | (g << 8) | b;
            }
        });
        viMap.setPixels(viMap_argb, 0, VI_WIDTH, 0, 0, VI_WIDTH, VI_HEIGHT);
        return viMap;
    }

    /**
     * Reads a planar frame: the Y plane, then a quarter-size plane stored in v, then another
     * stored in u. The first plane drives blue and the second drives red.
     */
    public Bitmap getViMapFromYVU420(byte[] yvu) {
        //检查数组长度
        int frameSize = VI_WIDTH * VI_HEIGHT;
        // For 640x480 this needs 307200 + 153600 = 460800 bytes.
        int expectedSize = frameSize * 3 / 2;
        if (yvu == null || yvu.length < expectedSize)
            return null;

        //初始化
        if (viMap == null || viMap.getWidth() != VI_WIDTH || viMap.getHeight() != VI_HEIGHT) {
            viMap = Bitmap.createBitmap(VI_WIDTH, VI_HEIGHT, Bitmap.Config.ARGB_8888);
            viMap_argb = new int[VI_WIDTH * VI_HEIGHT];
        }

        //提取YVU
        //处理YUV420P紧凑排列数据
        int qFrameSize = frameSize / 4;

        IntStream.range(0, VI_HEIGHT).parallel().forEach(j -> {
            for (int i = 0; i < VI_WIDTH; i++) {
                int yIndex = j * VI_WIDTH + i;
                // Each chroma plane row holds VI_WIDTH/2 samples; pixel (row 3, column 5) reads
                // sample 1*(VI_WIDTH/2) + 2.
                int uvIndex = (j / 2) * (VI_WIDTH / 2) + (i / 2);

                // Y数据位置
                int y = yvu[yIndex] & 0xFF;
                int v = yvu[frameSize + uvIndex] & 0xFF;          // V在前半部分
                int u = yvu[frameSize + qFrameSize + uvIndex] & 0xFF; // U在后半部分

                //YUV转RGB
                int r = (int) (y + 1.402 * (u - 128));
                // Floating-point coefficients are used here, and the int cast truncates toward
                // zero before clamping.
                int g = (int) (y - 0.344 * (v - 128) - 0.714 * (u - 128));
                int b = (int) (y + 1.772 * (v - 128));

                //限制颜色值范围
                r = Math.max(0, Math.min(255, r));
                g = Math.max(0, Math.min(255, g));
                b = Math.max(0, Math.min(255, b));

                viMap_argb[yIndex] = (0xFF << 24) | (r << 16) | (g << 8) | b;
            }
        });
        viMap.setPixels(viMap_argb, 0, VI_WIDTH, 0, 0, VI_WIDTH, VI_HEIGHT);
        return viMap;
    }

    /**
     * Takes 3 bytes per pixel in B,G,R order. The output is a Y plane, then a quarter-size V plane
     * starting at frameSize, then a U plane starting at frameSize + frameSize/4.
     */
    public static byte[] rgbToYVU420P(byte[] cameraData, int width, int height) {
        int frameSize = width * height;
        byte[] nv21 = new byte[frameSize * 3 / 2];

        int yIndex = 0;
        int vIndex = frameSize + (frameSize / 4);
        int index = frameSize;

        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int p = i + j * width;
                int r = cameraData[3 * p + 2] & 0xFF;
                int g = cameraData[3 * p + 1] & 0xFF;
                int b = cameraData[3 * p] & 0xFF;

                // Integer BT.601 studio-range luma, scaled by 256 with +128 rounding. White
                // (255,255,255) gives (56100+128)>>8 = 219, plus 16 = 235.
                int y = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;

                y = Math.max(0, Math.min(y, 255));

                nv21[yIndex++] = (byte) y;

                // Chroma comes from the top-left pixel of each 2x2 block, with no averaging. Those
                // pixels are visited in raster order, so the running indices fill each plane row
                // by row; this needs even width and height.
                if (j % 2 == 0 && i % 2 == 0) {
                    int u = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
                    int v = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;

                    u = Math.max(0, Math.min(u, 255));
                    v = Math.max(0, Math.min(v, 255));

                    nv21[index++] = (byte) v;
                    nv21[vIndex++] = (byte) u;
                }
            }
        }
        return nv21;
    }


    /**
     * Two passes over input read with byte 0 as R. The first writes luma for every pixel; the
     * second averages each 2x2 block and appends interleaved V,U pairs after the Y plane.
     */
    public static byte[] rgbToNV21(byte[] cameraData, int width, int height){
        // 定义一些变量
        int frameSize = width * height;
        int yIndex = 0;
        int uvIndex = frameSize;
        int R, G, B, Y, U, V;
        int index = 0;
        // A null input returns null before any array is allocated.
        if(cameraData == null)return null;
        byte[] nv21 = new byte[frameSize + frameSize / 2];
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                // 计算像素的位置
                index = j * width + i;

                // 提取 RGB 分量
                R = cameraData[3*index + 0] & 0xFF;
                G = cameraData[3*index + 1] & 0xFF;
                B = cameraData[3*index + 2] & 0xFF;
                // 计算 Y、U、V 分量
                Y = ((66 * R + 129 * G + 25 * B + 128) >> 8) + 16;
                if (Y < 0) Y = 0; else if (Y > 255) Y = 255; // 限制 Y 分量的范围
                nv21[yIndex++] = (byte) Y;
            }
        }
        // 将 UV 分量存储在 NV21 字节数组中
        for (int i = 0; i < height>>1; i++) {
            for (int j = 0; j < width>>1; j++) { // 仅保留Even行，这里已经进行了因子2的下采样
                // 计算原始位置的第 i 行第 j 列的像素的位置
                index = i * width * 2 + j * 2;
                // 提取 RGB 分量
                R = cameraData[3*index + 0] & 0xFF;
                G = cameraData[3*index + 1] & 0xFF;
                B = cameraData[3*index + 2] & 0xFF;

                int right    = 3*(index + 1) + 0;
                int down     = 3*(index + width) + 0;
                int down_right = 3*(index + width + 1) + 0;
                // 计算色度分量 U 和 V
                R += (cameraData[right] & 0xFF) + (cameraData[down] & 0xFF) + (cameraData[down_right] & 0xFF);
                G += (cameraData[right+1] & 0xFF) + (cameraData[down+1] & 0xFF) + (cameraData[down_right+1] & 0xFF);
                B += (cameraData[right+2] & 0xFF) + (cameraData[down+2] & 0xFF) + (cameraData[down_right+2] & 0xFF);            //nv21 yyy..vu
                // Chroma is clamped to 16..240, whereas luma above is clamped to 0..255.
                U = Math.max(16, Math.min(240, ((112 * R - 74 * G - 38 * B + 512) >> 10) + 128)); // 注意BGR;
                V = Math.max(16, Math.min(240, ((-18 * R - 94 * G + 112 * B + 512) >> 10) + 128)); // 注意BGR;

                // 将 UV 分量存入 NV21 字节数组
                nv21[uvIndex++] = (byte) V;
                nv21[uvIndex++] = (byte) U;
            }
        }
        return nv21;
    }


    /*
     * resolutionScale (0,1]
     * */
    public static Bitmap getPipMap(Bitmap vi, Bitmap ir, int xCoef1024, int yCoef1024, float resolutionScale) {
        if (resolutionScale <= 0 || resolutionScale > 1) return vi;
        int w = (int) (ir.getWidth() * resolutionScale);
        int h = (int) (ir.getHeight() * resolutionScale);
        int[] pixels = new int[w * h];
        ir.getPixels(pixels, 0, w, xCoef1024, yCoef1024, w, h);

        // A mutable copy is required for setPixels, and it leaves the caller's vi unchanged.
        Bitmap viCopy = vi.copy(vi.getConfig(), true);
        viCopy.setPixels(pixels, 0, w, xCoef1024, yCoef1024, w, h);
        return viCopy;
    }


    /**
     * Scales ir to vi's size first, so the rectangle means the same area in both. Width and height
     * are then cut at ir's right and bottom edges: with vi 640 wide, xLeft 600 and xRight 700, w
     * drops from 100 to 40.
     */
    public static Bitmap getPipMap(Bitmap vi, Bitmap ir, int xLeft, int yTop, int xRight, int yBottom) {
        int w = xRight - xLeft;
        int h = yBottom - yTop;

        if (vi.getWidth() != ir.getWidth() || vi.getHeight() != ir.getHeight())
            ir = Bitmap.createScaledBitmap(ir, vi.getWidth(), vi.getHeight(), false);

        w = w < ir.getWidth() - xLeft ? w : ir.getWidth() - xLeft;
        h = h < ir.getHeight() - yTop ? h : ir.getHeight() - yTop;
        int[] pixels = new int[w * h];
        ir.getPixels(pixels, 0, w, xLeft, yTop, w, h);

        Bitmap viCopy = vi.copy(vi.getConfig(), true);
        viCopy.setPixels(pixels, 0, w, xLeft, yTop, w, h);
        return viCopy;
    }

    /**
     * A BitmapDrawable yields its own bitmap. Any other drawable is rasterized at its intrinsic
     * size into a new bitmap. No drawable gives null.
     */
    public static Bitmap getBitmapFromImageView(ImageView imageView)
    {
        Bitmap bitmap ;
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
            }
        } else {
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Lays the view out at the origin with its current size before drawing, so the snapshot starts
     * at the bitmap's top-left corner.
     */
    public static Bitmap getBitmapFromView(View view)
    {
        // 创建一个和 View 一样大小的 Bitmap
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);

        // 创建一个 Canvas，并使用 Bitmap 作为背景
        Canvas canvas = new Canvas(bitmap);

        // 将 View 的内容绘制到 Canvas 上
        view.layout(0, 0, view.getWidth(), view.getHeight());
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Canvas shared by both instance merge overloads; lock_MergeView keeps two threads from
     * drawing into it at once.
     */
    Bitmap MergeView;
    private final Object lock_MergeView = new Object();
    /**
     * Sized from view1. Views are drawn in the order 1, 2, 3, so later ones end up on top, and
     * hidden views are skipped.
     */
    public Bitmap getBitmapMergeView(View view1, View view2, View view3) {
        synchronized (lock_MergeView) {
            int l = view1.getWidth();
            int h = view1.getHeight();
            if (MergeView == null || MergeView.getWidth() != l || MergeView.getHeight() != h)
                MergeView = Bitmap.createBitmap(l, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(MergeView);
            // 清除画布为透明
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            if (view1 != null && view1.getVisibility() == View.VISIBLE) {
                view1.layout(0, 0, view1.getWidth(), view1.getHeight());
                view1.draw(canvas);
            }
            if (view2 != null && view2.getVisibility() == View.VISIBLE) {
                view2.layout(0, 0, view1.getWidth(), view1.getHeight());
                if(isView2Scale)
                {
                    canvas.save();
                    // Halves view2 around its left-middle point, so it fills x 0..w/2 and y
                    // h/4..3h/4; with h=512 that is rows 128..384.
                    canvas.scale(0.5f,0.5f, 0f,view2.getHeight()/2);
                    view2.draw(canvas);
                    canvas.restore();
                }
                else view2.draw(canvas);
            }
            if (view3 != null && view3.getVisibility() == View.VISIBLE) {
                view3.layout(0, 0, view1.getWidth(), view1.getHeight());
                view3.draw(canvas);
            }
            return MergeView;
        }
    }

    /**
     * Read by both instance merge overloads; set through setView2ScaleEnable.
     */
    boolean isView2Scale = false;
    public void setView2ScaleEnable(boolean scale)
    {
        isView2Scale = scale;
    }


    /**
     * Paints the given bitmap first as the background, sizing the canvas and every view layout to
     * it.
     */
    public Bitmap getBitmapMergeView(Bitmap bitmap, View view1, View view2, View view3) {
        synchronized (lock_MergeView) {
            int l = bitmap.getWidth();
            int h = bitmap.getHeight();
            if (MergeView == null || MergeView.getWidth() != l || MergeView.getHeight() != h)
                MergeView = Bitmap.createBitmap(l, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(MergeView);

            Paint paint = new Paint();
            canvas.drawBitmap(bitmap, 0, 0, paint);

            if (view1 != null && view1.getVisibility() == View.VISIBLE) {
                view1.layout(0, 0, bitmap.getWidth(), bitmap.getHeight());
                view1.draw(canvas);
            }
            if (view2 != null && view2.getVisibility() == View.VISIBLE) {
                view2.layout(0, 0, bitmap.getWidth(), bitmap.getHeight());
                if(isView2Scale)
                {
                    canvas.save();
                    canvas.scale(0.5f,0.5f, 0f , view2.getHeight()/2);
                    view2.draw(canvas);
                    canvas.restore();
                }
                else view2.draw(canvas);
            }
            if (view3 != null && view3.getVisibility() == View.VISIBLE) {
                view3.layout(0, 0, bitmap.getWidth(), bitmap.getHeight());
                view3.draw(canvas);
            }

            return MergeView;
        }
    }

    /**
     * A static lock, separate from the instance lock.
     */
    private static final Object lock_MergeView2 = new Object();
    /**
     * Draws onto a fresh mutable copy each call, so the result is not shared. Unlike the instance
     * overloads, visibility is not checked.
     */
    public static Bitmap getBitmapMergeView(Bitmap bitmap, View view2, View view3) {
        // 创建 Canvas 和 Bitmap
        synchronized (lock_MergeView2) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            Bitmap bitmap_MergeView = bitmap.copy(bitmap.getConfig(), true);

            Canvas canvas = new Canvas(bitmap_MergeView);

            // 绘制除了第一个视图的其他视图
            if (view2 != null) {
                view2.layout(0, 0, w, h);
                view2.draw(canvas);
            }
            if (view3 != null) {
                view3.layout(0, 0, w, h);
                view3.draw(canvas);
            }
            return bitmap_MergeView;
        }
    }


    /**
     * targetRatio is width/height. Example: 1920x1080 at 4/3 keeps height 1080, width becomes 1440
     * and xOffset 240, giving a centered crop.
     */
    public static Bitmap cropBitmapToRatio(Bitmap source, float targetRatio) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        int targetWidth, targetHeight;
        if (sourceWidth > sourceHeight * targetRatio) {
            // 原图太宽，以高度为标准
            targetHeight = sourceHeight;
            targetWidth = (int) (sourceHeight * targetRatio);
        } else {
            // 原图太高，以宽度为标准
            targetWidth = sourceWidth;
            targetHeight = (int) (sourceWidth / targetRatio);
        }
        int xOffset = (sourceWidth - targetWidth) / 2;
        int yOffset = (sourceHeight - targetHeight) / 2;
        return Bitmap.createBitmap(source, xOffset, yOffset, targetWidth, targetHeight);
    }



}
