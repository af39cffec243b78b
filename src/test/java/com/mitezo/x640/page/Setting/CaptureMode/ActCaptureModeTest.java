/*
 * Goes from the full settings list into the capture-mode page, turns on interval capture, and
 * changes the count on the wheel. It then returns to Settings to check that row 1's summary
 * reflects the new mode. The MKV presets fix the starting state, so the wheel arithmetic is
 * predictable.
 */
package com.mitezo.x640.page.Setting.CaptureMode;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.mitezo.host.AppHost;
import com.mitezo.x640.R;
import com.mitezo.x640.page.Setting.SettingsHost;
import com.mitezo.x640.utils.MKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.camera.StandInCamera;

@RunWith(RobolectricTestRunner.class)
public class ActCaptureModeTest {
    /** Interval capture switched on and a count picked on the wheel; Settings shows the mode. */
    @Test
    public void intervalCaptureAndCountFromTheWheel() throws Exception {
        StandInCamera camera = AppHost.camera("UTi640X");
        try {
            SettingsHost s = new SettingsHost("UTi640X");
            s.fromLiveView();
            MKV.putInt("capture_mode", 0);
            MKV.putInt("capture_cnt", 5);
            MKV.putInt("recording_mode", 0);
            Activity page = s.click(R.id.ly_SettingItem_1);
            s.click(R.id.ib_CaptureTimer);
            s.click(R.id.bt_CaptureCnt);
            // Two items up from the stored count of 5 must give 7.
            s.pickOnWheel(2);
            assertEquals(7, (int) MKV.getInt("capture_cnt"));
            // The count label is matched exactly: the number followed by two spaces.
            assertEquals("7  ", ((TextView) page.findViewById(R.id.tv_CaptureCnt)).getText().toString());
            Activity settings = s.back();
            // The summary joins the capture-timer label and, for recording mode 0, the
            // setting_item1_recoding_ label with a "/".
            assertEquals(page.getString(R.string.setting_item1_capture_timer) + "/" + page.getString(R.string.setting_item1_recoding_),
                    ((TextView) settings.findViewById(R.id.tv_item1_r)).getText().toString());
        } finally {
            camera.stop();
        }
    }
}
