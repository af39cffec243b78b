/*
 * Plays a video file through a JavaCV FFmpegFrameGrabber on a worker thread, copying each frame's
 * Y plane into y8buffer and coloring it through PalettesRGB888 into one reused Bitmap for the
 * image callback, while frame numbers and status go to the message callback. Frames count from 1:
 * startVideo skips to the requested frame, pauseVideo stops the loop at its next check after at
 * most one more frame, and seekTo restarts playback after a short delay on the Handler's thread.
 * stopVideo interrupts and joins the worker and releases the grabber.
 */
package com.mitezo.x640.uir;

import android.graphics.Bitmap;
import android.os.Handler;

import com.example.mybasemodule.utils.other.DebugLog;
import com.mitezo.x640.config.DeviceConfig;
import com.mitezo.x640.utils.PalettesRGB888;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Objects;

import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.Frame;

public class mTexture {
    public enum Status {
        OnPlaying, OnPause
    }


    public interface NewImgCallback {//自定义回调接口
        void onCallback(Bitmap bitmap); //自定义回调方法
    }

    public interface msgCallback {//自定义回调接口
        void onCallback(Status status,int frame); //自定义回调方法
    }

    int pal=3;
    int Palettes_Max=255;
    int Palettes_Min=0;
    byte[] y8buffer;
    byte[] FirstY8buffer;
    Bitmap map;
    boolean isGrayFlip=false;
    boolean isFlip=false;
    Bitmap finalBitmap;
    private FFmpegFrameGrabber grabber;
    public Status status= Status.OnPause;
    int LengthInFrames=0;
    private mTexture.NewImgCallback newImgCallback;
    private mTexture.msgCallback msgCallback;


    boolean isPause=false;
    /**
     * Bound to the constructing thread's Looper, so mTexture must be built on a thread that has
     * one; seek runnables run there.
     */
    private Handler handler_seek=new Handler();
    private Runnable seekRunnable;
    Thread imgThread;

    /**
     * 1-based index of the last frame reached; reLoad sets it to 0.
     */
    public int thisFrameIndex;
    double frameRate=0;
    public void setIrStyle(int pal,int _max,int _min,boolean isGrayFlip,boolean isFlip){
        this.pal=pal;
        this.Palettes_Max=_max;
        this.Palettes_Min=_min;
        this.isGrayFlip=isGrayFlip;
        this.isFlip=isFlip;
    }
    private String videoPath;
    public mTexture() {
        init();
        deCoder=new h264DeCode();
    }

    public void setVideoPath(String path){
        if (Objects.equals(path, videoPath)) {
            return;
        }
        stopVideo();
        videoPath=path;
        LengthInFrames=0;
        frameRate=0;
        FirstY8buffer=null;
    }
    public byte[] getY8buffer() {
        return y8buffer;
    }
    public void startVideo(){
        startVideo(videoPath,thisFrameIndex);
    }

