package com.mitezo.x640.page.Setting.Pdf;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.mitezo.host.AppHost;
import com.mitezo.x640.R;
import com.mitezo.x640.page.Setting.SettingsHost;
import com.mitezo.x640.utils.MKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.camera.StandInCamera;

@RunWith(RobolectricTestRunner.class)
public class ActPdfTest {
    /** X10: the PDF header typed in is kept when the page closes. */
    @Test
    public void headerIsKeptOnClose() throws Exception {
        StandInCamera camera = AppHost.camera("UTi640X");
        try {
            SettingsHost s = new SettingsHost("UTi640X");
            s.fromConnect();
            s.click(R.id.ly_SettingItem_8);
            ((EditText) s.host.top().findViewById(R.id.et_organization)).setText("Thermal Lab");
            ((EditText) s.host.top().findViewById(R.id.et_person)).setText("A. Tester");
            s.back();
            assertEquals("Thermal Lab", MKV.getString("pdf_organization"));
            assertEquals("A. Tester", MKV.getString("pdf_person"));
        } finally {
            camera.stop();
        }
    }
}
