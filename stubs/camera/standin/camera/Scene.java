// Part of the stand-in camera (a plain stand-in for the thermal camera device): the synthetic
// scene it looks at. T(x, y) = 20 + 15 x/W C with an 80 C hot spot; the same scene gives the Y16
// temperatures, the IR picture (Y8 by linear gain, as gray RGB) and the visible picture.
package standin.camera;

public final class Scene {
    private Scene() {
    }

    public static final float FPA_C = 30.00f;
    public static final float HOT_C = 80f;
    /** Hot spot centre as a fraction of width and height. */
    static final float HOT_X = 0.7f, HOT_Y = 0.3f;

    static boolean inHotSpot(int x, int y, int w, int h) {
        float r = Math.max(2f, Math.min(w, h) / 12f);
        float dx = x - HOT_X * w, dy = y - HOT_Y * h;
        return dx * dx + dy * dy <= r * r;
    }

    /** Temperatures in C, row-major, w x h. */
    public static float[] temperatures(int w, int h) {
        float[] t = new float[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                t[y * w + x] = inHotSpot(x, y, w, h) ? HOT_C : 20f + 15f * x / w;
            }
        }
        return t;
    }

    /** Y8 by linear gain: 20 C -> 0, 80 C -> 255. */
    public static byte[] y8(int w, int h) {
        float[] t = temperatures(w, h);
        byte[] y = new byte[t.length];
        for (int i = 0; i < t.length; i++) {
            y[i] = (byte) Math.max(0, Math.min(255, Math.round((t[i] - 20f) * 255f / 60f)));
        }
        return y;
    }

    /** The IR view as packed RGB (gray), w * h * 3 bytes. */
    public static byte[] irRgb(int w, int h) {
        byte[] y = y8(w, h);
        byte[] rgb = new byte[y.length * 3];
        for (int i = 0; i < y.length; i++) {
            rgb[3 * i] = rgb[3 * i + 1] = rgb[3 * i + 2] = y[i];
        }
        return rgb;
    }

    /** The visible view of the same scene as packed RGB, w * h * 3 bytes: a wall shading from
     *  blue-grey (cool side) to ochre (warm side), the hot spot a red lamp, a dark floor strip. */
    public static byte[] visibleRgb(int w, int h) {
        byte[] rgb = new byte[w * h * 3];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = 3 * (y * w + x);
                float u = (float) x / w;
                int r, g, b;
                if (inHotSpot(x, y, w, h)) {
                    r = 230; g = 40; b = 30;
                } else if (y > h * 0.85f) {
                    r = 70; g = 60; b = 50;
                } else {
                    r = Math.round(110 + 110 * u);
                    g = Math.round(130 + 40 * u);
                    b = Math.round(170 - 120 * u);
                }
                rgb[i] = (byte) r;
                rgb[i + 1] = (byte) g;
                rgb[i + 2] = (byte) b;
            }
        }
        return rgb;
    }
}
