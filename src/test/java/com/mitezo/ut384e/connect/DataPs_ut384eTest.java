/*
 * Feeds DataPs_ut384e one buffer that holds a settings reply followed directly by a Y16 frame. It
 * checks that the settings bean arrives and that the frame's FPA value is reported exactly once,
 * as 30.
 */
package com.mitezo.ut384e.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.mitezo.ut384e.bean.json.LensInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataPs_ut384eTest {
    /** The frame after a settings reply (type 0) is parsed on its own, not run into the reply. */
    @Test
    public void y16FrameAfterTheSettingsReplyIsParsed() {
        HomeConnectMgr.getInstance().mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        DataPs_ut384e parser = new DataPs_ut384e();
        // A one-element array and a list let the lambdas record results while the captured locals
        // stay effectively final.
        LensInfoBean[] settings = new LensInfoBean[1];
        List<Float> fpas = new ArrayList<>();
        parser.setTempInfoCallback(bean -> settings[0] = bean);
        parser.setY16Callback((y16, fpa, tempMode) -> fpas.add(fpa));

        byte[] json = "{\"tempRange\":0,\"tempConfig\":{\"low\":{},\"high\":{}}}".getBytes(StandardCharsets.UTF_8);
        // Each frame has a 10-byte header (the FF 5A 5A FF mark, a little-endian length, a byte
        // that is 0 for the reply and 1 for the Y16 frame, then one spare byte) followed by its
        // payload. The Y16 payload is 16 bytes with the float FPA at offset 4, so that frame takes
        // 10 + 16 = 18 + 8 bytes.
        ByteBuffer frames = ByteBuffer.allocate(10 + json.length + 18 + 8).order(ByteOrder.LITTLE_ENDIAN);
        frames.put(new byte[]{(byte) 0xFF, 0x5A, 0x5A, (byte) 0xFF}).putInt(json.length).put(new byte[2]).put(json);
        frames.put(new byte[]{(byte) 0xFF, 0x5A, 0x5A, (byte) 0xFF}).putInt(16).put((byte) 1).put(new byte[5])
                .putFloat(30f).put(new byte[8]);
        parser.PushToPsY16(frames.array());

        assertNotNull(settings[0]);
        assertEquals(List.of(30f), fpas);
    }
}
