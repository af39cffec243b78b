/*
 * Wraps one MediaMuxer writing an MP4 file and is shared by the video and audio encoder threads
 * through synchronized methods. addTrack records each track index and starts the muxer once video
 * is present and either audio is present or voice is off. pumpStream writes samples only after
 * that start. release() stops a started muxer, frees it, and turns every later call into a no-op.
 */
package com.example.mybasemodule.video;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * MP4合成器: takes the encoders' tracks and samples. It starts once the video track (and, unless
 * the voice is off, the audio track) is added; samples that come earlier are dropped.
 */
public class Mp4MediaMuxer_ {
    private static final String TAG = "Mp4MediaMuxer_";
    private MediaMuxer mMuxer;
    private final boolean isVoiceClose;
    private int mVideoTrackIndex = -1;
    private int mAudioTrackIndex = -1;
    /**
     * Set when start() is called. After that, addTrack refuses new tracks, because MediaMuxer
     * cannot add tracks once it has started.
     */
    private boolean started = false;

    public Mp4MediaMuxer_(String path, int orientationDegrees, boolean isVoiceClose) {
        this.isVoiceClose = isVoiceClose;
        try {
            mMuxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            mMuxer.setOrientationHint(orientationDegrees);
        } catch (IOException e) {
            Log.e(TAG, "open " + path + ": " + e.getMessage());
            // A failure to open the path becomes an unchecked exception, so no instance exists
            // without a MediaMuxer.
            throw new IllegalStateException("cannot open " + path + " for writing", e);
        }
    }

    public synchronized void addTrack(MediaFormat format, boolean isVideo) {
        if (mMuxer == null || started) return;
        int track = mMuxer.addTrack(format);
        if (isVideo) mVideoTrackIndex = track;
        else mAudioTrackIndex = track;
        // With voice off, adding the video track starts the muxer at once. With voice on,
        // whichever of the two tracks arrives second starts it.
        if (mVideoTrackIndex != -1 && (isVoiceClose || mAudioTrackIndex != -1)) {
            mMuxer.start();
            started = true;
        }
    }

    public synchronized void pumpStream(ByteBuffer outputBuffer, MediaCodec.BufferInfo bufferInfo, boolean isVideo) {
        if (!started || bufferInfo.size == 0) return;
        // the codec config (SPS/PPS, AAC header) already travels in the track format
        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) return;
        // Audio samples are dropped when voice is off, even if an audio track was added before
        // video.
        if (!isVideo && isVoiceClose) return;
        // Position and limit select exactly the encoded bytes that the codec reported for this
        // sample.
        outputBuffer.position(bufferInfo.offset);
        outputBuffer.limit(bufferInfo.offset + bufferInfo.size);
        mMuxer.writeSampleData(isVideo ? mVideoTrackIndex : mAudioTrackIndex, outputBuffer, bufferInfo);
    }

    public synchronized void release() {
        if (mMuxer == null) return;
        try {
            if (started) mMuxer.stop();
        } catch (IllegalStateException e) {
            Log.e(TAG, "stop: " + e.getMessage());
        }
        mMuxer.release();
        // Nulled so that later addTrack and release calls return early, and started is cleared so
        // pumpStream does too.
        mMuxer = null;
        started = false;
    }
}
