/*
 * Pulls an RTSP stream as compressed packets with an FFmpeg grabber and feeds them to an Android
 * H.264 MediaCodec decoder on a background loop thread. In the buffer path, each decoded frame's
 * first width*height bytes (the luma plane in the planar layout requested) are copied out. A
 * single-thread executor then optionally applies TWB, IR-edge and super-resolution steps, maps
 * every byte through a palette into an ARGB bitmap on a fixed pool, and hands it to
 * NewImgCallback. The surface path instead renders frames straight to a Surface and only signals
 * onSurfaceCallback. stopVideo only raises isStop; the loop thread itself releases the codec and
 * grabber.
 */
package com.mitezo.ut384e.uir;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import com.example.mybasemodule.utils.wifi.WifiUtils;
import com.cyvolio.UNIT_Image;
import com.cyvolio.UNIT_CyvoLio;
import com.mitezo.ut384e.util.PalettesRGB888;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.bytedeco.ffmpeg.avcodec.AVPacket;
import org.bytedeco.ffmpeg.global.avcodec;
import org.bytedeco.javacv.FFmpegFrameGrabber;

public class RtspManage {
    private FFmpegFrameGrabber grabber;
    private volatile boolean isStop = false; // set by stopVideo; the decode loop ends on it
    private String videoPath;
    /**
     * y8Dat holds the latest frame copied out of the decoder for getY8Dat; y8Dat_tmp receives the
     * raw output buffer bytes; y8Dat_SR holds the last super-resolution result.
     */
    byte[] y8Dat, y8Dat_tmp, y8Dat_SR;
    int[] pixArray, pixArray_Y, pixArray_SR;
    /**
     * map_Y and map_Y_2 are the bitmap pair that yToBitmap alternates between; map_SR is the
     * single enlarged bitmap.
     */
    Bitmap map, map_Y, map_Y_2, map_SR, finalBitmap;
    long decodeTime, frameTime;
    Activity activity;
    int width = 0;
    int height = 0;
    UNIT_CyvoLio unitCyvoLio;
    /**
     * Palette settings passed unchanged to PalettesRGB888.getColor for every pixel; update reads
     * them at each frame, so setIrStyle takes effect on the next processed frame.
     */
    int pal = 3;
    int Palettes_Max = 255;
    int Palettes_Min = 0;
    boolean isFlip = false;
    boolean flag = false;
    private boolean isSR = false;
    UNIT_Image unitImage = new UNIT_Image("");
    private boolean isTWB = false;
    private boolean isIrEdge = false;
    private NewImgCallback newImgCallback;
    private crashCallback crashCallback;
    String type = "video/avc"; // H.264
    MediaCodec mediaCodec;
    Surface surface = null;
    /**
     * Runs update's per-frame processing one task at a time; startVideoPlayback replaces it when a
     * previous loop has shut it down.
     */
    ExecutorService srExecutor = Executors.newSingleThreadExecutor();
    /**
     * Set by update before queueing a task and cleared at the task's end, so frames decoded while
     * a task is in progress are dropped rather than queued.
     */
    volatile boolean isWorker = false;
    /**
     * select picks which bitmap of the yToBitmap pair is written; threadCount is the processor
     * count, used both as pool size and as the number of chunks per conversion.
     */
    int select = 0, threadCount;
    ExecutorService executorService;
    /**
     * Shared by yToBitmap and yToBitmap_SR, one slot per chunk, so the two conversions must not
     * run at the same time, as holds when both are called from update's single-thread task.
     */
    CompletableFuture<Void>[] futures;

    /**
     * Frame buffers hold one byte per pixel, e.g. 384×288 gives 110592 bytes each; the conversion
     * pool gets one thread per available processor.
     */
    public RtspManage(Activity activity, int width, int height) {
        this.activity = activity;
        this.width = width;
        this.height = height;

        y8Dat = new byte[width * height];
        y8Dat_tmp = new byte[width * height];
        threadCount = Runtime.getRuntime().availableProcessors();
        executorService = Executors.newFixedThreadPool(threadCount);
        futures = new CompletableFuture[threadCount];
    }

