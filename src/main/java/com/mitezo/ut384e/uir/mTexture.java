/*
 * Plays a video file frame by frame on a background thread with an FFmpegFrameGrabber. Each
 * frame's bytes are turned into a palette-coloured Bitmap and passed to the image callback, while
 * status and frame index go to the message callback. Playback state is held in fields shared by
 * the caller and the playback thread: status, isPause, thisFrameIndex, the grabber and the thread
 * reference. startVideo and seekTo restart from a frame by stopping any running thread and
 * starting a new one; pauseVideo only changes status, which the thread checks after each drawn
 * frame.
 */
package com.mitezo.ut384e.uir;

import android.graphics.Bitmap;
import android.os.Handler;

import com.example.mybasemodule.utils.other.DebugLog;
import com.mitezo.ut384e.config.DeviceConfig;
import com.mitezo.ut384e.util.PalettesRGB888;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Objects;

import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.Frame;

public class mTexture {
    private FFmpegFrameGrabber grabber;
    /**
     * Latest frame's bytes, sized DeviceConfig.WIDTH * DeviceConfig.HEIGHT and overwritten for
     * each frame.
     */
    byte[] y8buffer;
    /**
     * Copy of the frame played with index 1, taken once; later plays of that frame leave it
     * unchanged.
     */
    byte[] FirstY8buffer;
    Bitmap map;
    int pal = 3;
    int Palettes_Max = 255;
    int Palettes_Min = 0;
    boolean isFlip = false;
    boolean flag = false;
    private msgCallback msgCallback;

    public enum Status {
        OnPlaying,
        OnPause
    }

    public Status status = Status.OnPause;
    int LengthInFrames = 0;

    /**
     * Set by seekTo when it is called while paused, so the restarted thread starts in OnPause and
     * draws only the target frame.
     */
    boolean isPause = false;

    public int thisFrameIndex;

    private String videoPath;
    private NewImgCallback newImgCallback;
    private Runnable seekRunnable;
    h264DeCode deCoder;

    Bitmap finalBitmap;
    public mTexture() {
        init();
        deCoder = new h264DeCode();
    }

    public void setIrStyle(int pal, int MaxPri, int MinPer, boolean isFlip, boolean flag) {
        this.pal = pal;
        this.Palettes_Max = MaxPri;
        this.Palettes_Min = MinPer;
        this.isFlip = isFlip;
        this.flag = flag;
    }

    /**
     * The same path, null included, is ignored. Otherwise playback stops and the grabber is
     * dropped, so the next start creates one for the new path.
     */
    public void setVideoPath(String videoPath) {
        if (Objects.equals(videoPath, this.videoPath)) return;
        stopVideo();
        this.videoPath = videoPath;
    }

    public byte[] getY8buffer() {
        return y8buffer;
    }

    public void startVideo() {
        startVideo(videoPath, thisFrameIndex);
    }

    Thread imgThread;

    public void startVideo(long frame) {
        startVideo(videoPath, frame);
    }

    /**
     * 指示到
     *
     * @param frame
     */
    public void seekTo(long frame) {
        seekTo(frame, true);
    }

    /**
     * Built with the no-argument Handler constructor, so seek runnables run on the Looper of the
     * thread that constructed this object, which must have one.
     */
    private Handler handler_seek = new Handler();

    /**
     * Debounced restart: a pending seek is cancelled and replaced, so of several calls within the
     * delay (50 ms single, 5 ms otherwise) only the last runs. The paused state is captured before
     * stopVideo so the new thread can read it from isPause.
     */
    public void seekTo(long frame, boolean isSingle) {
        long time = isSingle ? 50 : 5;
        if (status == Status.OnPause) {
            isPause = true;
        } else {
            isPause = false;
        }
        if (status == Status.OnPlaying) {
            stopVideo();
        }
        if (seekRunnable != null) {
            handler_seek.removeCallbacks(seekRunnable);
        }
        seekRunnable = () -> {
            thisFrameIndex = (int) frame;
            startVideo(videoPath, frame);
        };
        handler_seek.postDelayed(seekRunnable, time);
    }

    int[] pixArray;

