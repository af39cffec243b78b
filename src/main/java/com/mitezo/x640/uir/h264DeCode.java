/*
 * Decodes the first decodable video track of a file with MediaExtractor and MediaCodec into one
 * reused byte array, one step per decodeVideo call. initVideoPlayer must run first; decodeVideo is
 * then called until sawOutputEOS is set, and seekTo moves the extractor and resets the codec
 * between calls. With no output surface configured, frames arrive as ByteBuffers and are copied
 * out.
 */
package com.mitezo.x640.uir;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;

public class h264DeCode {

    private MediaExtractor extractor;
    private MediaCodec videoCodec;
    /**
     * Each decodeVideo call returns this same array; the next copied frame overwrites it.
     */
    private byte[] imageByte=new byte[640*512*3/2];
    public boolean sawInputEOS = false;
    public boolean sawOutputEOS = false;
    MediaCodec.BufferInfo info;

    public h264DeCode() {
    }
    public void initVideoPlayer(String path){
        // A second call releases the decoder and extractor of the first.
        if (videoCodec != null) {
            videoCodec.release();
            videoCodec = null;
        }
        if (extractor != null) {
            extractor.release();
        }
        extractor = new MediaExtractor();

        try {
            //设置视频文件的路径
            extractor.setDataSource(path);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // If creating the decoder throws IOException, the loop tries the next video track; break
        // runs only once start succeeds.
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime.startsWith("video/")) {
                //找到视频轨道并停止循环
                extractor.selectTrack(i);

                try {
                    //创建MediaCodec解码器，解码视频帧
                    videoCodec = MediaCodec.createDecoderByType(mime);
                    videoCodec.configure(format, null, null,0);
                    videoCodec.start();//启动解码器，准备开始解码
                    break;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        refresh();
    }

    private void refresh() {
        sawInputEOS = false;
        sawOutputEOS = false;
        info = new MediaCodec.BufferInfo();
    }

    /**
     * Each call queues at most one sample and takes at most one output buffer, waiting up to 10 ms
     * for each, since the timeouts are in microseconds. When no frame is ready, the array comes
     * back unchanged, still holding the previous frame.
     */
    public byte[] decodeVideo() {
        // Both flags are set so a caller looping until sawOutputEOS stops at once.
        if (videoCodec == null) {
            sawInputEOS = true;
            sawOutputEOS = true;
            return imageByte;
        }

        //如果输入流未结束则获取一个输入缓冲区的索引，并将数据提交到编解码器进行解码
        if (!sawInputEOS) {
            int inputBufferIndex = videoCodec.dequeueInputBuffer(10000);
            if (inputBufferIndex >= 0) {
                ByteBuffer inputBuffer = videoCodec.getInputBuffer(inputBufferIndex);
                //从extractor读取数据到inputBuffer中
                int sampleSize = extractor.readSampleData(inputBuffer, 0);
                // readSampleData returns a negative size past the last sample; no input is queued
                // after this.
                if (sampleSize < 0) {
                    //流结束，发送BUFFER_FLAG_END_OF_STREAM标志通知解码器
                    videoCodec.queueInputBuffer(inputBufferIndex, 0, 0, 0,
                            MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    sawInputEOS = true;
                } else {
                    //将缓冲区的数据写入解码器，并发送数据的长度和时间戳
                    long presentationTimeUs = extractor.getSampleTime();

                    videoCodec.queueInputBuffer(inputBufferIndex, 0, sampleSize, presentationTimeUs,
                            0);
                    extractor.advance();
                }
            }
        }

        //获取一个输出缓冲区的索引，并将解码后的数据输出到输出缓冲区中
        int outputBufferIndex = videoCodec.dequeueOutputBuffer(info, 10000);
        if (outputBufferIndex >= 0) {
            //取出数据准备对接
            ByteBuffer outputBuffer = videoCodec.getOutputBuffer(outputBufferIndex);
            // Only the first imageByte.length bytes are copied; a smaller buffer, such as an empty
            // end-of-stream buffer, is released and ends output.
            if(outputBuffer.remaining()>=imageByte.length ){
                outputBuffer.get(imageByte, 0, imageByte.length);
                videoCodec.releaseOutputBuffer(outputBufferIndex, false);//将打开的缓存释放
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    sawOutputEOS = true;
                }
            }else {
                videoCodec.releaseOutputBuffer(outputBufferIndex, false);
                sawOutputEOS = true;
            }
        } else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            //输出格式已更改，重新获取格式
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
     * seekmode 0 moves to the sync sample at or before time; seekmode 1 takes time as an offset
     * from the current sample time; other values only reset the codec. Clearing the flags lets
     * decodeVideo feed input again.
     */
    public void seekTo(long time, int seekmode) {

        try {
            sawInputEOS = false;
            sawOutputEOS = false;
            if (seekmode == 0)
                extractor.seekTo(time, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            else if (seekmode == 1) {
                long nextPts = extractor.getSampleTime() + time;

                extractor.seekTo(nextPts, 1);
            }
            // After the flush every input buffer is free: the loop fills each with an
            // end-of-stream marker until none is left, the next loop releases any output, and a
            // second flush clears the codec before decoding resumes.
            videoCodec.flush();
            int index = 0;
            do {
                index = videoCodec.dequeueInputBuffer(0);
                if (index >= 0) {
                    videoCodec.getInputBuffer(index);
                    videoCodec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                }
            } while (index >= 0);
            MediaCodec.BufferInfo buff = new MediaCodec.BufferInfo();
            while (true) {
                int outIndex = videoCodec.dequeueOutputBuffer(buff, 0);
                if (outIndex >= 0) {
                    videoCodec.releaseOutputBuffer(outIndex, false);
                } else {
                    break;
                }
            }
            videoCodec.flush();
        }
        catch (Exception ex){
            // Any failure, such as a call before initVideoPlayer has set up the codec, is printed
            // and ends the seek early.
            ex.printStackTrace();
        }
    }

}
