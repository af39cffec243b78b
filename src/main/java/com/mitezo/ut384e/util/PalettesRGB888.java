/*
 * Maps 8-bit readings to ARGB colors through a set of 256-entry palettes, and renders a palette as
 * a 20x256 legend bitmap. getColor is the core lookup that both legend builders call for every
 * row. init must run before palettes 7 to 9 are used, and setCustomPalette fills Custom1 before
 * palette 10 gives useful colors. All lookup tables are static and shared by every caller.
 */
package com.mitezo.ut384e.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.example.mybasemodule.utils.other.ColorGradient;
import com.example.mybasemodule.utils.other.DebugLog;
import com.mitezo.ut384e.bean.CustomPaletteBean;
import com.ralsanix.ut_basemodule.utils.PalettesUtils;

import java.util.List;

public class PalettesRGB888 {
    public static int[] WhiteHot_R = PalettesUtils.WhiteHot_R; //Gray Palette: White Hot
    public static int[] WhiteHot_G = PalettesUtils.WhiteHot_G;
    public static int[] WhiteHot_B = PalettesUtils.WhiteHot_B;

    public static int[] Red2White; // Red-->White
    public static int[] Green2White; // Green-->White

    public static int[] Blue2White; // Blue-->White

    public static int[] Custom1 = new int[256];

    public static int[] Custom2 = new int[256];
    public static int[] Custom3 = new int[256];

    /**
     * Seven palettes stored as consecutive R, G, B arrays, so palette p uses rows p*3 to p*3+2.
     * For example, palette 3 reads rows 9, 10 and 11.
     */
    static int[][] colorPalettes = {WhiteHot_R, WhiteHot_G, WhiteHot_B, PalettesUtils.BlackHot_R, PalettesUtils.BlackHot_G, PalettesUtils.BlackHot_B,
            PalettesUtils.RedHot_R, PalettesUtils.RedHot_G, PalettesUtils.RedHot_B, PalettesUtils.Iron_R, PalettesUtils.Iron_G, PalettesUtils.Iron_B,
            PalettesUtils.RainBow_R, PalettesUtils.RainBow_G, PalettesUtils.RainBow_B, PalettesUtils.RainBowHC_R, PalettesUtils.RainBowHC_G, PalettesUtils.RainBowHC_B,
            PalettesUtils.Lava_R, PalettesUtils.Lava_G, PalettesUtils.Lava_B}; // basic palettes, three channel arrays (R, G, B) per palette

    /**
     * Shared by all callers, so each getPaletteMap call overwrites the pixels of the bitmap
     * returned by earlier calls.
     */
    private static Bitmap PaletteMap;
    private static int[] PaletteMap_Pixels = new int[20 * 256];

    private Bitmap PaletteMap2;
    private int[] PaletteMap_Pixels2 = new int[20 * 256];

    /**
     * Red2White acts as the flag for the first call, so later calls keep the existing gradients
     * and do not rebuild them.
     */
    public static void init() {
        if (Red2White!=null){
            return;
        }

        Red2White = ColorGradient.gradient_2Point(0xffff0000, 0xffffffff, 256);
        Green2White = ColorGradient.gradient_2Point(0xff00aa04, 0xffffffff, 256);
        Blue2White = ColorGradient.gradient_2Point(0xff0e9cff, 0xffffffff, 256);

    }

    /**
     * turn pos befor turn color
     * @param customPaletteBean
     */
    public static void setCustomPalette(CustomPaletteBean customPaletteBean){
        // At least two stops are needed to form a gradient. With one or none, Custom1 keeps its
        // previous values.
        if (customPaletteBean.size()<=1){
            return;
        }
        List<Integer> result = ColorGradient.gradient(customPaletteBean.getPosList(),customPaletteBean.getColorList());
        // Custom1 is filled only when the gradient has exactly 256 entries, one per possible
        // reading, so a wrong-sized result cannot leave the table half updated.
        if (result.size()!=256){
            DebugLog.e("result.size()!=256");
            return;
        }
        for (int i=0;i<256;i++){
            Custom1[i] = result.get(i);
        }

    }

    public static int getColor(byte b, int palette, boolean inverse_palete) {
        return getColor(b, palette, 255, 0, inverse_palete, false);
    }

