/*
 * Converts Y16 gray values to temperatures with TempUtils, using TempParams built the way
 * TempMath_x640 builds them. The tests check interpolation at calibration points, a rising output
 * across the gray range, the effect of emissivity, the dew point, and a round trip through
 * Y16Encoder. Each conversion treats its array as one row of pixels.
 */
package com.ralsanix.lib.algo.temp.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mitezo.x640.baen.JSON.LensInfo;
import com.mitezo.x640.baen.JSON.ParameterSetting;
import com.ralsanix.lib.algo.temp.entity.TempParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.camera.Y16Encoder;

/** libtemp through the wrappers TempMath_x640 calls. */
@RunWith(RobolectricTestRunner.class)
public class TempUtilsTest {

    /** The TempParams TempMathUtils.getTempParams builds from default LensInfo and settings. */
    static TempParams defaults() throws Exception {
        LensInfo li = new LensInfo();
        ParameterSetting ps = new ParameterSetting();
        // Table sizes are 24 diff pairs, 10 set and 10 rec temperatures, and 8 b entries.
        float[][] diff = new float[24][2];
        float[] set = new float[10], rec = new float[10], b = new float[8];
        for (int i = 0; i < 24; i++) {
            // LensInfo exposes one getter per table cell, so the getters are looked up by name. A
            // missing getter throws NoSuchMethodException and the test fails. invoke boxes each
            // float result as a Float.
            diff[i][0] = (Float) LensInfo.class.getMethod("getDiffTable_" + i + "_0").invoke(li);
            diff[i][1] = (Float) LensInfo.class.getMethod("getDiffTable_" + i + "_1").invoke(li);
            // One loop of 24 fills all tables, so the shorter ones are guarded by their own
            // lengths.
            if (i < 10) set[i] = (Float) LensInfo.class.getMethod("getSetTemp" + i).invoke(li);
            if (i < 10) rec[i] = (Float) LensInfo.class.getMethod("getRecTemp" + i).invoke(li);
            if (i < 8) b[i] = (Float) LensInfo.class.getMethod("getBDiffTable" + i).invoke(li);
        }
        TempParams p = new TempParams();
        p.setDiffTable(diff);
        p.setSetTemp(set);
        p.setRecTemp(rec);
        p.setbDiffTable(b);
        p.setCalFPA(li.getCalFPA());
        p.setCalemis(li.getCalemis());
        p.setCalReftemper(li.getCalReftemper());
        p.setCalAtmosTemper(li.getCalAtmosTemper());
        // Lens calibration values come from LensInfo above, and the measurement settings come from
        // the default ParameterSetting.
        p.setEmis(ps.getEms());
        p.setRefTemper(ps.getReflexTemp());
        p.setAtmosTemper(ps.getTempAir());
        p.setLightTrans(ps.getAirTrans());
        return p;
    }

    static float[] convert(float[] y16, float fpa, TempParams p) {
        float[] out = new float[y16.length];
        // The width is the array length and the height is 1. The result is written into out, not
        // returned by the call.
        TempUtils.y16ToTempByAllParams(y16, y16.length, 1, fpa, p, out);
        return out;
    }

    @Test
    public void atCalibrationTheCurveInverseIsMappedFromRecToSet() throws Exception {
        // gray 459 is 20 C on the curve, 792 is 80 C; rec 0.10..20.03 -> set 0..20,
        // rec 76.73..89.12 -> set 80..100
        float[] t = convert(new float[]{459, 792}, 20, defaults());
        // Linear mapping for 20 C: (20 - 0.10) / (20.03 - 0.10) * 20 gives about 19.97.
        assertEquals(19.9f / 19.93f * 20, t[0], 0.01f);
        // Linear mapping for 80 C: 80 + (80 - 76.73) / (89.12 - 76.73) * 20 gives about 85.28.
        assertEquals(80 + 3.27f / 12.39f * 20, t[1], 0.01f);
    }

    @Test
    public void outputRisesWithGrayAcrossTheCurve() throws Exception {
        float[] y16 = new float[150];
        // The gray values run from 0 to 1490 in steps of 10.
        for (int i = 0; i < y16.length; i++) y16[i] = 10 * i;
        float[] t = convert(y16, 20, defaults());
        // Each temperature must be strictly higher than the one before it. The failure message
        // names the gray value that broke the order.
        for (int i = 1; i < t.length; i++) assertTrue("gray " + y16[i], t[i] > t[i - 1]);
    }

    @Test
    public void lowerEmissivityReadsAHotTargetHotter() throws Exception {
        TempParams p = defaults();
        float at095 = convert(new float[]{792}, 20, p)[0];
        // The same TempParams object is changed in place, so only emissivity differs between the
        // two conversions.
        p.setEmis(0.5f);
        assertTrue(convert(new float[]{792}, 20, p)[0] > at095 + 10);
    }

    @Test
    public void dewPointByMagnus() {
        // For inputs 25 and 55, the expected dew point is 15.3 within 0.1.
        assertEquals(15.3f, TempUtils.calDewPointTemp(25, 55), 0.1f);
    }

    @Test
    public void standInCameraGrayConvertsBackToTheScene() throws Exception {
        float[] scene = {-5, 20, 27.5f, 35, 80, 150};
        // The scene is encoded at FPA 30 and decoded below with the same FPA, so a match within
        // 0.5 shows the conversion is the encoder's inverse from -5 to 150.
        int[] gray = Y16Encoder.encode(scene, 30);
        float[] y16 = new float[gray.length];
        for (int i = 0; i < gray.length; i++) y16[i] = gray[i];
        assertArrayEquals(scene, convert(y16, 30, defaults()), 0.5f);
        float[] byDefault = new float[y16.length];
        // The default conversion, which takes no TempParams, must reach the same scene values.
        TempUtils.y16ToTempByDefault(y16, y16.length, 1, 30, byDefault);
        assertArrayEquals(scene, byDefault, 0.5f);
    }
}
