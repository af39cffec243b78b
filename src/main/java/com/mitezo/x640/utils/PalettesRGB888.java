/*
 * Maps 8-bit pixel values to ARGB colors through fixed lookup palettes and builds vertical
 * color-bar bitmaps. init builds the three to-white gradients used by indices 7 to 9, and it must
 * run before those indices are looked up. setCustomPalette fills the table used by index 10.
 * getColor does each lookup, and both getPaletteMap methods render every value from 255 down to 0
 * through it into a reused 20×256 bitmap.
 */
package com.mitezo.x640.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.example.mybasemodule.utils.other.ColorGradient;
import com.example.mybasemodule.utils.other.DebugLog;
import com.mitezo.x640.baen.CustomPaletteBean;
import com.ralsanix.ut_basemodule.utils.PalettesUtils;

import java.util.List;

public class PalettesRGB888 {

    /**
     * Seven palettes stored as R, G, B triples, so palette p uses entries p*3 to p*3+2; for
     * example, index 3 reads entries 9, 10 and 11.
     */
    static int[][] colorPalettes = {PalettesUtils.WhiteHot_R, PalettesUtils.WhiteHot_G, PalettesUtils.WhiteHot_B, PalettesUtils.BlackHot_R, PalettesUtils.BlackHot_G, PalettesUtils.BlackHot_B,
            PalettesUtils.RedHot_R, PalettesUtils.RedHot_G, PalettesUtils.RedHot_B, PalettesUtils.Iron_R, PalettesUtils.Iron_G, PalettesUtils.Iron_B,
            PalettesUtils.RainBow_R, PalettesUtils.RainBow_G, PalettesUtils.RainBow_B, PalettesUtils.RainBowHC_R, PalettesUtils.RainBowHC_G, PalettesUtils.RainBowHC_B,
            PalettesUtils.Lava_R, PalettesUtils.Lava_G, PalettesUtils.Lava_B};


    public static int[] Red2White;

    public static int[] Green2White;

    public static int[] Blue2White;

    public static int[] WhiteHot_R = PalettesUtils.WhiteHot_R;

    public static int[] WhiteHot_G = PalettesUtils.WhiteHot_G;

    public static int[] WhiteHot_B = PalettesUtils.WhiteHot_B;

    public static int[] Custom1 = new int[256];

    public static int[] Custom2 = new int[256];

    public static int[] Custom3 = new int[256];


    private static Bitmap PaletteMap;
    private static int[] PaletteMap_Pixels = new int[20 * 256];
    private Bitmap PaletteMap2;
    private int[] PaletteMap_Pixels2 = new int[20 * 256];


    /**
     * The null check makes repeat calls no-ops; until the first call, indices 7 to 9 in getColor
     * read a null array.
     */
    public static void init() {
        if (Red2White != null) {
            return;
        }

        Red2White = ColorGradient.gradient_2Point(Color.RED, Color.WHITE, 256);

        Green2White = ColorGradient.gradient_2Point(-16733692, Color.WHITE, 256);

        Blue2White = ColorGradient.gradient_2Point(-15819521, Color.WHITE, 256);
    }

    /**
     * Needs at least two color stops, and the interpolated gradient must come out at exactly 256
     * entries; otherwise Custom1 keeps its previous contents.
     */
    public static void setCustomPalette(CustomPaletteBean bean) {
		if (bean.size() <= 1) {
			return;
		}
		List<Integer> result = ColorGradient.gradient(bean.getPosList(), bean.getColorList());
		if (result.size() != 256) {
			DebugLog.e("result.size()!=256");
			return;
		}

		for (int i = 0; i < result.size(); i++) {
			Custom1[i] = result.get(i);
		}
	}

    public static int getColor(byte data, int ColorPaletteSelectIndex, boolean isBlackHot) {
        return getColor(data, ColorPaletteSelectIndex, 255, 0, isBlackHot, false);
    }

