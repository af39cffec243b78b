/*
 * Runs FFmpegStream against an RtspServer on a free local port. The server sends a gray gradient,
 * and the first frame delivered to the registered callback must be a 64x48 YUV420 Y plane within 4
 * levels of the source. After that, stop must make the blocking start call return true. A second
 * test expects start to return false when nothing listens on the port. Because start blocks, it
 * runs on an executor, and frames pass between threads through blocking queues.
 */
package com.mitezo.ut_media_ffmpeg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.camera.RtspServer;

/** The live stream through the native decoder, from the stand-in camera's RTSP server. */
@RunWith(RobolectricTestRunner.class)
public class FFmpegStreamTest {

    /**
     * Binding port 0 lets the OS choose a port; the socket is closed and only its number is
     * returned. It serves both as the server's port and as a port nothing listens on.
     */
    static int freePort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    @Test
    public void rtspGivesTheYPlaneSentUntilStop() throws Exception {
        int w = 64, h = 48, port = freePort();
        byte[] rgb = new byte[w * h * 3];
        // R, G and B are each set to 60 + column + row. Gray therefore runs from 60 at the top
        // left to 60+63+47 = 170 at the bottom right, which stays within a byte, so Y can be
        // compared with a single channel.
        for (int i = 0; i < w * h; i++) {
            rgb[3 * i] = rgb[3 * i + 1] = rgb[3 * i + 2] = (byte) (60 + i % w + i / w);
        }
        RtspServer server = new RtspServer(port, "unitlive/1", w, h, () -> rgb);
        server.start();
        try {
            FFmpegStream stream = new FFmpegStream();
            stream.setMediaType(1);
            stream.setDecoder(0);
            BlockingQueue<String> types = new LinkedBlockingQueue<>();
            BlockingQueue<byte[]> frames = new LinkedBlockingQueue<>();
            stream.registerCallback((type, data, fw, fh) -> {
                types.add(type + " " + fw + "x" + fh);
                frames.add(data);
            });
            Future<Boolean> run = Executors.newSingleThreadExecutor()
                    .submit(() -> stream.start("rtsp://127.0.0.1:" + port + "/unitlive/1"));
            byte[] y = frames.poll(20, TimeUnit.SECONDS);
            assertNotNull(y);
            assertEquals("YUV420 64x48", types.poll());
            assertEquals(w * h, y.length);
            for (int i = 0; i < w * h; i++) {
                // The check allows a small gap between the sent gray and the decoded luma: pixel
                // 0, sent as 60, passes for any Y from 56 to 64.
                assertTrue("pixel " + i + " " + (y[i] & 0xff) + " vs " + (rgb[3 * i] & 0xff), Math.abs((y[i] & 0xff) - (rgb[3 * i] & 0xff)) <= 4);
            }
            stream.stop();
            // start must return true within 10 s once stop has been called.
            assertTrue(run.get(10, TimeUnit.SECONDS));
        } finally {
            server.stop();
        }
    }

    @Test
    public void startFailsWithoutACamera() throws Exception {
        FFmpegStream stream = new FFmpegStream();
        stream.setMediaType(1);
        assertFalse(stream.start("rtsp://127.0.0.1:" + freePort() + "/unitlive/1"));
    }
}