    /**
     * Restarts playback at frame on a new thread, stopping any running thread first.
     */
    public void startVideo(String videoPath, long frame) {
        if (status == Status.OnPlaying || imgThread != null) {
            stopVideo();
        }
        if (grabber == null) {
            grabber = new FFmpegFrameGrabber(videoPath);
        }
        grabber.setPixelFormat(0);

        if (y8buffer == null || y8buffer.length != DeviceConfig.WIDTH * DeviceConfig.HEIGHT) {
            y8buffer = new byte[DeviceConfig.WIDTH * DeviceConfig.HEIGHT];
        }
        // The thread keeps its own reference g so it can release that grabber even after stopVideo
        // clears the field or a newer playback sets another.
        final FFmpegFrameGrabber g = grabber;
        imgThread = new Thread(() -> {
            try {
                DebugLog.e("开始！");
                if (isPause) {
                    status = Status.OnPause;
                } else {
                    status = Status.OnPlaying;
                }
                g.start();
                LengthInFrames = g.getLengthInFrames();
                long i = 0;
                // Positions two frames before the target, then counts grabbed frames. Example:
                // frame 10 sets frame number 8; the first grab makes i 9 and is skipped, the
                // second makes i 10 and is shown. For frame 0 or 1 there is no positioning and the
                // first grabbed frame is shown as index 1.
                if(frame>=2){
                    i = frame - 2;
                    g.setFrameNumber((int) i);
                }


                Frame tframe;

                while ((tframe = g.grabImage()) != null) {
                    i++;
                    if (i < frame) continue;
                    thisFrameIndex = (int) i;
                    // The frame whose count reaches LengthInFrames is not drawn: with 100 frames,
                    // indices 1 to 99 are shown. reLoad then pauses and sets the index to 0, so
                    // the next startVideo() begins from the start.
                    if (i >= LengthInFrames) {
                        reLoad();
                        break;
                    }
                    Buffer p = tframe.image[0].position(0);
                    ((ByteBuffer) p).get(y8buffer);
                    p.flip();
                    if (thisFrameIndex == 1&&FirstY8buffer==null) {
                        FirstY8buffer = new byte[DeviceConfig.WIDTH * DeviceConfig.HEIGHT];
                        System.arraycopy(y8buffer, 0, FirstY8buffer, 0, y8buffer.length);
                    }


                    // yToBitmap returns the same Bitmap each time, so the callback gets an object
                    // the next frame overwrites, and it is called on this playback thread.
                    finalBitmap = yToBitmap(y8buffer, pal, Palettes_Max, Palettes_Min, isFlip, flag);
                    onNewImg(finalBitmap);
                    // Checked after drawing, so a paused start or a pauseVideo call still delivers
                    // the current frame before the loop exits.
                    if (status == Status.OnPause) break;
                    onMsg(status, thisFrameIndex);
                    // About 30 ms between frames. An interrupt from stopVideo makes sleep throw,
                    // which leads to the catch block and finishThread.
                    Thread.sleep(30);
                }
                isPause = false;
                finishThread(g);
                onMsg(status, thisFrameIndex);
            } catch (Exception e) {
                // Any failure, interruption included, still resets isPause, releases this thread's
                // grabber and reports the last status and index.
                isPause = false;
                finishThread(g);
                onMsg(status, thisFrameIndex);
                DebugLog.e("异常");

                e.printStackTrace();
            }

        });
        imgThread.start();

    }


    /**
     * If nothing has played yet the buffer is freshly zeroed, so every pixel gets the colour for
     * value 0.
     */
    public Bitmap getBitmap(int pal, int MaxPri, int MinPer, boolean isFlip, boolean flag) {
        setIrStyle(pal, MaxPri, MinPer, isFlip, flag);
        if (y8buffer == null || y8buffer.length != DeviceConfig.WIDTH * DeviceConfig.HEIGHT) {
            y8buffer = new byte[DeviceConfig.WIDTH * DeviceConfig.HEIGHT];
        }
        return yToBitmap(y8buffer, pal, MaxPri, MinPer, isFlip, flag);
    }

    /**
     * FirstY8buffer is set only after a frame with index 1 has been played; until then the
     * current frame is drawn.
     */
    public Bitmap getFirstBitmap(){
        if (FirstY8buffer == null) return getBitmap(pal, Palettes_Max, Palettes_Min, isFlip, flag);
        return yToBitmap(FirstY8buffer, pal, Palettes_Max, Palettes_Min, isFlip, flag);
    }

