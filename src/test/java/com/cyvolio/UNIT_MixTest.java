/*
 * Runs UNIT_Mix under Robolectric's native graphics, so Bitmap pixels are real, with its settings
 * read from the imageAlgConfig_18.yaml asset, and checks that fusing a plain red infrared frame
 * with a plain blue visible frame twice its size gives a frame of the infrared size mixing both
 * colours.
 */
package com.cyvolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UNIT_MixTest {
    @Test
    public void fusionBlendsVisibleIntoTheIrFrame() {
        Context context = RuntimeEnvironment.getApplication();
        UNIT_Mix unitMix = new UNIT_Mix(UNIT_Utils.getFilePathFromAssets(context, "imageAlgConfig_18.yaml"));
        Bitmap ir = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        ir.eraseColor(Color.RED);
        Bitmap vi = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        vi.eraseColor(Color.BLUE);

        Bitmap fused = unitMix.imageFusion(ir, vi, 2);

        assertEquals(40, fused.getWidth());
        assertEquals(30, fused.getHeight());
        int c = fused.getPixel(20, 15);
        // Neither input has any green, so green must stay 0 while red and blue both show through.
        assertTrue(Integer.toHexString(c), Color.red(c) > 100 && Color.blue(c) > 100 && Color.green(c) == 0);
    }
}
