/*
 * Picks French on the language page and checks the relaunch: a new ActConnect, the stored language
 * code, and the locale of its resources. It also checks for French text once the camera
 * reconnects.
 */
package com.mitezo.x640.page.Setting.Language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mitezo.host.AppHost;
import com.mitezo.x640.R;
import com.mitezo.x640.page.Connect.ActConnect;
import com.mitezo.x640.page.Setting.SettingsHost;
import com.mitezo.x640.utils.MKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import standin.camera.StandInCamera;

@RunWith(RobolectricTestRunner.class)
public class ActLanguageTest {
    /** Picking French relaunches the app, whose screens then come up in French. */
    @Test
    public void frenchRelaunchesTheAppInFrench() throws Exception {
        StandInCamera camera = AppHost.camera("UTi640X");
        // The default locale is saved here and restored in finally, so a locale left behind by the
        // switch does not carry into other tests.
        Locale before = Locale.getDefault();
        try {
            SettingsHost s = new SettingsHost("UTi640X");
            // The first ActConnect is kept to prove that the one on top after the pick is a new
            // instance.
            Activity connect = s.host.top();
            s.fromConnect();
            MKV.putInt("language", 1);
            s.click(R.id.ly_SettingItem_6);
            Activity top = s.click(R.id.ll_fr_ActLanguage);
            assertTrue(top instanceof ActConnect && top != connect);
            // The stored language code must change from the preset 1 to 2.
            assertEquals(2, (int) MKV.getInt("language"));
            assertEquals("fr", top.getResources().getConfiguration().getLocales().get(0).getLanguage());
            // The relaunched screen must reconnect to the camera before its connected-state texts
            // can be checked.
            assertTrue(s.host.runUntil(() -> ActConnect.socketClient.isConnect, 5000));
            s.host.run(700); // ActConnect's timer marks the camera connected
            assertTrue(s.host.texts().toString(), s.host.texts().contains("Déconnecter le Wi-Fi"));
        } finally {
            Locale.setDefault(before);
            camera.stop();
        }
    }
}
