package com.mitezo.ut384e.connect;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mitezo.host.AppHost;
import com.mitezo.ut384e.MainActy_ut384e;
import com.mitezo.ut384e.config.DeviceType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeConnectMgrTest {
    /** The live view takes the model from the phone's subnet: 192.168.35.x is a UT384X. */
    @Test
    public void modelFollowsTheSubnet() {
        System.setProperty("camera.host", "127.0.0.1");
        System.setProperty("wifi.ip", "192.168.35.2");
        AppHost host = new AppHost();
        host.wifiUp("UT384X_LAB");
        Activity acty = host.launch(MainActy_ut384e.class);
        try {
            assertTrue(host.runUntil(() -> HomeConnectMgr.getInstance().getDeviceType() == DeviceType.UT384X, 5000));
        } finally {
            acty.finish();
            // a tick still running sleeps 500 ms after connecting, then may start the streams
            host.run(1000);
            System.clearProperty("wifi.ip");
        }
    }
}
