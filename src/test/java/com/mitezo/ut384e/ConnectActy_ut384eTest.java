package com.mitezo.ut384e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.example.mybasemodule.utils.wifi.WifiUtils;
import com.mitezo.host.AppHost;
import com.mitezo.ut384e.config.Config_ut384e;
import com.mitezo.ut384e.config.DeviceConfig;
import com.mitezo.ut384e.page.Setting.ActSetting;
import com.mitezo.ut384e.page.fileManager.ActFolderManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import standin.camera.StandInCamera;

/**
 * Both tests share the launcher's static settings, so each one sets up the state it needs.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectActy_ut384eTest {
    /** The launcher connects with the UT384E profile and opens settings, album and camera. */
    @Test
    public void launcherConnectsAndOpensEachScreen() throws Exception {
        StandInCamera camera = AppHost.camera("UT384E");
        try {
            // Starting from the UTi640X settings means the FTP_HOST check further down proves the
            // launcher switched to the UT384E profile.
            DeviceConfig.setUTi640X();
            AppHost host = new AppHost();
            // The SSID the launcher should show, which is checked just below.
            host.wifiUp("UT384E_LAB");
            ConnectActy_ut384e connect = (ConnectActy_ut384e) host.launch(ConnectActy_ut384e.class);
            // Connected means the screen shows the launcher's disconnect label.
            BooleanSupplier connected = () -> host.texts().contains(connect.getString(R.string.ut384e_disconnect_wifi_));
            assertTrue(host.texts().contains("UT384E_LAB"));
            // Waits up to 10 seconds of host time for the connection.
            assertTrue(host.runUntil(connected, 10000));
            assertEquals(Config_ut384e.FTP_HOST, DeviceConfig.FTP_HOST);

            host.touch(connect.SettingBt);
            // Lets the started activity come to the front before top() is read.
            host.idle();
            assertTrue(host.top() instanceof ActSetting);
            // Finishing the settings screen returns to the launcher for the next button.
            host.top().finish();
            host.idle();
            host.touch(connect.ib_toPhoto);
            host.idle();
            assertTrue(host.top() instanceof ActFolderManager);
            host.top().finish();
            // The launcher reconnects on return, so the test waits for the connected label again
            // before counting receivers.
            assertTrue(host.runUntil(connected, 10000));
            // each return registers the Wi-Fi receiver anew, in place of the last one
            assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                    .filter(r -> r.broadcastReceiver instanceof WifiUtils).count());
            // The camera button is only checked once connected, when it opens the live view.
            host.touch(connect.ib_toCamera);
            assertTrue(host.top() instanceof MainActy_ut384e);
            host.top().finish();
            host.idle();
            connect.finish();
            // Idling after finish lets both activities go through their teardown before the camera
            // stops.
            host.idle();
        } finally {
            camera.stop();
        }
    }

    /** Off the camera's Wi-Fi, the camera button shows "Connect Wi-Fi" on the screen and OK closes it. */
    @Test
    public void cameraButtonOffWifiAsksForTheWifiUntilOk() {
        AppHost host = new AppHost();
        ConnectActy_ut384e connect = (ConnectActy_ut384e) host.launch(ConnectActy_ut384e.class);
        host.touch(connect.ib_toCamera);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(com.example.mybasemodule.R.id.messageTitle);
        assertEquals(connect.getString(R.string.ut384e_connect_connectWiFi), message.getText().toString());
        // isShown and a non-zero height prove the message was laid out on screen, not just
        // created.
        assertTrue(message.isShown() && message.getHeight() > 0);
        host.touch(dialog.findViewById(com.example.mybasemodule.R.id.messageOKBt));
        assertFalse(dialog.isShowing());
        // Closing the dialog leaves the launcher in front, with no screen opened.
        assertTrue(host.top() instanceof ConnectActy_ut384e);
    }
}
