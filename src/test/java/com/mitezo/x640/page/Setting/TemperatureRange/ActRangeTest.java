package com.mitezo.x640.page.Setting.TemperatureRange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.mitezo.host.AppHost;
import com.mitezo.x640.R;
import com.mitezo.x640.page.Connect.ActConnect;
import com.mitezo.x640.page.Setting.SettingsHost;
import com.mitezo.x640.utils.MKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.camera.StandInCamera;

@RunWith(RobolectricTestRunner.class)
public class ActRangeTest {
    /** The range picked is sent to an X camera when the page closes, and Settings shows it. */
    @Test
    public void pickedRangeGoesToTheCameraOnClose() throws Exception {
        StandInCamera camera = AppHost.camera("UTi640X");
        try {
            SettingsHost s = new SettingsHost("UTi640X");
            s.fromLiveView();
            MKV.putInt("range_temperature", 0);
            MKV.putInt("unit_temperature", 0);
            assertTrue(s.click(R.id.ly_SettingItem_3) instanceof ActRange);
            s.click(R.id.ly_Range_item2);
            Activity settings = s.back();
            assertTrue(camera.awaitCommand("changeGear:1", 3000));
            assertEquals("0°C~600°C", ((TextView) settings.findViewById(R.id.tv_item3_r)).getText().toString());
        } finally {
            camera.stop();
        }
    }

    /**
     * The camera's gear report while the page is open: one that repeats the gear the page opened
     * with leaves the pick to be sent; one that changes it brings back the rows that stored 4 hid.
     */
    @Test
    public void gearReportKeepsThePickAndShowsTheRowsAgain() throws Exception {
        StandInCamera camera = AppHost.camera("UTi640X");
        try {
            SettingsHost s = new SettingsHost("UTi640X");
            s.fromLiveView();
            MKV.putInt("range_temperature", 0);
            s.click(R.id.ly_SettingItem_3);
            s.click(R.id.ly_Range_item2);
            ActConnect.socketClient.send("tempInfo".getBytes());
            assertTrue(camera.awaitCommand("tempInfo", 3000));
            s.host.run(500);
            s.back();
            assertTrue(camera.awaitCommand("changeGear:1", 3000));

            MKV.putInt("range_temperature", 4);
            Activity page = s.click(R.id.ly_SettingItem_3);
            assertEquals(View.GONE, page.findViewById(R.id.ly_Range_item1).getVisibility());
            ActConnect.socketClient.send("tempInfo".getBytes());
            assertTrue(s.host.runUntil(() -> MKV.getInt("range_temperature") != 4, 3000));
            s.host.idle();
            assertEquals(View.VISIBLE, page.findViewById(R.id.ly_Range_item1).getVisibility());
        } finally {
            camera.stop();
        }
    }

    /** H cameras take the SCPI command, and auto (row 5, stored 3) is their range 2. */
    @Test
    public void autoRangeGoesToAnHCameraAsScpi() throws Exception {
        StandInCamera camera = AppHost.camera("UTi640H");
        try {
            SettingsHost s = new SettingsHost("UTi640H");
            s.fromLiveView();
            MKV.putInt("range_temperature", 0);
            s.click(R.id.ly_SettingItem_3);
            s.click(R.id.ly_Range_item5);
            s.back();
            assertTrue(camera.awaitCommand(":SYSTem:TempRange 2", 3000));
        } finally {
            camera.stop();
        }
    }

    /** The mended row 3: the page and Settings' summary give the same °F span (1000 °C = 1832 °F). */
    @Test
    public void row3AgreesWithTheSummaryInFahrenheit() throws Exception {
        StandInCamera camera = AppHost.camera("UTi640X");
        try {
            SettingsHost s = new SettingsHost("UTi640X");
            s.fromLiveView();
            MKV.putInt("unit_temperature", 1);
            MKV.putInt("range_temperature", 2);
            Activity page = s.click(R.id.ly_SettingItem_3);
            String row3 = ((TextView) page.findViewById(R.id.tv_Range_item3)).getText().toString();
            Activity settings = s.back();
            assertEquals("932°F~1832°F", row3);
            assertEquals(row3, ((TextView) settings.findViewById(R.id.tv_item3_r)).getText().toString());
        } finally {
            camera.stop();
        }
    }
}
