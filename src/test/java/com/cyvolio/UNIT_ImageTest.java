/*
 * Robolectric tests of two UNIT_Image operations on one-byte grayscale frames stored row by row:
 * imageTWB must keep the frame size and widen a narrow brightness ramp to most of 0..255, and
 * smartEdge, given a finger stroke in screen coordinates, must outline the bright disc the stroke
 * encloses while ignoring a small bright patch outside it.
 */
package com.cyvolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UNIT_ImageTest {
    private final UNIT_Image unitImage = new UNIT_Image("");

    @Test
    public void twbKeepsSizeAndStretchesContrast() {
        int w = 32, h = 24;
        byte[] src = new byte[w * h];
        // Column x gives 100 + x * 40 / 32, so the ramp spans only 100 to 138 (x = 31 gives 38).
        for (int i = 0; i < src.length; i++) src[i] = (byte) (100 + (i % w) * 40 / w);

        byte[] out = unitImage.imageTWB(src, w, h, 1);

        assertEquals(src.length, out.length);
        int min = 255, max = 0;
        for (byte b : out) {
            min = Math.min(min, b & 0xFF);
            max = Math.max(max, b & 0xFF);
        }
        assertTrue("range " + min + ".." + max, max - min > 200);
    }

    @Test
    public void smartEdgeOutlinesTheBlobInsideTheStrokeAndDropsASpeck() {
        int w = 64, h = 48, cx = 32, cy = 24;
        byte[] src = new byte[w * h];
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
                src[y * w + x] = (byte) ((x - cx) * (x - cx) + (y - cy) * (y - cy) <= 100 ? 200 : 20);
        for (int y = 10; y < 12; y++)
            for (int x = 14; x < 16; x++) src[y * w + x] = (byte) 200;
        // A stroke of radius 16 around the blob, on a screen twice the image size.
        List<Point> stroke = new ArrayList<>();
        for (int a = 0; a < 360; a += 10)
            stroke.add(new Point((int) (2 * (cx + 16 * Math.cos(Math.toRadians(a)))),
                    (int) (2 * (cy + 16 * Math.sin(Math.toRadians(a))))));

        List<Point> edge = unitImage.smartEdge(stroke, src, w, h, 2 * w, 2 * h);

        assertTrue(edge.size() > 30);
        for (Point p : edge) {
            // Halving maps screen points back to image pixels; the rim of the radius-10 disc
            // passes the 7..12 band, while any point on the patch would not.
            double r = Math.hypot(p.x / 2.0 - cx, p.y / 2.0 - cy);
            assertTrue(p + " at " + r, r > 7 && r < 12);
        }
    }
}
