/*
 * Records an MP4 file through FFmpegFrameRecorder from frames that callers push, with optional
 * microphone audio, as a process-wide singleton. recordBitmap and recordByte fill pooled direct
 * buffers and queue Frames. VideoRecordThread takes each Frame, records it, returns its buffer to
 * the pool that matches its channel count, and puts the Frame in a small recycle queue.
 * AudioRecordThread reads PCM from the microphone and records the samples. Both threads touch
 * mFrameRecorder only while holding the MyRecord monitor, which stopRecorder also takes before
 * releasing it. The expected order of calls is setContext when audio is wanted, then startRecord,
 * then any number of record calls, then stopRecorder.
 */
package com.mitezo.x640.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import androidx.core.app.ActivityCompat;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ShortBuffer;
import java.util.concurrent.LinkedBlockingQueue;

import org.bytedeco.javacv.AndroidFrameConverter;
import org.bytedeco.javacv.FFmpegFrameRecorder;
import org.bytedeco.javacv.Frame;

public class MyRecord {

    private MyRecord() {
    }

    private static class InstanceHolder {
        private static final MyRecord mRecord = new MyRecord();
    }

    /**
     * The holder class creates the instance on the first call, and class initialization guarantees
     * a single instance across threads.
     */
    public static MyRecord getInstance() {
        return InstanceHolder.mRecord;
    }

    /**
     * Used only for the audio permission check in AudioRecordThread, so it must be set before
     * startRecord is called with nonzero channels.
     */
    private Context context;
    public void setContext(Context context) {
        this.context = context;
    }


    private FFmpegFrameRecorder mFrameRecorder;

    /**
     * Volatile because producer threads and the audio thread read it while the caller's thread
     * sets it.
     */
    private volatile boolean mRecording = false;

    private int audioChannels;

    /**
     * Used both for the AudioRecord capture and for the recorder's sample rate, so the two always
     * agree.
     */
    private int sampleAudioRateInHz = 44100;
    /**
     * Filled by recordBitmap and recordByte and drained by VideoRecordThread. offer never blocks,
     * so when 10 frames are already pending a new frame is dropped.
     */
    private LinkedBlockingQueue<Frame> mFrameToRecordQueue;
    /**
     * Holds at most two spare Frames; any extra Frame offered back is discarded.
     */
    private LinkedBlockingQueue<Frame> mRecycledFrameQueue;
    private ByteBuffer mRecycledByteBuffer;
    private AudioRecordThread mAudioRecordThread;
    private VideoRecordThread mVideoRecordThread;



    /**
     * Pools of direct buffers, one per frame kind: 2-channel frames from recordByte and 4-channel
     * frames from recordBitmap. Each pool holds up to 10 buffers handed back by VideoRecordThread.
     */
    private LinkedBlockingQueue<ByteBuffer> uirBuffer = new LinkedBlockingQueue<>(10);
    private LinkedBlockingQueue<ByteBuffer> mp4Buffer = new LinkedBlockingQueue<>(10);
    private AndroidFrameConverter converter = new AndroidFrameConverter();


    /**
     * Each call builds a new recorder and new queues. channels serves both as the recorder's audio
     * channel count and as the switch for starting AudioRecordThread, where 0 means video only.
     */
    public void startRecord(String filePath, int frameRate, int videoWidth, int videoHeight, int channels) {
        mFrameRecorder = new FFmpegFrameRecorder(filePath,
                videoWidth, videoHeight, channels);
        mFrameRecorder.setFormat("mp4");

        mFrameRecorder.setFrameRate(frameRate);
        // A GOP size equal to the frame rate gives one keyframe per second of video; at 25 fps
        // there is a keyframe every 25 frames.
        mFrameRecorder.setGopSize(frameRate);

        // H.264
        mFrameRecorder.setVideoCodec(27);

        // YUV420P
        mFrameRecorder.setPixelFormat(0);

        // 比特率
        mFrameRecorder.setVideoBitrate(1500000);

        // 音频处理
        if (channels != 0) {
            mFrameRecorder.setSampleRate(sampleAudioRateInHz);
            // AAC
            mFrameRecorder.setAudioCodec(86018);
        }

        // stopRecorder uses these queues, so it must only be called after startRecord has run.
        mFrameToRecordQueue = new LinkedBlockingQueue<>(10);
        mRecycledFrameQueue = new LinkedBlockingQueue<>(2);

        this.audioChannels = channels;
        startRecorder();
    }

