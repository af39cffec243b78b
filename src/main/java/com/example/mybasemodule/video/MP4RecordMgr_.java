/*
 * Records camera frames, and audio when the static voiceEnable flag is set, into an MP4 file by
 * attaching an H.264 encoder thread and an optional AAC encoder thread to one shared muxer.
 * Callers start a session with handleStartPusher, feed frames through setNV12 or setRawYuv, and
 * end it with handleStopPusher. Stopping releases the muxer first, then tells each encoder thread
 * to exit, detaches it from the muxer, interrupts it and waits for it to finish.
 */
package com.example.mybasemodule.video;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 摄像头推流管理器
 */

public class MP4RecordMgr_ {
    private Mp4MediaMuxer_ mMuxer;//合成器
    private H264EncodeConsumer_ mH264Consumer;//视频编码器
    private AACEncodeConsumer_ mAacConsumer;//音频编码器
    private int width;
    private int height;
    public String filePath;
    public boolean recording = false;

    /**
     * Shared by all instances, and each constructor resets it to false, so set it after
     * construction and before handleStartPusher; it is read again at stop, so keep it unchanged
     * for the session.
     */
    public static boolean voiceEnable = false;

    //单线程化到线程池
    private static ThreadPoolExecutor singleThreadPoolExecutor = new ThreadPoolExecutor(1, 1,
            0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(20));

    public MP4RecordMgr_(int width, int height) {
        this.width = width;
        this.height = height;
        voiceEnable = false;
    }

    public void handleStartPusher(final String path) {
        filePath = path;
        // A live video encoder means a session is already running, so a repeated call only
        // overwrites filePath and does not create a second muxer.
        if (mH264Consumer != null) {
            return;
        }
        mMuxer = new Mp4MediaMuxer_(path, 0, !voiceEnable);
        startVideoRecord();
        if (voiceEnable) {
            startAudioRecord();
        }
        recording = true;
    }

    public void handleStopPusher() {
        if (mMuxer != null) {
            mMuxer.release();
            mMuxer = null;
        }
        if (voiceEnable) {
            stopAudioRecord();
        }
        stopVideoRecord();
        recording = false;
    }

    public void setRawYuv(byte[] bytes, int width, int height) {
        // Reading the field into a local once means the null check and the call use the same
        // object even if a stop clears the field in between.
        H264EncodeConsumer_ consumer = mH264Consumer;
        if (consumer != null)
            consumer.setRawYuv(bytes, width, height);
    }

    public void setNV12(byte[] bytes, int width, int height) {
        // Frames whose size differs from the constructor's dimensions are dropped silently, e.g. a
        // 1280x720 recorder ignores a 640x480 frame.
        if (!(this.width == width && this.height == height)) {
            return;
        }
        H264EncodeConsumer_ consumer = mH264Consumer;
        if (consumer != null)
            consumer.feedMediaCodecData(bytes);
    }

    /**
     * 开启视频录制
     */
    private void startVideoRecord() {
        mH264Consumer = new H264EncodeConsumer_(width, height);
        mH264Consumer.start();
        if (mMuxer != null && mH264Consumer != null) {
            mH264Consumer.setMuxer(mMuxer);
        }
    }

    /**
     * 开启音频录制
     */
    private void startAudioRecord() {
        mAacConsumer = new AACEncodeConsumer_();
        mAacConsumer.start();
        if (mMuxer != null && mAacConsumer != null) {
            mAacConsumer.setMuxer(mMuxer);
        }
    }

    /**
     * 停止H264的录制
     */
    private void stopVideoRecord() {
        if (mH264Consumer != null) {
            mH264Consumer.exit();
            mH264Consumer.setMuxer(null);
        }
        try {
            if (mH264Consumer != null) {
                // The field is cleared before joining, so frame feeders find no consumer while
                // this caller blocks until the encoder thread ends.
                Thread t = mH264Consumer;
                mH264Consumer = null;
                if (t != null) {
                    t.interrupt();
                    t.join();
                }
            }
        } catch (InterruptedException e) {
            // If the join is interrupted, the error is only printed; the field is already null, so
            // a later start creates a fresh encoder.
            e.printStackTrace();
        }
    }

    /**
     * 停止AAC的录制
     */
    private void stopAudioRecord() {
        if (mAacConsumer != null) {
            mAacConsumer.exit();
            mAacConsumer.setMuxer(null);
        }
        try {
            if (mAacConsumer != null) {
                // Same shutdown order as the video encoder: exit, detach the muxer, clear the
                // field, then interrupt and join.
                Thread t = mAacConsumer;
                mAacConsumer = null;
                if (t != null) {
                    t.interrupt();
                    t.join();
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
