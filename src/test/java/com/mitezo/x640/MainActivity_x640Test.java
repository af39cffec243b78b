package com.mitezo.x640;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mitezo.host.AppHost;
import com.mitezo.x640.config.DeviceConfig;
import com.mitezo.x640.page.Connect.ActConnect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.camera.StandInCamera;

@RunWith(RobolectricTestRunner.class)
public class MainActivity_x640Test {
    /** X1: the launcher hands on to ActConnect, which shows the Wi-Fi, connects and picks the model. */
    @Test
    public void launcherConnectsToTheCameraOfItsSubnet() throws Exception {
        StandInCamera camera = AppHost.camera("UTi640H");
        try {
            AppHost host = new AppHost();
            host.wifiUp("UTi640H_LAB");
            host.launch(MainActivity_x640.class);
            assertTrue(host.top() instanceof ActConnect);
            assertTrue(host.texts().contains("UTi640H_LAB"));
            assertTrue(host.runUntil(() -> camera.commands().contains(":SYSTem:RtspSwitch ON"), 10000));
            assertEquals(DeviceConfig.DeviceType.UTi640H, DeviceConfig.deviceType);
        } finally {
            camera.stop();
        }
    }
}