    /**
     * Dropping the grabber makes the next start build a new one for the new URL instead of reusing
     * the old connection.
     */
    public void setVideoPath(String videoPath) {
        grabber = null;
        this.videoPath = WifiUtils.cameraUrl(videoPath);
    }

    public void setIrStyle(int pal, int palettesMax, int palettesMin, boolean isFlip, boolean flag) {
        this.pal = pal;
        this.Palettes_Max = palettesMax;
        this.Palettes_Min = palettesMin;
        this.isFlip = isFlip;
        this.flag = flag;
    }

    public boolean isSR() {
        return isSR;
    }

    /**
     * The super-resolution engine is created on the first call even when value is false, and kept
     * for later calls.
     */
    public void enableCyvoLio(boolean value) {
        if (unitCyvoLio == null) {
            unitCyvoLio = new UNIT_CyvoLio(activity, "cpu");
        }
        this.isSR = value;
    }

    public boolean isTWB() {
        return isTWB;
    }

    public void enableTWB(boolean twb) {
        this.isTWB = twb;
    }

    public boolean isIrEdge() {
        return isIrEdge;
    }

    public void enableIrEdge(boolean irEdge) {
        this.isIrEdge = irEdge;
    }

    public byte[] getY8Dat() {
        return y8Dat;
    }