    /**
     * get color of data.
     * @param b
     * @param palette
     * @param temp_high
     * @param temp_low
     * @param inverse_palete
     * @param blank_hightAndlow_part
     * @return
     */
    public static int getColor(byte b, int palette, int temp_high, int temp_low, boolean inverse_palete, boolean blank_hightAndlow_part) {

        // The mask turns the signed byte into 0..255. For example, (byte)0xC8 becomes 200 rather
        // than -56.
        int voltage = b & 0xff;
        // Dark gray is the fallback for out-of-range readings when blanking is on.
        int color = 0xff454545;
        int tempPalette;

        if (inverse_palete) {
            // XOR with 0xff equals 255 - voltage, so 200 indexes entry 55.
            tempPalette = voltage ^ 0xff;

        } else {
            tempPalette = voltage;

        }


        // The range test uses the raw voltage, not the inverted index, so inversion changes only
        // which color is shown. With temp_high 180, a reading of 200 falls here.
        if (voltage > temp_high) {  //is max
            if (!blank_hightAndlow_part) {

                color = Color.rgb(WhiteHot_R[tempPalette], WhiteHot_G[tempPalette], WhiteHot_B[tempPalette]);
            }


        } else if (voltage < temp_low) {  //is min
            if (!blank_hightAndlow_part) {
                color = Color.rgb(WhiteHot_R[tempPalette], WhiteHot_G[tempPalette], WhiteHot_B[tempPalette]);
            }
        } else {
            if (palette < 7) {
                color = Color.rgb(PalettesRGB888.colorPalettes[palette * 3][tempPalette],
                        PalettesRGB888.colorPalettes[palette * 3 + 1][tempPalette],
                        PalettesRGB888.colorPalettes[palette * 3 + 2][tempPalette]);
            } else {
                switch (palette) {
                    case 7:
                        color = Red2White[tempPalette];
                        break;
                    case 8:
                        color = Green2White[tempPalette];
                        break;
                    case 9:
                        color = Blue2White[tempPalette];
                        break;
                    case 10:
                        color = Custom1[tempPalette];
                        break;
                    case 11:
                        color = Custom2[tempPalette];
                        break;
                    case 12:
                        color = Custom3[tempPalette];
                        break;
                    default:
                        // An unknown palette number returns 0, which is fully transparent.
                        color = 0;
                        break;
                }
            }

        }
        return color;
    }


    public static Bitmap getPaletteMap(int palette, int temp_high, int temp_low, boolean inverse_palete) {
        int index = 0;
        // Each of the 256 rows is filled with 20 identical pixels, so index equals x*20+y. Row x
        // shows value 255-x, which puts the hottest color at the top.
        for (int x = 0; x < 256; x++) {
            for (int y = 0; y < 20; y++) {
                // Blanking is on here, so values outside temp_low..temp_high show as dark gray in
                // the legend.
                PaletteMap_Pixels[index] = getColor((byte) (255 - x), palette, temp_high, temp_low, inverse_palete, true);
                index++;
            }

        }
        if (PaletteMap == null) {
            PaletteMap = Bitmap.createBitmap(20, 256, Bitmap.Config.ARGB_8888);
        }
        // A stride of 20 matches the bitmap width, so the flat array maps row by row.
        PaletteMap.setPixels(PaletteMap_Pixels, 0, 20, 0, 0, 20, 256);
        return PaletteMap;
    }

    /**
     * Same as getPaletteMap, but the bitmap and pixel buffer belong to this instance, so separate
     * instances do not overwrite each other's legends.
     */
    public Bitmap getPaletteMap2(int palette, int temp_high, int temp_low, boolean inverse_palete) {
        int index = 0;
        for (int x = 0; x < 256; x++) {
            for (int y = 0; y < 20; y++) {
                PaletteMap_Pixels2[index] = getColor((byte) (255 - x), palette, temp_high, temp_low, inverse_palete, true);
                index++;
            }

        }
        if (PaletteMap2 == null) {
            PaletteMap2 = Bitmap.createBitmap(20, 256, Bitmap.Config.ARGB_8888);
        }
        PaletteMap2.setPixels(PaletteMap_Pixels2, 0, 20, 0, 0, 20, 256);
        return PaletteMap2;
    }
}
