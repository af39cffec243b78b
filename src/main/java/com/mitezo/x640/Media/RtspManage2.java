/*
 * Turns 8-bit single-channel frames into palette-coloured ARGB bitmaps and passes them to a
 * registered listener. A producer fills the array returned by getY8Dat and then calls update.
 * update runs one frame at a time on a single-thread executor. Depending on the enabled flags, the
 * frame can pass through TWB, IR-edge and super-resolution steps before colouring. The per-pixel
 * colouring is split across a fixed thread pool that yToBitmap and yToBitmap_SR share.
 * startVideoPlayback shuts that frame executor down, and update recreates it on its next call.
 */
package com.mitezo.x640.Media;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.view.Surface;

import com.cyvolio.UNIT_Image;
import com.cyvolio.UNIT_CyvoLio;
import com.mitezo.ut_media_ffmpeg.FFmpegStream;
import com.mitezo.x640.utils.PalettesRGB888;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RtspManage2 {
    private String videoPath;
    UNIT_CyvoLio unitCyvoLio;
    int width = 0, height = 0;
    Bitmap map,map_Y,map_Y_2,map_SR;
    Bitmap finalBitmap;
    /**
     * y8Dat holds the latest raw frame, one byte per pixel (width*height); y8Dat_tmp is the same
     * size and holds the copy the filters work on.
     */
    byte[] y8Dat,y8Dat_tmp;
    byte[] y8Dat_SR;
    int[] pixArray;
    int[] pixArray_Y;
    int[] pixArray_SR;
    int pal = 3, Palettes_Max = 255, Palettes_Min = 0;
    boolean isFlip = false, flag = false;
    private NewImgCallback newImgCallback;
    private crashCallback crashCallback;
    Activity activity;
    /**
     * Turn this on only through enableCyvoLio, because update calls unitCyvoLio when it is set and
     * that engine is only created there.
     */
    private boolean isSR = false;
    UNIT_Image unitImage = new UNIT_Image("");
    private boolean isTWB = false;
    private boolean isIrEdge = false;
    FFmpegStream fmpegInterface;
    MediaCodec mediaCodec;
    String type = "video/avc";
    Surface surface = null;
    ExecutorService srExecutor = Executors.newSingleThreadExecutor();
    /**
     * Set while a frame is being processed, so update calls made in the meantime return at once
     * and those frames are dropped.
     */
    boolean isWorker = false;
    /**
     * Records which of map_Y and map_Y_2 was written last; yToBitmap flips it on every call.
     */
    int select = 0;
    int threadCount = Runtime.getRuntime().availableProcessors();
    ExecutorService executorService = Executors.newFixedThreadPool(threadCount);
    /**
     * One slot per pool thread. yToBitmap and yToBitmap_SR both reuse this array, so their calls
     * must not overlap; update keeps them on the single srExecutor thread.
     */
    CompletableFuture<Void>[] futures = new CompletableFuture[threadCount];
    /**
     * Both frame buffers are sized from w*h once, here; the bitmap buffers are sized later, on
     * first use.
     */
    public RtspManage2(Activity activity, int w, int h) {
        this.activity = activity;
        this.width = w;
        this.height = h;
        y8Dat = new byte[width*height];
        y8Dat_tmp = new byte[width*height];
        fmpegInterface = new FFmpegStream();
    }
    public void setVideoPath(String path){
        videoPath = path;
    }
    /**
     * The values are stored and passed unchanged to PalettesRGB888.getColor for every pixel of
     * later frames; isG ends up in the field flag.
     */
    public void setIrStyle(int p, int max, int min, boolean isFlip, boolean isG){
        this.pal = p;
        this.Palettes_Max = max;
        this.Palettes_Min = min;
        this.isFlip = isFlip;
        this.flag = isG;
    }

    public boolean isSR() {
        return isSR;
    }

    public void enableCyvoLio(boolean sr) {
        // The CyvoLio engine is created on first enable and kept after disabling, so toggling does
        // not rebuild it.
        if (unitCyvoLio == null) unitCyvoLio = new UNIT_CyvoLio(activity,"cpu");
        this.isSR = sr;
    }

    public boolean isTWB() {
        return isTWB;
    }

    public void enableTWB(boolean isTWB) {
        this.isTWB = isTWB;
    }

    public boolean isIrEdge() {
        return isIrEdge;
    }

    public void enableIrEdge(boolean isIrEdge) {
        this.isIrEdge = isIrEdge;
    }

    /**
     * Returns the live buffer, not a copy, so writing into it sets the pixels the next update will
     * render.
     */
    public byte[] getY8Dat() {
        return y8Dat;
    }

    public Surface getSurface() {
        return surface;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }
    public void startVideoPlayback() {
        // When this task runs it also shuts down srExecutor; update() then starts a new one.
        ExecutorService service = Executors.newSingleThreadExecutor();
        service.execute(()->{

            service.shutdown();
            srExecutor.shutdown();
        });
    }
    /**
     * Each call renders at most one frame, asynchronously. The result goes to onNewImg on the
     * srExecutor thread, not the UI thread.
     */
    public void update(){
        if (isWorker) return;
        isWorker = true;
        // Needed after startVideoPlayback has shut the executor down, because execute on a
        // shut-down executor throws RejectedExecutionException.
        if (srExecutor.isShutdown()) srExecutor = Executors.newSingleThreadExecutor();

        srExecutor.execute(()->{
            if (!isSR && !isTWB && !isIrEdge){
                finalBitmap = yToBitmap(y8Dat,pal, Palettes_Max, Palettes_Min, isFlip, flag);
                onNewImg(finalBitmap);
            }else {
                // The filters work on a snapshot, so the producer can refill y8Dat while this
                // frame is processed.
                System.arraycopy(y8Dat, 0, y8Dat_tmp, 0, y8Dat_tmp.length);
                byte[] tmp1 = null;
                byte[] tmp2 = null;
                // The steps run in a fixed order, TWB then IR edge, and each uses the previous
                // step's output when there is one. With only IR edge enabled, the edge step reads
                // the raw snapshot.
                if (isTWB) {
                    tmp1 = unitImage.imageTWB(y8Dat_tmp,width,height,1);
                }
                if (isIrEdge){
                    tmp2 = unitImage.imageIREdge(tmp1 == null?y8Dat_tmp:tmp1,width,height,6,1);
                }
                // tmp2 ends up as the furthest-processed buffer. With only TWB enabled, that is
                // the TWB output; if neither filter produced one, it is the snapshot.
                if (tmp2 == null) tmp2 = tmp1 == null?y8Dat_tmp:tmp1;
                if (isSR) {
                    y8Dat_SR = unitCyvoLio.imageSuperRes(tmp2, width, height,1);
                    // Super-resolution output is coloured at double size (see yToBitmap_SR).
                    finalBitmap = yToBitmap_SR(y8Dat_SR,pal, Palettes_Max, Palettes_Min, isFlip, flag);
                    onNewImg(finalBitmap);
                }else {
                    if (tmp2 == null) {
                        isWorker = false;
                        return;
                    }
                    finalBitmap = yToBitmap(tmp2,pal, Palettes_Max, Palettes_Min, isFlip, flag);
                    onNewImg(finalBitmap);
                }

            }
            isWorker = false;
        });
    }
    public boolean startVideoPlaybackRGB() {
        if (surface == null)return false;
        startVideoPlaybackRGB(surface);
        return true;
    }
    public void stopVideo(){
        new Thread(() -> {

        }).start();
    }

    /**
     * Colours data through the palette in parallel, then double-buffers the result. Trace: on call
     * 1, select becomes 1, map_Y_2 is filled and map_Y (still blank) is returned. On call 2,
     * select becomes 0, map_Y is filled and map_Y_2 (frame 1) is returned. The caller therefore
     * always gets the previous frame, never the bitmap being written.
     */
    public Bitmap yToBitmap(byte[] data, int pal, int Palettes_Max, int Palettes_Min, boolean isFlip, boolean isG){
        // The arrays and bitmaps are allocated lazily and rebuilt only if the pixel count no
        // longer matches width*height.
        if (pixArray_Y == null || pixArray_Y.length != width * height) {
            pixArray_Y = new int[width * height];
            map_Y = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            map_Y_2 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        // The work is split into threadCount contiguous ranges. Example: 10 bytes on 3 threads
        // gives chunkSize 4 and ranges 0-4, 4-8, 8-10. When there are more threads than bytes, the
        // trailing ranges have end below start and do nothing.
        int chunkSize = (int) Math.ceil((double) data.length / threadCount);
        for (int i = 0; i < threadCount; i++) {
            int start = i * chunkSize;
            int end = Math.min(start + chunkSize, data.length);

            futures[i] = CompletableFuture.runAsync(() -> {
                for (int j = start; j < end; j++) {
                    pixArray_Y[j] = PalettesRGB888.getColor(data[j],
                            pal, Palettes_Max, Palettes_Min, isFlip, isG);
                }
            }, executorService);

        }
        // Blocks until every range has been coloured, so setPixels never sees a partly filled
        // array.
        CompletableFuture.allOf(futures).join();
        // alternate between the two output bitmaps
        select = select == 0?1:0;
        if (select == 0){
            map_Y.setPixels(pixArray_Y,0,width,0,0,width,height);
            return map_Y_2;
        }else {
            map_Y_2.setPixels(pixArray_Y,0,width,0,0,width,height);
            return map_Y;
        }

    }
    /**
     * Expects data of (2*width)*(2*height) bytes and colours it into a single bitmap that is
     * reused every time, with no double buffering. Slots past data.length keep their old colours.
     */
    public Bitmap yToBitmap_SR(byte[] data, int pal, int Palettes_Max, int Palettes_Min, boolean isFlip, boolean isG){
        if (pixArray_SR == null || pixArray_SR.length != width * 2 * height * 2){
            pixArray_SR = new int[width * 2 * height * 2];
            map_SR = Bitmap.createBitmap(width * 2, height * 2, Bitmap.Config.ARGB_8888);
        }
        int chunkSize = (int) Math.ceil((double) data.length / threadCount);
        for (int i = 0; i < threadCount; i++) {
            int start = i * chunkSize;
            int end = Math.min(start + chunkSize, data.length);
            futures[i] = CompletableFuture.runAsync(() -> {
                for (int j = start; j < end; j++) {
                    pixArray_SR[j] = PalettesRGB888.getColor(data[j],
                            pal, Palettes_Max, Palettes_Min, isFlip, isG);
                }
            }, executorService);
        }
        CompletableFuture.allOf(futures).join();
        map_SR.setPixels(pixArray_SR,0,width*2,0,0,width*2,height*2);
        return map_SR;
    }
    /**
     * Reads packed 3-byte RGB, so data must hold at least 3*width*height bytes; alpha is always
     * set to 0xff. Pixel n reads bytes 3n, 3n+1 and 3n+2.
     */
    public Bitmap rgbToBitmap(byte[] data){
        if (pixArray == null || pixArray.length != width * height) {
            pixArray = new int[width * height];
            map = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        int t = pixArray.length;
        for (int n = 0, m = 0; n < t; ++n, m = 3*n) {
            int a = 0xff << 24;
            int r = data[m++]&0xff;
            int g = data[m++]&0xff;
            int b = data[m]&0xff;
            pixArray[n]  = a | r << 16 | g << 8 | b;
        }
        map.setPixels(pixArray,0,width,0,0,width,height);
        return map;
    }
    /**
     * Same layout as rgbToBitmap but in B, G, R byte order. It reuses pixArray and map without
     * allocating them, so rgbToBitmap must have run first.
     */
    public Bitmap bgrToBitmap(byte[] data){
        int t = pixArray.length;
        for (int n = 0, m = 0; n < t; ++n, m = 3*n) {
            int a = 0xff << 24;
            int b = data[m++]&0xff;
            int g = data[m++]&0xff;
            int r = data[m]&0xff;
            pixArray[n]  = a | r << 16 | g << 8 | b;
        }
        map.setPixels(pixArray,0,width,0,0,width,height);
        return map;
    }

    public void startVideoPlaybackRGB(Surface surface){

    }
    public interface NewImgCallback {
        void onCallback(Bitmap bitmap);
        void onSurfaceCallback(boolean isVideo);
    }
    public void registerCallback(NewImgCallback callback){
        newImgCallback = callback;
    }
    /**
     * Does nothing if no listener is registered. The bitmap passed on is reused for later frames.
     */
    public void onNewImg(Bitmap bitmap){
        if (newImgCallback != null) newImgCallback.onCallback(bitmap);
    }
    public void onNewImg(){
        if (newImgCallback != null) newImgCallback.onSurfaceCallback(true);
    }
    public interface crashCallback {
        void onCallback(int errId);
    }
    public void registerCallback(crashCallback callback){
        crashCallback = callback;
    }
    public void unRegisterCallback(){
        crashCallback = null;
    }
    public void onCrash(int code){
        if (crashCallback != null) crashCallback.onCallback(code);
    }
}
