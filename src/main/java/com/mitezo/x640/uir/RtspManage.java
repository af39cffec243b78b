/*
 * Pulls an RTSP stream over UDP with an FFmpeg grabber and decodes its H.264 packets with an
 * Android MediaCodec, in one of two modes. In the first mode, each decoded frame's luminance bytes
 * are copied out and may pass through warm-white, edge and super-resolution steps. They are then
 * mapped through a palette to a Bitmap and handed to NewImgCallback.onCallback. In the second
 * mode, frames are rendered straight to a Surface and onSurfaceCallback is signalled per frame.
 * Each start runs its loop on a new single-thread executor; stopVideo only raises isStop, and the
 * loop's finally block releases the codec, stops the grabber and reports failures through
 * crashCallback.
 */
package com.mitezo.x640.uir;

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
import com.mitezo.x640.utils.PalettesRGB888;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.bytedeco.ffmpeg.avcodec.AVPacket;
import org.bytedeco.ffmpeg.global.avcodec;
import org.bytedeco.ffmpeg.global.avutil;
import org.bytedeco.javacv.FFmpegFrameGrabber;

public class RtspManage {
    private FFmpegFrameGrabber grabber;
    private volatile boolean isStop = false; // set by stopVideo; the decode loop ends on it
    private crashCallback crashCallback;
    private String videoPath;

    Activity activity;
    int width = 0;
    int height = 0;
    // 调色板
    int pal = 3;
    /**
     * Palette range and flip flags are passed unchanged to PalettesRGB888.getColor for every
     * pixel; setIrStyle replaces them, and the next converted frame uses the new values.
     */
    int Palettes_Max = 255;
    int Palettes_Min = 0;
    boolean isFlip = false;
    boolean flag = false;
    private boolean isSR = false;
    UNIT_Image unitImage = new UNIT_Image("");
    private boolean isTWB = false;
    private boolean isIrEdge = false;

    String type = "video/avc";
    MediaCodec mediaCodec;
    Surface surface = null;

    /**
     * Allocates both luminance buffers at width*height bytes, one byte per pixel, so a 640 by 512
     * stream gives 327,680 bytes each. The decode loop reads exactly this many bytes from every
     * codec output buffer.
     */
    public RtspManage(Activity activity, int videoWidth, int videoHeight) {
        this.activity = activity;
        this.width = videoWidth;
        this.height = videoHeight;
        this.y8Dat = new byte[width * height];
        this.y8Dat_tmp = new byte[width * height];
    }

    /**
     * Clearing grabber makes the next start build a new grabber for the new URL, while a loop
     * already running keeps the grabber it started with.
     */
    public void setVideoPath(String path) {
        grabber = null;
        this.videoPath = WifiUtils.cameraUrl(path);
    }
    public void setIrStyle(int pal, int max, int min, boolean isFlip, boolean flag) {
        this.pal = pal;
        Palettes_Max = max;
        Palettes_Min = min;
        this.isFlip = isFlip;
        this.flag = flag;
    }

    // 超分处理
    public boolean isSR() {
        return isSR;
    }
    UNIT_CyvoLio unitCyvoLio;
    /**
     * Builds the super-resolution unit on the first call, whatever the flag, and keeps it
     * afterwards. isSR is set only here, so the super-resolution branch in update always finds
     * unitCyvoLio created.
     */
    public void enableCyvoLio(boolean enable) {
        if (unitCyvoLio == null)
            unitCyvoLio = new UNIT_CyvoLio(activity, "cpu");

        isSR = enable;
    }

    // 暖白热
    public boolean isTWB() {
        return isTWB;
    }
    public void enableTWB(boolean enable) {
        isTWB = enable;
    }

    // 边缘锐化
    public boolean isIrEdge() {
        return isIrEdge;
    }
    public void enableIrEdge(boolean enable) {
        isIrEdge = enable;
    }

    /**
     * y8Dat_tmp receives each output buffer first, y8Dat mirrors it for getY8Dat, and y8Dat_SR
     * keeps the last super-resolution result.
     */
    byte[] y8Dat;
    byte[] y8Dat_SR;
    byte[] y8Dat_tmp;
    /**
     * Returns the field itself, which the decode thread overwrites in place for each frame.
     */
    public byte[] getY8Dat() {
        return y8Dat;
    }

