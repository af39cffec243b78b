/*
 * Wraps a native decoder object, reached through the long handle that createNativeObject returns,
 * which opens a media URL and hands back decoded frames. Each public control method passes that
 * handle to the private native overload of the same name, and returns a fixed default instead
 * while the handle is still -1. Decoded frames come back through triggerCallback, which forwards
 * them to whichever Callback is registered at that moment.
 */
package com.mitezo.ut_media_ffmpeg;

public class FFmpegStream {
    /**
     * Only one listener is held, so registering a new Callback replaces the previous one.
     */
    private Callback sCallback;

    static {
        System.loadLibrary("ut_media_ffmpeg");
    }

    /**
     * -1 means no native object is held, and every control wrapper below tests for it before
     * calling into native code.
     */
    private long nativePtr = -1;

    public FFmpegStream() {
        nativePtr = createNativeObject();
    }

    @Override
    protected void finalize() throws Throwable {
        // Releases the native object when the garbage collector finalizes this instance.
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
     * @param decoder 0-YUV420  1-RGB888
     */
    public void setDecoder(int decoder) {
        if (nativePtr == -1) {
            return;
        }
        setDecoder(nativePtr, decoder);
    }

    public boolean start(String url) {
        if (nativePtr == -1) {
            return false;
        }
        return start(nativePtr, url);
    }

    public void pause(boolean pause) {
        if (nativePtr == -1) {
            return;
        }
        pause(nativePtr, pause);
    }

    public boolean isPause() {
        if (nativePtr == -1) {
            // With no native object the stream reports itself as paused.
            return true;
        }
        return isPause(nativePtr);
    }

    public void freeze(boolean freeze) {
        if (nativePtr == -1) {
            return;
        }
        freeze(nativePtr, freeze);
    }

    public boolean isFreeze() {
        if (nativePtr == -1) {
            return true;
        }
        return isFreeze(nativePtr);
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
     * 接口回调
     */
    public interface Callback {
        /**
         * type carries a pixel format name that receivers match by prefix, such as YUV420 or
         * RGB888, and data holds that frame's bytes at width by height.
         */
        void onCallback(String type, byte[] data, int width, int height);
    }

    public void registerCallback(Callback callback) {
        sCallback = callback;
    }

    public void unregisterCallback() {
        sCallback = null;
    }

    /**
     * 解码画面数据回调
     */
    public void triggerCallback(String type, byte[] data, int width, int height) {
        // The field is read once into a local, so an unregisterCallback on another thread cannot
        // null it between the check and the call.
        Callback callback = sCallback;
        if (null != callback) {
            callback.onCallback(type, data, width, height);
        }
    }

    private native long createNativeObject();

    private native void releaseNativeObject(long nativePtr);

    private native void setMediaType(long nativePtr, int mediaType);

    private native void setDecoder(long nativePtr, int decoder);

    private native boolean start(long nativePtr, String url);

    private native void pause(long nativePtr, boolean pause);

    private native boolean isPause(long nativePtr);

    private native void freeze(long nativePtr, boolean freeze);

    private native boolean isFreeze(long nativePtr);

    private native void stop(long nativePtr);

    private native void destroy(long nativePtr);
}
