package com.mitezo.ut384e;

import static org.junit.Assert.assertTrue;

import com.mitezo.host.AppHost;
import com.mitezo.ut384e.connect.SocketClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.camera.StandInCamera;

@RunWith(RobolectricTestRunner.class)
public class ConnectActy_ut384eTest {
    /** E1: the launcher shows the Wi-Fi name and opens the socket to the camera. */
    @Test
    public void launcherShowsTheWifiAndConnects() throws Exception {
        StandInCamera camera = AppHost.camera("UT384E");
        try {
            AppHost host = new AppHost();
            host.wifiUp("UT384E_LAB");
            host.launch(ConnectActy_ut384e.class);
            assertTrue(host.texts().contains("UT384E_LAB"));
            assertTrue(host.runUntil(() -> SocketClient.getInstance().isConnected(), 10000));
        } finally {
            camera.stop();
        }
    }
}
