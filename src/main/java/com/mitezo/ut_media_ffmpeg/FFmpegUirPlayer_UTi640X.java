/*
 * Controls a native media player through a long handle. initMedia opens a URL, setStreamIndex
 * picks which stream inside it to use, getMediaDuration reports its length, and start, pause and
 * stop run playback. Each control wrapper hands the handle to a private native overload and
 * returns false, 0 or true while the handle is -1. SeekTo is debounced through an Android Handler
 * so rapid calls collapse into one native seek. Frames with timestamps are delivered to the
 * registered Callback via triggerCallback.
 */
package com.mitezo.ut_media_ffmpeg;

import android.os.Handler;

public class FFmpegUirPlayer_UTi640X {
    private Callback sCallback;


    static {
        System.loadLibrary("ut_media_ffmpeg");
    }

    /**
     * -1 stands for no native object, and the public control wrappers check it before any native
     * call.
     */
    private long nativePtr = -1;

    public FFmpegUirPlayer_UTi640X() {
        nativePtr = createNativeObject();
    }

    @Override
    protected void finalize() throws Throwable {
        // Runs when the garbage collector finalizes this player, and frees the native object.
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
     * 设置视频索引值
     */
    public void setStreamIndex(int index) {
        if (nativePtr == -1) {
            return;
        }
        // The index is passed unchanged to native code, and nothing here checks its range.
        setStreamIndex(nativePtr, index);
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
            // A player without a native object reports a duration of 0.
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
     * Created with the constructing thread's Looper, so the posted seek runnables execute on that
     * thread.
     */
    private Handler handler_seek = new Handler();
    /**
     * Remembers the pending seek so that a newer SeekTo call can withdraw it.
     */
    private Runnable seekRunnable;

    public void SeekTo(long sec)//会去持续拖动情况，给一个延迟执行的时间，当超过的时间里ui线程没有再发生新的拖动，才执行跳转
    {
        if (nativePtr == -1) {
            return;
        }
        if (seekRunnable != null) {
            // Removing the previous runnable restarts the 100 ms wait on every call. For example,
            // calls to 30, 31 and 33 made 50 ms apart send only the seek to 33 to native code, 100
            // ms after the last call.
            handler_seek.removeCallbacks(seekRunnable);
        }

        // The runnable captures sec, and it reads nativePtr only at run time.
        seekRunnable = () -> {
            SeekTo(nativePtr, sec);
        };
        handler_seek.postDelayed(seekRunnable, 100); // 延迟100毫秒执行
    }

    /**
     * This native seek is reached only through the runnable posted by the public SeekTo.
     */
    private native void SeekTo(long nativePtr, long sec);


    /**
     * 接口回调
     */
    public interface Callback {
        /**
         * type names the frame's pixel format, and timestamp travels with each frame.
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
        // Copying the field into a local first means an unregisterCallback on another thread
        // cannot cause a null call after the check has passed.
        Callback callback = sCallback;
        if (null != callback) {
            callback.onCallback(type, data, width, height, timestamp);
        }
    }

    private native long createNativeObject();

    private native void releaseNativeObject(long nativePtr);

    private native void setMediaType(long nativePtr, int mediaType);

    private native void setStreamIndex(long nativePtr, int index);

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
