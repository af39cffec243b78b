/*
 * Starts FFmpegManage on the UTi640X camera's RTSP path and captures frames through an ImgPS
 * subclass whose bytesToBitmap only queues a copy of the bytes. The first frame must be 640x512
 * bytes, getWidth must report 640, and the frame's mean absolute difference from Scene.y8 must be
 * under 2 gray levels. stopVideo and camera.stop run in finally.
 */
package com.mitezo.x640.Media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mitezo.host.AppHost;
import com.mitezo.x640.config.DeviceConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.camera.Scene;
import standin.camera.StandInCamera;

@RunWith(RobolectricTestRunner.class)
public class FFmpegManageTest {
    /** The camera's IR stream reaches ImgPS at the model's size, its gray following the scene. */
    @Test
    public void irStreamGivesTheSceneAtTheModelsSize() throws Exception {
        StandInCamera camera = AppHost.camera("UTi640X");
        FFmpegManage irStream = new FFmpegManage(null);
        try {
            BlockingQueue<byte[]> frames = new LinkedBlockingQueue<>();
            irStream.setImgPS(new ImgPS(null) {
                @Override
                public void bytesToBitmap(byte[] dat, int w, int h, DatType type) {
                    // Cloned so the queued bytes keep this frame even if the caller reuses the
                    // array.
                    frames.add(dat.clone());
                }
            });
            DeviceConfig.setUTi640X();
            irStream.setConfig(DeviceConfig.RTSP_PATH, "rtsp", "YUV420", DeviceConfig.WIDTH, DeviceConfig.HEIGHT);
            irStream.start();
            byte[] y = frames.poll(20, TimeUnit.SECONDS), scene = Scene.y8(640, 512);
            assertEquals(640 * 512, y.length);
            assertEquals(640, irStream.getWidth());
            long diff = 0;
            for (int i = 0; i < y.length; i++) diff += Math.abs((y[i] & 0xff) - (scene[i] & 0xff));
            // The total must stay below 2 per pixel, which is 2 * 327680 = 655360 for a 640x512
            // frame. The failure message shows the mean.
            assertTrue("mean |Y - scene| " + diff / y.length, diff < 2L * y.length);
        } finally {
            irStream.stopVideo();
            camera.stop();
        }
    }
}
