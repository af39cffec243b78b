package com.mitezo.host;

import android.media.MediaRecorder;

import org.bytedeco.ffmpeg.global.avcodec;
import org.bytedeco.javacv.FFmpegFrameRecorder;
import org.bytedeco.javacv.FrameRecorder;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.nio.ShortBuffer;

/**
 * The host's voice recorder (MediaRecorder; Robolectric's writes nothing): between start and stop
 * it writes the host's microphone to the output file, 3GPP with AMR-NB at 8 kHz mono (the FFmpeg
 * recorder on the app's class path), so the file lasts as long as the recording.
 */
@Implements(MediaRecorder.class)
public class ShadowVoiceRecorder extends ShadowMediaRecorder {
    private static final int RATE = 8000;
    private Thread writer;
    private volatile boolean recording;

    @Implementation
    @Override
    protected void start() {
        super.start();
        FFmpegFrameRecorder out = new FFmpegFrameRecorder(getOutputPath(), 1);
        out.setFormat("3gp");
        out.setAudioCodec(avcodec.AV_CODEC_ID_AMR_NB);
        out.setSampleRate(RATE);
        out.setAudioBitrate(12200);
        try {
            out.start();
        } catch (FrameRecorder.Exception e) {
            throw new IllegalStateException(e);
        }
        recording = true;
        writer = new Thread(() -> {
            AppHost.Microphone mic = new AppHost.Microphone(RATE, 1);
            short[] block = new short[RATE / 50];
            try {
                while (recording) {
                    mic.readInShortArray(block, 0, block.length, true);
                    out.recordSamples(RATE, 1, ShortBuffer.wrap(block));
                }
                out.close();
            } catch (FrameRecorder.Exception e) {
                throw new IllegalStateException(e);
            }
        }, "host voice recorder");
        writer.start();
    }

    @Implementation
    @Override
    protected void stop() {
        super.stop();
        recording = false;
        try {
            writer.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
