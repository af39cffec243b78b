/*
 * Records a plain gray 64x48 bitmap through UirRec into an mp4 in a temporary folder, then decodes
 * that file with FFmpegUirPlayer and checks the frames it reports. The calls run in a fixed order.
 * MyRecord gets its context first, then recording starts, then stops and returns the file. Next
 * the player gets its decoder and media type, opens the file, and has its callback registered
 * before start is called.
 */
package com.mitezo.x640.uir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.mitezo.ut_media_ffmpeg.FFmpegUirPlayer;
import com.mitezo.x640.utils.MyRecord;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UirRecTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A screen recording written through MyRecord (javacv) plays back in FFmpegUirPlayer. */
    @Test
    public void screenRecordingPlaysBack() throws Exception {
        // The shared MyRecord instance gets the Robolectric application before UirRec starts
        // recording.
        MyRecord.getInstance().setContext(RuntimeEnvironment.getApplication());
        Bitmap screen = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        screen.eraseColor(Color.GRAY);
        UirRec uirRec = new UirRec();
        uirRec.startRecord(new File(tmp.getRoot(), "VIDEO1.mp4").getPath(), screen);
        // About one second of recording has to yield more than five decoded frames for the check
        // below to pass.
        Thread.sleep(1000);
        File video = uirRec.stopRecord();

        FFmpegUirPlayer player = new FFmpegUirPlayer();
        player.setDecoder(0);
        player.setMediaType(0);
        assertTrue(player.initMedia(video.getPath()));
        BlockingQueue<String> frames = new LinkedBlockingQueue<>();
        player.registerCallback((type, data, w, h, time) -> frames.add(type + " " + w + "x" + h));
        // start runs on its own thread, and get waits at most 10 seconds. If playback never
        // returns, the test fails with a timeout instead of hanging. start must return true.
        assertTrue(Executors.newSingleThreadExecutor().submit(player::start).get(10, TimeUnit.SECONDS));
        assertTrue(frames.size() > 5);
        // Each callback adds "type WxH", so the first frame must report YUV420 at the bitmap's own
        // 64x48 size.
        assertEquals("YUV420 64x48", frames.peek());
    }
}
