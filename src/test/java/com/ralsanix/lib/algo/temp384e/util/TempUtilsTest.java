/*
 * Checks libtemp384e's TempUtils with TempParams built the way TempMath_384E builds them,
 * including the lens's baseGray_corr. The tests cover a round trip from Y16Encoder gray back to
 * the scene, distance and humidity corrections for a hot target, and the dew point.
 */
package com.ralsanix.lib.algo.temp384e.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mitezo.ut384e.bean.json.LensInfo;
import com.mitezo.ut384e.bean.json.ParameterSetting;
import com.ralsanix.lib.algo.temp384e.entity.TempParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.camera.Y16Encoder;

/** libtemp384e through the calls TempMath_384E makes. */
@RunWith(RobolectricTestRunner.class)
public class TempUtilsTest {

    /**
     * The LensInfo is shared by gray() and params(), so the encoder and the conversion use the
     * same baseGray_corr and caliDistance.
     */
    private final LensInfo li = new LensInfo();

    @Test
    public void standInCameraGrayConvertsBackToTheScene() throws Exception {
        float[] scene = {-5, 20, 27.5f, 35, 80, 150};
        float[] y16 = gray(scene);
        float[] out = new float[y16.length];
        // The scene is encoded and decoded at FPA 30, so the output must match it within 0.5.
        TempUtils.y16ToTempByAllParams(y16, y16.length, 1, 30, params(), out);
        assertArrayEquals(scene, out, 0.5f);
        // TempMath_384E's default call: the result comes back in the fifth argument
        float[] byDefault = new float[y16.length];
        TempUtils.y16ToTempByDefault(y16, y16.length, 1, 30, byDefault, 0,
                new float[]{5f, 15f, 20f, 25f}, 19200f);
        assertArrayEquals(scene, byDefault, 0.5f);
    }

    /** Beyond caliDistance more air lies between: the same gray of a hot target reads hotter. */
    @Test
    public void fartherTargetHotterThanTheAirReadsHigher() throws Exception {
        TempParams p = params();
        // Transmission 0.9 at both the calibration and the current setting means the only
        // difference left between the two readings below is the distance.
        p.setCalLongDistTrans(0.9f);
        p.setLightTrans(0.9f);
        p.setCaliDistance(li.getCaliDistance());
        float[] y16 = gray(new float[]{80}), out = new float[1];
        // At the calibration distance, the 80 C target must read 80 within 0.5.
        p.setLongDistance(li.getCaliDistance());
        TempUtils.y16ToTempByAllParams(y16, 1, 1, 30, p, out);
        assertEquals(80, out[0], 0.5f);
        // At distance 2 the same gray must read above 85, because more air now lies between the
        // camera and the target.
        p.setLongDistance(2);
        TempUtils.y16ToTempByAllParams(y16, 1, 1, 30, p, out);
        assertTrue(out[0] > 85);
        // without the lens's calLongDistTrans: the air model, humid air absorbing more than dry
        p.setCalLongDistTrans(0);
        p.setLightTrans(1);
        // The distance 30 is kept fixed while only the humidity changes between the two readings.
        p.setLongDistance(30);
        p.setHum(90);
        TempUtils.y16ToTempByAllParams(y16, 1, 1, 30, p, out);
        float humid = out[0];
        p.setHum(10);
        TempUtils.y16ToTempByAllParams(y16, 1, 1, 30, p, out);
        // Humid air at 90 must read higher than dry air at 10. Both readings must stay above 80.5,
        // beyond the calibration value.
        assertTrue(humid + " " + out[0], humid > out[0] && out[0] > 80.5f);
    }

    private float[] gray(float[] scene) {
        // The same baseGray_corr also goes into the params, so encoding and conversion share one
        // gray offset.
        int[] gray = Y16Encoder.encode(scene, 30, li.baseGray_corr);
        float[] y16 = new float[gray.length];
        for (int i = 0; i < gray.length; i++) y16[i] = gray[i];
        return y16;
    }

    /**
     * Builds the same TempParams as the x640 test, plus the lens's baseGray_corr.
     */
    private TempParams params() throws Exception {
        ParameterSetting ps = new ParameterSetting();
        float[][] diff = new float[24][2];
        float[] set = new float[10], rec = new float[10], b = new float[8];
        for (int i = 0; i < 24; i++) {
            diff[i][0] = (Float) LensInfo.class.getMethod("getDiffTable_" + i + "_0").invoke(li);
            diff[i][1] = (Float) LensInfo.class.getMethod("getDiffTable_" + i + "_1").invoke(li);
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
        p.setEmis(ps.getEms());
        p.setRefTemper(ps.getReflexTemp());
        p.setAtmosTemper(ps.getTempAir());
        p.setLightTrans(ps.getAirTrans());
        p.baseGray_corr = li.baseGray_corr;
        return p;
    }

    @Test
    public void dewPointByMagnus() {
        // For inputs 25 and 55, the expected dew point is 15.3 within 0.1.
        assertEquals(15.3f, TempUtils.calDewPointTemp(25, 55), 0.1f);
    }
}
