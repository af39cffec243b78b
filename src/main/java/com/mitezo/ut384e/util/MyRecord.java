/*
 * Records an MP4 video, with optional microphone audio, from frames pushed in by callers, using
 * JavaCV's FFmpegFrameRecorder through one shared instance. setContext must be called before
 * startRecord when audio is wanted, since the audio thread checks the microphone permission
 * against that context. recordBitmap and recordByte copy each frame into a pooled direct buffer
 * and queue it; a video thread takes frames off the queue, encodes them and returns buffers and
 * frames to their pools, while an audio thread feeds PCM samples to the same recorder.
 * stopRecorder halts both threads, waits for them, and then stops and releases the recorder.
 */
package com.mitezo.ut384e.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import androidx.core.app.ActivityCompat;

import java.nio.ByteBuffer;
import java.nio.ShortBuffer;
import java.util.concurrent.LinkedBlockingQueue;

import org.bytedeco.javacv.AndroidFrameConverter;
import org.bytedeco.javacv.FFmpegFrameRecorder;
import org.bytedeco.javacv.Frame;

public class MyRecord
{
    /**
     * Gate read by caller threads and the audio thread; volatile so a stop is seen promptly across
     * threads.
     */
    private volatile boolean mRecording = false;
    private FFmpegFrameRecorder mFrameRecorder;

    private AudioRecordThread mAudioRecordThread;
    private VideoRecordThread mVideoRecordThread;
    /**
     * Frames waiting for encoding, capped at 10; offer drops a frame when the queue is full, so a
     * slow encoder loses frames instead of blocking the caller.
     */
    private LinkedBlockingQueue<Frame> mFrameToRecordQueue;
    /**
     * Holds up to two used Frame objects for reuse by the record methods.
     */
    private LinkedBlockingQueue<Frame> mRecycledFrameQueue;
    private ByteBuffer mRecycledByteBuffer;
    private int audioChannels;//音频通道,1单声道,2立体声

    private int sampleAudioRateInHz = 44100;//音频采样频率
    private Context context;

    /**
     * Pools of up to 10 direct buffers each, one for 2-channel raw frames and one for 4-channel
     * bitmap frames; a pooled buffer is reused only when its limit equals the size needed.
     */
    private LinkedBlockingQueue<ByteBuffer> uirBuffer = new LinkedBlockingQueue<>(10);
    private LinkedBlockingQueue<ByteBuffer> mp4Buffer = new LinkedBlockingQueue<>(10);
    private AndroidFrameConverter converter = new AndroidFrameConverter();

    private MyRecord(){}
    /**
     * Holder idiom: the instance is created on the first call, and JVM class initialization
     * ensures it is created once.
     */
    public static MyRecord getInstance(){
        return InstanceHolder.mRecord;
    }

    private static class InstanceHolder{
        private static final MyRecord mRecord = new MyRecord();
    }

    public void setContext(Context context)
    {
        this.context = context;
    }

    /**
     * chs is the audio channel count, and 0 records video only. The GOP size equals the frame
     * rate, giving one keyframe per second of video, for example every 25 frames at 25 fps.
     */
    public void startRecord(String filePath, int frameRate, int width, int height, int chs){
        mFrameRecorder = new FFmpegFrameRecorder(filePath, width, height, chs);
        mFrameRecorder.setFormat("mp4");
        mFrameRecorder.setFrameRate(frameRate);
        mFrameRecorder.setGopSize(frameRate);
        mFrameRecorder.setVideoCodec(27);   // H.264
        mFrameRecorder.setPixelFormat(0);   // YUV420P
        mFrameRecorder.setVideoBitrate(1500000);//设置视频比特率

        if(chs != 0)
        {
            mFrameRecorder.setSampleRate(sampleAudioRateInHz);//采样频率
            mFrameRecorder.setAudioCodec(86018);   // AAC
        }

        // Queues are recreated for each recording, so frames from an earlier session are not
        // carried over.
        mFrameToRecordQueue = new LinkedBlockingQueue<>(10);
        mRecycledFrameQueue = new LinkedBlockingQueue<>(2);
        audioChannels = chs;
        startRecorder();
    }

