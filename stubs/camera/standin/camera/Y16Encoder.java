// Part of the stand-in camera (a plain stand-in for the thermal camera device): turns scene
// temperatures into Y16 gray values. Minimal version: the inverse of the default LensInfo
// diffTable (column 0 blackbody C, column 1 gray difference), piecewise linear, extrapolated at
// the ends over the ascending rows. The FPA drift term is not modelled here.
package standin.camera;

public final class Y16Encoder {
    private Y16Encoder() {
    }

    public static int[] encode(float[] tempC, float fpaC) {
        float[][] t = LensDefaults.DIFF_TABLE;
        int[] gray = new int[tempC.length];
        for (int i = 0; i < tempC.length; i++) {
            float c = tempC[i];
            // rows 6.. ascend in both columns; the segment holding c (or the nearest end segment)
            int r = 6;
            while (r < t.length - 2 && c > t[r + 1][0]) r++;
            float g = t[r][1] + (c - t[r][0]) * (t[r + 1][1] - t[r][1]) / (t[r + 1][0] - t[r][0]);
            gray[i] = Math.max(0, Math.min(65535, Math.round(g)));
        }
        return gray;
    }
}
