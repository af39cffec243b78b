/*
 * Encodes raw frames to H.264 on its own thread. Producers push NV12 frames, or I420 frames
 * converted here, into a five-slot queue. run() takes the frames, feeds them to a MediaCodec
 * encoder with timestamps counted from the first queued frame, and drains every ready output
 * buffer into the current muxer. The muxer can be swapped at any time, and output produced while
 * it is null is discarded. exit() ends the loop within about 100 ms, and then the encoder is
 * stopped and released.
 */
package com.example.mybasemodule.video;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;

import java.nio.ByteBuffer;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * H264视频编码线程: encodes queued NV12 frames with MediaCodec and hands the output to the muxer.
 */
public class H264EncodeConsumer_ extends Thread {
    private static final String TAG = "H264EncodeConsumer_";
    private static final String MIME_TYPE = MediaFormat.MIMETYPE_VIDEO_AVC;
    private static final int FRAME_RATE = 25;
    private static final long TIMEOUT_US = 10000;

    private final int width;
    private final int height;
    // a few frames of slack; the oldest is dropped when the encoder falls behind
    private final LinkedBlockingQueue<byte[]> frames = new LinkedBlockingQueue<>(5);
    private volatile boolean isExit = false;
    private volatile Mp4MediaMuxer_ mMuxer;
    /**
     * Set when the first frame enters the encoder, so presentation times start near 0; only run()
     * reads or writes it.
     */
    private long startNanos = -1;

    public H264EncodeConsumer_(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setMuxer(Mp4MediaMuxer_ muxer) {
        this.mMuxer = muxer;
    }

    public void exit() {
        isExit = true;
    }

    /**
     * Takes an NV12 frame (Y plane, then interleaved UV) of the encoder's size.
     */
    public void feedMediaCodecData(byte[] nv12) {
        // Frames shorter than width*height*3/2 bytes are ignored, which is 460800 for 640x480.
        // Longer arrays are accepted and later cut to the input buffer's size.
        if (isExit || nv12.length < width * height * 3 / 2) return;
        // When the queue is full, the oldest frame is removed to make room for this one.
        if (!frames.offer(nv12)) {
            frames.poll();
            frames.offer(nv12);
        }
    }

    /**
     * Takes an I420 frame (Y, U, V planes), converts it to NV12 and queues it. Frames of another
     * size are dropped.
     */
    public void setRawYuv(byte[] yuv, int width, int height) {
        if (width != this.width || height != this.height) return;
        int ySize = width * height;
        // Each chroma plane is a quarter of the luma plane: 640x480 gives ySize 307200 and qSize
        // 76800.
        int qSize = ySize / 4;
        byte[] nv12 = new byte[ySize * 3 / 2];
        System.arraycopy(yuv, 0, nv12, 0, ySize);
        for (int i = 0; i < qSize; i++) {
            // Interleaves U then V, so output byte ySize+2i takes U[i] and ySize+2i+1 takes V[i].
            nv12[ySize + 2 * i] = yuv[ySize + i];
            nv12[ySize + 2 * i + 1] = yuv[ySize + qSize + i];
        }
        feedMediaCodecData(nv12);
    }

    @Override
    public void run() {
        MediaCodec codec;
        try {
            MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
            // The semi-planar format matches the NV12 layout that the queue holds.
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
            // The bit rate scales with frame area, so 640x480 gives 1228800 bits per second.
            format.setInteger(MediaFormat.KEY_BIT_RATE, width * height * 4);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
            // Requests one key frame per second.
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            codec = MediaCodec.createEncoderByType(MIME_TYPE);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
        } catch (Exception e) {
            Log.e(TAG, "encoder: " + e.getMessage());
            return;
        }
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (!isExit) {
            byte[] frame;
            try {
                // Waits at most 100 ms, so isExit is rechecked even when no frames arrive; an
                // interrupt ends the loop.
                frame = frames.poll(100, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                break;
            }
            if (frame == null) continue;
            // If no input buffer frees up within 10 ms, this frame is dropped, but output is still
            // drained.
            int inIndex = codec.dequeueInputBuffer(TIMEOUT_US);
            if (inIndex >= 0) {
                ByteBuffer in = codec.getInputBuffer(inIndex);
                in.clear();
                int len = Math.min(frame.length, in.remaining());
                in.put(frame, 0, len);
                if (startNanos < 0) startNanos = System.nanoTime();
                codec.queueInputBuffer(inIndex, 0, len, (System.nanoTime() - startNanos) / 1000, 0);
            }
            drain(codec, info);
        }
        try {
            codec.stop();
        } catch (IllegalStateException e) {
            Log.e(TAG, "stop: " + e.getMessage());
        }
        codec.release();
    }

    /**
     * Pulls every ready output buffer without waiting. It stops at the first negative code other
     * than a format change, which includes INFO_TRY_AGAIN_LATER.
     */
    private void drain(MediaCodec codec, MediaCodec.BufferInfo info) {
        while (true) {
            int outIndex = codec.dequeueOutputBuffer(info, 0);
            Mp4MediaMuxer_ muxer = mMuxer;
            if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // true marks the video track, and the muxer starts once all the tracks it needs
                // are added.
                if (muxer != null) muxer.addTrack(codec.getOutputFormat(), true);
            } else if (outIndex >= 0) {
                if (muxer != null) muxer.pumpStream(codec.getOutputBuffer(outIndex), info, true);
                // Each buffer is released whether or not a muxer was present, so the encoder never
                // runs out of output slots.
                codec.releaseOutputBuffer(outIndex, false);
            } else {
                return;
            }
        }
    }
}
