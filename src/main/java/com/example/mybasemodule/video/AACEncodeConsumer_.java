/*
 * Runs a microphone-to-AAC loop on its own thread. It opens AudioRecord and an AAC-LC encoder,
 * then repeatedly reads PCM, queues it with a timestamp measured from the loop's start, and drains
 * every ready output buffer into the current muxer. The muxer can be set or swapped at any time,
 * and output produced while it is null is released unwritten. exit() or an interrupt ends the
 * loop, after which the recorder and encoder are stopped and released on this thread.
 */
package com.example.mybasemodule.video;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.util.Log;

import java.nio.ByteBuffer;

/**
 * AAC音频编码线程: records the microphone (44.1 kHz mono 16-bit), encodes AAC-LC with MediaCodec
 * and hands the output to the muxer. Needs RECORD_AUDIO.
 */
public class AACEncodeConsumer_ extends Thread {
    private static final String TAG = "AACEncodeConsumer_";
    private static final String MIME_TYPE = MediaFormat.MIMETYPE_AUDIO_AAC;
    private static final int SAMPLE_RATE = 44100;
    private static final int BIT_RATE = 64000;
    private static final long TIMEOUT_US = 10000;

    private volatile boolean isExit = false;
    private volatile Mp4MediaMuxer_ mMuxer;

    public void setMuxer(Mp4MediaMuxer_ muxer) {
        this.mMuxer = muxer;
    }

    public void exit() {
        isExit = true;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void run() {
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord audioRecord = null;
        MediaCodec codec = null;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(bufferSize, 4096));
            MediaFormat format = MediaFormat.createAudioFormat(MIME_TYPE, SAMPLE_RATE, 1);
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            format.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
            codec = MediaCodec.createEncoderByType(MIME_TYPE);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            audioRecord.startRecording();
        } catch (Exception e) {
            Log.e(TAG, "audio encoder: " + e.getMessage());
            // On any setup failure, whatever was already created is released and the thread ends
            // without recording.
            if (codec != null) codec.release();
            if (audioRecord != null) audioRecord.release();
            return;
        }
        byte[] pcm = new byte[2048];
        long startNanos = System.nanoTime();
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (!isExit && !isInterrupted()) {
            int read = audioRecord.read(pcm, 0, pcm.length);
            // A zero or negative result, which is an error code, skips this round without feeding
            // the encoder.
            if (read <= 0) continue;
            // Waits up to 10 ms for a free input buffer. If none frees up, this PCM chunk is
            // dropped, and the loop goes back to reading without draining output this round.
            int inIndex = codec.dequeueInputBuffer(TIMEOUT_US);
            if (inIndex >= 0) {
                ByteBuffer in = codec.getInputBuffer(inIndex);
                in.clear();
                // If the input buffer is smaller than the chunk that was read, the extra bytes are
                // discarded.
                int len = Math.min(read, in.remaining());
                in.put(pcm, 0, len);
                // Timestamps are microseconds since the loop started, so a chunk queued 0.5 s in
                // gets 500000.
                codec.queueInputBuffer(inIndex, 0, len, (System.nanoTime() - startNanos) / 1000, 0);
            }
            int outIndex;
            // A timeout of 0 polls without blocking. The loop ends only on INFO_TRY_AGAIN_LATER,
            // and other negative codes are passed over.
            while ((outIndex = codec.dequeueOutputBuffer(info, 0)) != MediaCodec.INFO_TRY_AGAIN_LATER) {
                // The muxer is read once per buffer, so a concurrent setMuxer cannot change it
                // between the null check and the call.
                Mp4MediaMuxer_ muxer = mMuxer;
                if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    if (muxer != null) muxer.addTrack(codec.getOutputFormat(), false);
                } else if (outIndex >= 0) {
                    if (muxer != null) muxer.pumpStream(codec.getOutputBuffer(outIndex), info, false);
                    // Each buffer is released whether or not a muxer took it, so the encoder keeps
                    // getting free output slots.
                    codec.releaseOutputBuffer(outIndex, false);
                }
            }
        }
        audioRecord.stop();
        audioRecord.release();
        try {
            // stop can throw IllegalStateException after a codec error; release still runs
            // afterward.
            codec.stop();
        } catch (IllegalStateException e) {
            Log.e(TAG, "stop: " + e.getMessage());
        }
        codec.release();
    }
}
