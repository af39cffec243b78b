/*
 * Types an organisation and a reporter on the PDF settings page, then backs out. It checks that
 * both values reached MKV, then opens a capture in ActPreviewPDF to see them in the report header.
 */
package com.mitezo.x640.page.Setting.Pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.mitezo.host.AppHost;
import com.mitezo.x640.R;
import com.mitezo.x640.config.DeviceConfig;
import com.mitezo.x640.page.Edit.ActEditTest;
import com.mitezo.x640.page.PDF.ActPreviewPDF;
import com.mitezo.x640.page.Setting.SettingsHost;
import com.mitezo.x640.utils.MKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.camera.StandInCamera;

@RunWith(RobolectricTestRunner.class)
public class ActPdfTest {
    /** The PDF header typed in is kept when the page closes and heads a capture's report. */
    @Test
    public void headerIsKeptOnClose() throws Exception {
        StandInCamera camera = AppHost.camera("UTi640X");
        try {
            SettingsHost s = new SettingsHost("UTi640X");
            s.fromConnect();
            s.click(R.id.ly_SettingItem_8);
            ((EditText) s.host.top().findViewById(R.id.et_organization)).setText("Thermal Lab");
            ((EditText) s.host.top().findViewById(R.id.et_person)).setText("A. Tester");
            // The values are only expected in MKV after the page closes, so back comes before the
            // checks.
            s.back();
            assertEquals("Thermal Lab", MKV.getString("pdf_organization"));
            assertEquals("A. Tester", MKV.getString("pdf_person"));
            // The preview is started directly, without the connect screen, so the model is set on
            // DeviceConfig first.
            DeviceConfig.setUTi640X();
            s.host.start(new Intent(RuntimeEnvironment.getApplication(), ActPreviewPDF.class)
                    .putExtra("FilePath", ActEditTest.capture("IMG20240101140000.jpg").getAbsolutePath()));
            // Gives the preview 200 ms of run time to build its texts before they are read.
            s.host.run(200);
            assertTrue(s.host.texts().contains("Thermal Lab"));
            // The organisation appears alone, while the reporter is prefixed with "Reporter:" and
            // no space.
            assertTrue(s.host.texts().contains("Reporter:A. Tester"));
        } finally {
            camera.stop();
        }
    }
}
