/*
 * Checks under Robolectric that UNIT_CyvoLio, built for the cpu backend, enlarges a 16×12
 * one-byte-per-pixel frame to 32×24 and keeps one lone bright pixel brightest at its scaled spot.
 */
package com.cyvolio;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UNIT_CyvoLioTest {
    @Test
    public void superResolutionDoublesBothSides() {
        UNIT_CyvoLio unitCyvoLio = new UNIT_CyvoLio(RuntimeEnvironment.getApplication(), "cpu");
        byte[] src = new byte[16 * 12];
        src[5 * 16 + 7] = (byte) 255;

        byte[] out = unitCyvoLio.imageSuperRes(src, 16, 12, 1);

        assertEquals(32 * 24, out.length);
        // The bright pixel (7, 5) stays brightest, now on the 2x2 block at (14, 10).
        int top = 0;
        for (int i = 1; i < out.length; i++) if ((out[i] & 0xFF) > (out[top] & 0xFF)) top = i;
        // Row is top / 32 and column top % 32 because the output is 32 wide; the delta of 1
        // accepts either pixel of the 2×2 block.
        assertEquals(10, top / 32, 1);
        assertEquals(14, top % 32, 1);
    }
}
