/*
 * Plays a stream through FFmpegStream and hands the decoded frames to ImgPS for bitmap conversion.
 * setConfig must run before start: it turns the media and decoder names into FFmpegStream codes,
 * sets ImgPS's data type, records the expected size and resolves the url through
 * WifiUtils.cameraUrl. start registers the frame callback and then opens the stream on a single
 * background thread, reporting onCrash(-1) to ImgPS if opening fails. A frame of a new size
 * updates W and H and notifies the size listener before the frame is converted.
 */
package com.mitezo.ut384e.connect;

import android.app.Activity;

import com.example.mybasemodule.utils.other.DebugLog;
import com.example.mybasemodule.utils.wifi.WifiUtils;
import com.mitezo.ut_media_ffmpeg.FFmpegStream;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FFmpegManage {
    String url;
    ExecutorService executor = Executors.newSingleThreadExecutor();
    FFmpegStream fmpegInterface = new FFmpegStream();
    ImgPS imgPS;
    Activity activity;

    int W, H;

    public int getWidth() {
        return W;
    }

    public int getHeight() {
        return H;
    }

    public FFmpegManage(Activity activity) {
        this.activity = activity;
        imgPS = new ImgPS(activity);
        DebugLog.d(fmpegInterface.ffmpegVersion());
    }

    public void setConfig(String url, String MediaType, String DecoderType, int w, int h) {
        // A name that matches neither prefix leaves that FFmpegStream setting as it was.
        if (MediaType.startsWith("mp4")) {
            fmpegInterface.setMediaType(0);
        } else if (MediaType.startsWith("rtsp")) {
            fmpegInterface.setMediaType(1);
        }
        if (DecoderType.startsWith("YUV420")) {
            fmpegInterface.setDecoder(0);
            imgPS.setDatType(ImgPS.DatType.YUV420);
        } else if (DecoderType.startsWith("RGB888")) {
            fmpegInterface.setDecoder(1);
            imgPS.setDatType(ImgPS.DatType.RGB888);
        }
        W = w;
        H = h;
        this.url = WifiUtils.cameraUrl(url);
    }

    byte[] tmp;

    public void start() {

        fmpegInterface.registerCallback(new FFmpegStream.Callback() {
            @Override
            public void onCallback(String DecoderID, byte[] frameDat, int frameW, int frameH) {
                if (W != frameW || H != frameH){
                    W = frameW;
                    H = frameH;
                    onSizeChange(W, H);
                }
                if (DecoderID.startsWith("YUV420")) {
                    // tmp holds one row of frameW bytes and is reallocated only when the width
                    // changes.
                    if (tmp == null || (tmp.length != frameW)) {
                        tmp = new byte[frameW];
                    }
                    // Copies the frameW bytes that start 3*frameW from the end over the last two
                    // frameW-byte blocks. For example, with frameW 4 and 100 bytes, bytes 88 to 91
                    // are copied to 92 to 95 and to 96 to 99.
                    System.arraycopy(frameDat, frameDat.length - frameW * 3, tmp, 0, frameW);
                    System.arraycopy(tmp, 0, frameDat, frameDat.length - frameW * 2, frameW);
                    System.arraycopy(tmp, 0, frameDat, frameDat.length - frameW, frameW);

                    imgPS.bytesToBitmap(frameDat, frameW, frameH, ImgPS.DatType.YUV420);
                }
                if (DecoderID.startsWith("RGB888")) {
                    imgPS.bytesToBitmap(frameDat, frameW, frameH, ImgPS.DatType.RGB888);
                }
            }
        });
        // The single-thread executor opens the stream for each start call in turn, off the calling
        // thread.
        executor.execute(() -> {
            if (!fmpegInterface.start(url))
                imgPS.onCrash(-1);
        });
    }

    public void stopVideo() {
        if (fmpegInterface != null)
            fmpegInterface.stop();
    }

    public void pauseVideo(boolean isPause) {
        if (fmpegInterface != null)
            fmpegInterface.pause(isPause);
    }

    /**
     * Reports paused when there is no stream object.
     */
    public boolean isPause() {
        if (fmpegInterface != null)
            return fmpegInterface.isPause();
        else return true;
    }

    public void destroy() {
        if (fmpegInterface != null)
            fmpegInterface.destroy();
    }

    public ImgPS getImgPS() {
        return imgPS;
    }

    public void setImgPS(ImgPS imgPS) {
        this.imgPS = imgPS;
    }

    // 尺寸变化时回调
    private onSizeChangeCallback callback;

    public void setSizeChangeCallback(onSizeChangeCallback mCallback) {
        this.callback = mCallback;
    }

    public void onSizeChange(int sizeW, int sizeH) {
        if (callback != null) {
            callback.onCallback(sizeW, sizeH);
        }
    }

    public interface onSizeChangeCallback {
        void onCallback(int sizeW,int sizeH);
    }
}
