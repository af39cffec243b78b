/*
 * Decodes the first decodable video track of a file with MediaExtractor feeding MediaCodec, one
 * step per decodeVideo call. initVideoPlayer must run first: it creates the extractor, codec and
 * stored format that decodeVideo and seekTo use, and it resets the end-of-stream flags. Callers
 * poll the public sawInputEOS and sawOutputEOS flags to know when to stop calling. seekTo moves
 * the extractor, drains the codec and rebuilds it from the stored format, so decoding resumes from
 * the new position.
 */
package com.mitezo.ut384e.uir;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;

public class h264DeCode {
    private MediaCodec videoCodec;
    private MediaExtractor extractor;
    private MediaFormat videoFormat;

    /**
     * Reused output array of 48 * 10240 = 491520 bytes. decodeVideo returns this same instance on
     * every call, so its contents change on the next call.
     */
    private byte[] imageByte = new byte[48 * 10240];
    public boolean sawInputEOS = false;
    public boolean sawOutputEOS = false;

    /**
     * Releases any earlier codec and extractor so the method can be called again for a new path. A
     * setDataSource failure is only printed.
     */
    public void initVideoPlayer(String path) {
        if (videoCodec != null) {
            videoCodec.release();
            videoCodec = null;
        }
        if (extractor != null) {
            extractor.release();
        }
        extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 选择视频轨道
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            // The first video track whose decoder creates, configures and starts is used, and
            // break ends the search there.
            if (mime.startsWith("video/")) {
                extractor.selectTrack(i);
                // 创建解码器，失败时继续查找下一个视频轨道
                try {
                    videoCodec = MediaCodec.createDecoderByType(mime);
                    videoCodec.configure(format, null, null, 0);
                    videoCodec.start();
                    videoFormat = format;
                    break;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        refresh();
    }

    MediaCodec.BufferInfo info;

    /**
     * Clears both end-of-stream flags and gives decodeVideo a fresh BufferInfo; it runs at the end
     * of initVideoPlayer.
     */
    private void refresh() {

        sawInputEOS = false;
        sawOutputEOS = false;
        info = new MediaCodec.BufferInfo();
    }

    /**
     * Feeds at most one sample and takes at most one output buffer, each waiting up to 10 ms
     * (10000 microseconds). If no frame is ready, imageByte is returned with its previous
     * contents, so the return value alone does not show whether a new frame arrived.
     */
    public byte[] decodeVideo() {
        if (!sawInputEOS) {
            int inputBufferId = videoCodec.dequeueInputBuffer(10000);
            if (inputBufferId >= 0) {
                ByteBuffer inputBuffer = videoCodec.getInputBuffer(inputBufferId);
                int sampleSize = extractor.readSampleData(inputBuffer, 0);
                // A negative size means the extractor has no more samples, so an empty buffer
                // flagged end-of-stream is queued to let the codec flush its remaining frames.
                if (sampleSize < 0) {
                    videoCodec.queueInputBuffer(inputBufferId, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    sawInputEOS = true;
                } else {
                    long presentationTimeUs = extractor.getSampleTime();
                    videoCodec.queueInputBuffer(inputBufferId, 0, sampleSize, presentationTimeUs, 0);
                    extractor.advance();
                }
            }
        }

        int outputBufferId = videoCodec.dequeueOutputBuffer(info, 10000);
        if (outputBufferId >= 0) {
            ByteBuffer outputBuffer = videoCodec.getOutputBuffer(outputBufferId);
            int remain = outputBuffer.remaining();
            // Only the first imageByte.length bytes of a frame are copied. A frame smaller than
            // the array is treated as the end of output: sawOutputEOS is set and imageByte comes
            // back without new data.
            if (remain >= imageByte.length) {
                outputBuffer.get(imageByte, 0, imageByte.length);
                videoCodec.releaseOutputBuffer(outputBufferId, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    sawOutputEOS = true;
                }
                return imageByte;
            } else {
                videoCodec.releaseOutputBuffer(outputBufferId, false);
                sawOutputEOS = true;
                return imageByte;
            }
        } else if (outputBufferId == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            videoCodec.getOutputFormat();
        }
        return imageByte;
    }

    private int selectVideoTrack(MediaExtractor extractor) {
        int numTracks = extractor.getTrackCount();
        for (int i = 0; i < numTracks; i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime.startsWith("video/")) {
                return i;
            }
        }
        return -1;
    }


    /**
     * 播放指示
     *
     * @param target   目标时间或偏移时间
     * @param seekType seekType 0：seekTo目标时间 1：seekTo偏移 其他：不定位，仅重置解码器
     */
    public void seekTo(long target, int seekType) {
        // Type 0 seeks to the sync frame at or before target. Type 1 adds target to the current
        // sample time and seeks to the next sync frame; e.g. sample time 2000000 and target 500000
        // aim at 2500000 microseconds.
        try {
            sawInputEOS = false;
            sawOutputEOS = false;
            if (seekType == 0) {
                //目标时间
                extractor.seekTo(target, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            } else if (seekType == 1) {
                //偏移时间
                long time = extractor.getSampleTime();
                extractor.seekTo(time + target, MediaExtractor.SEEK_TO_NEXT_SYNC);
            }
            int inputBufferId;
            // 请解码器丢弃其输入缓冲区中的所有数据
            while ((inputBufferId = videoCodec.dequeueInputBuffer(0)) >= 0) {
                ByteBuffer inputBuffer = videoCodec.getInputBuffer(inputBufferId);
                videoCodec.queueInputBuffer(inputBufferId, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            }

            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int outputBufferId;
            // 释放解码器中所有挂起的输出缓冲区
            while ((outputBufferId = videoCodec.dequeueOutputBuffer(info, 0)) >= 0) {
                videoCodec.releaseOutputBuffer(outputBufferId, false);
            }

            // 刷新解码器状态
            videoCodec.stop();
            videoCodec.configure(videoFormat, null, null, 0);
            videoCodec.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
