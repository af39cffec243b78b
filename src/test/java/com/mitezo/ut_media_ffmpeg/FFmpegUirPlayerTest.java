/*
 * Records a short MP4 into a temporary folder with JavaCV's FFmpegFrameRecorder and plays it
 * through FFmpegUirPlayer. The first test runs start to the end. It then checks the reported
 * duration, the count and timestamps of the YUV420 frames passed to the callback, and that the
 * player no longer runs. The second test pauses after the first frame and seeks while paused. It
 * expects exactly one frame, at the seek time, then stops and expects start to return true. start
 * blocks until playback ends, so it runs on a single-thread executor.
 */
package com.mitezo.ut_media_ffmpeg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.bytedeco.javacv.FFmpegFrameRecorder;
import org.bytedeco.javacv.Frame;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Playback of a recorded video through the native player. */
@RunWith(RobolectricTestRunner.class)
public class FFmpegUirPlayerTest {
    /**
     * TemporaryFolder gives each test a fresh folder and deletes it afterwards, so each test
     * records its own clip.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** 2 s of 64x48 H.264 at 10 fps, as the app's recorder writes it. */
    private String video() throws Exception {
        File file = tmp.newFile("clip.mp4");
        FFmpegFrameRecorder recorder = new FFmpegFrameRecorder(file, 64, 48, 0);
        recorder.setFormat("mp4");
        recorder.setFrameRate(10);
        recorder.setVideoCodec(27);
        recorder.setPixelFormat(0);
        recorder.start();
        Frame frame = new Frame(64, 48, Frame.DEPTH_UBYTE, 3);
        // Twenty frames at 10 fps make the 2000 ms duration checked later. Frame i is filled with
        // i*10, which runs from 0 to 190 and stays within a byte.
        for (int i = 0; i < 20; i++) {
            // The same Frame is reused each time: its buffer is overwritten in place with absolute
            // puts, which leave the buffer position unchanged.
            ByteBuffer pixels = (ByteBuffer) frame.image[0];
            for (int p = 0; p < pixels.capacity(); p++) {
                pixels.put(p, (byte) (i * 10));
            }
            recorder.record(frame);
        }
        recorder.stop();
        recorder.release();
        return file.getPath();
    }

    @Test
    public void playsEveryFrameToTheEnd() throws Exception {
        FFmpegUirPlayer player = new FFmpegUirPlayer();
        player.setDecoder(0);
        player.setMediaType(0);
        assertTrue(player.initMedia(video()));
        assertEquals(2000, player.getMediaDuration(), 50);
        BlockingQueue<String> frames = new LinkedBlockingQueue<>();
        player.registerCallback((type, data, w, h, time) -> frames.add(type + " " + w + "x" + h + " " + data.length + " " + time));
        assertTrue(Executors.newSingleThreadExecutor().submit(player::start).get(10, TimeUnit.SECONDS));
        assertEquals(20, frames.size());
        // 3072 equals 64*48, one byte per pixel, so the callback's data is the size of the Y
        // plane. The first frame's time is 0.
        assertEquals("YUV420 64x48 3072 0", frames.peek());
        // The last frame's time is 19 * 100 ms = 1900 at 10 fps.
        assertTrue(frames.stream().anyMatch(f -> f.equals("YUV420 64x48 3072 1900")));
        assertFalse(player.isRunning());
    }

    @Test
    public void seekWhilePausedShowsThatFrameAndStopEndsTheLoop() throws Exception {
        FFmpegUirPlayer player = new FFmpegUirPlayer();
        player.setDecoder(0);
        player.setMediaType(0);
        assertTrue(player.initMedia(video()));
        BlockingQueue<Long> times = new LinkedBlockingQueue<>();
        player.registerCallback((type, data, w, h, time) -> times.add(time));
        Future<Boolean> run = Executors.newSingleThreadExecutor().submit(player::start);
        assertEquals(0L, (long) times.poll(5, TimeUnit.SECONDS));
        player.pause(true);
        assertTrue(player.isPause());
        // Gives the play thread time to settle into its pause before the queue is cleared, so only
        // frames caused by the seek are counted.
        Thread.sleep(300);
        times.clear();
        player.SeekTo(1500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1500L, (long) times.poll(5, TimeUnit.SECONDS));
        // A further 300 ms with no frame shows the seek produced one frame and the player stayed
        // paused.
        Thread.sleep(300);
        assertTrue(times.isEmpty());
        player.stop();
        assertTrue(run.get(5, TimeUnit.SECONDS));
        assertFalse(player.isRunning());
    }
}
