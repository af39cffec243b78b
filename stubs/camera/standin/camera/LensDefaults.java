// Part of the stand-in camera (a plain stand-in for the thermal camera device): the lens
// calibration it reports, i.e. the defaults of the app's LensInfo bean, as JSON.
package standin.camera;

import java.util.Locale;

/**
 * Builds one JSON object of lens calibration defaults by appending name/value pairs in a fixed
 * order to a string builder. The tables above feed the indexed fields, and the other fields get
 * fixed numbers. Floats are formatted with the root locale.
 */
public final class LensDefaults {
    private LensDefaults() {
    }

    /** Rows of (blackbody temperature C, gray difference). */
    public static final float[][] DIFF_TABLE = {
            {-50, 0}, {-40, 114}, {-30, 172}, {-20, 229}, {-10, 287}, {0, 344}, {10, 401}, {20, 459},
            {30, 507}, {40, 562}, {50, 609}, {60, 674}, {70, 735}, {80, 792}, {90, 818}, {100, 878},
            {110, 939}, {120, 1000}, {130, 1049}, {140, 1098}, {150, 1148}, {160, 1196}, {170, 1244},
            {180, 1292}};
    static final float[] SET_TEMP = {-10, 0, 20, 80, 100, 120, 0, 0, 0, 0};
    static final float[] REC_TEMP = {-8.12f, 0.10f, 20.03f, 76.73f, 89.12f, 114.35f, 542.18f, 0, 0, 0};
    static final float[] LEN_GRAY = {2500, 3500, 4500, 6500, 8500, 10000, 12000, 0, 0, 0, 0, 0,
            2500, 3500, 4500, 6500, 8500, 1000, 12000, 0, 0, 0, 0, 0};
    static final float[] B_DIFF_TABLE = {-4.9340296f, 2.2898655f, 1.0313154f, -0.45753798f,
            -0.00036094862f, 0.015996488f, 0.023253165f, -8.118051e-5f};
    static final float[] B_GARY_COMPENSATION = {0, -50.274117f, 0.7503551f, 1.8321358f, 0.0000000886f,
            -0.0020163103f, -0.01588672f, 0.00015285291f, -7e-11f, 0.000000039820f};

    /** One LensInfo object with every field at its default, in the bean's field order. */
    public static String lensInfoJson() {
        StringBuilder sb = new StringBuilder("{\"LensInfoID\":-1,\"bEnable\":0");
        for (int i = 0; i < 20; i++) put(sb, "envCompensation" + i, 0);
        for (int i = 0; i < DIFF_TABLE.length; i++) {
            put(sb, "diffTable_" + i + "_0", DIFF_TABLE[i][0]);
            put(sb, "diffTable_" + i + "_1", DIFF_TABLE[i][1]);
        }
        for (int i = 0; i < 10; i++) put(sb, "setTemp" + i, SET_TEMP[i]);
        for (int i = 0; i < 10; i++) put(sb, "recTemp" + i, REC_TEMP[i]);
        for (int i = 0; i < 24; i++) put(sb, "lenGray" + i, LEN_GRAY[i]);
        for (int i = 0; i < 8; i++) put(sb, "bDiffTable" + i, B_DIFF_TABLE[i]);
        put(sb, "calFPA", 20);
        put(sb, "baseTemp", 40);
        put(sb, "caliDistance", 0.4f);
        put(sb, "longDistTrans", 0);
        put(sb, "LongDist_trans", 0);
        put(sb, "calEnvitemper", 25);
        put(sb, "calHum", 0.95f);
        put(sb, "calLongDist_trans", 0);
        put(sb, "calemis", 0.95f);
        put(sb, "calReftemper", 25);
        put(sb, "calAtmosTemper", 25);
        put(sb, "baseTempCom0", 0);
        put(sb, "baseTempCom1", 0);
        for (int i = 0; i < 10; i++) put(sb, "bGaryCompensation" + i, B_GARY_COMPENSATION[i]);
        for (int i = 0; i < 10; i++) put(sb, "GaryCompensation" + i, 0);
        return sb.append('}').toString();
    }

    private static void put(StringBuilder sb, String name, float value) {
        sb.append(",\"").append(name).append("\":").append(String.format(Locale.ROOT, "%s", value));
    }
}
