/*
 * Maps an 8-bit level plus a palette choice to an ARGB colour, and draws a palette as a 20x256
 * strip bitmap. Built-in palettes come from per-channel rows in colorPalettes. Gradient palettes
 * are built by init and setCustomPalette through ColorGradient and are stored as ready ARGB
 * values. Every getColor overload and both getPaletteMap methods end in the six-argument getColor.
 * init must run before the gradient palettes are read, and every caller shares the static strip
 * bitmap and its pixel buffer.
 */
package com.ralsanix.ut_basemodule.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.ralsanix.ut_basemodule.Bean.CustomPaletteBean;

import java.util.List;

public class PalettesUtils {

    /**
     * Ready 256-entry ARGB gradients that init builds once, each running from a fixed colour up to
     * opaque white.
     */
    public static int[] Red2White;
    public static int[] Green2White;
    public static int[] Blue2White;

    /**
     * setCustomPalette fills these entry by entry, so each one needs a 256-slot array already in
     * place.
     */
    public static int[] Custom1;
    public static int[] Custom2;
    public static int[] Custom3;

    //WhiteHot
    public static final int[] WhiteHot_R;
    public static final int[] WhiteHot_G;
    public static final int[] WhiteHot_B;

    // three rows (R, G, B) per built-in palette, indexed by palette value * 3
    static final int[][] colorPalettes;

    /**
     * getPaletteMap reuses this one bitmap and repaints it on each call, so any reference returned
     * earlier shows the newest strip.
     */
    private static Bitmap PaletteMap;
    private static int [] PaletteMap_Pixels;

    private Bitmap PaletteMap2;
    /**
     * Holds 20 columns times 256 rows, which is 5120 pixels, so separate instances do not share
     * pixels in getPaletteMap2.
     */
    private int [] PaletteMap_Pixels2 = new int[5120];

    public static void init()
    {
        // Red2White also serves as the done flag, so repeated calls build nothing again.
        if(Red2White != null) return;

        Red2White = ColorGradient.gradient_2Point(0xFFFF0000, 0xFFFFFFFF, 256);
        Green2White = ColorGradient.gradient_2Point(0xFF00AA04, 0xFFFFFFFF, 256);
        Blue2White = ColorGradient.gradient_2Point(0xFF0E9CFF, 0xFFFFFFFF, 256);
    }

    public static void setCustomPalette(CustomPaletteBean bean)
    {
        // A gradient needs at least two stops, and with fewer the palette stays unchanged.
        if(bean.size() <= 1) return;

        List<Integer> longList = ColorGradient.gradient(bean.getPosList(), bean.getColorList());
        // A result that does not hold exactly one colour per level is ignored rather than partly
        // copied.
        if (longList.size() != 256) return;
        for (int i=0;i<256;i++) Custom1[i] = (int) longList.get(i);
    }

    public static int getColor(byte index, PalettesUtils.PaletteType type)
    {
        return getColor(index, type, false);
    }
    public static int getColor(byte index, PalettesUtils.PaletteType type, boolean reverse)
    {
        return getColor(index, type, 0xFF ,0 , reverse, false);
    }
    /**
     * maxIndex and minIndex are not passed on here, so the full range 0..255 is always used.
     */
    public static int getColor(byte index, PalettesUtils.PaletteType type, int maxIndex, int minIndex, boolean reverse) {return getColor(index, type, 0xFF , 0, reverse, false);}
    public static int getColor(byte index, PalettesUtils.PaletteType type, int maxIndex, int minIndex, boolean reverse, boolean isPalettesView)
    {
        // range checks use the raw level, lookups use the (possibly reversed) index
        int level = index & 0xFF;
        // For example, byte -56 gives level 200. With reverse, i becomes 55, so the lookup reads
        // entry 55 while the range checks still compare 200.
        int i = level;
        int j = type.getValue();

        if(reverse) i = 0xFF - i;

        int R=0;
        int G=0;
        int B=0;

        // Out-of-range levels get one flat colour in the palette preview. Elsewhere they fall back
        // to the WhiteHot ramp at the same index.
        if(level > maxIndex)
        {
            if(isPalettesView)
            {
                return 0xFF454545;
            }
            else
            {
                return Color.rgb(WhiteHot_R[i], WhiteHot_G[i], WhiteHot_B[i]);
            }
        }
        else if(level < minIndex)
        {
            if(isPalettesView)
            {
                return 0xFF454545;
            }
            else
            {
                return Color.rgb(WhiteHot_R[i], WhiteHot_G[i], WhiteHot_B[i]);
            }
        }

        // Values 0..6 read three interleaved rows, one each for R, G and B. For example, value 3
        // reads rows 9, 10 and 11.
        if(j < 7)
        {
            R = colorPalettes[j * 3][i];
            G = colorPalettes[j * 3 + 1][i];
            B = colorPalettes[j * 3 + 2][i];
        }
        else
        {
            // The gradient and custom tables already hold packed ARGB, so they are returned
            // directly without Color.rgb.
            switch (j)
            {
                case 10:
                    return Custom1[i];
                case 11:
                    return Custom2[i];
                case 12:
                    return Custom3[i];
                case 7:
                    return Red2White[i];
                case 8:
                    return Green2White[i];
                case 9:
                    return Blue2White[i];
                default:
                    return 0;
            }
        }
        return Color.rgb(R, G, B);
    }