    public Surface getSurface() {
        return surface;
    }
    /**
     * Only startVideoPlaybackRGB() reads this field, and it returns false when the surface was
     * never set.
     */
    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    // 模式1
    public void startVideoPlayback() {
        // Tries the default H.264 decoder and falls back to a named software decoder if creation
        // throws IOException. The format asks for planar YUV 4:2:0 with no output surface, so
        // frames come back as byte buffers whose first width*height bytes the loop treats as
        // luminance.
        try {
            try {
                mediaCodec = MediaCodec.createDecoderByType(type);
            } catch (IOException ex) {
                mediaCodec = MediaCodec.createByCodecName("OMX.google.h264.decoder"); // 软解码
            }
            MediaFormat format = MediaFormat.createVideoFormat(type, width, height);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar);

            // 设置多线程参数
            int numThreads = 4; // 线程数量
            // Each call replaces the previous value under the same key, so after the map loop the
            // format holds the thread count as a string.
            format.setString("threads", String.valueOf(numThreads));
            format.setInteger("threads", numThreads);

            // 添加其他的多线程参数
            Map<String, String> codecParams = new HashMap<>();
            codecParams.put("threads", String.valueOf(numThreads));

            for (Map.Entry<String, String> entry : codecParams.entrySet()) {
                format.setString(entry.getKey(), entry.getValue());
            }
            mediaCodec.configure(format, null, null, 0);
        } catch (IOException e) {
            e.printStackTrace();
            Log.i("=====", "不兼容");
        }

        // 开始解码
        mediaCodec.start();
        // The previous run's finally block shuts srExecutor down, so a restart needs a fresh
        // executor before update submits work to it.
        if (srExecutor.isShutdown())
            srExecutor = Executors.newSingleThreadExecutor();

        // 连接rstp
        isStop = false;
        // Reuses the grabber from an earlier run unless setVideoPath or a successful stopGrabber
        // cleared the field.
        if (grabber == null)
            grabber = new FFmpegFrameGrabber(videoPath);
        // The loop below takes raw packets with grabPacket and decodes them with MediaCodec, not
        // with the grabber.
        grabber.setPixelFormat(avutil.AV_PIX_FMT_YUV420P);
        grabber.setOption("rtsp_transport", "udp");
        grabber.setOption("buffer_size", "2048000");
        grabber.setOption("stimeout","5000");
        grabber.setOption("max_delay","5000");
        grabber.setOption("fps", "30");

        grabber.setFrameRate(30);
        grabber.setImageWidth(width);
        grabber.setImageHeight(height);

