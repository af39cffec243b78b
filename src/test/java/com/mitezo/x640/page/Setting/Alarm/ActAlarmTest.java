/*
 * Drives the alarm page from the full settings list. The stored values are preset, the high-alarm
 * switch and its value button are tapped, and a wheel pick must then both store the new limit and
 * show it on the page.
 */
package com.mitezo.x640.page.Setting.Alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
public class ActAlarmTest {
    /**
     * The high alarm switched on with its limit from the wheel; these stored values are what
     * the live view's onResume/checkAlarm read.
     */
    @Test
    public void highAlarmOnWithLimitFromTheWheel() throws Exception {
        StandInCamera camera = AppHost.camera("UTi640X");
        try {
            SettingsHost s = new SettingsHost("UTi640X");
            s.fromLiveView();
            // Unit 0 gives Celsius, as the expected "°C" text shows. The alarm starts off with
            // limits 35 and 10.
            MKV.putInt("unit_temperature", 0);
            MKV.putBoolean("alarm_height", false);
            MKV.putFloat("alarm_height_value", 35);
            MKV.putFloat("alarm_low_value", 10);
            Activity page = s.click(R.id.ly_SettingItem_4);
            s.click(R.id.ib_Alarm_item1);
            s.click(R.id.bt_Alarm_HighValue);
            // Five items up from the stored 35 must give 40, so each wheel item is one degree
            // here.
            s.pickOnWheel(5);
            assertTrue(MKV.getBoolean("alarm_height"));
            assertEquals(40f, MKV.getFloat("alarm_height_value"), 0f);
            // The label shows the limit with one decimal and the unit sign.
            assertEquals("40.0°C", ((TextView) page.findViewById(R.id.tv_Alarm_HighValue)).getText().toString());
        } finally {
            camera.stop();
        }
    }
}
