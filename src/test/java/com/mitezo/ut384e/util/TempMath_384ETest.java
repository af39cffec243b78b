package com.mitezo.ut384e.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Point;

import com.mitezo.ut384e.bean.AnalysisBean;

import com.mitezo.ut384e.bean.json.ParameterSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import standin.camera.Scene;
import standin.camera.Y16Encoder;

@RunWith(RobolectricTestRunner.class)
public class TempMath_384ETest {
    /** A UT384E Y16 frame of the stand-in's scene, as the camera sends it. */
    private static byte[] sceneY16(int w, int h) {
        ByteBuffer y16 = ByteBuffer.allocate(w * h * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int gray : Y16Encoder.encode(Scene.temperatures(w, h), Scene.FPA_C, 19200)) y16.putShort((short) gray);
        return y16.array();
    }

    /** A UT384E Y16 frame of the stand-in's scene reads back the scene's hot spot and cool edge. */
    @Test
    public void y16FrameGivesTheScenesHotSpot() {
        int w = 384, h = 288;
        TempMath_384E tempMath = new TempMath_384E(sceneY16(w, h), null, w, h, w, h, Scene.FPA_C);
        tempMath.reFresh(new ParameterSetting());
        assertEquals(Scene.HOT_C, tempMath.getMaxValue(), 1f);
        assertEquals(0.7f * w, tempMath.getMaxPoint().x, w / 12f);
        assertEquals(20f, tempMath.getMinValue(), 1f);

        // the palette bar refreshes the same frame from its own thread meanwhile: one scan at a time
        Thread bar = new Thread(() -> {
            for (int i = 0; i < 200; i++) tempMath.reFresh(new ParameterSetting());
        });
        bar.start();
        while (bar.isAlive()) {
            tempMath.reFresh(new ParameterSetting());
            assertEquals(Scene.HOT_C, tempMath.getMaxValue(), 1f);
        }
    }

    /** The 8-bit frame given with the data is what a touch reads (max, min of the gray levels). */
    @Test
    public void touchReadsTheEightBitFrameGivenWithTheData() {
        byte[] y8 = new byte[16 * 8];
        java.util.Arrays.fill(y8, (byte) 100);
        y8[3 * 16 + 5] = (byte) 200;
        TempMath_384E tempMath = new TempMath_384E(new byte[16 * 8 * 2], y8, 16, 8, 16, 8, Scene.FPA_C);
        assertArrayEquals(new float[]{200, 100}, tempMath.getMaxMinByTouch(5, 3), 0);
    }

    /** A vertical line (both ends in one column) reads the scene there, not NaN. */
    @Test
    public void verticalLineReadsItsColumn() {
        int w = 384, h = 288;
        TempMath_384E tempMath = new TempMath_384E(sceneY16(w, h), null, w, h, w, h, Scene.FPA_C);
        tempMath.reFresh(new ParameterSetting());
        AnalysisBean line = new AnalysisBean("L1", AnalysisBean.AnalysisType.Line, new Point(40, 20), new Point(40, 200));
        tempMath.valueForAnalysisBean(line);
        assertEquals(20f + 15f * 40 / w, line.avgValue, 0.5f);
        assertEquals(line.avgValue, line.maxValue, 0);
    }
}