    public void startVideo(long StartFrameIndex) {
        startVideo(videoPath,StartFrameIndex);
    }
    public void seekTo(long StartFrameIndex){
        seekTo(StartFrameIndex,true);
    }
    /**
     * A pending seek is cancelled and replaced, so rapid calls run only the last one, 50 ms later,
     * or 5 ms when isPlaySmooth is false. isPause records a paused state so the restarted worker
     * shows the target frame and stops instead of playing on.
     */
    public void seekTo(long StartFrameIndex,boolean isPlaySmooth){
        long dctime=50;
        if (!isPlaySmooth){
            dctime=5;
        }
        if(status == Status.OnPause){
            isPause=true;
        }else {
            isPause=false;
        }
        if(status == Status.OnPlaying) {
            stopVideo();
        }
        if(seekRunnable!=null)
            handler_seek.removeCallbacks(seekRunnable);
        seekRunnable= new  Runnable(){
            public void run() {
                thisFrameIndex=(int)StartFrameIndex;
                startVideo(videoPath,StartFrameIndex);
            }
        };
        handler_seek.postDelayed(seekRunnable, dctime);
    }
    h264DeCode deCoder;
    public void startVideo(String path, long startIndex) {
        if(status == Status.OnPlaying) {
            stopVideo();
        }

        // A grabber left open by initFrameCnt is reused and path is then ignored; stopVideo nulls
        // it, so later starts build a new one.
        if (grabber==null){
            // 初始化视频解码器
            grabber = new FFmpegFrameGrabber(path);
        }
        // 0 = AV_PIX_FMT_YUV420P，只读取Y分量作为灰度数据
        grabber.setPixelFormat(0);
        if(y8buffer==null||y8buffer.length!=DeviceConfig.WIDTH*DeviceConfig.HEIGHT)
            y8buffer=new byte[DeviceConfig.WIDTH*DeviceConfig.HEIGHT];

        // 开始解码视频帧
        imgThread=new Thread(() -> {
            try {
                DebugLog.e("开始！");
                if(isPause)
                    status= Status.OnPause;
                else
                    status= Status.OnPlaying;
                grabber.start();
                LengthInFrames = grabber.getLengthInFrames();

                // The grabber is placed two frames early and the loop counts up: for startIndex
                // 10, setFrameNumber(8) runs, the next grab counts as 9 and is skipped, and 10 is
                // drawn. For startIndex 0 or 1 no seek happens and the first grab is frame 1.
                int currentframe=0;
                if(startIndex>=2) {
                    currentframe = (int)startIndex-2;
                    grabber.setFrameNumber(currentframe);
                }
                Frame frame;
                while ((frame = grabber.grabImage()) != null) {
                    currentframe++;
                    if (currentframe < startIndex) {
                        continue;
                    }
                    thisFrameIndex = currentframe;
                    // At LengthInFrames playback goes to frame 0 in pause and the loop ends
                    // without drawing that frame.
                    if (currentframe >= LengthInFrames) {
                        reLoad();
                        break;
                    }

                    ByteBuffer f3=(ByteBuffer) frame.image[0].position(0);
                    // yToBitmap locks this same object, so a getBitmap render never reads the
                    // buffer mid-copy; get fills all of y8buffer from the start of plane 0.
                    synchronized (mTexture.this) {
                        f3.get(y8buffer);
                    }
                    ((Buffer) f3).flip();

                    // Only the first decode of frame 1 is kept. getFirstBitmap draws the current
                    // frame before it.
                    if(thisFrameIndex==1&&FirstY8buffer==null){
                        FirstY8buffer=new byte[DeviceConfig.WIDTH*DeviceConfig.HEIGHT];
                        System.arraycopy(y8buffer,0,FirstY8buffer,0,y8buffer.length);
                    }
                    finalBitmap = yToBitmap(y8buffer,pal,Palettes_Max, Palettes_Min,isGrayFlip,isFlip);
                    onNewImg(finalBitmap);
                    // Checked after drawing, so a start in pause still draws exactly one frame.
                    if (status== Status.OnPause) {
                        break;
                    }
                    onMsg(status,thisFrameIndex);

                    // Paces playback at one frame per 30 ms plus decode time; stopVideo's
                    // interrupt usually lands here and throws into the catch block.
                    Thread.sleep(30);
                }
                isPause=false;
                // Runs on the worker, so stopVideo skips the join and only releases the grabber.
                stopVideo();
                onMsg(status,thisFrameIndex);
            } catch (Exception e) {
                isPause=false;
                stopVideo();
                onMsg(status,thisFrameIndex);
                DebugLog.e("异常");
                e.printStackTrace();
            }
        });
        imgThread.start();
    }
    public Bitmap getBitmap( int pal,int _max,int _min,boolean isGrayFlip,boolean isFlip){
        setIrStyle(pal, _max, _min, isGrayFlip, isFlip);
        if(y8buffer==null||y8buffer.length!=DeviceConfig.WIDTH*DeviceConfig.HEIGHT)
            y8buffer=new byte[DeviceConfig.WIDTH*DeviceConfig.HEIGHT];
        return yToBitmap(this.y8buffer,pal,_max, _min,isGrayFlip, isFlip);
    }
    public Bitmap getFirstBitmap(){
        // Until frame 1 has been decoded, the current frame is drawn.
        if(FirstY8buffer==null) return getBitmap(pal,Palettes_Max, Palettes_Min,isGrayFlip,isFlip);
        return yToBitmap(FirstY8buffer,pal,Palettes_Max, Palettes_Min,isGrayFlip,isFlip);
    }
    public long getFrameCnt(){
        return LengthInFrames;
    }

