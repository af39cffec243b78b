/*
 * Opens About from the settings reached through the connect screen and checks that the shown texts
 * include the version line. It then follows the privacy link and checks both the URL the WebView
 * loaded and the asset file that URL points to.
 */
package com.mitezo.x640.page.Setting.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.mitezo.host.AppHost;
import com.mitezo.x640.R;
import com.mitezo.x640.page.Setting.SettingsHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import standin.camera.StandInCamera;

@RunWith(RobolectricTestRunner.class)
public class ActAboutTest {
    /** About shows the version; its link shows the privacy page the app ships. */
    @Test
    public void aboutShowsVersionAndPrivacyPage() throws Exception {
        StandInCamera camera = AppHost.camera("UTi640X");
        try {
            SettingsHost s = new SettingsHost("UTi640X");
            s.fromConnect();
            Activity about = s.click(R.id.ly_SettingItem_11);
            assertTrue(s.host.texts().contains(about.getString(R.string.app_version) + ": 1.0.0"));
            Activity privacy = s.clickText("Privacy policy");
            String url = shadowOf((WebView) privacy.findViewById(R.id.wv_privacy_)).getLastLoadedUrl();
            assertEquals("file:///android_asset/user_protocal.html", url);
            // The asset path is the loaded URL without the android_asset prefix, here
            // user_protocal.html, so the check reads the same file the WebView was given.
            try (InputStream in = privacy.getAssets().open(url.substring("file:///android_asset/".length()))) {
                assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>Privacy policy</h1>"));
            }
        } finally {
            camera.stop();
        }
    }
}
