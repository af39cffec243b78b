package com.mitezo.host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (README): not part of the suite, its name matches none of surefire's
 * includes. Runs a launcher under Robolectric for some seconds, then saves a PNG of the screen
 * and prints its texts:
 *   mvn -B test -Dtest=StartApp -Dapp=x640|ut384e [-Dssid=...] [-Dseconds=...] [-Dscreenshot=...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        String app = System.getProperty("app", "x640");
        String launcher = app.equals("ut384e") ? "com.mitezo.ut384e.ConnectActy_ut384e"
                : "com.mitezo.x640.MainActivity_x640";
        AppHost host = new AppHost();
        host.wifiUp(System.getProperty("ssid", "Camera-" + app));
        host.launch(Class.forName(launcher).asSubclass(android.app.Activity.class));
        host.run(Long.parseLong(System.getProperty("seconds", "5")) * 1000);
        File png = host.screenshot(new File(System.getProperty("screenshot", "target/screen-" + app + ".png")));
        System.out.println("Foreground: " + host.top().getClass().getName());
        System.out.println("Screenshot: " + png.getAbsolutePath());
        for (String text : host.texts()) System.out.println("Text: " + text);
    }
}