        // 开始分析
        // The decode loop keeps and stops its own grabber, even if setVideoPath drops the field.
        final FFmpegFrameGrabber grabber = this.grabber;
        // A new executor is created per start, and the loop shuts it down in its finally block,
        // which lets the running task finish normally.
        ExecutorService executorService1 = Executors.newSingleThreadExecutor();
        executorService1.execute(() -> {
            try {
                grabber.start();
                MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

                long frameTime = System.currentTimeMillis();
                // The loop exits on isStop, on a null packet or on any exception, and every exit
                // passes through the finally block.
                while (!isStop) {
                    AVPacket avPacket = grabber.grabPacket();
                    if (avPacket == null) {
                        break;
                    }
                    int bufPacketSize = avPacket.size();
                    byte[] inBuf = new byte[bufPacketSize];
                    avPacket.data().get(inBuf);

                    // 从MediaCodec请求一个输入缓冲区
                    int inputBufferId = mediaCodec.dequeueInputBuffer(10000); // 等待最多10ms
                    // If no input buffer frees up within the wait, this packet is not queued and
                    // the loop goes on to drain output, so the decoder next sees the following
                    // packet.
                    if (inputBufferId >= 0) {
                        ByteBuffer inputBuffer = mediaCodec.getInputBuffer(inputBufferId);
                        // 用接收到的数据填充输入缓冲区
                        inputBuffer.put(inBuf, 0, bufPacketSize);

                        // 将填充好的输入缓冲区提交给MediaCodec处理
                        mediaCodec.queueInputBuffer(inputBufferId, 0, bufPacketSize, System.currentTimeMillis(), 0);
                    }

                    // 从MediaCodec请求一个输出缓冲区
                    int outputBufferId = mediaCodec.dequeueOutputBuffer(bufferInfo, 10000);
                    // Drains every ready output buffer: the first dequeue waits up to 10 ms, and
                    // later ones use a zero timeout so the loop leaves as soon as none is pending.
                    // Buffers are released unrendered because the codec has no surface.
                    while (outputBufferId >= 0) {
                        ByteBuffer outputBuffer = mediaCodec.getOutputBuffer(outputBufferId);
                        outputBuffer.get(y8Dat_tmp, 0, y8Dat_tmp.length); // 先批量读取y8Dat_tmp供后面的功能处理
                        outputBuffer.flip(); // 归位

                        // y8Dat is what getY8Dat exposes. It is overwritten in place for every
                        // decoded frame.
                        System.arraycopy(y8Dat_tmp, 0, y8Dat, 0, y8Dat.length);
                        // Called once per decoded frame, but update drops the frame while an
                        // earlier conversion is still running.
                        update();
                        mediaCodec.releaseOutputBuffer(outputBufferId, false);

                        //获取下一个输出缓冲区（如果有）
                        outputBufferId = mediaCodec.dequeueOutputBuffer(bufferInfo, 0);
                    }
                    // Sleeps 3 ms between packets, then unreferences the native packet once its
                    // bytes have been copied and queued.
                    Thread.sleep(3);
                    avcodec.av_packet_unref(avPacket);
                }
            } catch (Exception e) {
                // stopVideo raises isStop first, then the crash callback gets -1, the only value
                // either loop passes.
                stopVideo();
                onCrash(-1);
                e.printStackTrace();
            } finally {
                // Runs on every exit: it releases and nulls the shared codec field, stops this
                // run's grabber, and shuts down this loop's executor and srExecutor. Tasks already
                // queued on srExecutor still run after shutdown.
                if (mediaCodec != null) {
                    mediaCodec.stop();
                    mediaCodec.release();
                    mediaCodec = null;
                }
                stopGrabber(grabber);

                executorService1.shutdown();
                srExecutor.shutdown();
            }
        });
    }
    /**
     * update submits work here only while isWorker is false, so conversions run one at a time in
     * order.
     */
    ExecutorService srExecutor = Executors.newSingleThreadExecutor();
    /**
     * Made volatile because the decode thread reads it and the conversion thread clears it.
     */
    volatile boolean isWorker = false;
    Bitmap finalBitmap;
    /**
     * Hands a copy of the current frame to srExecutor, or drops it while a conversion is busy. For
     * example, at 30 fps with a 50 ms conversion, frames at 0, 66 and 133 ms are converted and
     * those at 33 and 100 ms are dropped.
     */
    public void update() {
        if (isWorker)
            return;

        isWorker = true;
        // Converted from a copy, since the decode thread overwrites the buffers with the next frame.
        final byte[] frame = y8Dat_tmp.clone();
        srExecutor.execute(() -> {
            if (!isSR && !isTWB && !isIrEdge) {
                finalBitmap = yToBitmap(frame, pal, Palettes_Max, Palettes_Min, isFlip, flag); // 伪彩转换
                onNewImg(finalBitmap);
            } else { // 需要走后处理
                // Each enabled step feeds the next: warm-white output is the edge step's input.
                // The last non-null result becomes the gray image, and the untouched frame is used
                // when neither step ran.
                byte[] y8Dat_twb = null, y8Dat_edge = null, y8Dat_Gray = frame;

                // 暖白热处理，可根据需要添加对应的功能
                if (isTWB)
                    y8Dat_twb = unitImage.imageTWB(y8Dat_Gray, width, height, 1);

                // 边缘处理
                if (isIrEdge)
                    y8Dat_edge = unitImage.imageIREdge(y8Dat_twb == null?y8Dat_Gray : y8Dat_twb, width, height, 6, 1);

                // 确定最终的灰度图
                y8Dat_Gray = y8Dat_edge != null?y8Dat_edge:(y8Dat_twb == null?y8Dat_Gray : y8Dat_twb);

                // 超分处理,处理完之后为放大2倍的Y8图像
                if (isSR) {
                    // The super-resolution output goes to yToBitmap_SR, which sizes its pixel
                    // array and bitmap at 2*width by 2*height to match the doubled image.
                    y8Dat_SR = unitCyvoLio.imageSuperRes(y8Dat_Gray, width, height, 1);
                    finalBitmap = yToBitmap_SR(y8Dat_SR, pal, Palettes_Max, Palettes_Min, isFlip, flag); // 伪彩转换
                    onNewImg(finalBitmap);
                } else { // 不做超分处理
                    if (y8Dat_Gray != null) {
                        finalBitmap = yToBitmap(y8Dat_Gray, pal, Palettes_Max, Palettes_Min, isFlip, flag);
                        onNewImg(finalBitmap);
                    }
                }
            }
            // Cleared last, so the next frame is accepted only after this Bitmap has been
            // delivered.
            isWorker = false;
        });
    }
    
    // 模式2
    public boolean startVideoPlaybackRGB() {
        if (surface == null)
            return false;

        startVideoPlaybackRGB(surface);
        return true;
    }
    public void startVideoPlaybackRGB(Surface surface) {
        try {
            // This encoder exists only to log its supported color formats in hex, and it is
            // released before the decoder is created.
            MediaCodec codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            MediaCodecInfo codecInfo = codec.getCodecInfo();
            MediaCodecInfo.CodecCapabilities caps = codecInfo.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC);
            int[] colorFormats = caps.colorFormats;
            for (int colorFormat : colorFormats) {
                Log.e("SupportedColorFormat", "0x" + Integer.toHexString(colorFormat));
            }
            codec.release();

            mediaCodec = MediaCodec.createDecoderByType(type);
            MediaFormat format = MediaFormat.createVideoFormat(type, width, height);
            // The decoder is configured with the surface, so frames are never copied into Java
            // arrays and are shown by releaseOutputBuffer(id, true).
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);

            // 设置多线程解码参数
            int numThreads = 4; // 线程数量
            format.setString("threads", String.valueOf(numThreads));
            format.setInteger("threads", numThreads);

            // 添加其他的多线程参数
            Map<String, String> codecParams = new HashMap<>();
            codecParams.put("threads", String.valueOf(numThreads));

            for (Map.Entry<String, String> entry : codecParams.entrySet()) {
                format.setString(entry.getKey(), entry.getValue());
            }

            mediaCodec.configure(format, surface, null, 0);
        } catch (IOException e) {
            e.printStackTrace();
            Log.i("=====", "不兼容");
        }
        mediaCodec.start();

        // 连接rstp
        isStop = false;
        if (grabber == null)
            grabber = new FFmpegFrameGrabber(videoPath);

        // This loop also pulls raw packets for MediaCodec, so the grabber does no pixel conversion
        // of its own here.
        grabber.setPixelFormat(avutil.AV_PIX_FMT_BGR24);

        // 设置用于传输 RTP 包的传输协议
        grabber.setOption("rtsp_transport", "udp");
        grabber.setOption("buffer_size", "2048000");
        grabber.setOption("stimeout","5000");
        grabber.setOption("max_delay","5000");
        grabber.setOption("fps", "30");

        grabber.setFrameRate(30);
        grabber.setImageWidth(width);
        grabber.setImageHeight(height);

        // 开始分析
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        ExecutorService executorService1 = Executors.newSingleThreadExecutor();
        // The decode loop keeps and stops its own grabber, even if setVideoPath drops the field.
        final FFmpegFrameGrabber grabber = this.grabber;
        // This local executorService hides the field of the same name, so the pixel pool that
        // yToBitmap uses is not shut down by this loop's finally block.
        executorService.execute(() -> {
            try {
                grabber.start();
                MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

                long frameTime = System.currentTimeMillis();
                while (!isStop) {
                    AVPacket avPacket = grabber.grabPacket();
                    if (avPacket == null) {
                        break;
                    }
                    int bufPacketSize = avPacket.size();
                    byte[] inBuf = new byte[bufPacketSize];
                    avPacket.data().get(inBuf);
                    // 从MediaCodec请求一个输入缓冲区
                    int inputBufferId = mediaCodec.dequeueInputBuffer(10000); // 等待最多10ms
                    if (inputBufferId >= 0) {
                        ByteBuffer inputBuffer = mediaCodec.getInputBuffer(inputBufferId);
                        // 用接收到的数据填充输入缓冲区
                        inputBuffer.put(inBuf, 0, bufPacketSize);

                        // 将填充好的输入缓冲区提交给MediaCodec处理
                        mediaCodec.queueInputBuffer(inputBufferId, 0, bufPacketSize, System.currentTimeMillis(), 0);
                    }

                    // 从MediaCodec请求一个输出缓冲区
                    int outputBufferId = mediaCodec.dequeueOutputBuffer(bufferInfo, 10000);
                    while (outputBufferId >= 0) {
                        // Fires once per decoded frame, before that buffer is released for
                        // rendering.
                        onNewImg();
                        // 渲染到Surface
                        mediaCodec.releaseOutputBuffer(outputBufferId, true);
                        // 获取下一个输出缓冲区（如果有）
                        outputBufferId = mediaCodec.dequeueOutputBuffer(bufferInfo, 0);
                    }
                    Thread.sleep(3);
                    avcodec.av_packet_unref(avPacket);
                }
            } catch (Exception e) {
                stopVideo();
                onCrash(-1);
                e.printStackTrace();
            } finally {
                // Does the same cleanup as mode 1, except that srExecutor is left running.
                if (mediaCodec != null) {
                    mediaCodec.stop();
                    mediaCodec.release();
                    mediaCodec = null;
                }
                stopGrabber(grabber);
                executorService.shutdown();
                executorService1.shutdown();
            }
        });
    }

    public void stopVideo() {
        // Callers return at once: the decode loop ends at its next packet and stops the grabber
        // after it, on its own thread, so the grabber is never freed under grabPacket.
        isStop = true;
    }

    // Stops the given grabber; the field is cleared only if stop succeeds and it still holds it.
    private void stopGrabber(FFmpegFrameGrabber grabber) {
        // If stop throws, the field keeps the grabber, and the next start reuses it.
        if (grabber != null) {
            try {
                grabber.stop();
                if (this.grabber == grabber)
                    this.grabber = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The converters allocate these lazily and reuse them for every frame, so each conversion
     * writes into the same arrays and Bitmaps.
     */
    int[] pixArray;
    int[] pixArray_SR;
    int[] pixArray_Y;
    Bitmap map_Y;
    Bitmap map_Y_2;
    Bitmap map_SR;
    Bitmap map;
    long frameTime, decodeTime;

    // Y8 to Bitmap,Y8格式转换
    public Bitmap yToBitmap(byte[] data, int palette, int Palettes_Max, int Palettes_Min, boolean isFlip, boolean flag) {
        // Reallocated only when the size changes, and the two bitmaps alternate between calls.
        if (pixArray_Y == null || pixArray_Y.length != (width * height)){
            pixArray_Y = new int[width * height];
            map_Y = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            map_Y_2 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        int totalLength = data.length;

        // 按线程数分块
        int chunkSize = (int) Math.ceil((double) totalLength / threadCount);

        // 提交到线程池
        for (int t = 0; t < threadCount; t++) {
            final int start = t * chunkSize;
            final int end = Math.min(start + chunkSize, totalLength);
            final int finalT = t;

            futures[finalT] = CompletableFuture.runAsync(() -> {
                for (int i = start; i < end; i++) {
                    pixArray_Y[i] = PalettesRGB888.getColor(data[i], palette, Palettes_Max, Palettes_Min, isFlip, flag);
                }
            }, executorService);
        }

        // Blocks until every chunk finishes, and an exception in any chunk surfaces here as a
        // CompletionException.
        CompletableFuture.allOf(futures).join();

        // 每一帧之间切换
        select = select == 0? 1 : 0;
        // Each call writes one bitmap and returns the other, which was filled on the previous
        // call. Call 1 fills map_Y_2 and returns map_Y, and call 2 fills map_Y and returns
        // map_Y_2.
        if ( select == 0) {
            map_Y.setPixels(pixArray_Y, 0, width, 0, 0, width, height);
            return map_Y_2;
        } else {
            map_Y_2.setPixels(pixArray_Y, 0, width, 0, 0, width, height);
            return map_Y;
        }
    }
    // 切换控制参数
    int select = 0;
    /**
     * Field initializers run in textual order, so threadCount must stay above executorService and
     * futures, which are sized from it.
     */
    int threadCount = Runtime.getRuntime().availableProcessors();
    ExecutorService executorService = Executors.newFixedThreadPool(threadCount); // 根据CPU核心数调整会按最大进行计算
    /**
     * Both converters share this array and overwrite every slot on each call. allOf waits on the
     * whole array, so all threadCount slots must be filled first.
     */
    CompletableFuture<Void>[] futures = new CompletableFuture[threadCount];

    // yToBitmap
    public Bitmap yToBitmap_SR(byte[] data, int palette, int Palettes_Max, int Palettes_Min, boolean isFlip, boolean flag) {
        if (pixArray_SR == null || pixArray_SR.length != (width * 2 * height * 2)){
            pixArray_SR = new int[width * 2 * height * 2];
            map_SR = Bitmap.createBitmap(width * 2, height * 2, Bitmap.Config.ARGB_8888);
        }

        int totalLength = data.length;

        // 按线程数分块
        int chunkSize = (int) Math.ceil((double) totalLength / threadCount);

        for (int t = 0; t < threadCount; t++) {
            final int start = t * chunkSize;
            final int end = Math.min(start + chunkSize, totalLength);
            final int finalT = t;

            futures[finalT] = CompletableFuture.runAsync(() -> {
                for (int i = start; i < end; i++) {
                    pixArray_SR[i] = PalettesRGB888.getColor(data[i], palette, Palettes_Max, Palettes_Min, isFlip, flag);
                }
            }, executorService);
        }

        CompletableFuture.allOf(futures).join();
        map_SR.setPixels(pixArray_SR, 0, width * 2, 0, 0, width * 2, height * 2);
        return  map_SR;
    }

    // 转成bitmap
    public Bitmap rgbToBitmap(byte[] data) {
        if (pixArray == null || pixArray.length != (width * height)){
            pixArray = new int[width * height];
            map = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        int r = 0, g = 0, b = 0, k = 0;
        int length = pixArray.length;
        for (int i = 0; i < length; i ++){
            r = data[k++] & 0xFF;
            g = data[k++] & 0xFF;
            b = data[k++] & 0xFF;
            pixArray[i] = 0xff << 24 | r << 16 | g << 8 | b;
        }
        map.setPixels(pixArray, 0, width, 0, 0, width, height);
        return map;
    }
    // 转成bitmap
    public Bitmap bgrToBitmap(byte[] data) {
        int length = pixArray.length;
        int r = 0, g = 0, b = 0, k = 0;
        for (int i = 0; i < length; i ++){
            b = data[k++] & 0xFF;
            g = data[k++] & 0xFF;
            r = data[k++] & 0xFF;
            pixArray[i] = 0xff << 24 | r << 16 | g << 8 | b;
        }
        map.setPixels(pixArray, 0, width, 0, 0, width, height);
        return map;
    }

    private NewImgCallback newImgCallback;
    /**
     * This overload and the crash overload are told apart by parameter type, and each replaces any
     * callback registered before.
     */
    public void registerCallback(NewImgCallback callback) {
        this.newImgCallback = callback;
    }
    /**
     * Called from update on the srExecutor thread, not the UI thread, and the Bitmap it passes is
     * reused for later frames.
     */
    public void onNewImg(Bitmap bitmap) {
        if (newImgCallback != null)
            newImgCallback.onCallback(bitmap);
    }
    /**
     * Called on the mode 2 decode thread, always with true.
     */
    public void onNewImg() {
        if (newImgCallback != null)
            newImgCallback.onSurfaceCallback(true);
    }
    public interface NewImgCallback {
        void onCallback(Bitmap bitmap);
        void onSurfaceCallback(boolean flag);
    }
    // 崩溃回调
    public void registerCallback(crashCallback callback) {
        this.crashCallback = callback;
    }
    /**
     * Clears only the crash callback, so the image callback stays registered.
     */
    public void unRegisterCallback() {
        this.crashCallback = null;
    }
    public void onCrash(int crashCount) {
        if (crashCallback != null)
            crashCallback.onCallback(crashCount);
    }
    public interface crashCallback {
        void onCallback(int crashCount);
    }
}
