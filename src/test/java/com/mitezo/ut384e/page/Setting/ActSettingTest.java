/*
 * Opens ActSetting from the launcher's SettingBt and drives its visible rows by their labels,
 * checking what each page writes into MKV. One test checks which rows are visible. The others go
 * through open() into Marks, Language, Units and PDF header, then assert the stored keys and the
 * screen that follows. Before each test a fresh AppHost is made and MKV is initialised. Each test
 * presets or first reads the keys it asserts on, so the effect of each tap can be told apart.
 */
package com.mitezo.ut384e.page.Setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import com.example.mybasemodule.utils.widget.TitleBarView;
import com.mitezo.host.AppHost;
import com.mitezo.ut384e.ConnectActy_ut384e;
import com.mitezo.ut384e.MainActy_ut384e;
import com.mitezo.ut384e.R;
import com.mitezo.ut384e.page.Setting.Language.ActLanguage;
import com.mitezo.ut384e.page.Setting.Mask.ActMask;
import com.mitezo.ut384e.page.Setting.Pdf.ActPdf;
import com.mitezo.ut384e.page.Setting.Unit.ActUnit;
import com.mitezo.ut384e.page.Setting.Unit.ActUnit_Distance;
import com.mitezo.ut384e.util.MKV;
import com.mitezo.ut384e.util.ParameterUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings the launcher's SettingBt opens, row by row. */
@RunWith(RobolectricTestRunner.class)
public class ActSettingTest {
    private AppHost host;

    @Before
    public void grant() {
        host = new AppHost();
        // MKV must be initialised here because the tests preset keys before any activity is
        // launched.
        MKV.initialize(RuntimeEnvironment.getApplication());
    }

    private Activity settings() {
        // Launches the launcher, touches its settings button and lets the looper run, so the
        // settings page is on top before its type is asserted.
        host.touch(host.launch(ConnectActy_ut384e.class).findViewById(R.id.SettingBt));
        host.idle();
        assertTrue(host.top() instanceof ActSetting);
        return host.top();
    }

    private Activity open(String row) {
        // Taps the view showing this label and returns whatever activity is then on top, so
        // callers can check its type.
        host.tap(row);
        host.idle();
        return host.top();
    }

    @Test
    public void onlyMarksLanguageUnitsAndPdfHeaderShow() {
        Activity a = settings();
        int[] shown = {R.id.ly_SettingItem_2, R.id.ly_SettingItem_6, R.id.ly_SettingItem_7, R.id.ly_SettingItem_8};
        int[] hidden = {R.id.ly_SettingItem_1, R.id.ly_SettingItem_3, R.id.ly_SettingItem_4, R.id.ly_SettingItem_5a,
                R.id.ly_SettingItem_5, R.id.ly_SettingItem_9, R.id.ly_SettingItem_10, R.id.ly_SettingItem_11};
        // isShown() also requires every parent to be visible, so a row inside a hidden group
        // counts as hidden.
        for (int id : shown) assertTrue(a.findViewById(id).isShown());
        for (int id : hidden) assertFalse(a.findViewById(id).isShown());
        // The alarm row's label must be absent from host.texts() as well.
        assertFalse(host.texts().contains("Alarm"));
    }

    @Test
    public void marksRowTogglesTheCentreMark() {
        settings();
        assertTrue(open("Marks") instanceof ActMask);
        // Nothing is preset here; the current value is read so the tap can be checked as a flip in
        // either direction.
        boolean before = MKV.getBoolean("mark_center");
        host.tap("Centre");
        assertEquals(!before, MKV.getBoolean("mark_center"));
        // Default resets the marks to marking on and centre mark off, whatever the tap before
        // left.
        host.tap("Default");
        assertTrue(MKV.getBoolean("mark_enable"));
        assertFalse(MKV.getBoolean("mark_center"));
    }

    @Test
    public void languageRowStoresEnglishAndRestarts() {
        // Starting from 0 means choosing English must write 1.
        MKV.putInt("language", 0);
        settings();
        Activity lang = open("Language");
        assertTrue(lang instanceof ActLanguage);
        // The language list does not offer French.
        assertFalse(host.texts().contains("Français"));
        host.tap("English");
        assertEquals(1, (int) MKV.getInt("language"));
        // The choice is also written as a locale tag to the default SharedPreferences.
        assertEquals("en", PreferenceManager.getDefaultSharedPreferences(lang).getString("app_language", ""));
        assertTrue(host.top() instanceof MainActy_ut384e);
        // After the restart into MainActy_ut384e, the language page itself is finishing.
        assertTrue(lang.isFinishing());
    }

    /** The distance unit picked in ActUnit_Distance reaches the distance label (ParameterUtils). */
    @Test
    public void unitsRowSwitchesTheDistanceLabelToYards() {
        MKV.putInt("unit_distance", 0);
        settings();
        assertTrue(open("Units") instanceof ActUnit);
        assertTrue(open("Distance unit") instanceof ActUnit_Distance);
        host.tap("yd");
        // A distance of 1 m is about 1.094 yd, so in yards it shows as 1.1yd at one decimal.
        ParameterUtils parameter = new ParameterUtils();
        parameter.setDis(1f);
        assertEquals("1.1yd", parameter.getDisStr());
        // Goes back through the title bar's back button; ActUnit's distance row must then read yd.
        host.touch(((TitleBarView) host.top().findViewById(R.id.titleBar_ActUnit_Distance)).backBt);
        host.idle();
        assertEquals("yd", ((TextView) host.top().findViewById(R.id.tv_Unit_item2)).getText().toString());
    }

    @Test
    public void pdfHeaderRowSavesTheOrganisationOnBack() {
        settings();
        Activity pdf = open("PDF header");
        assertTrue(pdf instanceof ActPdf);
        ((EditText) pdf.findViewById(R.id.et_organization)).setText("Lab 7");
        // The back press, not a save button, commits the organisation to MKV and returns to
        // ActSetting.
        pdf.onBackPressed();
        host.idle();
        assertEquals("Lab 7", MKV.getString("pdf_organization"));
        assertTrue(host.top() instanceof ActSetting);
    }
}
