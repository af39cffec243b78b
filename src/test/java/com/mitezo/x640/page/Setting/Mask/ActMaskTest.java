/*
 * Turns off the lowest-point mark on the mask page. It checks both the stored flag and what
 * AnalysisView draws, using SettingsHost.marksDrawn over a small synthetic frame.
 */
package com.mitezo.x640.page.Setting.Mask;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mitezo.host.AppHost;
import com.mitezo.x640.R;
import com.mitezo.x640.page.Setting.SettingsHost;
import com.mitezo.x640.utils.MKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.camera.StandInCamera;

@RunWith(RobolectricTestRunner.class)
public class ActMaskTest {
    /** The lowest-point mark switched off is no longer drawn over the live image. */
    @Test
    public void lowestMarkOffIsNotDrawn() throws Exception {
        StandInCamera camera = AppHost.camera("UTi640X");
        try {
            SettingsHost s = new SettingsHost("UTi640X");
            s.fromLiveView();
            MKV.putBoolean("mark_enable", false);
            // All three point marks start on, and item 4 is expected to turn off only the low one.
            for (String k : new String[]{"mark_center", "mark_high", "mark_low"}) MKV.putBoolean(k, true);
            Activity page = s.click(R.id.ly_SettingItem_2);
            s.click(R.id.ib_Mask_item4);
            assertFalse(MKV.getBoolean("mark_low"));
            List<String> drawn = SettingsHost.marksDrawn(page);
            int n = drawn.size();
            // marksDrawn ends its list with the labels of the highest, lowest and centre points;
            // everything before them is what the canvas actually drew.
            String highest = drawn.get(n - 3), lowest = drawn.get(n - 2), centre = drawn.get(n - 1);
            List<String> texts = drawn.subList(0, n - 3);
            assertTrue(texts.contains(highest));
            // Only the lowest point's label may be missing from the drawn texts.
            assertFalse(texts.contains(lowest));
            assertTrue(texts.contains(centre));
        } finally {
            camera.stop();
        }
    }
}
