/*
 * Turns raw camera frames into ARGB bitmaps and hands each one to a registered callback.
 * bytesToBitmap copies the frame into Dat_ and queues one task on the single-thread srExecutor; a
 * new frame is ignored while that task is running. YUV420 frames are treated as one luminance byte
 * per pixel and colored through PalettesRGB888 using the style set by setIrStyle. Before coloring,
 * they can pass through optional TWB, IR-edge and super-resolution stages. RGB888 and NV21 frames
 * go through rgbToBitmap and ImgUtils. Each result is copied into bitmap_tmp, which getBitmap
 * exposes.
 */
package com.mitezo.x640.Media;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.example.mybasemodule.utils.other.DebugLog;
import com.cyvolio.UNIT_Image;
import com.cyvolio.UNIT_CyvoLio;
import com.mitezo.x640.utils.ImgUtils;
import com.mitezo.x640.utils.PalettesRGB888;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImgPS {
    Activity activity;
    byte[] Dat_;
    byte[] Dat_SR;
    Bitmap finalBitmap;
    int[] pixArray;
    int[] pixArray_SR;
    int[] pixArray_Y;
    private NewImgCallback newImgCallback;
    private crashCallback crashCallback;
    int width = 0;
    int height = 0;
    int pal = 3;
    int Palettes_Max = 255;
    int Palettes_Min = 0;
    boolean isFlip = false;
    boolean flag = false;
    Bitmap bitmap_tmp;
    Canvas canvas_bitmap_tmp;
    Bitmap map;
    Bitmap map_SR;
    Bitmap map_Y;
    Bitmap map_Y_2;

    private boolean isSR = false;

    public boolean isSR() {
        return isSR;
    }

    /**
     * The unit is created on the first call whatever SR is, so isSR can only become true once
     * unitCyvoLio exists. The SR branch in bytesToBitmap relies on this.
     */
    public void enableCyvoLio(boolean SR) {
        if (unitCyvoLio == null) {
            unitCyvoLio = new UNIT_CyvoLio(activity, "cpu");
        }
        isSR = SR;
    }

    public boolean isTWB() {
        return isTWB;
    }

    public void enableTWB(boolean TWB) {
        isTWB = TWB;
    }

    public boolean isIrEdge() {
        return isIrEdge;
    }

    public void enableIrEdge(boolean IrEdge) {
        isIrEdge = IrEdge;
    }

    public DatType getDatType() {
        return datType;
    }

    public void setDatType(DatType datType) {
        this.datType = datType;
    }

    private boolean isTWB = false;
    private boolean isIrEdge = false;
    UNIT_CyvoLio unitCyvoLio;
    ExecutorService srExecutor = Executors.newSingleThreadExecutor();
    volatile boolean isWorker = false;
    UNIT_Image unitImage = new UNIT_Image("");

    public ImgPS(Activity activity) {
        this.activity = activity;
    }

    ImgUtils imgUtils = new ImgUtils();

    /**
     * The worker task reads these fields when it runs, not when the frame is queued, so a change
     * takes effect on whichever frame is processed next.
     */
    public void setIrStyle(int Pal, int PalMax, int PalMin, boolean IsFlip, boolean bo) {
        pal = Pal;
        Palettes_Max = PalMax;
        Palettes_Min = PalMin;
        isFlip = IsFlip;
        flag = bo;

    }

    public enum DatType {
        RGB888, YUV420, NV21
    }

    DatType datType = DatType.YUV420;

    public Bitmap getBitmap() {
        return bitmap_tmp;
    }

    public byte[] getDat_() {
        return Dat_;
    }

    public void bytesToBitmap(byte[] Dat, int w, int h) {
        bytesToBitmap(Dat, w, h, datType);
    }

    public void bytesToBitmap(byte[] Dat, int w, int h, DatType dat_Type) {
        // Frames that arrive while the previous task is still running are dropped rather than
        // queued; the task clears isWorker when it finishes.
        if (isWorker) return;

        // Dat_ is reallocated only when the size, type or byte length changes; otherwise the same
        // buffer is overwritten in place for every frame.
        if (width != w || height != h || datType != dat_Type || Dat.length != Dat_.length) {
            Dat_ = new byte[Dat.length];
            width = w;
            height = h;
            datType = dat_Type;
        }
        // isWorker is set before the copy and the submit, so a second caller cannot overwrite Dat_
        // while this frame is being handed off.
        isWorker = true;
        System.arraycopy(Dat, 0, Dat_, 0, Dat.length);
        if (dat_Type == DatType.YUV420) {
            srExecutor.execute(() -> {
                if (isSR || isTWB || isIrEdge) {
                    byte[] dat = null;
                    byte[] twb = null;
                    byte[] ire = null;
                    // The stages are chained: IR edge runs on the TWB output when there is one,
                    // otherwise on Dat_. A null IR-edge result keeps the previous stage's data.
                    if (isTWB) {
                        twb = unitImage.imageTWB(Dat_, width, height, 1);
                        dat = twb;
                    }
                    if (isIrEdge) {
                        ire = unitImage.imageIREdge(dat == null ? Dat_ : dat, width, height, 6, 1);
                        if (ire != null) dat = ire;
                    }
                    dat = dat == null ? Dat_ : dat;

                    // With SR on, the callback receives the doubled-size SR bitmap, while
                    // bitmap_tmp (and so getBitmap) holds the normal-size colored frame.
                    if (isSR) {
                        Dat_SR = unitCyvoLio.imageSuperRes(dat, width, height, 1);
                        finalBitmap = yToBitmap_SR(Dat_SR, pal, Palettes_Max, Palettes_Min, isFlip, flag);
                        bitmapToTmp(yToBitmap(dat, pal, Palettes_Max, Palettes_Min, isFlip, flag));
                        onNewImg(finalBitmap);
                    } else if (dat != null) {
                        finalBitmap = yToBitmap(dat, pal, Palettes_Max, Palettes_Min, isFlip, flag);
                        bitmapToTmp(finalBitmap);
                        onNewImg(bitmap_tmp);
                    }

                } else {
                    finalBitmap = yToBitmap(Dat_, pal, Palettes_Max, Palettes_Min, isFlip, flag);
                    bitmapToTmp(finalBitmap);
                    onNewImg(bitmap_tmp);
                }
                isWorker = false;
            });
        } else if (dat_Type == DatType.RGB888) {
            srExecutor.execute(() -> {
                finalBitmap = rgbToBitmap(Dat_);
                bitmapToTmp(finalBitmap);
                onNewImg(bitmap_tmp);
                isWorker = false;
            });
        } else if (dat_Type == DatType.NV21) {
            srExecutor.execute(() -> {
                finalBitmap = imgUtils.getViMapFromYUV420SP(Dat_);
                bitmapToTmp(finalBitmap);
                onNewImg(bitmap_tmp);
                isWorker = false;
            });
        }
    }

    //Y to Bitmap
    ExecutorService executorService = Executors.newFixedThreadPool(4);
    int threadCount = 4;
    CompletableFuture<Void>[] futures = new CompletableFuture[threadCount];

    int select = 0;

    /**
     * Builds the palette colors for the frame in four parallel slices, then fills one of two
     * alternating bitmaps. The bitmap returned is the other one, holding the pixels written by the
     * preceding call. The first call after a size change therefore returns a freshly created,
     * unfilled bitmap.
     */
    public Bitmap yToBitmap(byte[] y_array, int Pal, int PalMax, int PalMin, boolean IsFlip, boolean bo) {
        if (pixArray_Y == null || pixArray_Y.length != width * height) {
            pixArray_Y = new int[width * height];
            map_Y = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            map_Y_2 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        // Example: a length of 10 gives chunkSize 3 and slices [0,3), [3,6), [6,9), [9,10). With a
        // length of 2, chunkSize is 1 and the last two slices are empty, since endIndex is capped.
        int chunkSize = (int) Math.ceil((double) y_array.length / threadCount);

        for (int i = 0; i < threadCount; i++) {
            final int startIndex = i * chunkSize;
            final int endIndex = Math.min(startIndex + chunkSize, y_array.length);

            futures[i] = CompletableFuture.runAsync(() -> {
                for (int j = startIndex; j < endIndex; j++) {
                    pixArray_Y[j] = PalettesRGB888.getColor(y_array[j], Pal, PalMax, PalMin, IsFlip, bo);
                }
            }, executorService);
        }
        // Blocks until every slice is colored, so setPixels never sees a partly filled array.
        // Because both this method and yToBitmap_SR wait here, the shared futures array can be
        // reused by each call.
        CompletableFuture.allOf(futures).join();
        // select flips every call: 0→1 writes map_Y_2 and returns map_Y, then 1→0 writes map_Y and
        // returns map_Y_2.
        select = select == 0 ? 1 : 0;
        if (select == 0) {
            map_Y.setPixels(pixArray_Y, 0, width, 0, 0, width, height);
            return map_Y_2;
        }
        map_Y_2.setPixels(pixArray_Y, 0, width, 0, 0, width, height);
        return map_Y;
    }

    /**
     * Colors super-resolved luminance data into a single bitmap twice the frame width and height.
     * For a 160×120 frame that is 320×240, so pixArray_SR holds 76800 entries. The input is sliced
     * the same way as in yToBitmap.
     */
    public Bitmap yToBitmap_SR(byte[] y_array, int Pal, int PalMax, int PalMin, boolean IsFlip, boolean bo) {
        if (pixArray_SR == null || pixArray_SR.length != width * 2 * height * 2) {
            pixArray_SR = new int[width * 2 * height * 2];
            map_SR = Bitmap.createBitmap(width * 2, height * 2, Bitmap.Config.ARGB_8888);
        }
        int chunkSize = (int) Math.ceil((double) y_array.length / threadCount);

        for (int i = 0; i < threadCount; i++) {
            final int startIndex = i * chunkSize;
            final int endIndex = Math.min(startIndex + chunkSize, y_array.length);

            futures[i] = CompletableFuture.runAsync(() -> {
                for (int j = startIndex; j < endIndex; j++) {
                    pixArray_SR[j] = PalettesRGB888.getColor(y_array[j], Pal, PalMax, PalMin, IsFlip, bo);
                }
            }, executorService);
        }
        CompletableFuture.allOf(futures).join();
        map_SR.setPixels(pixArray_SR, 0, width * 2, 0, 0, width * 2, height * 2);
        return map_SR;
    }


    /**
     * Reads three consecutive bytes per pixel as red, green and blue. It fills width*height
     * pixels, so bytes must hold at least three times that many entries.
     */
    public Bitmap nv21ToBitmap(byte[] bytes) {
        if (pixArray == null || pixArray.length != width * height) {
            pixArray = new int[width * height];
            map = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            DebugLog.d("createBitmap:" + width + "*" + height + " , pixArray:" + pixArray.length);

        }
        for (int i = 0, j = 0; i < pixArray.length; i++) {
            int r = bytes[j++] & 0xFF;
            int g = bytes[j++] & 0xFF;
            int b = bytes[j++] & 0xFF;
            pixArray[i] = 0xFF << 24 | r << 16 | g << 8 | b;
        }
        map.setPixels(pixArray, 0, width, 0, 0, width, height);
        return map;
    }

    /**
     * Packs each byte triple as opaque ARGB. Example: 0x0A, 0x14, 0x1E becomes 0xFF0A141E. The map
     * and pixArray buffers are shared with nv21ToBitmap and bgrToBitmap.
     */
    public Bitmap rgbToBitmap(byte[] bytes) {
        if (pixArray == null || pixArray.length != width * height) {
            pixArray = new int[width * height];
            map = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            DebugLog.d("createBitmap:" + width + "*" + height + " , pixArray:" + pixArray.length);

        }
        for (int i = 0, j = 0; i < pixArray.length; i++) {
            int r = bytes[j++] & 0xFF;
            int g = bytes[j++] & 0xFF;
            int b = bytes[j++] & 0xFF;
            pixArray[i] = 0xFF << 24 | r << 16 | g << 8 | b;
        }
        map.setPixels(pixArray, 0, width, 0, 0, width, height);
        return map;
    }

    /**
     * Same packing as rgbToBitmap but with byte order blue, green, red. It reuses pixArray and map
     * as they were last sized by nv21ToBitmap or rgbToBitmap.
     */
    public Bitmap bgrToBitmap(byte[] bytes) {
        for (int i = 0, j = 0; i < pixArray.length; i++) {
            int b = bytes[j++] & 0xFF;
            int g = bytes[j++] & 0xFF;
            int r = bytes[j++] & 0xFF;
            pixArray[i] = 0xFF << 24 | r << 16 | g << 8 | b;
        }
        map.setPixels(pixArray, 0, width, 0, 0, width, height);
        return map;
    }

    /**
     * Draws the frame into a persistent bitmap so callers keep a stable object across frames. That
     * bitmap and its canvas are recreated only when the incoming size differs.
     */
    void bitmapToTmp(Bitmap bitmap) {
        if (bitmap_tmp == null || bitmap.getWidth() != bitmap_tmp.getWidth() || bitmap.getHeight() != bitmap_tmp.getHeight()) {
            bitmap_tmp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            canvas_bitmap_tmp = new Canvas(bitmap_tmp);
        }
        canvas_bitmap_tmp.drawBitmap(bitmap, 0, 0, paint);
    }

    public interface NewImgCallback {
        void onCallback(Bitmap bitmap);
    }

    public interface crashCallback {
        void onCallback(int idx);
    }

    public void registerImgCallback(NewImgCallback callback) {
        newImgCallback = callback;
    }

    Paint paint = new Paint();

    /**
     * Called from the srExecutor worker thread, so the callback runs off the UI thread.
     */
    public void onNewImg(Bitmap bitmap) {
        if (newImgCallback != null) newImgCallback.onCallback(bitmap);
    }

    public void registerCrashCallback(crashCallback callback) {
        crashCallback = callback;
    }

    /**
     * Clears only the crash callback; the image callback stays registered.
     */
    public void unRegisterCallback() {
        crashCallback = null;
    }

    /**
     * Forwards the index to the registered crash callback, if any.
     */
    public void onCrash(int idx) {
        if (crashCallback != null) crashCallback.onCallback(idx);
    }

}
