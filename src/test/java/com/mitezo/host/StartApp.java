package com.mitezo.host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import standin.camera.StandInCamera;

/**
 * The start command (README): not part of the suite, its name matches none of surefire's
 * includes. Runs a launcher under Robolectric for some seconds, then saves a PNG of the screen
 * and prints its texts:
 *   mvn -B test -Dtest=StartApp -Dapp=x640|ut384e [-Dmodel=UTi640X|UTi640H|UT384E|none]
 *       [-Dssid=...] [-Dseconds=...] [-Dscreenshot=...]
 * It first starts the stand-in camera for the model (x640: UTi640X, ut384e: UT384E by default).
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
        String model = System.getProperty("model", app.equals("ut384e") ? "UT384E" : "UTi640X");
        StandInCamera camera = model.equals("none") ? null : AppHost.camera(model);
        AppHost host = new AppHost();
        host.wifiUp(System.getProperty("ssid", model + "_WIFI"));
        host.launch(Class.forName(launcher).asSubclass(android.app.Activity.class));
        host.run(Long.parseLong(System.getProperty("seconds", "5")) * 1000);
        File png = host.screenshot(new File(System.getProperty("screenshot", "target/screen-" + app + ".png")));
        System.out.println("Foreground: " + host.top().getClass().getName());
        System.out.println("Screenshot: " + png.getAbsolutePath());
        for (String text : host.texts()) System.out.println("Text: " + text);
        if (camera != null) {
            System.out.println("Camera received: " + camera.commands());
            camera.stop();
        }
    }
}
