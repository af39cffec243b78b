// Stand-in for the outside image-algorithm SDK (com.imagealgorithms.android), which no registry serves.
// Pure Java, holding only the members the com.cyvolio UNIT_* classes call. Members that no screen
// of the apps reaches report failure through their return value.
package com.imagealgorithms.android;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class IA_NativeMethods {
    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);
    // Clockwise on screen (y down), starting east.
    private static final int[] DX = {1, 1, 0, -1, -1, -1, 0, 1};
    private static final int[] DY = {0, 1, 1, 1, 0, -1, -1, -1};

    // From the config yaml: the IR view spans vi_scale of the visible frame, centred at the
    // visible centre moved by (x_offset, y_offset) visible pixels.
    private float viScale = 1f;
    private int xOffset, yOffset;
    private boolean srReady;

    /** An empty path means no config; a path that can't be read or parsed fails. */
    public boolean createInstance(long[] handle, String configPath) {
        if (handle == null || handle.length == 0) return false;
        if (configPath != null && !configPath.isEmpty()) {
            try (BufferedReader r = new BufferedReader(new FileReader(configPath))) {
                for (String line; (line = r.readLine()) != null; ) {
                    int c = line.indexOf(':');
                    if (line.trim().startsWith("#") || c < 0) continue;
                    String k = line.substring(0, c).trim(), v = line.substring(c + 1).trim();
                    if (k.equals("vi_scale")) viScale = Float.parseFloat(v);
                    else if (k.equals("x_offset")) xOffset = Integer.parseInt(v);
                    else if (k.equals("y_offset")) yOffset = Integer.parseInt(v);
                }
            } catch (IOException | NumberFormatException e) {
                return false;
            }
            if (!(viScale > 0)) return false;
        }
        handle[0] = NEXT_HANDLE.getAndIncrement();
        return true;
    }

    public boolean deleteInstance(long[] handle) {
        if (!live(handle)) return false;
        handle[0] = 0;
        return true;
    }

    /** The model files must exist; the stand-in upsamples bilinearly and reads nothing from them. */
    public boolean initSuperRes(long[] handle, String binPath, String paramPath, int threads,
                                boolean a, boolean b, boolean c, String device) {
        srReady = live(handle) && binPath != null && paramPath != null
                && new File(binPath).isFile() && new File(paramPath).isFile();
        return srReady;
    }

    /** 2x bilinear upscale into a new array. */
    public boolean imageSuperRes(long[] handle, IA_ByteImgInfo in, IA_ByteImgInfo out) {
        if (!srReady || !live(handle) || !valid(in) || out == null) return false;
        int w = 2 * in.width, h = 2 * in.height, ch = in.imgChannels;
        byte[] d = new byte[w * h * ch];
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
                for (int c = 0; c < ch; c++)
                    d[(y * w + x) * ch + c] = (byte) sample(in, (x + 0.5f) / 2 - 0.5f, (y + 0.5f) / 2 - 0.5f, c);
        setOut(out, w, h, ch, d);
        return true;
    }

    /** Contrast and detail: 1%..99% histogram stretch of the image with its 3x3 detail doubled. */
    public boolean imageTWB(long[] handle, IA_ByteImgInfo in, IA_ByteImgInfo out) {
        IA_ByteImgInfo s = prepare(handle, in);
        if (s == null || out == null) return false;
        int n = s.width * s.height, ch = s.imgChannels;
        byte[] d = new byte[n * ch];
        for (int c = 0; c < ch; c++) {
            int[] hist = new int[256];
            for (int i = 0; i < n; i++) hist[px(s.imgData, i * ch + c)]++;
            int lo = 0, hi = 255, acc = 0;
            while (lo < 255 && (acc += hist[lo]) <= n / 100) lo++;
            acc = 0;
            while (hi > 0 && (acc += hist[hi]) <= n / 100) hi--;
            if (hi <= lo) hi = lo + 1;
            int[] blur = blur3(s, c);
            for (int i = 0; i < n; i++) {
                int v = 2 * px(s.imgData, i * ch + c) - blur[i];
                d[i * ch + c] = clamp((v - lo) * 255 / (hi - lo));
            }
        }
        setOut(out, s.width, s.height, ch, d);
        return true;
    }

    /** Unsharp mask: the 3x3 detail is added sharpness/4 times. */
    public boolean imageIREdge(long[] handle, IA_ByteImgInfo in, IA_ByteImgInfo out, int sharpness) {
        IA_ByteImgInfo s = prepare(handle, in);
        if (s == null || out == null) return false;
        int n = s.width * s.height, ch = s.imgChannels;
        byte[] d = new byte[n * ch];
        for (int c = 0; c < ch; c++) {
            int[] blur = blur3(s, c);
            for (int i = 0; i < n; i++) {
                int p = px(s.imgData, i * ch + c);
                d[i * ch + c] = clamp(p + sharpness * (p - blur[i]) / 4);
            }
        }
        setOut(out, s.width, s.height, ch, d);
        return true;
    }

    /** flipCode 0 flips rows, above 0 columns, below 0 both. */
    public boolean imageFlip(long[] handle, IA_ByteImgInfo in, IA_ByteImgInfo out, int flipCode) {
        IA_ByteImgInfo s = prepare(handle, in);
        if (s == null || out == null) return false;
        int w = s.width, h = s.height, ch = s.imgChannels;
        byte[] d = new byte[w * h * ch];
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                int sx = flipCode != 0 ? w - 1 - x : x, sy = flipCode <= 0 ? h - 1 - y : y;
                System.arraycopy(s.imgData, (sy * w + sx) * ch, d, (y * w + x) * ch, ch);
            }
        setOut(out, w, h, ch, d);
        return true;
    }

    /** Gray to R,G,B through palette (256 0xRRGGBB entries) if given, else gray copied. */
    public boolean imageCvtGrayToRGB(long[] handle, IA_ByteImgInfo in, IA_ByteImgInfo out, int tableNumber,
                                     int[] palette, boolean obverseVisual) {
        if (!live(handle) || !valid(in) || in.imgChannels != 1 || out == null) return false;
        int n = in.width * in.height;
        byte[] d = new byte[n * 3];
        for (int i = 0; i < n; i++) {
            int g = px(in.imgData, i), rgb = palette != null && palette.length >= 256 ? palette[g] : g * 0x010101;
            d[3 * i] = (byte) (rgb >> 16);
            d[3 * i + 1] = (byte) (rgb >> 8);
            d[3 * i + 2] = (byte) rgb;
        }
        setOut(out, in.width, in.height, 3, d);
        return true;
    }

    /**
     * Contours near a stroke drawn around an object: Otsu threshold inside the stroke's bounding
     * box (plus a margin); the class the stroke mostly runs over is background. Each 8-connected
     * foreground region gives its outer boundary, traced clockwise, in image coordinates.
     */
    public IA_Point_Set[] imageAutoSketchEdge(long[] handle, IA_ByteImgInfo in, IA_Point[] stroke) {
        if (!live(handle) || !valid(in) || stroke == null) return null;
        if (stroke.length == 0) return new IA_Point_Set[0];
        int w = in.width, h = in.height;
        int x0 = w, y0 = h, x1 = 0, y1 = 0;
        for (IA_Point p : stroke) {
            int x = Math.max(0, Math.min(w - 1, p.x)), y = Math.max(0, Math.min(h - 1, p.y));
            x0 = Math.min(x0, x); y0 = Math.min(y0, y); x1 = Math.max(x1, x); y1 = Math.max(y1, y);
        }
        int m = 2 + Math.max(x1 - x0, y1 - y0) / 8;
        x0 = Math.max(0, x0 - m); y0 = Math.max(0, y0 - m);
        x1 = Math.min(w - 1, x1 + m); y1 = Math.min(h - 1, y1 + m);
        int bw = x1 - x0 + 1, bh = y1 - y0 + 1;
        int[] g = new int[bw * bh], hist = new int[256];
        for (int y = 0; y < bh; y++)
            for (int x = 0; x < bw; x++) hist[g[y * bw + x] = lum(in, x0 + x, y0 + y)]++;
        int t = otsu(hist, bw * bh), above = 0;
        for (IA_Point p : stroke)
            if (lum(in, Math.max(0, Math.min(w - 1, p.x)), Math.max(0, Math.min(h - 1, p.y))) > t) above++;
        boolean bright = above * 2 < stroke.length;
        int[] label = new int[bw * bh];
        for (int i = 0; i < g.length; i++) label[i] = (g[i] > t) == bright ? -1 : 0;
        List<IA_Point_Set> sets = new ArrayList<>();
        int[] stack = new int[bw * bh];
        for (int i = 0, id = 0; i < label.length; i++) {
            if (label[i] != -1) continue;
            id++;
            int top = 0;
            stack[top++] = i;
            label[i] = id;
            while (top > 0) {
                int q = stack[--top], qx = q % bw, qy = q / bw;
                for (int d = 0; d < 8; d++) {
                    int nx = qx + DX[d], ny = qy + DY[d];
                    if (nx >= 0 && ny >= 0 && nx < bw && ny < bh && label[ny * bw + nx] == -1) {
                        label[ny * bw + nx] = id;
                        stack[top++] = ny * bw + nx;
                    }
                }
            }
            sets.add(trace(label, bw, bh, i, id, x0, y0));
        }
        return sets.toArray(new IA_Point_Set[0]);
    }

    /** Blends the visible image, mapped onto the IR field of view, over the IR image: alpha n gives
     * the visible layer n/4 of the weight (1 thermal-led, 2 even). Output R,G,B at IR size. */
    public boolean imageFusion(long[] handle, IA_ByteImgInfo ir, IA_ByteImgInfo vi, IA_ByteImgInfo out,
                               int alpha, int enhance, int irTemp, boolean alphaOnly) {
        IA_ByteImgInfo a = rgb(handle, ir), b = rgb(handle, vi);
        if (a == null || b == null || out == null) return false;
        byte[] v = onIrView(a, b, 0, 0), d = new byte[v.length];
        float k = Math.max(0, Math.min(4, alpha)) / 4f;
        for (int i = 0; i < d.length; i++) d[i] = (byte) Math.round(px(a.imgData, i) * (1 - k) + px(v, i) * k);
        setOut(out, a.width, a.height, 3, d);
        return true;
    }

    /** The visible image mapped onto the IR field of view (moved by the offsets), R,G,B at IR size. */
    public boolean imagePip(long[] handle, IA_ByteImgInfo ir, IA_ByteImgInfo vi, IA_ByteImgInfo out,
                            int xOff, int yOff, boolean centred) {
        IA_ByteImgInfo a = rgb(handle, ir), b = rgb(handle, vi);
        if (a == null || b == null || out == null) return false;
        setOut(out, a.width, a.height, 3, onIrView(a, b, xOff, yOff));
        return true;
    }

    // Not provided by the stand-in: these report failure.
    public boolean imageIsotherm(long[] handle, IA_ByteImgInfo in, IA_ByteImgInfo out, float lowTemp, float highTemp,
                                 float inMax, float inMin, float envTemp, int colorMode, int colorTableMode, int[] table) {
        return false;
    }

    public boolean imageClarity(long[] handle, IA_ByteImgInfo in, int[] clarity, IA_Point point) {
        return false;
    }

    public boolean stitchingCheck(long[] handle, IA_ByteImgInfo left, IA_ByteImgInfo right, float[] thresh) {
        return false;
    }

    public boolean imagePanoStitching(long[] handle, IA_ByteImgInfo[] in, IA_ByteImgInfo out) {
        return false;
    }

    public boolean imageRemovalStripe8b(long[] handle, IA_ByteImgInfo in, IA_ByteImgInfo out, int strength, int channels) {
        return false;
    }

    public boolean imageAlign(long[] handle, IA_ByteImgInfo ir, IA_ByteImgInfo vi, IA_ByteImgInfo out,
                              boolean fineTune, int numsOfFineTune) {
        return false;
    }

    public boolean saveAlignResult(long[] handle) {
        return false;
    }

    public boolean getAlignResult(long[] handle, int[] xOffset, int[] yOffset) {
        return false;
    }

    public boolean resetConfigFile(long[] handle) {
        return false;
    }

    private static IA_Point_Set trace(int[] label, int bw, int bh, int start, int id, int ox, int oy) {
        int sx = start % bw, sy = start / bw, cx = sx, cy = sy, bx = sx - 1, by = sy, first = -1;
        List<IA_Point> pts = new ArrayList<>();
        pts.add(point(cx + ox, cy + oy));
        for (int guard = 4 * label.length + 8; guard > 0; guard--) {
            int k = 0;
            while (DX[k] != bx - cx || DY[k] != by - cy) k++;
            int j = -1;
            for (int s = 1; s <= 8 && j < 0; s++) {
                int d = (k + s) % 8, nx = cx + DX[d], ny = cy + DY[d];
                if (nx >= 0 && ny >= 0 && nx < bw && ny < bh && label[ny * bw + nx] == id) j = d;
            }
            if (j < 0) break;
            if (cx == sx && cy == sy) {
                if (first == j) break;
                if (first < 0) first = j;
            }
            bx = cx + DX[(j + 7) % 8];
            by = cy + DY[(j + 7) % 8];
            cx += DX[j];
            cy += DY[j];
            pts.add(point(cx + ox, cy + oy));
        }
        if (pts.size() > 1 && pts.get(pts.size() - 1).x == sx + ox && pts.get(pts.size() - 1).y == sy + oy)
            pts.remove(pts.size() - 1);
        IA_Point_Set set = new IA_Point_Set();
        set.points = pts.toArray(new IA_Point[0]);
        return set;
    }

    private static int otsu(int[] hist, int total) {
        double sum = 0, sumB = 0, best = -1;
        for (int t = 0; t < 256; t++) sum += t * (double) hist[t];
        int wB = 0, th = 0;
        for (int t = 0; t < 256; t++) {
            wB += hist[t];
            if (wB == 0) continue;
            int wF = total - wB;
            if (wF == 0) break;
            sumB += t * (double) hist[t];
            double mB = sumB / wB, mF = (sum - sumB) / wF, between = (double) wB * wF * (mB - mF) * (mB - mF);
            if (between > best) {
                best = between;
                th = t;
            }
        }
        return th;
    }

    private byte[] onIrView(IA_ByteImgInfo ir, IA_ByteImgInfo vi, int dx, int dy) {
        int iw = ir.width, ih = ir.height;
        float sx = viScale * vi.width / iw, sy = viScale * vi.height / ih;
        float cx = vi.width / 2f + xOffset + dx, cy = vi.height / 2f + yOffset + dy;
        byte[] d = new byte[iw * ih * 3];
        for (int y = 0; y < ih; y++)
            for (int x = 0; x < iw; x++)
                for (int c = 0; c < 3; c++)
                    d[(y * iw + x) * 3 + c] = (byte) sample(vi, cx + (x + 0.5f - iw / 2f) * sx - 0.5f,
                            cy + (y + 0.5f - ih / 2f) * sy - 0.5f, c);
        return d;
    }

    private static int sample(IA_ByteImgInfo im, float fx, float fy, int c) {
        int w = im.width, h = im.height, ch = im.imgChannels;
        fx = Math.max(0, Math.min(w - 1, fx));
        fy = Math.max(0, Math.min(h - 1, fy));
        int x0 = (int) fx, y0 = (int) fy, x1 = Math.min(x0 + 1, w - 1), y1 = Math.min(y0 + 1, h - 1);
        float tx = fx - x0, ty = fy - y0;
        byte[] d = im.imgData;
        float top = px(d, (y0 * w + x0) * ch + c) * (1 - tx) + px(d, (y0 * w + x1) * ch + c) * tx;
        float bottom = px(d, (y1 * w + x0) * ch + c) * (1 - tx) + px(d, (y1 * w + x1) * ch + c) * tx;
        return Math.round(top * (1 - ty) + bottom * ty);
    }

    private static int[] blur3(IA_ByteImgInfo im, int c) {
        int w = im.width, h = im.height, ch = im.imgChannels;
        int[] r = new int[w * h];
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                int s = 0;
                for (int j = -1; j <= 1; j++)
                    for (int i = -1; i <= 1; i++)
                        s += px(im.imgData, (Math.max(0, Math.min(h - 1, y + j)) * w + Math.max(0, Math.min(w - 1, x + i))) * ch + c);
                r[y * w + x] = s / 9;
            }
        return r;
    }

    private static int lum(IA_ByteImgInfo im, int x, int y) {
        int ch = Math.min(3, im.imgChannels), s = 0, o = (y * im.width + x) * im.imgChannels;
        for (int c = 0; c < ch; c++) s += px(im.imgData, o + c);
        return s / ch;
    }

    /** 4-channel (R,G,B,A) input becomes R,G,B, since callers read results as 3 bytes a pixel. */
    private static IA_ByteImgInfo prepare(long[] handle, IA_ByteImgInfo in) {
        if (!live(handle) || !valid(in)) return null;
        return in.imgChannels == 4 ? rgb(handle, in) : in;
    }

    private static IA_ByteImgInfo rgb(long[] handle, IA_ByteImgInfo in) {
        if (!live(handle) || !valid(in) || in.imgChannels == 2 || in.imgChannels > 4) return null;
        int n = in.width * in.height, ch = in.imgChannels;
        if (ch == 3) return in;
        byte[] d = new byte[n * 3];
        for (int i = 0; i < n; i++)
            for (int c = 0; c < 3; c++) d[3 * i + c] = in.imgData[i * ch + (ch == 1 ? 0 : c)];
        IA_ByteImgInfo r = new IA_ByteImgInfo();
        setOut(r, in.width, in.height, 3, d);
        return r;
    }

    private static boolean live(long[] handle) {
        return handle != null && handle.length > 0 && handle[0] != 0;
    }

    private static boolean valid(IA_ByteImgInfo in) {
        return in != null && in.imgData != null && in.width > 0 && in.height > 0 && in.imgChannels > 0
                && in.imgData.length >= in.width * in.height * in.imgChannels;
    }

    private static void setOut(IA_ByteImgInfo out, int w, int h, int ch, byte[] d) {
        out.width = (short) w;
        out.height = (short) h;
        out.imgChannels = (short) ch;
        out.imgStep = (short) w;
        out.imgData = d;
    }

    private static IA_Point point(int x, int y) {
        IA_Point p = new IA_Point();
        p.x = (short) x;
        p.y = (short) y;
        return p;
    }

    private static int px(byte[] d, int i) {
        return d[i] & 0xFF;
    }

    private static byte clamp(int v) {
        return (byte) Math.max(0, Math.min(255, v));
    }
}