    public Surface getSurface() {
        return surface;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    //开始视频播放
    public void startVideoPlayback() {
        // The type-based decoder is tried first; if creating it throws IOException, a named
        // software H.264 decoder is used instead.
        try {
            try {
                mediaCodec = MediaCodec.createDecoderByType(type);
            } catch (IOException ex) {
                // 退回到软件解码器
                mediaCodec = MediaCodec.createByCodecName("OMX.google.h264.decoder");
            }
            // Planar YUV 4:2:0 is requested so that the luma plane comes first in each output
            // buffer, which the loop's width*height copy relies on.
            MediaFormat mediaFormat = MediaFormat.createVideoFormat(type, width, height);
            mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar);
            mediaFormat.setString("threads", "4");
            mediaFormat.setInteger("threads", 4);
            Map<String, String> decoderOptions = new HashMap<>();
            decoderOptions.put("threads", "4");
            for (Map.Entry<String, String> entry : decoderOptions.entrySet()) {
                mediaFormat.setString(entry.getKey(), entry.getValue());
            }
            // No surface is given, so decoded frames stay in ByteBuffers the loop can read.
            mediaCodec.configure(mediaFormat, null, null, 0);
        } catch (IOException e) {
            e.printStackTrace();
            Log.i("=====", "不兼容");
        }
        mediaCodec.start();

        // isStop is reset so that a flag left by an earlier stop does not end the new loop at
        // once; srExecutor is recreated because the previous loop's finally shut it down.
        isStop = false;
        if (srExecutor.isShutdown()) {
            srExecutor = Executors.newSingleThreadExecutor();
        }
        // A grabber still held here, for example after a failed stop, is reused rather than
        // replaced.
        if (grabber == null) {
            grabber = new FFmpegFrameGrabber(videoPath);
        }
        grabber.setPixelFormat(0); // AV_PIX_FMT_YUV420P

        grabber.setOption("rtsp_transport", "udp");
        grabber.setOption("buffer_size", "2048000"); // 调整缓冲区大小
        grabber.setOption("stimeout", "5000");
        grabber.setOption("max_delay", "5000");
        grabber.setOption("fps", "30"); // 调整帧率
        grabber.setFrameRate(30);
        grabber.setImageWidth(width);
        grabber.setImageHeight(height);

        // This local single-thread executor runs the decode loop and shadows the conversion pool
        // field of the same name, which stays alive.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        // The loop captures this run's grabber and srExecutor, so its finally stops and shuts down
        // exactly these even if a later start has replaced the fields.
        final FFmpegFrameGrabber loopGrabber = grabber;
        final ExecutorService loopSrExecutor = srExecutor;
        executorService.execute(() -> {
            try {
                loopGrabber.start();
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                while (!isStop) {
                    AVPacket packet = loopGrabber.grabPacket(); // 抓取 AVPacket
                    // A null packet means the stream ended or could not be read; the loop exits
                    // and the finally block releases everything.
                    if (packet == null) {
                        break; // 没有更多数据
                    }

                    // 将 AVPacket 的数据复制到 Java 字节数组
                    int packetSize = packet.size();
                    byte[] frameData = new byte[packetSize];
                    packet.data().get(frameData);

                    //输入队列获取缓存
                    int inputIndex = mediaCodec.dequeueInputBuffer(10000);
                    if (inputIndex >= 0) {
                        ByteBuffer buffer = mediaCodec.getInputBuffer(inputIndex);
                        buffer.put(frameData, 0, packetSize);
                        mediaCodec.queueInputBuffer(inputIndex, 0, packetSize, System.currentTimeMillis(), 0);
                    }
                    //输出队列取数据
                    int outputIndex = mediaCodec.dequeueOutputBuffer(info, 10000);
                    while (outputIndex >= 0) {
                        ByteBuffer buffer = mediaCodec.getOutputBuffer(outputIndex);
                        //处理y数据
                        buffer.get(y8Dat_tmp, 0, y8Dat_tmp.length);
                        buffer.flip();
                        // y8Dat is the copy exposed to callers; update clones y8Dat_tmp
                        // separately, so its task keeps a frame the next output buffer cannot
                        // overwrite.
                        System.arraycopy(y8Dat_tmp, 0, y8Dat, 0, y8Dat.length);
                        //算法处理
                        update();
                        //释放缓存
                        mediaCodec.releaseOutputBuffer(outputIndex, false);
                        outputIndex = mediaCodec.dequeueOutputBuffer(info, 0);
                    }
                    // A 3 ms pause after each packet, whether or not a frame was decoded.
                    Thread.sleep(3);
                    if(packet!=null){
                        // The packet's data is released only after its bytes were copied into
                        // frameData.
                        avcodec.av_packet_unref(packet);
                    }
                }
            } catch (Exception e) {
                // Any exception in start, grab or decode stops the loop and reports error code -1
                // to the crash callback.
                stopVideo();
                onCrash(-1);
                e.printStackTrace();
            } finally {
                // 释放资源
                if (mediaCodec != null) {
                    mediaCodec.stop();
                    mediaCodec.release();
                    mediaCodec = null;
                }
                stopGrabber(loopGrabber);
                executorService.shutdown();
                // This run's srExecutor is shut down as well; the next start creates a new one.
                loopSrExecutor.shutdown();
            }
        });
    }

    /**
     * Called on the decode thread for each output frame, but accepts a frame only when no task is
     * running. Stages run in a fixed order: TWB, then IR edge on the TWB result (or the raw
     * frame), then optional super-resolution. For example, with TWB off and IR edge and SR on, the
     * raw frame gets edges, is enlarged, and is converted at twice the width and height.
     */
    public void update() {
        if (isWorker) {
            return;
        }
        isWorker = true;
        // The clone is what the task processes; y8Dat_tmp itself is overwritten by the next
        // decoded frame while the task runs.
        final byte[] frame = y8Dat_tmp.clone();
        srExecutor.execute(() -> {
            if (!isSR && !isTWB && !isIrEdge) {
                finalBitmap = yToBitmap(frame, pal, Palettes_Max, Palettes_Min, isFlip, flag);
                onNewImg(finalBitmap);
            } else {
                //超分处理
                byte[] y8Dat_TWB = null, y8Dat_IrEdge = null;
                if (isTWB) {
                    y8Dat_TWB = unitImage.imageTWB(frame, width, height, 1);
                }
                if (isIrEdge) {
                    y8Dat_IrEdge = unitImage.imageIREdge(y8Dat_TWB == null ? frame : y8Dat_TWB, width, height, 6, 1);
                }
                // Picks the output of the last stage that ran: IR edge if present, else TWB, else
                // the raw frame.
                byte[] finalDat = y8Dat_IrEdge == null ? (y8Dat_TWB == null ? frame : y8Dat_TWB) : y8Dat_IrEdge;
                if (isSR) {
                    y8Dat_SR = unitCyvoLio.imageSuperRes(finalDat, width, height, 1);
                    finalBitmap = yToBitmap_SR(y8Dat_SR, pal, Palettes_Max, Palettes_Min, isFlip, flag);
                    onNewImg(finalBitmap);
                } else {
                    // finalDat can be null here only if a unitImage call returned null; that frame
                    // then produces no image.
                    if (finalDat != null) {
                        finalBitmap = yToBitmap(finalDat, pal, Palettes_Max, Palettes_Min, isFlip, flag);
                        onNewImg(finalBitmap);
                    }
                }
            }
            // Clearing the flag lets update accept the next decoded frame.
            isWorker = false;
        });
    }

