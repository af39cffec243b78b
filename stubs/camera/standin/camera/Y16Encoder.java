/*
 * Part of the stand-in camera, not app code. Stands in for the camera's radiometric calibration:
 * turns scene temperatures into the Y16 gray values the camera would send, by the inverse of the
 * app's conversion (src/main/cpp/temp/temp.c states the forward formula) with the LensInfo defaults
 * the camera reports, under the calibration conditions (emissivity calemis, reflected and
 * atmosphere temperature calReftemper/calAtmosTemper, transmittance 1, bEnable 0).
 */
package standin.camera;

import com.mitezo.x640.baen.JSON.LensInfo;

public final class Y16Encoder {

    private Y16Encoder() {
    }

    /** X family (libtemp): gray values without a base, one per temperature. */
    public static int[] encode(float[] tempC, float fpaC) {
        return encode(tempC, fpaC, 0);
    }

    /** baseGray: 19200 for UT384E (libtemp384e), 0 for the X family. */
    public static int[] encode(float[] tempC, float fpaC, int baseGray) {
        LensInfo li = new LensInfo();
        float[][] curve = curve(li);
        float[][] map = map(li);
        float[] b = new float[8];
        for (int i = 0; i < 8; i++) b[i] = get(li, "getBDiffTable" + i);
        float dF = fpaC - li.getCalFPA();
        int[] out = new int[tempC.length];
        for (int i = 0; i < tempC.length; i++) {
            float t = map[0].length >= 2 ? lerp(map[1], map[0], tempC[i]) : tempC[i];
            float s = lerp(curve[0], curve[1], t);
            float g = s;
            for (int k = 0; k < 20; k++) g = s + drift(b, dF, g / 1000);
            out[i] = Math.max(0, Math.min(65535, Math.round(g) + baseGray));
        }
        return out;
    }

    // the rows the library keeps: no spikes, rising in both columns
    private static float[][] curve(LensInfo li) {
        float[] t = new float[24], g = new float[24];
        for (int i = 0; i < 24; i++) {
            t[i] = get(li, "getDiffTable_" + i + "_0");
            g[i] = get(li, "getDiffTable_" + i + "_1");
        }
        float[] kt = new float[24], kg = new float[24];
        int n = 0;
        for (int i = 0; i < 24; i++) {
            if (i > 0 && i < 23 && g[i - 1] < g[i + 1] && (g[i] <= g[i - 1] || g[i] >= g[i + 1])) continue;
            if (n > 0 && (t[i] <= kt[n - 1] || g[i] <= kg[n - 1])) continue;
            kt[n] = t[i];
            kg[n++] = g[i];
        }
        return new float[][]{java.util.Arrays.copyOf(kt, n), java.util.Arrays.copyOf(kg, n)};
    }

    // recTemp -> setTemp pairs rising in both
    private static float[][] map(LensInfo li) {
        float[] r = new float[10], s = new float[10];
        int n = 0;
        for (int i = 0; i < 10; i++) {
            float rec = get(li, "getRecTemp" + i), set = get(li, "getSetTemp" + i);
            if (n > 0 && (rec <= r[n - 1] || set <= s[n - 1])) continue;
            r[n] = rec;
            s[n++] = set;
        }
        return new float[][]{java.util.Arrays.copyOf(r, n), java.util.Arrays.copyOf(s, n)};
    }

    private static float drift(float[] b, float dF, float u) {
        return dF * (b[0] + u * (b[1] + u * (b[2] + u * b[3])))
                + dF * dF * (b[4] + u * (b[5] + u * (b[6] + u * b[7])));
    }

    private static float lerp(float[] x, float[] y, float v) {
        int i = 1;
        while (i < x.length - 1 && v > x[i]) i++;
        return y[i - 1] + (y[i] - y[i - 1]) * (v - x[i - 1]) / (x[i] - x[i - 1]);
    }

    private static float get(LensInfo li, String getter) {
        try {
            return (Float) LensInfo.class.getMethod(getter).invoke(li);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(getter, e);
        }
    }
}
