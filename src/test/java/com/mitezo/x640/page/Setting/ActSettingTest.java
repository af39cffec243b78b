/*
 * Checks which rows ActSetting shows, depending on how it is opened and on the camera model, and
 * what its help row opens. Each test starts a StandInCamera for the model and reaches the list
 * through SettingsHost. The camera is stopped in finally, so a failed assertion does not leave it
 * running for the next test.
 */
package com.mitezo.x640.page.Setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.mitezo.host.AppHost;
import com.mitezo.x640.R;
import com.mitezo.x640.page.PDF.ActPdfViewer;
import com.mitezo.x640.utils.MKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.camera.StandInCamera;

@RunWith(RobolectricTestRunner.class)
public class ActSettingTest {
    /**
     * isShown is true only if the view and every one of its ancestors are visible, so a row inside
     * a hidden group counts as not shown.
     */
    static boolean shown(Activity a, int id) {
        return a.findViewById(id).isShown();
    }

    /** ActConnect's settings button opens the reduced list (isHide). */
    @Test
    public void connectOpensTheReducedList() throws Exception {
        StandInCamera camera = AppHost.camera("UTi640X");
        try {
            // fromConnect taps ActConnect's settings button, and the list opened that way must
            // hide seven rows and show five.
            Activity settings = new SettingsHost("UTi640X").fromConnect();
            assertTrue(settings instanceof ActSetting);
            // These rows are checked for GONE on their own visibility, not just for being hidden
            // by a parent.
            for (int id : new int[]{R.id.ly_SettingItem_1, R.id.ly_SettingItem_2, R.id.ly_SettingItem_3,
                    R.id.ly_SettingItem_4, R.id.ly_SettingItem_5a, R.id.ly_SettingItem_5, R.id.ly_SettingItem_10})
                assertEquals(View.GONE, settings.findViewById(id).getVisibility());
            // The kept rows use isShown, so a hidden parent would also fail here.
            for (int id : new int[]{R.id.ly_SettingItem_6, R.id.ly_SettingItem_7, R.id.ly_SettingItem_8,
                    R.id.ly_SettingItem_9, R.id.ly_SettingItem_11})
                assertTrue(shown(settings, id));
        } finally {
            camera.stop();
        }
    }

    /** The full list follows the model: a 640H has no focus or image-mode row but the website row. */
    @Test
    public void fullListFollowsTheModel() throws Exception {
        StandInCamera camera = AppHost.camera("UTi640H");
        try {
            // fromLiveView starts ActSetting with no extras, which gives the full list rather than
            // the reduced one.
            Activity settings = new SettingsHost("UTi640H").fromLiveView();
            assertTrue(shown(settings, R.id.ly_SettingItem_1));
            assertTrue(shown(settings, R.id.ly_SettingItem_10));
            assertEquals(View.GONE, settings.findViewById(R.id.ly_SettingItem_5).getVisibility());
            assertEquals(View.GONE, settings.findViewById(R.id.ly_SettingItem_5a).getVisibility());
        } finally {
            camera.stop();
        }
    }

    /** Help opens the model's help PDF (shipped in the assets) in the viewer, without sharing. */
    @Test
    public void helpShowsTheModelsHelpPdf() throws Exception {
        StandInCamera camera = AppHost.camera("UTi640X");
        try {
            SettingsHost s = new SettingsHost("UTi640X");
            s.fromConnect();
            Activity viewer = s.click(R.id.ly_SettingItem_9);
            // Tapping help must leave the viewer on top and not already finishing.
            assertTrue(viewer instanceof ActPdfViewer && !viewer.isFinishing());
            assertEquals(viewer.getString(R.string.setting_item9),
                    ((TextView) viewer.findViewById(R.id.pdfViewTitleText)).getText().toString());
            // The share button must be INVISIBLE rather than GONE, so it keeps its space in the
            // title bar without being usable.
            assertEquals(View.INVISIBLE, viewer.findViewById(R.id.pdfViewShare).getVisibility());
            File pdf = new File(viewer.getIntent().getStringExtra("pdfPath"));
            assertEquals("uit640x_help_.pdf", pdf.getName());
            // ISO-8859-1 maps each byte to exactly one char, so binary PDF content can be searched
            // for the ASCII header and the model string without decoding errors.
            String text = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1);
            assertTrue(text.startsWith("%PDF-") && text.contains("(UTi640X"));
        } finally {
            camera.stop();
        }
    }

    /** An H camera's help follows the language: any but 0 gets the English file. */
    @Test
    public void hCameraHelpFollowsTheLanguage() throws Exception {
        StandInCamera camera = AppHost.camera("UTi640H");
        try {
            SettingsHost s = new SettingsHost("UTi640H");
            s.fromConnect();
            // The language is stored after the list is open but before the tap, so the help file
            // is chosen from the value read at tap time: 1 picks the _en file.
            MKV.putInt("language", 1);
            Activity viewer = s.click(R.id.ly_SettingItem_9);
            assertTrue(new File(viewer.getIntent().getStringExtra("pdfPath")).getName().equals("uit640h_help_en.pdf"));
            // The path must name an existing file, not only carry the expected name.
            assertTrue(new File(viewer.getIntent().getStringExtra("pdfPath")).isFile());
        } finally {
            camera.stop();
        }
    }
}