    /**
     * Uses the Surface stored by setSurface; returns false and starts nothing when none was set.
     */
    public boolean startVideoPlaybackRGB() {
        if (surface == null) {
            return false;
        }
        startVideoPlaybackRGB(surface);
        return true;
    }

    //开始视频播放
    public void startVideoPlaybackRGB(Surface surface) {
        try {
            // The encoder is created only to log the color formats it supports and is released
            // before the decoder is made.
            MediaCodec mediaCodec1 = MediaCodec.createEncoderByType("video/avc");
            MediaCodecInfo mediaCodecInfo = mediaCodec1.getCodecInfo();
            MediaCodecInfo.CodecCapabilities codecCapabilities = mediaCodecInfo.getCapabilitiesForType("video/avc");

            int[] supportedColorFormats = codecCapabilities.colorFormats;
            for (int format : supportedColorFormats) {
                Log.e("SupportedColorFormat", "0x" + Integer.toHexString(format));
            }
            mediaCodec1.release();
            mediaCodec = MediaCodec.createDecoderByType(type);
            MediaFormat mediaFormat = MediaFormat.createVideoFormat(type, width, height);
            mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
            mediaFormat.setString("threads", "4");
            mediaFormat.setInteger("threads", 4);
            Map<String, String> decoderOptions = new HashMap<>();
            decoderOptions.put("threads", "4");

            for (Map.Entry<String, String> entry : decoderOptions.entrySet()) {
                mediaFormat.setString(entry.getKey(), entry.getValue());
            }
            // With a surface, decoded frames are rendered to it and never copied into y8Dat, so
            // update and the palette pipeline are not used on this path.
            mediaCodec.configure(mediaFormat, surface, null, 0);
        } catch (IOException e) {
            e.printStackTrace();
            Log.i("=====", "不兼容");
        }
        mediaCodec.start();

        isStop = false;
        // srExecutor is not recreated here because this path never calls update.
        if (grabber == null) {
            grabber = new FFmpegFrameGrabber(videoPath);
        }
        grabber.setPixelFormat(3); // AV_PIX_FMT_BGR24
        grabber.setOption("rtsp_transport", "udp");
        grabber.setOption("buffer_size", "2048000"); // 调整缓冲区大小
        grabber.setOption("stimeout", "5000");
        grabber.setOption("max_delay", "5000");
        grabber.setOption("fps", "30"); // 调整帧率
        grabber.setFrameRate(30);
        grabber.setImageWidth(width);
        grabber.setImageHeight(height);

        ExecutorService executorService = Executors.newSingleThreadExecutor();
        ExecutorService executorService1 = Executors.newSingleThreadExecutor();
        final FFmpegFrameGrabber loopGrabber = grabber;
        executorService.execute(() -> {
            try {
                loopGrabber.start();
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                while (!isStop) {
                    AVPacket packet = loopGrabber.grabPacket(); // 抓取 AVPacket

                    if (packet == null) {
                        break; // 没有更多数据
                    }

                    // 将 AVPacket 的数据复制到 Java 字节数组
                    int packetSize = packet.size();
                    byte[] frameData = new byte[packetSize];
                    packet.data().get(frameData);

                    //输入队列获取缓存
                    int inputIndex = mediaCodec.dequeueInputBuffer(10000);
                    if (inputIndex >= 0) {
                        ByteBuffer buffer = mediaCodec.getInputBuffer(inputIndex);
                        buffer.put(frameData, 0, packetSize);
                        mediaCodec.queueInputBuffer(inputIndex, 0, packetSize, System.currentTimeMillis(), 0);
                    }
                    //输出队列取数据
                    int outputIndex = mediaCodec.dequeueOutputBuffer(info, 10000);
                    while (outputIndex >= 0) {
                        // The callback fires for each decoded frame just before that frame is
                        // released for rendering.
                        onNewImg();
                        //释放缓存
                        mediaCodec.releaseOutputBuffer(outputIndex, true);
                        outputIndex = mediaCodec.dequeueOutputBuffer(info, 0);
                    }
                    Thread.sleep(3);
                    if(packet!=null){
                        avcodec.av_packet_unref(packet);
                    }
                }
            } catch (Exception e) {
                stopVideo();
                onCrash(-1);
                e.printStackTrace();
            } finally {
                // 释放资源
                if (mediaCodec != null) {
                    mediaCodec.stop();
                    mediaCodec.release();
                    mediaCodec = null;
                }
                stopGrabber(loopGrabber);
                executorService.shutdown();
                executorService1.shutdown();
            }
        });
    }