    /**
     * The flag is raised before start so the threads see recording as on. If start throws, the
     * flag is cleared again and no thread is started.
     */
    private void startRecorder() {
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
     * Order matters here. Clearing mRecording stops record calls from queuing, the threads are
     * then told to stop, and only after that is the recorder stopped and released under the
     * monitor, so no record or recordSamples call runs on a released recorder. Setting it to null
     * makes any later lock holder skip recording.
     */
    public void stopRecorder() {
        try {
            mRecording = false;
            stopRecording();
            synchronized (this) {
                if (mFrameRecorder != null) {
                    mFrameRecorder.stop();
                    mFrameRecorder.release();
                    mFrameRecorder = null;
                }
            }
            // stopRecording already cleared this queue, so only frames queued since then are
            // closed here.
            while (!mFrameToRecordQueue.isEmpty()) {
                Frame frame = mFrameToRecordQueue.poll();
                if (frame != null) {
                    frame.close();
                    mRecycledFrameQueue.offer(frame);
                }
            }
            mRecycledByteBuffer = null;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startRecording() {
        if (audioChannels != 0) {
            mAudioRecordThread = new AudioRecordThread();
            mAudioRecordThread.start();
        }

        mVideoRecordThread = new VideoRecordThread();
        mVideoRecordThread.start();
    }

    /**
     * Threads are signalled but not joined, so they may still be finishing when this returns.
     * Clearing the frame queue lets the video loop's queue-not-empty condition end.
     */
    private void stopRecording() {
        if (mAudioRecordThread != null && mAudioRecordThread.isRunning()) {
            mAudioRecordThread.stopRunning();
        }

        if (mVideoRecordThread != null && mVideoRecordThread.isRunning()) {
            mVideoRecordThread.stopRunning();
        }
        mAudioRecordThread = null;
        mVideoRecordThread = null;
        mFrameToRecordQueue.clear();
        mRecycledFrameQueue.clear();
    }

    /**
     * isRunning starts true when the thread is created, so isRunning() reads true until
     * stopRunning is called.
     */
    class RunningThread extends Thread {
        volatile boolean isRunning = true;

        public boolean isRunning() {
            return isRunning;
        }

        public void stopRunning() {
            this.isRunning = false;
        }
    }

    class VideoRecordThread extends RunningThread {

        @Override
        public void run() {
            // 当前录制的结束条件，应该是RecordThread结束且队列为空时
            while (isRunning || !mFrameToRecordQueue.isEmpty()) {
                Frame frame;
                try {
                    frame = mFrameToRecordQueue.take();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
                // Recording and releasing share this monitor; a null recorder means stopRecorder
                // has already released it, so the frame is only recycled.
                synchronized (MyRecord.this) {
                    if (mFrameRecorder != null) {
                        try {
                            mFrameRecorder.record(frame);
                        } catch (FFmpegFrameRecorder.Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Returns the frame's buffer to the pool that matches its source: 4 channels come
                // from recordBitmap and 2 from recordByte.
                if(frame.imageChannels == 4){
                    mp4Buffer.offer((ByteBuffer) frame.image[0]);
                }else if(frame.imageChannels == 2){
                    uirBuffer.offer((ByteBuffer) frame.image[0]);
                }
                // 回收frame
                mRecycledFrameQueue.offer(frame);

            }
        }

        @Override
        public void stopRunning() {
            super.stopRunning();
            // Interrupted in any state, so a thread that reaches take() after the queue is cleared
            // does not block there.
            interrupt();
        }
    }

    class AudioRecordThread extends RunningThread {

        private AudioRecord mAudioRecord;
        private ShortBuffer audioData;

        public AudioRecordThread() {
            // Runs on the thread that calls startRecord. Without RECORD_AUDIO permission,
            // mAudioRecord stays null and run exits at once, so no audio samples are recorded. The
            // sample buffer holds bufferSize shorts.
            int bufferSize = AudioRecord.getMinBufferSize(sampleAudioRateInHz,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                        sampleAudioRateInHz,
                        AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
                mAudioRecord.startRecording();
            }

            audioData = ShortBuffer.allocate(bufferSize);
        }

        @Override
        public void run() {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
            // 没有录音权限时不录制音频
            if (mAudioRecord == null) {
                return;
            }
            mAudioRecord.startRecording();

            while (isRunning) {
                // Skips reading while no recorder is open or recording is off, and stays in the
                // loop until stopRunning is called.
                if (mFrameRecorder == null || !mRecording) {
                    continue;
                }
                // The limit is set to the count actually read, so recordSamples sees only fresh
                // samples; a negative error code gives a limit of 0 and the block is skipped.
                // Example: with capacity 2048 and a read that returns 1024, only the first 1024
                // samples are recorded.
                int readSize = mAudioRecord.read(audioData.array(), 0, audioData.capacity());
                ((Buffer) audioData).limit(Math.max(readSize, 0));
                if (readSize > 0) {
                    try {
                        synchronized (MyRecord.this) {
                            if (mFrameRecorder != null) {
                                mFrameRecorder.recordSamples(audioData);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // The device is stopped and released on this thread once the loop ends.
            mAudioRecord.stop();
            mAudioRecord.release();
            mAudioRecord = null;
        }
    }


    /**
     * Does nothing unless recording is on. The RGBA buffer is width × height × 4 bytes, so 640×480
     * gives 1,228,800; copying starts at position 0 of the pooled or newly allocated buffer.
     */
    public void recordBitmap(Bitmap bitmap){
        if(mRecording) {
            Frame recordFrame = mRecycledFrameQueue.poll();
            // 没有空余frame了，就创建
            if (recordFrame == null) {
                recordFrame = new Frame(bitmap.getWidth(), bitmap.getHeight(), Frame.DEPTH_UBYTE, 4);
            }

            ByteBuffer byteBuffer = getMp4Buffer(bitmap.getWidth() * bitmap.getHeight() * 4);
            bitmap.copyPixelsToBuffer(((Buffer) byteBuffer).position(0));

            recordFrame.image[0] = byteBuffer;

            mFrameToRecordQueue.offer(recordFrame);

        }
    }

    /**
     * Follows the same flow for raw 2-channel data. The buffer is sized to data.length, and flip
     * sets position 0 and limit data.length so the recorder reads the whole array.
     */
    public void recordByte(byte[] data,int w,int h){
        if(mRecording) {
            Frame recordFrame = mRecycledFrameQueue.poll();
            // 没有空余frame了，就创建
            if (recordFrame == null) {
                recordFrame = new Frame(w, h, Frame.DEPTH_UBYTE, 2);
            }
            ByteBuffer byteBuffer = getUirBuffer(data.length);

            byteBuffer.put(data,0,data.length);
            ((Buffer) byteBuffer).flip();

            recordFrame.image[0] = byteBuffer;

            mFrameToRecordQueue.offer(recordFrame);

        }
    }

    /**
     * A pooled buffer is reused only when its limit equals size; otherwise a new direct buffer is
     * allocated and the pooled one is dropped. Example: a pooled buffer with limit 614400 serves
     * data of 614400 bytes but not data of 307200 bytes.
     */
    private ByteBuffer getUirBuffer(int size){
        ByteBuffer buffer = uirBuffer.poll();
        if(buffer == null || buffer.limit() != size){
            buffer = ByteBuffer.allocateDirect(size);
        }
        return buffer;
    }
    private ByteBuffer getMp4Buffer(int size){
        ByteBuffer buffer = mp4Buffer.poll();
        if(buffer == null || buffer.limit() != size){
            buffer = ByteBuffer.allocateDirect(size);
        }
        return buffer;
    }
}
