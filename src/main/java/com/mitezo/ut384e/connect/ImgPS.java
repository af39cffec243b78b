/*
 * Turns camera frames into display bitmaps on one background thread and hands each result to a
 * registered callback. bytesToBitmap copies the frame into Dat_ and queues work by DatType. YUV420
 * frames can pass through unitImage TWB and IR-edge steps and the unitCyvoLio step, then are
 * coloured per byte by PalettesRGB888 using the style fields; RGB888 and NV21 frames are decoded
 * directly. Every path copies its result into bitmap_tmp through bitmapToTmp before onNewImg
 * fires. The volatile isWorker flag drops incoming frames while one is still being processed.
 */
package com.mitezo.ut384e.connect;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.example.mybasemodule.utils.other.DebugLog;
import com.cyvolio.UNIT_Image;
import com.cyvolio.UNIT_CyvoLio;
import com.mitezo.ut384e.util.ImgUtils;
import com.mitezo.ut384e.util.PalettesRGB888;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImgPS {

    public enum DatType {RGB888, YUV420, NV21}
    /**
     * Palette style handed to PalettesRGB888.getColor for every pixel; setIrStyle replaces all
     * five at once and the worker reads them when it runs.
     */
    int pal = 3;
    int Palettes_Max = 255;
    int Palettes_Min = 0;
    boolean isFlip = false;
    boolean flag = false;


  private boolean isSR = false;

  UNIT_CyvoLio unitCyvoLio;
  private boolean isTWB = false ;
  private boolean isIrEdge = false;

  /**
   * All frame work is queued here, so frames are processed one at a time and in submission order.
   */
  ExecutorService srExecutor = Executors.newSingleThreadExecutor();

  /**
   * Set by bytesToBitmap before queueing and cleared at the end of each worker task; it is
   * volatile so the worker's reset is seen by the caller's thread.
   */
  volatile boolean isWorker = false;

  ImgUtils imgUtils = new ImgUtils();

  /**
   * Working copy of the latest frame, so the caller may reuse its own array once bytesToBitmap
   * returns.
   */
  byte[] Dat_;
  byte[] Dat_SR;
  Activity activity;

  int width = 0;
  int height = 0;
  Bitmap bitmap_tmp;  //符合当前画面大小的缓存图片


  public void setIrStyle(int pal, int Palettes_Max , int Palettes_Min , boolean isFlip , boolean flag){
    this.pal = pal;
    this.Palettes_Max=Palettes_Max;
    this.Palettes_Min=Palettes_Min;
    this.isFlip=isFlip;
    this.flag=flag;
  }

  public ImgPS(Activity activity){
    this.activity = activity;
  }

    public boolean isSR() {
        return isSR;
    }

    /**
     * The unitCyvoLio instance is created on first call, even when enable is false, and kept
     * afterwards; only isSR switches the step on or off.
     */
    public void enableCyvoLio(boolean enable){

      if(unitCyvoLio==null)
        unitCyvoLio = new UNIT_CyvoLio(activity,"cpu");

      isSR = enable;
    }

  UNIT_Image unitImage = new UNIT_Image("");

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
   * Default used by the three-argument bytesToBitmap; the four-argument form overwrites it when
   * the format changes.
   */
  DatType datType = DatType.YUV420;

  public DatType getDatType() {
    return datType;
  }

  public void setDatType(DatType datType) {
    this.datType = datType;
  }

  public Bitmap getBitmap() {
    return bitmap_tmp;
  }

  public byte[] getDat_() {
    return Dat_;
  }

  public void bytesToBitmap(byte[] dat, int width, int height){
    bytesToBitmap(dat,width,height,datType);
  }


  public synchronized void bytesToBitmap(byte[] dat, int width, int height, DatType datType){
    // A frame that arrives while the previous one is still being processed is skipped, not queued.
    if(isWorker) return;

    // Dat_ is reallocated only when size, format or byte count changes, so steady streams reuse
    // one buffer.
    if(this.width!=width || this.height!=height || this.datType != datType || dat.length!=Dat_.length){
      Dat_ = new byte[dat.length];
      this.width =width;
      this.height =height;
      this.datType = datType;
    }

    isWorker =true;

    System.arraycopy(dat,0,Dat_,0,dat.length);

    if (datType == DatType.YUV420) {

          srExecutor.execute(() -> {
        if (isSR || isTWB || isIrEdge) {

          byte[] bytesTWB = null;
          byte[] bytesIrEdged = null;
          if(isTWB) {
            bytesTWB = unitImage.imageTWB(Dat_, width, height, 1);
          }
          if(isIrEdge){
            // Edge detection takes the TWB result when that step ran, otherwise the raw frame.
            bytesIrEdged = unitImage.imageIREdge(bytesTWB!=null ? bytesTWB : Dat_ , width , height , 6 , 1 );
          }

          // Whichever steps are off, bytesIrEdged ends up as the newest available data: edge
          // result, else TWB result, else Dat_.
          if(bytesIrEdged==null ) bytesIrEdged = bytesTWB==null ? Dat_ : bytesTWB;

          if (isSR) {
                  Dat_SR = unitCyvoLio.imageSuperRes(bytesIrEdged, width , height , 1);
            Bitmap map_SR = yToBitmap_SR(Dat_SR,pal,Palettes_Max,Palettes_Min,isFlip,flag);
            finalBitmap = map_SR;
            // With the extra step on, finalBitmap holds the enlarged image, but the callback still
            // gets the normal-size bitmap built from bytesIrEdged.
            bitmapToTmp(yToBitmap(bytesIrEdged,pal,Palettes_Max,Palettes_Min,isFlip,flag));
            onNewImg(bitmap_tmp);
          }else if(bytesIrEdged!=null) {

            Bitmap map = yToBitmap(bytesIrEdged,pal,Palettes_Max,Palettes_Min,isFlip,flag);
            finalBitmap = map;
            bitmapToTmp(map);
            onNewImg(bitmap_tmp);
          }

        } else {
          Bitmap map = yToBitmap(Dat_,pal,Palettes_Max,Palettes_Min,isFlip,flag);
          finalBitmap= map;
          bitmapToTmp(map);
          onNewImg(bitmap_tmp);
        }
        // Cleared only at the end of the task, so the next frame is accepted after the callback
        // has returned.
        isWorker =false;
      });
    }else if(datType == DatType.RGB888){
      srExecutor.execute(() -> {
        Bitmap map = rgbToBitmap(Dat_);
        finalBitmap = map;
        bitmapToTmp(map);
        onNewImg(bitmap_tmp);
        isWorker =false;
      });
    }else if(datType == DatType.NV21){
      srExecutor.execute(() -> {
        Bitmap map = imgUtils.getViMapFromYUV420SP(Dat_);
        finalBitmap = map;
        bitmapToTmp(map);
        onNewImg(bitmap_tmp);
        isWorker =false;
      });
    }
  }


  /**
   * Buffers reused across frames; they are reallocated only when width times height changes.
   */
  int[] pixArray_Y;
    Bitmap map_Y;
    Bitmap map_Y_2;
    int threadCount = 4;
    ExecutorService executorService = Executors.newFixedThreadPool(threadCount);
    CompletableFuture<Void>[] futures = new CompletableFuture[threadCount];
    Bitmap finalBitmap;
    /**
     * Maps one byte per pixel to a colour, so y must hold no more than width*height bytes. Work is
     * split into threadCount ranges on executorService and joined before the bitmap is written.
     * This method and yToBitmap_SR share the futures array, so they must not run at the same time;
     * in this class they are called only from srExecutor.
     */
    public Bitmap yToBitmap(byte[] y, int pal, int Palettes_Max , int Palettes_Min , boolean isFlip , boolean f) {
        if (pixArray_Y == null || pixArray_Y.length != width * height) {
            pixArray_Y = new int[width * height];
            map_Y = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            map_Y_2 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

      // Example with y.length 9 and four threads: chunkSize is ceil(2.25)=3, giving ranges 0-3,
      // 3-6, 6-9 and an empty 9-9.
      int chunkSize = (int) Math.ceil((double) y.length / threadCount);
        for (int i = 0; i < threadCount; i++) {
            final int start = i * chunkSize;
            final int end = Math.min(start + chunkSize, y.length);
            futures[i] = CompletableFuture.runAsync(() -> {
                for (int j = start; j < end; j++) {
                    pixArray_Y[j] = PalettesRGB888.getColor(y[j],pal,Palettes_Max,Palettes_Min,isFlip,f);

                }
            }, executorService);
        }
      // Waits for every range, so pixArray_Y is complete before setPixels reads it.
      CompletableFuture.allOf(futures).join();

      // 双缓冲：交替写入两张位图
      select = select == 0 ?  1 : 0;

      // Pixels go into one bitmap while the other is returned; the returned one holds what the
      // previous call wrote, and is still unwritten on the first call after allocation.
      if( select == 0) {
        map_Y.setPixels(pixArray_Y, 0, width, 0, 0, width, height);
        return map_Y_2;
      }
      else {
        map_Y_2.setPixels(pixArray_Y, 0, width, 0, 0, width, height);
        return map_Y;
      }
    }


  int[] pixArray_SR;
  Bitmap map_SR;

  /**
   * Same per-byte colouring as yToBitmap, but into a bitmap twice as wide and twice as high, so y
   * may hold up to four times width*height bytes.
   */
  public Bitmap yToBitmap_SR(byte[] y , int pal, int Palettes_Max , int Palettes_Min , boolean isFlip , boolean f) {
      if (pixArray_SR == null || pixArray_SR.length != width * 2 * height * 2) {
        pixArray_SR = new int[width * 2 * height * 2];
        map_SR = Bitmap.createBitmap(width * 2, height * 2, Bitmap.Config.ARGB_8888);
      }

      int chunkSize = (int) Math.ceil((double) y.length / threadCount);
      for (int i = 0; i < threadCount; i++) {
        final int start = i * chunkSize;
        final int end = Math.min(start + chunkSize, y.length);
        futures[i] = CompletableFuture.runAsync(() -> {
          for (int j = start; j < end; j++) {
            pixArray_SR[j] = PalettesRGB888.getColor(y[j],pal,Palettes_Max,Palettes_Min,isFlip,f);

          }
        }, executorService);
      }

      CompletableFuture.allOf(futures).join();
      // Stride is the doubled width, matching how pixArray_SR was sized.
      map_SR.setPixels(pixArray_SR, 0, width * 2, 0, 0, width * 2, height * 2);

      return map_SR;

  }

    int[] pixArray;
    Bitmap map;
    /**
     * Reads three bytes per pixel and places them unchanged in the red, green and blue channels,
     * so nv21 must hold at least 3*width*height bytes.
     */
    public Bitmap nv21ToBitmap(byte[] nv21) {
        if (pixArray == null || pixArray.length != width * height) {
            pixArray = new int[width * height];
            map = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            DebugLog.d("createBitmap:"+width+"*"+height+" , pixArray:"+pixArray.length);
        }

        final int frameSize = pixArray.length;
        for (int i = 0, yp = 0; yp < frameSize; ++i, yp ++) {
            int y1 = nv21[i * 3] & 0xff;
            int u1 = nv21[i * 3+1] & 0xff;
            int v1 = nv21[i * 3+2] & 0xff;
            pixArray[yp] = 0xff000000 | (y1 << 16) | (u1 << 8) | v1;
        }

        map.setPixels(pixArray, 0, width, 0, 0, width, height);


        return map;
    }

    /**
     * Packs consecutive R, G, B bytes into opaque ARGB pixels; for a 2x2 frame it reads 12 bytes.
     */
    public Bitmap rgbToBitmap(byte[] data) {
        if (pixArray == null || pixArray.length != width * height) {
            pixArray = new int[width * height];
            map = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            DebugLog.d("createBitmap:"+width+"*"+height+" , pixArray:"+pixArray.length);
        }

        final int frameSize = pixArray.length;
        for (int i = 0, yp = 0; yp < frameSize; ++i, yp ++) {
            int r = data[i * 3] & 0xff;
            int g = data[i * 3+1] & 0xff;
            int b = data[i * 3+2] & 0xff;
            pixArray[yp] = 0xff000000 | (r << 16) | (g << 8) | b;
        }

        map.setPixels(pixArray, 0, width, 0, 0, width, height);

        return map;
    }


    /**
     * Uses pixArray and map as left by nv21ToBitmap or rgbToBitmap and does not allocate, so one
     * of those must have run at the current size first.
     */
    public Bitmap bgrToBitmap(byte[] bgr) {

        final int frameSize = pixArray.length;
        for (int i = 0, yp = 0; yp < frameSize; ++i, yp ++) {
            int b = bgr[i * 3] & 0xff;
            int g = bgr[i * 3+1] & 0xff;
            int r = bgr[i * 3+2] & 0xff;
            pixArray[yp] = 0xff000000 | (r << 16) | (g << 8) | b;
        }

        map.setPixels(pixArray, 0, width, 0, 0, width, height);

        return map;
    }

  Canvas canvas_bitmap_tmp;
  /**
   * bitmap_tmp is reallocated only when the incoming size differs; otherwise the new frame is
   * drawn over it at the origin.
   */
  void bitmapToTmp(Bitmap bitmap){
      if(bitmap_tmp==null || bitmap.getWidth()!=bitmap_tmp.getWidth() || bitmap.getHeight()!=bitmap_tmp.getHeight()){
        bitmap_tmp = Bitmap.createBitmap(bitmap);
        canvas_bitmap_tmp = new Canvas(bitmap_tmp);
      }

    canvas_bitmap_tmp.drawBitmap(bitmap,0,0,paint);

  }

    Paint paint = new Paint();



    //加载新图回调
    private ImgPS.NewImgCallback newImgCallback;
    /**
     * Called on the srExecutor thread, not the UI thread.
     */
    public interface NewImgCallback{
      void onCallback(Bitmap bitmap);
    }
    public void registerImgCallback(ImgPS.NewImgCallback callback){
      newImgCallback = callback;
    }
    /**
     * Without a registered callback the frame is still stored in bitmap_tmp and can be read
     * through getBitmap.
     */
    public void onNewImg(Bitmap bitmap){
      if(newImgCallback!=null)
        newImgCallback.onCallback(bitmap);
    }


    //程序崩溃回调
    private ImgPS.crashCallback crashCallback;
    public interface crashCallback{
      void onCallback(int errType);
    }
    public void registerCrashCallback(ImgPS.crashCallback callback){
      crashCallback = callback;
    }
    /**
     * Clears only the crash callback; the image callback stays registered.
     */
    public void unRegisterCallback(){
      crashCallback = null;
    }
    public void onCrash(int errType){
      if(crashCallback!=null)
        crashCallback.onCallback(errType);
    }

  /**
   * Toggled by yToBitmap to pick which of map_Y and map_Y_2 is written.
   */
  int select = 0;

}