    public void stopVideo() {
        // The caller does not wait: the decode loop ends at its next packet and stops the grabber
        // after it, on its own thread, so the grabber is never freed under grabPacket.
        isStop = true;
    }

    // Stops the given grabber; the field is cleared only if it still holds it and stop succeeds.
    private void stopGrabber(FFmpegFrameGrabber g) {
        if (g != null) {
            try {
                g.stop();
                if (grabber == g) {
                    grabber = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Splits the bytes into threadCount contiguous chunks converted in parallel, then joins them
     * all before writing a bitmap. With 110592 bytes and 8 threads, chunkSize is 13824; with 10
     * bytes and 8 threads it is 2, so chunks from index 5 on start at or past the end and do no
     * work. The arrays are reallocated only when the frame size changes.
     */
    public Bitmap yToBitmap(byte[] byteArray, int pal, int palettesMax, int palettesMin, boolean isFlip, boolean flag) {
        if (pixArray_Y == null || pixArray_Y.length != width * height) {
            pixArray_Y = new int[width * height];
            map_Y = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            map_Y_2 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        int chunkSize = (int) Math.ceil((double) byteArray.length / threadCount);
        for (int i = 0; i < threadCount; i++) {
            final int start = i * chunkSize;
            final int end = Math.min(start + chunkSize, byteArray.length);

            futures[i] = CompletableFuture.runAsync(() -> {
                for (int j = start; j < end; j++) {
                    pixArray_Y[j] = PalettesRGB888.getColor(byteArray[j], pal, palettesMax, palettesMin, isFlip, flag);
                }
            }, executorService);
        }
        CompletableFuture.allOf(futures).join();
        // Writes the new pixels into one bitmap of the pair and returns the other, the one filled
        // on the previous call, so callers get the image one frame late; the very first call
        // returns map_Y before any pixels have been set in it.
        select = (select == 0) ? 1 : 0;
        if (select == 0) {
            map_Y.setPixels(pixArray_Y, 0, width, 0, 0, width, height);
            return map_Y_2;
        } else {
            map_Y_2.setPixels(pixArray_Y, 0, width, 0, 0, width, height);
            return map_Y;
        }
    }

    /**
     * Target size is twice each dimension, e.g. 384×288 becomes 768×576 = 442368 pixels; chunking
     * follows the input length, and unlike yToBitmap the same bitmap is rewritten and returned
     * each time.
     */
    public Bitmap yToBitmap_SR(byte[] byteArray, int pal, int palettesMax, int palettesMin, boolean isFlip, boolean flag) {
        if (pixArray_SR == null || pixArray_SR.length != width * 2 * height * 2) {
            pixArray_SR = new int[width * 2 * height * 2];
            map_SR = Bitmap.createBitmap(width * 2, height * 2, Bitmap.Config.ARGB_8888);
        }
        int chunkSize = (int) Math.ceil((double) byteArray.length / threadCount);

        for (int i = 0; i < threadCount; i++) {
            final int start = i * chunkSize;
            final int end = Math.min(start + chunkSize, byteArray.length);

            futures[i] = CompletableFuture.runAsync(() -> {
                for (int j = start; j < end; j++) {
                    pixArray_SR[j] = PalettesRGB888.getColor(byteArray[j], pal, palettesMax, palettesMin, isFlip, flag);
                }
            }, executorService);
        }
        CompletableFuture.allOf(futures).join();
        map_SR.setPixels(pixArray_SR, 0, width * 2, 0, 0, width * 2, height * 2);
        return map_SR;
    }

    /**
     * Reads three bytes per pixel in R, G, B order, so the input needs at least 3*width*height
     * bytes. Masking with 0xFF turns a signed byte such as -56 into 200, and alpha is forced to
     * 255.
     */
    public Bitmap rgbToBitmap(byte[] rgbByteArray) {
        if (pixArray == null || pixArray.length != width * height) {
            pixArray = new int[width * height];
            map = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        int index = 0;
        for (int i = 0; i < pixArray.length; i++) {
            int red = rgbByteArray[index++] & 0xFF;  // R
            int green = rgbByteArray[index++] & 0xFF; // G
            int blue = rgbByteArray[index++] & 0xFF;  // B

            // 组合成颜色值
            pixArray[i] = (0xFF << 24) | (red << 16) | (green << 8) | blue;
        }
        map.setPixels(pixArray, 0, width, 0, 0, width, height);
        return map;
    }

    /**
     * Same packing with B, G, R byte order; it uses pixArray and map as rgbToBitmap left them and
     * does not allocate them itself.
     */
    public Bitmap bgrToBitmap(byte[] rgbByteArray) {
        int index = 0;
        for (int i = 0; i < pixArray.length; i++) {
            int blue = rgbByteArray[index++] & 0xFF;
            int green = rgbByteArray[index++] & 0xFF;
            int red = rgbByteArray[index++] & 0xFF;
            pixArray[i] = (0xFF << 24) | (red << 16) | (green << 8) | blue;
        }
        map.setPixels(pixArray, 0, width, 0, 0, width, height);
        return map;
    }

    /**
     * Each callback type has one slot; registering again replaces the previous listener.
     */
    public void registerCallback(NewImgCallback newImgCallback) {
        this.newImgCallback = newImgCallback;
    }

    /**
     * Runs on the caller's thread, which in the buffer path is the srExecutor thread, not the UI
     * thread.
     */
    public void onNewImg(Bitmap bitmap) {
        if (newImgCallback != null) {
            newImgCallback.onCallback(bitmap);
        }
    }

    /**
     * Surface-path signal sent once per decoded frame; it always passes true.
     */
    public void onNewImg() {
        if (newImgCallback != null) {
            newImgCallback.onSurfaceCallback(true);
        }
    }

    public void registerCallback(crashCallback callback) {
        this.crashCallback = callback;
    }

    /**
     * Clears only the crash listener; the image callback stays registered.
     */
    public void unRegisterCallback() {
        this.crashCallback = null;
    }

    public void onCrash(int errorCode) {
        if (crashCallback != null) {
            crashCallback.onCallback(errorCode);
        }
    }

    /**
     * onCallback receives bitmaps from the buffer path, and onSurfaceCallback receives per-frame
     * signals from the surface path.
     */
    public interface NewImgCallback {
        void onCallback(Bitmap bitmap);

        void onSurfaceCallback(boolean result);
    }

    /**
     * Receives -1 when either decode loop ends with an exception.
     */
    public interface crashCallback {
        void onCallback(int errorCode);
    }
}
