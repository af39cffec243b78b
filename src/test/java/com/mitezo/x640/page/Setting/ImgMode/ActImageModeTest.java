package com.mitezo.x640.page.Setting.ImgMode;

import static org.junit.Assert.assertFalse;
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
public class ActImageModeTest {
    /**
     * X10: an X camera's settings offer the image mode; TWB switched on is stored where the live
     * view's onResume reads it (focus_twb), IR edge stays off.
     */
    @Test
    public void twbSwitchedOnForTheLiveView() throws Exception {
        StandInCamera camera = AppHost.camera("UTi640X");
        try {
            SettingsHost s = new SettingsHost("UTi640X");
            s.fromLiveView();
            MKV.putBoolean("focus_twb", false);
            MKV.putBoolean("focus_ir_edge", false);
            assertTrue(s.click(R.id.ly_SettingItem_5a) instanceof ActImageMode);
            s.click(R.id.ib_ImageMode_TWB);
            assertTrue(MKV.getBoolean("focus_twb", false));
            assertFalse(MKV.getBoolean("focus_ir_edge", false));
        } finally {
            camera.stop();
        }
    }
}
