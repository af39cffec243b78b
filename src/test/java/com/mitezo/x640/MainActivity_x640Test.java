/*
 * Launches MainActivity_x640 under Robolectric with AppHost and checks the connect flow. With a
 * UTi640H camera and a matching Wi-Fi name, the launcher ends on ActConnect. That screen must show
 * the SSID, send the RTSP switch command to the camera, set the static DeviceConfig.deviceType and
 * show the disconnect text. Without a camera, tapping the camera tile opens a dialog that OK
 * closes. A third test sets wifi.ip to a 192.168.36 address and waits for the UTi740X type.
 * Cameras are stopped in finally.
 */
package com.mitezo.x640;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.example.mybasemodule.utils.wifi.WifiUtils;
import com.mitezo.host.AppHost;
import com.mitezo.x640.config.DeviceConfig;
import com.mitezo.x640.page.Connect.ActConnect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.camera.StandInCamera;

@RunWith(RobolectricTestRunner.class)
public class MainActivity_x640Test {
    /** The launcher hands on to ActConnect, which shows the Wi-Fi, connects and picks the model. */
    @Test
    public void launcherConnectsToTheCameraOfItsSubnet() throws Exception {
        StandInCamera camera = AppHost.camera("UTi640H");
        try {
            AppHost host = new AppHost();
            host.wifiUp("UTi640H_LAB");
            host.launch(MainActivity_x640.class);
            assertTrue(host.top() instanceof ActConnect);
            assertTrue(host.texts().contains("UTi640H_LAB"));
            // Waits up to 10 s for this exact command text among the commands the camera has
            // received.
            assertTrue(host.runUntil(() -> camera.commands().contains(":SYSTem:RtspSwitch ON"), 10000));
            assertEquals(DeviceConfig.DeviceType.UTi640H, DeviceConfig.deviceType);
            assertTrue(host.runUntil(() -> host.texts().contains(host.top().getString(R.string.disconnect_wifi_)), 10000));
            // back from Settings, the Wi-Fi receiver is registered anew, in place of the last one
            host.touch(host.top().findViewById(R.id.SettingBt));
            host.idle();
            host.top().finish();
            host.idle();
            assertTrue(host.top() instanceof ActConnect);
            // Only receivers that are WifiUtils instances are counted. A count of 2 would mean
            // returning from Settings registered another receiver without removing the earlier
            // one.
            assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                    .filter(r -> r.broadcastReceiver instanceof WifiUtils).count());
        } finally {
            camera.stop();
        }
    }

    /** Off the camera's Wi-Fi, the camera tile shows "Connect Wi-Fi" on the screen and OK closes it. */
    @Test
    public void cameraTileOffWifiAsksForTheWifiUntilOk() {
        AppHost host = new AppHost();
        ActConnect connect = (ActConnect) host.launch(MainActivity_x640.class);
        host.touch(connect.findViewById(R.id.fl_toCamera));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(com.example.mybasemodule.R.id.messageTitle);
        assertEquals(connect.getString(R.string.connect_connectWiFi), message.getText().toString());
        // isShown together with a positive height checks that the message is laid out and visible,
        // not only that its text was set.
        assertTrue(message.isShown() && message.getHeight() > 0);
        host.touch(dialog.findViewById(com.example.mybasemodule.R.id.messageOKBt));
        assertFalse(dialog.isShowing());
        assertTrue(host.top() instanceof ActConnect);
    }

    /** A phone on the 740X camera's subnet connects with the 740X profile. */
    @Test
    public void phoneOnThe740XSubnetPicksThe740X() throws Exception {
        StandInCamera camera = AppHost.camera("UTi640X");
        // Set before launch: getIpAddressString returns this property (see SocketClientTest), so
        // the phone appears to be on the 192.168.36 subnet.
        System.setProperty("wifi.ip", "192.168.36.2");
        try {
            // deviceType starts as UTi640X, so the wait below passes only if the connect flow
            // changes it to UTi740X.
            DeviceConfig.setUTi640X();
            AppHost host = new AppHost();
            host.wifiUp("UTi740X_LAB");
            host.launch(MainActivity_x640.class);
            assertTrue(host.runUntil(() -> DeviceConfig.deviceType == DeviceConfig.DeviceType.UTi740X, 10000));
        } finally {
            camera.stop();
        }
    }
}