    //create palettes pic
    public static Bitmap getPaletteMap(PalettesUtils.PaletteType type, int maxVal, int minVal, boolean reverse) {
        // The first row gets level 255 and the last row level 0, so high values sit at the top.
        // Each row repeats one colour across 20 columns.
        int count = 0;

        for (int i = 0; i < 256; i++) {
            for (int j = 0; j < 20; j++) {
                PaletteMap_Pixels[count++] = getColor((byte) (255 - i), type, maxVal, minVal ,reverse,true);
            }
        }

        if (PaletteMap == null) PaletteMap = Bitmap.createBitmap(20, 256, Bitmap.Config.ARGB_8888);
        // A stride of 20 matches the width, so the row-major buffer maps one-to-one onto the
        // bitmap.
        PaletteMap.setPixels(PaletteMap_Pixels, 0, 20, 0, 0, 20, 256);
        return PaletteMap;
    }

    //create palettes pic
    public Bitmap getPaletteMap2(PalettesUtils.PaletteType type, int maxVal, int minVal, boolean reverse) {
        // Draws the same strip as getPaletteMap, but into this instance's own bitmap and buffer.
        int count = 0;

        for (int i = 0; i < 256; i++) {
            for (int j = 0; j < 20; j++) {
                PaletteMap_Pixels2[count++] = getColor((byte) (255 - i), type, maxVal, minVal ,reverse,true);
            }
        }

        if (PaletteMap2 == null) PaletteMap2 = Bitmap.createBitmap(20, 256, Bitmap.Config.ARGB_8888);
        PaletteMap2.setPixels(PaletteMap_Pixels2, 0, 20, 0, 0, 20, 256);
        return PaletteMap2;
    }

    /**
     * getColor picks the table by the value, not by the ordinal.
     */
    public enum PaletteType
    {
        WhiteHot(0),
        BlackHot(1),
        RedHot(2),
        Iron(3),
        RainBow(4),
        RainBowHC(5),		//high contrast
        Lava(6),

        Custom_1(6),
        Custom_2(7),
        Custom_3(8),
        ;

        private final int value;
        PaletteType(int value)
        {
            this.value = value;
        }

        public int getValue()
        {
            return value;
        }

        /**
         * The checks run in declaration order and the first match wins, and any value with no
         * match yields Iron.
         */
        public static PaletteType create (final int val)
        {
            if(PaletteType.WhiteHot.getValue() == val) return WhiteHot;
            if(PaletteType.BlackHot.getValue() == val) return BlackHot;
            if(PaletteType.RedHot.getValue() == val) return RedHot;
            if(PaletteType.Iron.getValue() == val) return Iron;
            if(PaletteType.RainBow.getValue() == val) return RainBow;
            if(PaletteType.RainBowHC.getValue() == val) return RainBowHC;
            if(PaletteType.Lava.getValue() == val) return Lava;
            if(PaletteType.Custom_1.getValue() == val) return Custom_1;
            if(PaletteType.Custom_2.getValue() == val) return Custom_2;
            if(PaletteType.Custom_3.getValue() == val) return Custom_3;
            return PaletteType.Iron;
        }
    }
}
