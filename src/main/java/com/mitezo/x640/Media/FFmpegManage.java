/*
 * Connects an FFmpegStream to an ImgPS converter for one camera stream. setConfig turns container
 * and pixel-format strings into the stream's numeric settings and gives ImgPS the same format.
 * start registers the frame callback and then launches decoding on a single background thread.
 * Each frame goes to ImgPS.bytesToBitmap, and a change in frame size updates width and height and
 * is reported through onSizeChangeCallback.
 */
package com.mitezo.x640.Media;

import android.app.Activity;

import com.example.mybasemodule.utils.other.DebugLog;
import com.example.mybasemodule.utils.wifi.WifiUtils;
import com.mitezo.ut_media_ffmpeg.FFmpegStream;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FFmpegManage {

    Activity activity;
    ImgPS imgPS;
    int width, height;

    /**
     * A single worker thread runs start requests one at a time, in the order they were submitted.
     */
    ExecutorService executor = Executors.newSingleThreadExecutor();
    FFmpegStream fmpegInterface;
    String url;
    /**
     * A scratch block of one frame width, reused across frames while the width stays the same.
     */
    byte[] tmp;

    public FFmpegManage(Activity activity) {
        fmpegInterface = new FFmpegStream();
        this.activity = activity;
        imgPS = new ImgPS(activity);
        DebugLog.d(fmpegInterface.ffmpegVersion());
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setConfig(String url, String container, String imgType, int width, int height) {
        // Matching is by prefix: "mp4" gives media type 0 and "rtsp" gives 1, and any other value
        // leaves the native setting untouched.
        if (container.startsWith("mp4")) {
            fmpegInterface.setMediaType(0);
        } else if (container.startsWith("rtsp")) {
            fmpegInterface.setMediaType(1);
        }

        // "YUV420" selects decoder 0 and "RGB888" selects decoder 1, as documented on
        // FFmpegStream.setDecoder. ImgPS is set to the same format so it reads the bytes the same
        // way.
        if (imgType.startsWith("YUV420")) {
            fmpegInterface.setDecoder(0);
            imgPS.setDatType(ImgPS.DatType.YUV420);
        } else if (imgType.startsWith("RGB888")) {
            fmpegInterface.setDecoder(1);
            imgPS.setDatType(ImgPS.DatType.RGB888);
        }

        this.width = width;
        this.height = height;
        // The stored URL is whatever WifiUtils.cameraUrl derives from the given url, not the raw
        // argument.
        this.url = WifiUtils.cameraUrl(url);
    }

    public void start() {
        //注册，视频结果返回
        fmpegInterface.registerCallback(new FFmpegStream.Callback() {
            @Override
            public void onCallback(String type, byte[] data, int iwidth, int iheight) {
                // The comparison starts from the size given to setConfig, so a first frame that
                // matches it raises no size notification.
                if (width != iwidth || height != iheight) {
                    width = iwidth;
                    height = iheight;
                    onSizeChange(width, height);
                }
                if (type.startsWith("YUV420")) {
                    if (tmp == null || tmp.length != iwidth) {
                        tmp = new byte[iwidth];
                    }
                    // The iwidth bytes that start 3*iwidth from the end are copied over the final
                    // two blocks. For iwidth 640 and a buffer of length L, bytes L-1920 to L-1281
                    // are written to L-1280 and to L-640.
                    System.arraycopy(data, data.length - iwidth * 3, tmp, 0, iwidth);
                    System.arraycopy(tmp, 0, data, data.length - iwidth * 2, iwidth);
                    System.arraycopy(tmp, 0, data, data.length - iwidth, iwidth);
                    imgPS.bytesToBitmap(data, iwidth, iheight, ImgPS.DatType.YUV420);
                }
                if (type.startsWith("RGB888")) {
                    imgPS.bytesToBitmap(data, iwidth, iheight, ImgPS.DatType.RGB888);
                }

            }
        });
        // 在后台线程启动解码
        executor.execute(() -> {
            // A false return from start is reported to ImgPS as onCrash(-1).
            if (!fmpegInterface.start(url)) {
                imgPS.onCrash(-1);
            }
        });

    }

    public void stopVideo() {
        if (fmpegInterface != null) {
            fmpegInterface.stop();
        }
    }

    public void pauseVideo(boolean pause) {
        if (fmpegInterface != null) {
            fmpegInterface.pause(pause);
        }
    }

    public boolean isPause() {
        if (fmpegInterface != null) {
            return fmpegInterface.isPause();
        } else {
            return true;
        }
    }

    public void freezeVideo(boolean freeze) {
        if (fmpegInterface != null) {
            fmpegInterface.freeze(freeze);
        }
    }

    public boolean isFreeze() {
        if (fmpegInterface != null) {
            return fmpegInterface.isFreeze();
        } else {
            return true;
        }
    }

    public void destroy() {
        if (fmpegInterface != null) {
            fmpegInterface.destroy();
        }
    }

    public ImgPS getImgPS() {
        return imgPS;
    }

    public void setImgPS(ImgPS imgPS) {
        this.imgPS = imgPS;
    }


    public interface onSizeChangeCallback {
        void onCallback(int width, int height);
    }

    private onSizeChangeCallback callback;

    public void setSizeChangeCallback(onSizeChangeCallback callback) {
        this.callback = callback;
    }

    //分辨率发生改变
    public void onSizeChange(int width, int height) {
        // A local copy keeps a concurrent setSizeChangeCallback(null) from clearing the listener
        // between the check and the call.
        onSizeChangeCallback sizeCallback = callback;
        if (sizeCallback != null) {
            sizeCallback.onCallback(width, height);
        }
    }

}