    public double getframeRate() {
        return frameRate;
    }

    /**
     * Opens the file only to read frame count and rate, then stops the grabber but keeps it for
     * the next startVideo. A cached count of 1 or more returns at once; a failed start is rethrown
     * unchecked.
     */
    public long initFrameCnt(){
        if(LengthInFrames>=1){
            return LengthInFrames;
        }
        if(grabber==null){
            grabber = new FFmpegFrameGrabber(videoPath);
        }
        grabber.setPixelFormat(0);
        try {
            grabber.start();
            LengthInFrames=grabber.getLengthInFrames();
            frameRate = grabber.getFrameRate();
            grabber.stop();
        } catch (FFmpegFrameGrabber.Exception e) {
            throw new RuntimeException(e);
        }
        return LengthInFrames;
    }



    int[] pixArray;
    /**
     * Returns the same Bitmap on every call, redrawn in place, so an earlier result changes too. y
     * needs at least UIR_WIDTH*UIR_HEIGHT bytes, one per pixel in row order.
     */
    public synchronized Bitmap yToBitmap(byte[] y,int pal,int _max,int _min,boolean isGrayFlip, boolean isFlip) {
        if (pixArray==null||pixArray.length!=DeviceConfig.UIR_WIDTH*DeviceConfig.UIR_HEIGHT) {
            pixArray = new int[DeviceConfig.UIR_WIDTH * DeviceConfig.UIR_HEIGHT];
            map=Bitmap.createBitmap(DeviceConfig.UIR_WIDTH, DeviceConfig.UIR_HEIGHT,Bitmap.Config.ARGB_8888);
        }
        int width = DeviceConfig.UIR_WIDTH;
        int height = DeviceConfig.UIR_HEIGHT;
        int mLen = pixArray.length;

        for (int i = 0; i < mLen; i++) {
            pixArray[i] = PalettesRGB888.getColor(y[i],pal,_max,_min,isGrayFlip,isFlip);
        }
        map.setPixels(pixArray, 0, width, 0, 0, width, height);
        return map;
    }

    public void pauseVideo() {
        DebugLog.e("暂停！");
        status= Status.OnPause;
    }

    /**
     * Interrupts the worker, and when called from another thread cancels a pending seek and waits
     * for the worker to finish, then releases the grabber. A null grabber makes the next start
     * build a new one.
     */
    public void stopVideo(){
        if (Thread.currentThread()!=imgThread && seekRunnable!=null) {
            handler_seek.removeCallbacks(seekRunnable);
        }
        if (imgThread!=null) {
            imgThread.interrupt();
            // A thread joining itself would block forever, so the worker skips this.
            if (Thread.currentThread()!=imgThread) {
                try {
                    imgThread.join();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag that the thrown exception cleared.
                    Thread.currentThread().interrupt();
                }
            }
        }
        if (grabber!=null){
            try {
                grabber.stop();
                grabber.release();
                grabber=null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * After the end of the file, startVideo() resumes from frame 0, which draws frame 1.
     */
    public void reLoad(){
        status= Status.OnPause;
        thisFrameIndex=0;
    }

    void init(){

    }


    public void registerImgCallback(NewImgCallback c){
        newImgCallback =c;
    }
    /**
     * Both callbacks run on the calling thread, which during playback is the worker, not the
     * Handler's thread.
     */
    private void onNewImg(Bitmap b) {
        if (newImgCallback!=null) {
            newImgCallback.onCallback(b);
        }
    }

    public void registerMsgCallback(msgCallback c){
        msgCallback =c;
    }
    public void onMsg(Status s,int CurrentFrame) {
        if (msgCallback!=null) {
            msgCallback.onCallback(s,CurrentFrame);
        }
    }
}
