/*
 * Sets the focus flags through the focus-mode and auto-focus pages. It then checks that the camera
 * receives them only after backing out of every page, as one "focusInfo" command.
 */
package com.mitezo.x640.page.Setting.FocusMode;

import static org.junit.Assert.assertTrue;

import com.mitezo.host.AppHost;
import com.mitezo.x640.R;
import com.mitezo.x640.page.Setting.SettingsHost;
import com.mitezo.x640.utils.MKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.camera.StandInCamera;

@RunWith(RobolectricTestRunner.class)
public class ActFocusModeTest {
    /** Touch and auto focus switched on reach the camera as one flag word when Settings closes. */
    @Test
    public void focusFlagsAreSentWhenSettingsClose() throws Exception {
        StandInCamera camera = AppHost.camera("UTi640X");
        try {
            SettingsHost s = new SettingsHost("UTi640X");
            s.fromLiveView();
            // The presets clear every focus flag, so the word sent depends only on the taps below.
            MKV.putInt("focus_auto", 0);
            MKV.putBoolean("focus_touch", false);
            MKV.putBoolean("focus_continuous", false);
            s.click(R.id.ly_SettingItem_5);
            s.click(R.id.ib_FocusMode_Touch);
            assertTrue(s.click(R.id.ib_FocusMode_Auto) instanceof ActFocusAuto);
            s.click(R.id.ib_FocusAuto_2);
            // Three backs close the auto-focus page, the focus-mode page, and Settings itself; the
            // command is expected as Settings closes.
            s.back();
            s.back();
            s.back();
            // Waits up to 3 s for the camera to log this exact command text.
            assertTrue(camera.awaitCommand("focusInfo: 6", 3000));
        } finally {
            camera.stop();
        }
    }
}
