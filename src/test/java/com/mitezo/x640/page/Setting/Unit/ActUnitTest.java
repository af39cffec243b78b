/*
 * Drives the settings flow from the connect screen on a Robolectric host. With both stored
 * temperature settings reset to 0, it opens the unit page and picks the second temperature unit.
 * It then walks back and checks that the unit row, the range row and the last drawn live mark all
 * show Fahrenheit.
 */
package com.mitezo.x640.page.Setting.Unit;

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

import java.util.List;

import standin.camera.StandInCamera;

@RunWith(RobolectricTestRunner.class)
public class ActUnitTest {
    /** Fahrenheit picked from ActConnect's settings is what the pages and the live marks show. */
    @Test
    public void fahrenheitIsShownInPagesAndMarks() throws Exception {
        // Stopped in the finally block even when an assertion fails, so the camera does not
        // outlive the test.
        StandInCamera camera = AppHost.camera("UTi640X");
        try {
            SettingsHost s = new SettingsHost("UTi640X");
            s.fromConnect();
            // Both keys are reset because MKV values outlive a test, and the expected range text
            // depends on them.
            MKV.putInt("unit_temperature", 0);
            MKV.putInt("range_temperature", 0);
            Activity units = s.click(R.id.ly_SettingItem_7);
            assertTrue(s.clickText(units.getString(R.string.setting_item7_temperature)) instanceof ActUnit_Temperature);
            s.click(R.id.ib_Unit_Temperature_item2);
            Activity unit = s.back();
            assertEquals("°F", ((TextView) unit.findViewById(R.id.tv_Unit_item1)).getText().toString());
            Activity settings = s.back();
            // The range row follows the unit choice: this range is shown in °F once the second
            // unit is picked.
            assertEquals("-4°F~248°F", ((TextView) settings.findViewById(R.id.tv_item3_r)).getText().toString());
            List<String> drawn = SettingsHost.marksDrawn(settings);
            assertTrue(drawn.get(drawn.size() - 1), drawn.get(drawn.size() - 1).endsWith("°F"));
        } finally {
            camera.stop();
        }
    }
}
