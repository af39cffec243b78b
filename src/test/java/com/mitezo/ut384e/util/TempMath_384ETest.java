package com.mitezo.ut384e.util;

import static org.junit.Assert.assertEquals;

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
    /** A UT384E Y16 frame of the stand-in's scene reads back the scene's hot spot and cool edge. */
    @Test
    public void y16FrameGivesTheScenesHotSpot() {
        int w = 384, h = 288;
        ByteBuffer y16 = ByteBuffer.allocate(w * h * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int gray : Y16Encoder.encode(Scene.temperatures(w, h), Scene.FPA_C, 19200)) y16.putShort((short) gray);
        TempMath_384E tempMath = new TempMath_384E(y16.array(), null, w, h, w, h, Scene.FPA_C);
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
}
