/*
 * Exercises BytesUtils by building the trailer a UIR image carries, JSON bytes followed by their
 * length and a model tag, appended after a bare JPEG start and end marker pair, then checks that
 * UirDatPs_UTi640H finds the same JSON in that file.
 */
package com.example.mybasemodule.utils.other;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mitezo.x640.uir.uir_640h.UirDatPs_UTi640H;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;

/** The byte rules of the file trailers: little-endian ints and zero-padded 20-byte ASCII tags. */
@RunWith(RobolectricTestRunner.class)
public class BytesUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void intsAreLittleEndianAndRoundTrip() {
        byte[] b = BytesUtils.intToByteArray(300);
        // 300 is 0x012C, so its low byte 0x2C comes first.
        assertArrayEquals(new byte[]{0x2C, 0x01, 0, 0}, b);
        byte[] n = BytesUtils.intToByteArray(-2);
        // -2 is 0xFFFFFFFE; the signed read must give back -2 rather than 4294967294.
        assertEquals(-2, BytesUtils.fourBytesToIntSigned(n[0], n[1], n[2], n[3]));
    }

    @Test
    public void appendedTrailerReadsBackThroughTheUirParser() throws Exception {
        byte[] json = "{\"saveMedia\":{}}".getBytes(StandardCharsets.UTF_8);
        byte[] tag = new byte[20];
        byte[] name = "UTi760H".getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(name, 0, tag, 0, name.length);
        tag[name.length + 2] = 'x'; // after the first 0: not part of the tag
        assertEquals("UTi760H", BytesUtils.byteArrayToAsciiString(tag));

        File file = new File(tmp.getRoot(), "IMG.jpg");
        BytesUtils.appendToFile(file.getPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        BytesUtils.appendToFile(file.getPath(),
                BytesUtils.mergeByteArrays(json, BytesUtils.intToByteArray(json.length), tag));
        // The file holds the 4 marker bytes, the JSON, its 4-byte length and the 20-byte tag,
        // showing appendToFile adds to the file across both calls.
        assertEquals(4 + json.length + 24, file.length());

        UirDatPs_UTi640H parser = new UirDatPs_UTi640H();
        assertTrue(parser.setUir(file.getPath()));
        assertArrayEquals(json, parser.getJsonDat());
        parser.onDestroy();
    }
}