	/**
	 * Values outside [Smin, Smax] fall back to the white-hot table, or to a fixed grey when
	 * drawing the color bar. For example, byte 200 with black-hot gives rgb4 55, and with Smax 180
	 * it returns white-hot entry 55 or the grey.
	 */
	public static int getColor(byte data, int ColorPaletteSelectIndex, int Smax, int Smin, boolean isBlackHot, boolean isForColorBar) {
		// Masking turns the signed byte into 0 to 255, so byte -1 becomes 255.
		int value = data & 0xFF;
		// the range check uses the raw value, the palette lookup the possibly inverted one
		int rgb4 = value;
        if (isBlackHot) {
            // XOR with 0xff gives 255 minus value, which reverses the palette direction.
            rgb4 =  0xff ^ value;
        }
        int color;
        if (value > Smax) { //超过最大值
            if (!isForColorBar) {
                color = Color.rgb(WhiteHot_R[rgb4], WhiteHot_G[rgb4], WhiteHot_B[rgb4]);
            } else {
                color = 0xff454545;
            }
        } else if (value < Smin) {//小于最小值
            if (!isForColorBar) {
                color = Color.rgb(WhiteHot_R[rgb4], WhiteHot_G[rgb4], WhiteHot_B[rgb4]);
            } else {
                color = 0xff454545;
            }
        } else if (ColorPaletteSelectIndex < 7) {
            color = Color.rgb(colorPalettes[ColorPaletteSelectIndex * 3][rgb4], colorPalettes[ColorPaletteSelectIndex * 3 + 1][rgb4], colorPalettes[ColorPaletteSelectIndex * 3 + 2][rgb4]);
        } else
            switch (ColorPaletteSelectIndex) {
                case 7:
                    color = Red2White[rgb4];
                    break;
                case 8:
                    color = Green2White[rgb4];
                    break;
                case 9:
                    color = Blue2White[rgb4];
                    break;
                case 10:
                    color = Custom1[rgb4];
                    break;
                case 11:
                    color = Custom2[rgb4];
                    break;
                case 12:
                    color = Custom3[rgb4];
                    break;
                default:
                    // An unknown index yields 0, a fully transparent black pixel.
                    color = 0;
                    break;
            }
        return color;
    }

    /**
     * Row i shows value 255-i, so the top row is the hottest entry. The same static buffer and
     * bitmap are overwritten on every call, so a bitmap returned earlier changes as well.
     */
    public static Bitmap getPaletteMap(int ColorPaletteSelectIndex, int Smax, int Smin, boolean isBlackHot) {
        int k = 0;
        for (int i = 0; i < 256; i++) {
            for (int j = 0; j < 20; j++) {
                // Pixels are filled row by row, 20 per row, so k equals i*20+j, matching the
                // stride of 20 passed to setPixels.
                PaletteMap_Pixels[k++] = getColor((byte) (255 - i), ColorPaletteSelectIndex, Smax, Smin, isBlackHot, true);
            }
        }
        if (PaletteMap == null) {
            PaletteMap = Bitmap.createBitmap(20, 256, Bitmap.Config.ARGB_8888);
        }
        PaletteMap.setPixels(PaletteMap_Pixels, 0, 20, 0, 0, 20, 256);
        return PaletteMap;
    }

    /**
     * Same rendering as getPaletteMap, but it keeps a buffer and bitmap for each instance, so it
     * does not overwrite the shared static bar.
     */
    public Bitmap getPaletteMap2(int ColorPaletteSelectIndex, int Smax, int Smin, boolean isBlackHot) {
        int k = 0;
        for (int i = 0; i < 256; i++) {
            for (int j = 0; j < 20; j++) {
                PaletteMap_Pixels2[k++] = getColor((byte) (255 - i), ColorPaletteSelectIndex, Smax, Smin, isBlackHot, true);
            }
        }
        if (PaletteMap2 == null) {
            PaletteMap2 = Bitmap.createBitmap(20, 256, Bitmap.Config.ARGB_8888);
        }
        PaletteMap2.setPixels(PaletteMap_Pixels2, 0, 20, 0, 0, 20, 256);
        return PaletteMap2;
    }

}
