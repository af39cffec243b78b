/*
 * Exercises SocketClient and the DataPs_640H parser. One test connects to the camera at the
 * configured address and port and expects a 640x512 Y16 frame through the static dataPs callback.
 * It then sends the RTSP switch and a tempInfo request, checks the camera received both, and
 * checks the lens info reports a calibration FPA of 20. Another test feeds the parser a
 * configuration frame followed by a Y16 frame in one buffer. tearDown disconnects, stops the
 * camera and clears both system properties.
 */
package com.mitezo.x640.page.Connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mitezo.host.AppHost;
import com.mitezo.x640.baen.JSON.LensInfoBean;
import com.mitezo.x640.config.x640Config;
import com.mitezo.x640.data.DataPs_640H;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import standin.camera.StandInCamera;

@RunWith(RobolectricTestRunner.class)
public class SocketClientTest {
    /**
     * These are fields so that tearDown can release them even after a failed assertion. Each stays
     * null if a test never creates it.
     */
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
        // dataPs is static, so these callbacks are set on the parser that every SocketClient
        // shares.
        SocketClient.dataPs.setY16Callback((dat, fpa) -> y16.complete(dat.length));
        SocketClient.dataPs.registerTempInfoCallback(lens::complete);

        client.connect(x640Config.SERVER_IP, x640Config.SERVER_PORT);
        // 640*512 pixels at two bytes each gives 655360 bytes.
        assertEquals(640 * 512 * 2, (int) y16.get(5, TimeUnit.SECONDS));

        client.posSend(ScpiManage.SYSTem_SwitchON());
        SocketClient.dataPs.setNextCmd(0);
        client.send("tempInfo".getBytes());
        assertTrue(camera.awaitCommand(":SYSTem:RtspSwitch ON", 3000));
        assertTrue(camera.awaitCommand("tempInfo", 3000));
        assertEquals(20f, lens.get(3, TimeUnit.SECONDS).lensInfo.getCalFPA(), 0f);
    }

    /** A UTi640H configuration frame ends where its length says, so the Y16 frame after it is read. */
    @Test
    public void y16FrameAfterTheConfigurationIsRead() {
        DataPs_640H parser = new DataPs_640H();
        List<Float> fpa = new ArrayList<>();
        parser.setY16Callback((dat, realFPA) -> fpa.add(realFPA));
        byte[] y16 = new byte[32];
        y16[4] = 0x10; // FPA 10000 in hundredths, little-endian
        y16[5] = 0x27;
        byte[] config = frame(0, "{\"tempRange\":1}".getBytes(StandardCharsets.UTF_8));
        byte[] next = frame(1, y16);
        parser.PushToPsY16(ByteBuffer.allocate(config.length + next.length).put(config).put(next).array());
        // 10000 / 100 = 100. A single callback with 100 shows the configuration frame was skipped
        // by its length and gave no Y16 callback, and that the next frame was parsed.
        assertEquals(List.of(100f), fpa);
    }

    /** FF 5A 5A FF, the payload length (little-endian), the type, one spare byte, the payload. */
    static byte[] frame(int type, byte[] payload) {
        // The header is 10 bytes: 4 sync, 4 length, 1 type and 1 spare. A 32-byte payload
        // therefore gives a 42-byte frame.
        return ByteBuffer.allocate(10 + payload.length).order(ByteOrder.LITTLE_ENDIAN)
                .put(new byte[]{(byte) 0xFF, 0x5A, 0x5A, (byte) 0xFF}).putInt(payload.length)
                .put((byte) type).put((byte) 0).put(payload).array();
    }

    @Test
    public void ownAddressIsWifiIp() {
        System.setProperty("wifi.ip", "192.168.32.7");
        assertEquals("192.168.32.7", SocketClient.getIpAddressString());
        // The address is then checked against FTP_HOST with areInSameLan.
        assertTrue(SocketClient.areInSameLan(SocketClient.getIpAddressString(), x640Config.FTP_HOST));
    }
}