    public long getFrameCnt() {
        return LengthInFrames;
    }

    double frameRate = 0;

    public double getframeRate() {
        return frameRate;
    }

    /**
     * Cached once LengthInFrames is at least 1. Otherwise the grabber is opened briefly to read
     * the frame count and frame rate, and failures are rethrown as RuntimeException. frameRate
     * stays 0 until this runs, and the stopped grabber is kept for the next start.
     */
    public long initFrameCnt() {
        if (LengthInFrames >= 1) return LengthInFrames;
        if (grabber == null) {
            grabber = new FFmpegFrameGrabber(videoPath);
        }
        grabber.setPixelFormat(0);
        try {
            grabber.start();
            LengthInFrames = grabber.getLengthInFrames();
            frameRate = grabber.getFrameRate();
            grabber.stop();
        } catch (FFmpegFrameGrabber.Exception e) {
            throw new RuntimeException(e);
        }

        return LengthInFrames;
    }


    /**
     * Precondition: y holds at least UIR_WIDTH * UIR_HEIGHT bytes, since one colour is looked up
     * per output pixel. The pixel array and Bitmap are allocated once and reused on every call.
     */
    public Bitmap yToBitmap(byte[] y, int pal, int Palettes_Max, int Palettes_Min, boolean isFlip, boolean isCrop) {
        if (pixArray == null || pixArray.length != DeviceConfig.UIR_WIDTH * DeviceConfig.UIR_HEIGHT) {
            pixArray = new int[DeviceConfig.UIR_WIDTH * DeviceConfig.UIR_HEIGHT];
            map = Bitmap.createBitmap(DeviceConfig.UIR_WIDTH, DeviceConfig.UIR_HEIGHT, Bitmap.Config.ARGB_8888);
        }

        int len = pixArray.length;
        for (int i = 0; i < len; i++) {
            pixArray[i] = PalettesRGB888.getColor(y[i], pal, Palettes_Max, Palettes_Min, isFlip, isCrop);
        }
        map.setPixels(pixArray, 0, DeviceConfig.UIR_WIDTH, 0, 0, DeviceConfig.UIR_WIDTH, DeviceConfig.UIR_HEIGHT);
        return map;
    }


    /**
     * Only sets the flag; the playback thread exits after the frame it is drawing.
     */
    public void pauseVideo() {
        DebugLog.e("暂停！");
        status = Status.OnPause;
    }

    /**
     * Interrupts without waiting for the thread to end. The thread releases its own grabber on exit.
     */
    public synchronized void stopVideo() {
        // A live thread other than the caller's is interrupted, both references are cleared and
        // the method returns. When called on the playback thread itself, or after the thread has
        // ended, any grabber is stopped and released here.
        if (imgThread != null && imgThread != Thread.currentThread() && imgThread.isAlive()) {
            imgThread.interrupt();
            imgThread = null;
            grabber = null;
            return;
        }
        imgThread = null;
        if (grabber != null) {
            try {
                grabber.stop();
                grabber.release();
                grabber = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Makes startVideo() without arguments begin again from frame 0.
     */
    public void reLoad() {
        status = Status.OnPause;
        thisFrameIndex = 0;
    }

    /**
     * Clears the shared fields only if they still point at this thread and grabber, so a playback
     * started meanwhile keeps its own.
     */
    private synchronized void finishThread(FFmpegFrameGrabber g) {
        if (imgThread == Thread.currentThread()) imgThread = null;
        if (grabber == g) grabber = null;
        try {
            g.stop();
            g.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void registerImgCallback(NewImgCallback newImgCallback) {
        this.newImgCallback = newImgCallback;
    }

    public void registerMsgCallback(msgCallback msgCallback) {
        this.msgCallback = msgCallback;
    }

    void init() {

    }

    public interface NewImgCallback {
        void onCallback(Bitmap bitmap);
    }

    private void onNewImg(Bitmap bitmap) {
        if (newImgCallback == null) return;
        newImgCallback.onCallback(bitmap);
    }


    public interface msgCallback {
        void onCallback(Status state, int thisFrameIndex);
    }

    /**
     * Called by the playback thread after each shown frame and once when a run ends, with the
     * final status.
     */
    public void onMsg(Status state, int thisFrameIndex) {
        if (msgCallback == null) return;
        msgCallback.onCallback(state, thisFrameIndex);
    }
}
