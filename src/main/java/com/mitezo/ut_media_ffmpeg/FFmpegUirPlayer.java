/*
 * Drives a native media player through a long handle. initMedia opens a URL, getMediaDuration
 * reports its length, start, pause and stop control playback, and SeekTo moves the position. The
 * control wrappers forward the handle to private native overloads and return false, 0 or true
 * while the handle is -1. Seeks are debounced on an Android Handler, so a burst of calls produces
 * one native seek 100 ms after the last call. Decoded frames with timestamps reach the registered
 * Callback through triggerCallback.
 */
package com.mitezo.ut_media_ffmpeg;

import android.os.Handler;

public class FFmpegUirPlayer {
    private Callback sCallback;


    static {
        System.loadLibrary("ut_media_ffmpeg");
    }

    /**
     * -1 marks that no native object exists, and each control wrapper returns early in that state.
     */
    private long nativePtr = -1;

    public FFmpegUirPlayer() {
        nativePtr = createNativeObject();
    }

    @Override
    protected void finalize() throws Throwable {
        releaseNativeObject(nativePtr);
        super.finalize();
    }

    /**
     * 设置音视频类型
     *
     * @param mediaType
     */
    public void setMediaType(int mediaType) {
        if (nativePtr == -1) {
            return;
        }
        setMediaType(nativePtr, mediaType);
    }

    /**
     * 设置解码类型
     *
     * @param decoder
     */
    public void setDecoder(int decoder) {
        if (nativePtr == -1) {
            return;
        }
        setDecoder(nativePtr, decoder);
    }

    public boolean initMedia(String url) {
        if (nativePtr == -1) {
            return false;
        }
        return initMedia(nativePtr, url);
    }

    public long getMediaDuration() {
        if (nativePtr == -1) {
            // Without a native object the reported duration is 0.
            return 0;
        }
        return getMediaDuration(nativePtr);
    }

    public boolean start() {
        if (nativePtr == -1) {
            return false;
        }
        return start(nativePtr);
    }

    public void pause(boolean pause) {
        if (nativePtr == -1) {
            return;
        }
        pause(nativePtr, pause);
    }

    public boolean isPause() {
        if (nativePtr == -1) {
            return true;
        }
        return isPause(nativePtr);
    }

    public boolean isRunning() {
        if (nativePtr == -1) {
            return true;
        }
        return isRunning(nativePtr);
    }

    public void stop() {
        if (nativePtr == -1) {
            return;
        }
        stop(nativePtr);
    }

    public void destroy() {
        if (nativePtr == -1) {
            return;
        }
        destroy(nativePtr);
    }

    public native String stringFromJNI();

    public native String ffmpegVersion();

    /**
     * new Handler() binds to the Looper of the thread that constructs the player, so the delayed
     * seeks run on that thread.
     */
    private Handler handler_seek =new Handler();
    /**
     * Holds the last posted seek so that the next SeekTo call can cancel it if it has not run yet.
     */
    private Runnable seekRunnable;
    public void SeekTo(long sec)//会去持续拖动情况，给一个延迟执行的时间，当超过的时间里ui线程没有再发生新的拖动，才执行跳转
    {
        if (nativePtr == -1) {
            return;
        }
        // Cancelling the pending seek is what merges a drag into one jump. For example, calls of
        // SeekTo(10), SeekTo(12) and SeekTo(15), each less than 100 ms apart, leave only the seek
        // to 15, which runs 100 ms after the last call.
        if (seekRunnable != null) {
            handler_seek.removeCallbacks(seekRunnable);
        }

        // The lambda keeps sec from this call and reads the nativePtr field when it runs, not when
        // it is posted.
        seekRunnable = () -> {
            SeekTo(nativePtr,sec);
        };
        handler_seek.postDelayed(seekRunnable, 100); // 延迟100毫秒执行
    }
    private native void SeekTo(long nativePtr,long sec);


    /**
     * 接口回调
     */
    public interface Callback {
        /**
         * Unlike FFmpegStream's callback, each frame also carries a timestamp.
         */
        void onCallback(String type, byte[] data, int width, int height, long timestamp);
    }

    public void registerCallback(Callback callback) {
        sCallback = callback;
    }

    public void unregisterCallback() {
        sCallback = null;
    }

    /**
     * @param type      画面类型
     * @param data      画面数据
     * @param width     宽
     * @param height    高
     * @param timestamp 时间戳
     */
    public void triggerCallback(String type, byte[] data, int width, int height, long timestamp) {
        // The single read into a local keeps a concurrent unregisterCallback from clearing the
        // listener between the null check and the call.
        Callback callback = sCallback;
        if (null != callback) {
            callback.onCallback(type, data, width, height, timestamp);
        }
    }

    private native long createNativeObject();

    private native void releaseNativeObject(long nativePtr);

    private native void setMediaType(long nativePtr, int mediaType);

    private native void setDecoder(long nativePtr, int decoder);

    private native boolean initMedia(long nativePtr, String url);

    private native long getMediaDuration(long nativePtr);

    private native boolean start(long nativePtr);

    private native void pause(long nativePtr, boolean pause);

    private native boolean isPause(long nativePtr);

    private native boolean isRunning(long nativePtr);

    private native void stop(long nativePtr);

    private native void destroy(long nativePtr);

}
