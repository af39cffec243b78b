/*
 * Reaches Settings through the real live view, unlike the other settings tests, so the live view's
 * frame processor can be inspected once Settings closes. The TWB switch must be stored in MKV.
 * When ActRT_Main resumes, its FFmpegManage processing settings must have TWB on and IR edge off.
 */
package com.mitezo.x640.page.Setting.ImgMode;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mitezo.host.AppHost;
import com.mitezo.x640.Media.FFmpegManage;
import com.mitezo.x640.R;
import com.mitezo.x640.page.Setting.ActSetting;
import com.mitezo.x640.page.Setting.SettingsHost;
import com.mitezo.x640.page.rtAnalysis.ActRT_Main;
import com.mitezo.x640.utils.MKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.camera.StandInCamera;

@RunWith(RobolectricTestRunner.class)
public class ActImageModeTest {
    /**
     * An X camera's settings, opened from the live view, offer the image mode; TWB switched on
     * there is what the live view's frames go through when it resumes, IR edge stays off.
     */
    @Test
    public void twbSwitchedOnForTheLiveView() throws Exception {
        StandInCamera camera = AppHost.camera("UTi640X");
        try {
            SettingsHost s = new SettingsHost("UTi640X");
            // Both image-mode flags start off, so only the TWB tap below can turn one on.
            MKV.putBoolean("focus_twb", false);
            MKV.putBoolean("focus_ir_edge", false);
            // fl_toCamera opens ActRT_Main, and ib_ActRT_setting then opens the full list from it.
            ActRT_Main live = (ActRT_Main) s.click(R.id.fl_toCamera);
            assertTrue(s.click(R.id.ib_ActRT_setting) instanceof ActSetting);
            assertTrue(s.click(R.id.ly_SettingItem_5a) instanceof ActImageMode);
            s.click(R.id.ib_ImageMode_TWB);
            assertTrue(MKV.getBoolean("focus_twb", false));
            assertFalse(MKV.getBoolean("focus_ir_edge", false));
            s.back();
            // The same ActRT_Main instance must come back, so the checks below read the resumed
            // activity and not a new one.
            assertTrue(s.back() == live);
            // irStream is a private field, so it is reached through reflection.
            java.lang.reflect.Field ir = ActRT_Main.class.getDeclaredField("irStream");
            ir.setAccessible(true);
            assertTrue(((FFmpegManage) ir.get(live)).getImgPS().isTWB());
            assertFalse(((FFmpegManage) ir.get(live)).getImgPS().isIrEdge());
        } finally {
            camera.stop();
        }
    }
}
