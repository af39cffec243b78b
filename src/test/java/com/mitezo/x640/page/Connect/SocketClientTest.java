package com.mitezo.x640.page.Connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mitezo.host.AppHost;
import com.mitezo.x640.baen.JSON.LensInfoBean;
import com.mitezo.x640.config.x640Config;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import standin.camera.StandInCamera;

@RunWith(RobolectricTestRunner.class)
public class SocketClientTest {
    StandInCamera camera;
    SocketClient client;

    @After
    public void tearDown() {
        if (client != null) client.disconnect();
        if (camera != null) camera.stop();
        System.clearProperty("camera.host");
        System.clearProperty("wifi.ip");
    }

    @Test
    public void talksToTheCameraAtCameraHost() throws Exception {
        // as the app's own tests start it: a connect screen left by an earlier test ends first, or it would connect too
        camera = AppHost.camera("UTi640X");
        client = new SocketClient();
        CompletableFuture<Integer> y16 = new CompletableFuture<>();
        CompletableFuture<LensInfoBean> lens = new CompletableFuture<>();
        SocketClient.dataPs.setY16Callback((dat, fpa) -> y16.complete(dat.length));
        SocketClient.dataPs.registerTempInfoCallback(lens::complete);

        client.connect(x640Config.SERVER_IP, x640Config.SERVER_PORT);
        assertEquals(640 * 512 * 2, (int) y16.get(5, TimeUnit.SECONDS));

        client.posSend(ScpiManage.SYSTem_SwitchON());
        SocketClient.dataPs.setNextCmd(0);
        client.send("tempInfo".getBytes());
        assertTrue(camera.awaitCommand(":SYSTem:RtspSwitch ON", 3000));
        assertTrue(camera.awaitCommand("tempInfo", 3000));
        assertEquals(20f, lens.get(3, TimeUnit.SECONDS).lensInfo.getCalFPA(), 0f);
    }

    @Test
    public void ownAddressIsWifiIp() {
        System.setProperty("wifi.ip", "192.168.32.7");
        assertEquals("192.168.32.7", SocketClient.getIpAddressString());
        assertTrue(SocketClient.areInSameLan(SocketClient.getIpAddressString(), x640Config.FTP_HOST));
    }
}