    /**
     * mRecording is set before start so the threads see it as soon as they run; if start throws,
     * it is reset and no thread is started.
     */
    private void startRecorder()
    {
        try {
            mRecording = true;
            mFrameRecorder.start();
            startRecording();
        } catch (FFmpegFrameRecorder.Exception e) {
            mRecording = false;
            e.printStackTrace();
        }
    }

    /**
     * mRecording goes false first so no new frames are queued, then the threads are joined before
     * the recorder is stopped, so their record calls finish first unless the join is interrupted.
     * If startRecord never ran, the null queues throw inside stopRecording and the catch swallows
     * it.
     */
    public void stopRecorder() {
        try {
            mRecording = false;
            stopRecording();
            if(mFrameRecorder != null) {
                mFrameRecorder.stop();
                mFrameRecorder.release();
                mFrameRecorder = null;
            }
            while (!mFrameToRecordQueue.isEmpty()) {
                Frame frame = mFrameToRecordQueue.poll();
                if(frame != null) {
                    frame.close();
                    mRecycledFrameQueue.offer(frame);
                }
            }
            mRecycledByteBuffer = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startRecording()
    {
        // The audio thread exists only when channels were requested; stopRecording and joinQuietly
        // accept the resulting null.
        if(audioChannels != 0) {
            mAudioRecordThread = new AudioRecordThread();
            mAudioRecordThread.start();
        }
        mVideoRecordThread = new VideoRecordThread();
        mVideoRecordThread.start();
    }

    private void stopRecording()
    {
        // Both threads are signalled before either is joined, so they wind down in parallel.
        if (mAudioRecordThread != null && mAudioRecordThread.isRunning()) {
            mAudioRecordThread.stopRunning();
        }
        if (mVideoRecordThread != null && mVideoRecordThread.isRunning()) {
            mVideoRecordThread.stopRunning();
        }
        joinQuietly(mAudioRecordThread);
        joinQuietly(mVideoRecordThread);
        mAudioRecordThread = null;
        mVideoRecordThread = null;
        mFrameToRecordQueue.clear();
        mRecycledFrameQueue.clear();
    }

    /**
     * On interrupt the join is abandoned and the interrupt flag restored for the caller, so the
     * thread may still be running afterwards.
     */
    private void joinQuietly(Thread thread)
    {
        if (thread == null) return;
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Pixels go into a buffer of width × height × 4 bytes, for example 1,228,800 for 640×480,
     * matching a 4-channel frame; the bitmap needs a 4-byte-per-pixel format such as ARGB_8888 for
     * copyPixelsToBuffer to fit.
     */
    public void recordBitmap(Bitmap bitmap)
    {
        if (mRecording) {
            Frame frame = mRecycledFrameQueue.poll();
            if (frame == null) frame = new Frame(bitmap.getWidth(), bitmap.getHeight(), Frame.DEPTH_UBYTE, 4);
            ByteBuffer buffer = getMp4Buffer(bitmap.getWidth() * bitmap.getHeight() * 4);
            // position(0) rewinds a reused buffer so the copy starts at its beginning.
            bitmap.copyPixelsToBuffer(buffer.position(0));
            frame.image[0] = buffer;
            mFrameToRecordQueue.offer(frame);
        }
    }

    /**
     * Builds a 2-channel unsigned-byte frame of width × height; the array length alone decides the
     * buffer size.
     */
    public void recordByte(byte[] bytes, int width, int height)
    {
        if (mRecording) {
            Frame frame = mRecycledFrameQueue.poll();
            if(frame == null) frame = new Frame(width, height, Frame.DEPTH_UBYTE, 2);

            ByteBuffer buffer = getUirBuffer(bytes.length);
            buffer.put(bytes,0,bytes.length);
            // flip sets the limit to the bytes written and rewinds, and that limit is what
            // getUirBuffer later compares against len when reusing the buffer.
            buffer.flip();
            frame.image[0] = buffer;
            mFrameToRecordQueue.offer(frame);
        }
    }

    private ByteBuffer getUirBuffer(int len)
    {
        ByteBuffer buffer = uirBuffer.poll();
        // A pooled buffer of another size is dropped and a new direct buffer allocated, so a
        // change of frame size mid-recording only costs fresh allocations.
        if(buffer == null || buffer.limit() != len) buffer = ByteBuffer.allocateDirect(len);
        return buffer;
    }

    private ByteBuffer getMp4Buffer(int len)
    {
        ByteBuffer buffer = mp4Buffer.poll();
        if(buffer == null || buffer.limit() != len) buffer = ByteBuffer.allocateDirect(len);
        return buffer;
    }

    /**
     * Base for both worker threads: the volatile flag is written by the stopping thread and read
     * by the worker's loop.
     */
    class RunningThread extends Thread
    {
        volatile boolean isRunning = true;
        public boolean isRunning()
        {
            return isRunning;
        }
        public void stopRunning()
        {
            isRunning = false;
        }
    }

    class VideoRecordThread extends RunningThread {
        @Override
        public void run() {
            // Keeps taking frames after the flag clears until the queue is empty, so frames
            // already queued are still encoded; take blocks while the queue is empty, and an
            // interrupt skips straight to this check.
            while (isRunning || !mFrameToRecordQueue.isEmpty()) {
                Frame frame;
                try {
                    frame = mFrameToRecordQueue.take();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    continue;
                }
                if(mFrameRecorder != null) {
                    try {
                        mFrameRecorder.record(frame);
                    } catch (FFmpegFrameRecorder.Exception e) {
                        e.printStackTrace();
                    }
                }
                // The frame is recycled even if encoding failed, after its buffer goes back to the
                // pool that matches its channel count: 4 for bitmaps, 2 for raw bytes.
                if(frame.imageChannels == 4) mp4Buffer.offer((ByteBuffer) frame.image[0]);
                else if(frame.imageChannels == 2) uirBuffer.offer((ByteBuffer) frame.image[0]);
                mRecycledFrameQueue.offer(frame);
            }
        }

        @Override
        public void stopRunning() {
            super.stopRunning();
            // A thread blocked in take only sees the cleared flag after an interrupt, which sends
            // it back to the loop check.
            interrupt();
        }
    }

    /**
     * Records 16-bit PCM at 44100 Hz, mono or stereo to match the channel count. Without RECORD_AUDIO permission mAudioRecord stays null
     * and run returns at once.
     */
    class AudioRecordThread extends RunningThread
    {
        private AudioRecord mAudioRecord;
        private ShortBuffer audioData;

        /**
         * Runs on the thread that calls startRecord, not the new thread: it sizes the buffer from
         * AudioRecord.getMinBufferSize and opens the microphone only when RECORD_AUDIO is granted,
         * which needs context to be set.
         */
        public AudioRecordThread()
        {
            int channelConfig = audioChannels == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
            int bufferSize = AudioRecord.getMinBufferSize(sampleAudioRateInHz, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
            if(ActivityCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)
            {
                mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleAudioRateInHz, channelConfig, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
                mAudioRecord.startRecording();
            }
            audioData = ShortBuffer.allocate(bufferSize);
        }

        @Override
        public void run()
        {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
            if (mAudioRecord == null) return;   // 没有录音权限时不录音频
            mAudioRecord.startRecording();

            // The loop ends only after the current blocking read returns, because stopRunning here
            // clears the flag without interrupting.
            while (isRunning) {
                if(mFrameRecorder != null && mRecording)
                {
                    int bufferReadResult = mAudioRecord.read(audioData.array(), 0, audioData.capacity());

                    if (bufferReadResult > 0) {
                        // The limit tells recordSamples how many shorts of the array are valid; a
                        // read of 1024 gives a limit of 1024.
                        audioData.limit(bufferReadResult);
                        try {
                            mFrameRecorder.recordSamples(audioData);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Releases the microphone on exit; this is skipped when run returned early with no
            // AudioRecord.
            mAudioRecord.stop();
            mAudioRecord.release();
            mAudioRecord = null;
        }
    }
}
