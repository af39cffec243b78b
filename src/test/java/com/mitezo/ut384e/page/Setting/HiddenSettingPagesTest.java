/*
 * Starts setting pages directly, since ActSetting hides their rows, and checks that a tap on each
 * page writes its MKV key and changes the page as expected. Each test presets the keys it asserts
 * on, or reads their current value first. It then launches the page and taps by label.
 */
package com.mitezo.ut384e.page.Setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mitezo.host.AppHost;
import com.mitezo.ut384e.R;
import com.mitezo.ut384e.config.DeviceConfig;
import com.mitezo.ut384e.config.DeviceType;
import com.mitezo.ut384e.page.Setting.Alarm.ActAlarm;
import com.mitezo.ut384e.page.Setting.CaptureMode.ActCaptureMode;
import com.mitezo.ut384e.page.Setting.FocusMode.ActFocusAuto;
import com.mitezo.ut384e.page.Setting.FocusMode.ActFocusMode;
import com.mitezo.ut384e.page.Setting.ImgMode.ActImageMode;
import com.mitezo.ut384e.page.Setting.TemperatureRange.ActRange;
import com.mitezo.ut384e.page.Setting.about.ActAbout;
import com.mitezo.ut384e.page.Setting.about.ActPrivacy;
import com.mitezo.ut384e.util.MKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pages of the rows ActSetting hides still open and save when started. */
@RunWith(RobolectricTestRunner.class)
public class HiddenSettingPagesTest {
    private AppHost host;

    @Before
    public void grant() {
        host = new AppHost();
        MKV.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void captureModeSwitchesToIntervalCapture() {
        MKV.putInt("capture_mode", 0);
        // 125 s is 2 min 5 s, which gives the expected 00:02:05 once interval capture is chosen.
        MKV.putInt("capture_Interval", 125);
        Activity a = host.launch(ActCaptureMode.class);
        host.tap(a.getString(R.string.ut384e_setting_item1_capture_timer));
        // Mode 0 was preset, so a 1 here shows that the timer choice was stored.
        assertEquals(1, (int) MKV.getInt("capture_mode"));
        assertEquals("00:02:05", ((TextView) a.findViewById(R.id.tv_CaptureInterval)).getText().toString());
    }

    @Test
    public void rangeStoresAutoAndShowsOnlyThisModelsRanges() {
        // The static device type is set before launch, because the page shows only this model's
        // ranges; items 3 and 4 stay hidden for the UT384E.
        DeviceConfig.deviceType = DeviceType.UT384E;
        MKV.putInt("range_temperature", 0);
        Activity a = host.launch(ActRange.class);
        assertFalse(a.findViewById(R.id.ly_Range_item3).isShown());
        assertFalse(a.findViewById(R.id.ly_Range_item4).isShown());
        host.tap(a.getString(R.string.ut384e_setting_item3_auto));
        // The auto choice is stored as 3.
        assertEquals(3, (int) MKV.getInt("range_temperature"));
    }

    @Test
    public void alarmSwitchesTheHighAlarm() {
        // The alarm is preset off, so the tap must switch the high alarm on.
        MKV.putBoolean("alarm_height", false);
        host.launch(ActAlarm.class);
        host.tap("High temperature alarm");
        assertTrue(MKV.getBoolean("alarm_height"));
    }

    /** The light switch shows the state its tap stored. */
    @Test
    public void alarmLightSwitchShowsItsState() {
        MKV.putBoolean("alarm_light", false);
        Activity a = host.launch(ActAlarm.class);
        host.tap("Alarm light");
        assertTrue(MKV.getBoolean("alarm_light"));
        ImageButton light = a.findViewById(R.id.ib_Alarm_item6);
        // The switch's image is checked through the drawable resource Robolectric recorded, which
        // must be the base module's checked icon.
        assertEquals(com.example.mybasemodule.R.drawable.ic_item_ischeck,
                shadowOf(light.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void imageModeSwitchesTwb() {
        // Nothing is preset here; the current value is read so the tap is checked as a flip.
        boolean before = MKV.getBoolean("focus_twb");
        host.launch(ActImageMode.class);
        host.tap("TWB");
        assertEquals(!before, MKV.getBoolean("focus_twb"));
    }

    @Test
    public void focusModeSwitchesTouchAndOpensAutoFocus() {
        MKV.putBoolean("focus_touch", false);
        MKV.putInt("focus_auto", 0);
        Activity a = host.launch(ActFocusMode.class);
        host.tap("Touch focus");
        assertTrue(MKV.getBoolean("focus_touch"));
        // Auto focus opens its own page, where On stores 1 under focus_auto.
        host.tap(a.getString(R.string.ut384e_setting_item5_auto));
        host.idle();
        assertTrue(host.top() instanceof ActFocusAuto);
        host.tap("On");
        assertEquals(1, (int) MKV.getInt("focus_auto"));
    }

    @Test
    public void aboutShowsTheVersionAndOpensPrivacy() {
        Activity a = host.launch(ActAbout.class);
        // Only a colon is required, so any version string after the label passes.
        assertTrue(((TextView) a.findViewById(R.id.ActAbout_appVersion_)).getText().toString().contains(":"));
        host.tap("Privacy policy");
        host.idle();
        assertTrue(host.top() instanceof ActPrivacy);
    }
}
