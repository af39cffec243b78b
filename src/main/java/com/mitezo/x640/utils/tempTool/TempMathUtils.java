/*
 * Loads a per-lens parameter set from a properties file and turns it into the TempParams object
 * the algorithm library consumes. getLensInfo picks the file from the lens type and temp mode held
 * by the ParamsToAlgoHelper singleton. It falls back first to a default vendor file and then to
 * PropertiesLoader, parses each key into a flat LensInfo, and takes one last block of values from
 * the PropertiesHelper singleton instead of from that file. getTempParams regroups those flat
 * LensInfo fields into fixed-size arrays and scalars on a new TempParams and adds the user's scene
 * settings from a ParameterSetting. The class keeps no state, so results depend only on the
 * arguments and on the two singletons at call time.
 */
package com.mitezo.x640.utils.tempTool;

import android.content.Context;

import com.example.mybasemodule.utils.other.DebugLog;
import com.ralsanix.lib.algo.temp.entity.TempParams;
import com.ralsanix.lib.algo.temp.helper.ParamsToAlgoHelper;
import com.ralsanix.lib.algo.temp.helper.PropertiesHelper;
import com.mitezo.x640.baen.JSON.LensInfo;
import com.mitezo.x640.baen.JSON.ParameterSetting;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Holds static helpers only and caches nothing between calls. Each getLensInfo call reopens and
 * reparses a file, and each getTempParams call allocates new arrays.
 */
public class TempMathUtils {

    /**
     * Returns a LensInfo filled from one properties file plus PropertiesHelper values. The choice
     * of file depends on getLensType and getTempMode at the moment of the call, so both must
     * already be set on ParamsToAlgoHelper. Every key read below with Float.parseFloat must be
     * present and numeric in the loaded file. A missing key gives null from getProperty and
     * Float.parseFloat then throws NullPointerException. A malformed value throws
     * NumberFormatException. Neither exception is caught in this method.
     */
    public static LensInfo getLensInfo(Context context) {
        // This object is replaced, not merged, in the catch block, so a load that fails midway
        // leaves none of its partial entries in the result.
        Properties properties = new Properties();

        // Stays null unless a FileInputStream was actually opened, and the finally block relies on
        // that before closing it.
        FileInputStream file1 = null;
        try {
            // The default stream is opened after the switch, only when no lens-specific stream
            // was chosen. It is the file read when the lens type is not 2 to 6, or when the temp
            // mode is not 0, 1 or 2.
            // pick the calibration file by lens type and temperature range (0 low, 1 high, 2 up to 1000)
            switch (ParamsToAlgoHelper.getInstance().getLensType()) {
                // Lens types 2 to 5 each have low, high and 1000 files. Type 6 has one file, and
                // any other type uses the default opened below.
                case 2:
                    // Inside each lens case, a temp mode outside 0 to 2 matches no branch. file1
                    // then falls back to the default 9p6mm-1000 stream rather than failing.
                    switch (ParamsToAlgoHelper.getInstance().getTempMode()) {
                        case 0:
                            file1 = new FileInputStream(new File("/mnt/vendor/tempdata/9p6mm-low.properties"));
                            break;
                        case 1:
                            file1 = new FileInputStream(new File("/mnt/vendor/tempdata/9p6mm-high.properties"));
                            break;
                        case 2:
                            file1 = new FileInputStream(new File("/mnt/vendor/tempdata/9p6mm-1000.properties"));
                            break;
                    }
                    // Without this break, case 2 would fall through into case 3 and open a second
                    // stream over file1, leaving the first one unclosed.
                    break;
                case 3:
                    switch (ParamsToAlgoHelper.getInstance().getTempMode()) {
                        case 0:
                            file1 = new FileInputStream(new File("/mnt/vendor/tempdata/18mm-low.properties"));
                            break;
                        case 1:
                            file1 = new FileInputStream(new File("/mnt/vendor/tempdata/18mm-high.properties"));
                            break;
                        case 2:
                            file1 = new FileInputStream(new File("/mnt/vendor/tempdata/18mm-1000.properties"));
                            break;
                    }
                    break;
                case 4:
                    switch (ParamsToAlgoHelper.getInstance().getTempMode()) {
                        case 0:
                            file1 = new FileInputStream(new File("/mnt/vendor/tempdata/36mm-low.properties"));
                            break;
                        case 1:
                            file1 = new FileInputStream(new File("/mnt/vendor/tempdata/36mm-high.properties"));
                            break;
                        case 2:
                            file1 = new FileInputStream(new File("/mnt/vendor/tempdata/36mm-1000.properties"));
                            break;
                    }
                    break;
                case 5:
                    switch (ParamsToAlgoHelper.getInstance().getTempMode()) {
                        case 0:
                            file1 = new FileInputStream(new File("/mnt/vendor/tempdata/62p8mm-low.properties"));
                            break;
                        case 1:
                            file1 = new FileInputStream(new File("/mnt/vendor/tempdata/62p8mm-high.properties"));
                            break;
                        case 2:
                            file1 = new FileInputStream(new File("/mnt/vendor/tempdata/62p8mm-1000.properties"));
                            break;
                    }
                    break;
                    
                // getTempMode is not read for this lens type, so every temp mode maps to the same
                // file.
                case 6:
                        file1 = new FileInputStream(new File("/mnt/vendor/tempdata/17p4mm-2000.properties"));
                    break;

            }
            // Reached only when the switch opened no stream. If a lens-specific file is missing,
            // its constructor throws FileNotFoundException and control jumps straight to the
            // catch, so this vendor default is skipped in that case. For example, lens type 3 with
            // mode 0 and no 18mm-low file goes directly to PropertiesLoader, not to this default.
            if (file1 == null) {
                file1 = new FileInputStream(new File("/mnt/vendor/tempdata/9p6mm-1000.properties"));
            }
            // Loads from the stream chosen in the switch above, or the default.
            properties.load(file1);
        } catch (Exception e) {
            // Any failure lands here and is logged by its message alone: a missing or unreadable
            // vendor file, a load error, or an exception from the singletons.
            DebugLog.i(e.getMessage());
            // Second fallback, loaded by file name through the Context rather than from the vendor
            // path. It replaces properties entirely, so whatever a partly completed load put into
            // the earlier object is dropped.
            properties = PropertiesLoader.loadProperties(context,
                    "9p6mm-1000.properties");
        } finally {
            // Runs on success and on failure, so the stream is closed even when load threw. A
            // failure while closing is ignored because by then the properties have either been
            // read or been replaced by the fallback.
            if (file1 != null) {
                try {
                    file1.close();
                } catch (IOException ignored) {
                }
            }
        }
        // Every getProperty call from here through the calAtmosTemper entry reads whichever
        // Properties object survived above, from any of the three sources. Field names match keys,
        // except where noted below.
        LensInfo lensInfo = new LensInfo();
        // Twenty entries, indices 0 to 19, matching the float[20] that getTempParams builds from
        // them.
        lensInfo.setEnvCompensation0(Float.parseFloat(properties.getProperty("envCompensation0")));
        lensInfo.setEnvCompensation1(Float.parseFloat(properties.getProperty("envCompensation1")));
        lensInfo.setEnvCompensation2(Float.parseFloat(properties.getProperty("envCompensation2")));
        lensInfo.setEnvCompensation3(Float.parseFloat(properties.getProperty("envCompensation3")));
        lensInfo.setEnvCompensation4(Float.parseFloat(properties.getProperty("envCompensation4")));
        lensInfo.setEnvCompensation5(Float.parseFloat(properties.getProperty("envCompensation5")));
        lensInfo.setEnvCompensation6(Float.parseFloat(properties.getProperty("envCompensation6")));
        lensInfo.setEnvCompensation7(Float.parseFloat(properties.getProperty("envCompensation7")));
        lensInfo.setEnvCompensation8(Float.parseFloat(properties.getProperty("envCompensation8")));
        lensInfo.setEnvCompensation9(Float.parseFloat(properties.getProperty("envCompensation9")));
        lensInfo.setEnvCompensation10(Float.parseFloat(properties.getProperty("envCompensation10")));
        lensInfo.setEnvCompensation11(Float.parseFloat(properties.getProperty("envCompensation11")));
        lensInfo.setEnvCompensation12(Float.parseFloat(properties.getProperty("envCompensation12")));
        lensInfo.setEnvCompensation13(Float.parseFloat(properties.getProperty("envCompensation13")));
        lensInfo.setEnvCompensation14(Float.parseFloat(properties.getProperty("envCompensation14")));
        lensInfo.setEnvCompensation15(Float.parseFloat(properties.getProperty("envCompensation15")));
        lensInfo.setEnvCompensation16(Float.parseFloat(properties.getProperty("envCompensation16")));
        lensInfo.setEnvCompensation17(Float.parseFloat(properties.getProperty("envCompensation17")));
        lensInfo.setEnvCompensation18(Float.parseFloat(properties.getProperty("envCompensation18")));
        lensInfo.setEnvCompensation19(Float.parseFloat(properties.getProperty("envCompensation19")));

        // Forty-eight entries named diffTable_row_column, with rows 0 to 23 and columns 0 and 1.
        // getTempParams places diffTable_r_c at difftab[r][c], so diffTable_5_1 ends up in
        // difftab[5][1].
        lensInfo.setDiffTable_0_0(Float.parseFloat(properties.getProperty("diffTable_0_0")));
        lensInfo.setDiffTable_0_1(Float.parseFloat(properties.getProperty("diffTable_0_1")));
        lensInfo.setDiffTable_1_0(Float.parseFloat(properties.getProperty("diffTable_1_0")));
        lensInfo.setDiffTable_1_1(Float.parseFloat(properties.getProperty("diffTable_1_1")));
        lensInfo.setDiffTable_2_0(Float.parseFloat(properties.getProperty("diffTable_2_0")));
        lensInfo.setDiffTable_2_1(Float.parseFloat(properties.getProperty("diffTable_2_1")));
        lensInfo.setDiffTable_3_0(Float.parseFloat(properties.getProperty("diffTable_3_0")));
        lensInfo.setDiffTable_3_1(Float.parseFloat(properties.getProperty("diffTable_3_1")));
        lensInfo.setDiffTable_4_0(Float.parseFloat(properties.getProperty("diffTable_4_0")));
        lensInfo.setDiffTable_4_1(Float.parseFloat(properties.getProperty("diffTable_4_1")));
        lensInfo.setDiffTable_5_0(Float.parseFloat(properties.getProperty("diffTable_5_0")));
        lensInfo.setDiffTable_5_1(Float.parseFloat(properties.getProperty("diffTable_5_1")));
        lensInfo.setDiffTable_6_0(Float.parseFloat(properties.getProperty("diffTable_6_0")));
        lensInfo.setDiffTable_6_1(Float.parseFloat(properties.getProperty("diffTable_6_1")));
        lensInfo.setDiffTable_7_0(Float.parseFloat(properties.getProperty("diffTable_7_0")));
        lensInfo.setDiffTable_7_1(Float.parseFloat(properties.getProperty("diffTable_7_1")));
        lensInfo.setDiffTable_8_0(Float.parseFloat(properties.getProperty("diffTable_8_0")));
        lensInfo.setDiffTable_8_1(Float.parseFloat(properties.getProperty("diffTable_8_1")));
        lensInfo.setDiffTable_9_0(Float.parseFloat(properties.getProperty("diffTable_9_0")));
        lensInfo.setDiffTable_9_1(Float.parseFloat(properties.getProperty("diffTable_9_1")));
        lensInfo.setDiffTable_10_0(Float.parseFloat(properties.getProperty("diffTable_10_0")));
        lensInfo.setDiffTable_10_1(Float.parseFloat(properties.getProperty("diffTable_10_1")));
        lensInfo.setDiffTable_11_0(Float.parseFloat(properties.getProperty("diffTable_11_0")));
        lensInfo.setDiffTable_11_1(Float.parseFloat(properties.getProperty("diffTable_11_1")));
        lensInfo.setDiffTable_12_0(Float.parseFloat(properties.getProperty("diffTable_12_0")));
        lensInfo.setDiffTable_12_1(Float.parseFloat(properties.getProperty("diffTable_12_1")));
        lensInfo.setDiffTable_13_0(Float.parseFloat(properties.getProperty("diffTable_13_0")));
        lensInfo.setDiffTable_13_1(Float.parseFloat(properties.getProperty("diffTable_13_1")));
        lensInfo.setDiffTable_14_0(Float.parseFloat(properties.getProperty("diffTable_14_0")));
        lensInfo.setDiffTable_14_1(Float.parseFloat(properties.getProperty("diffTable_14_1")));
        lensInfo.setDiffTable_15_0(Float.parseFloat(properties.getProperty("diffTable_15_0")));
        lensInfo.setDiffTable_15_1(Float.parseFloat(properties.getProperty("diffTable_15_1")));
        lensInfo.setDiffTable_16_0(Float.parseFloat(properties.getProperty("diffTable_16_0")));
        lensInfo.setDiffTable_16_1(Float.parseFloat(properties.getProperty("diffTable_16_1")));
        lensInfo.setDiffTable_17_0(Float.parseFloat(properties.getProperty("diffTable_17_0")));
        lensInfo.setDiffTable_17_1(Float.parseFloat(properties.getProperty("diffTable_17_1")));
        lensInfo.setDiffTable_18_0(Float.parseFloat(properties.getProperty("diffTable_18_0")));
        lensInfo.setDiffTable_18_1(Float.parseFloat(properties.getProperty("diffTable_18_1")));
        lensInfo.setDiffTable_19_0(Float.parseFloat(properties.getProperty("diffTable_19_0")));
        lensInfo.setDiffTable_19_1(Float.parseFloat(properties.getProperty("diffTable_19_1")));
        lensInfo.setDiffTable_20_0(Float.parseFloat(properties.getProperty("diffTable_20_0")));
        lensInfo.setDiffTable_20_1(Float.parseFloat(properties.getProperty("diffTable_20_1")));
        lensInfo.setDiffTable_21_0(Float.parseFloat(properties.getProperty("diffTable_21_0")));
        lensInfo.setDiffTable_21_1(Float.parseFloat(properties.getProperty("diffTable_21_1")));
        lensInfo.setDiffTable_22_0(Float.parseFloat(properties.getProperty("diffTable_22_0")));
        lensInfo.setDiffTable_22_1(Float.parseFloat(properties.getProperty("diffTable_22_1")));
        lensInfo.setDiffTable_23_0(Float.parseFloat(properties.getProperty("diffTable_23_0")));
        lensInfo.setDiffTable_23_1(Float.parseFloat(properties.getProperty("diffTable_23_1")));

        // Ten entries, indices 0 to 9. The recTemp block below has the same count, and each feeds
        // one of the two float[10] arrays in getTempParams.
        lensInfo.setSetTemp0(Float.parseFloat(properties.getProperty("setTemp0")));
        lensInfo.setSetTemp1(Float.parseFloat(properties.getProperty("setTemp1")));
        lensInfo.setSetTemp2(Float.parseFloat(properties.getProperty("setTemp2")));
        lensInfo.setSetTemp3(Float.parseFloat(properties.getProperty("setTemp3")));
        lensInfo.setSetTemp4(Float.parseFloat(properties.getProperty("setTemp4")));
        lensInfo.setSetTemp5(Float.parseFloat(properties.getProperty("setTemp5")));
        lensInfo.setSetTemp6(Float.parseFloat(properties.getProperty("setTemp6")));
        lensInfo.setSetTemp7(Float.parseFloat(properties.getProperty("setTemp7")));
        lensInfo.setSetTemp8(Float.parseFloat(properties.getProperty("setTemp8")));
        lensInfo.setSetTemp9(Float.parseFloat(properties.getProperty("setTemp9")));

        lensInfo.setRecTemp0(Float.parseFloat(properties.getProperty("recTemp0")));
        lensInfo.setRecTemp1(Float.parseFloat(properties.getProperty("recTemp1")));
        lensInfo.setRecTemp2(Float.parseFloat(properties.getProperty("recTemp2")));
        lensInfo.setRecTemp3(Float.parseFloat(properties.getProperty("recTemp3")));
        lensInfo.setRecTemp4(Float.parseFloat(properties.getProperty("recTemp4")));
        lensInfo.setRecTemp5(Float.parseFloat(properties.getProperty("recTemp5")));
        lensInfo.setRecTemp6(Float.parseFloat(properties.getProperty("recTemp6")));
        lensInfo.setRecTemp7(Float.parseFloat(properties.getProperty("recTemp7")));
        lensInfo.setRecTemp8(Float.parseFloat(properties.getProperty("recTemp8")));
        lensInfo.setRecTemp9(Float.parseFloat(properties.getProperty("recTemp9")));

        // Twenty-four entries, indices 0 to 23, matching the float[24] in getTempParams.
        lensInfo.setLenGray0(Float.parseFloat(properties.getProperty("lenGray0")));
        lensInfo.setLenGray1(Float.parseFloat(properties.getProperty("lenGray1")));
        lensInfo.setLenGray2(Float.parseFloat(properties.getProperty("lenGray2")));
        lensInfo.setLenGray3(Float.parseFloat(properties.getProperty("lenGray3")));
        lensInfo.setLenGray4(Float.parseFloat(properties.getProperty("lenGray4")));
        lensInfo.setLenGray5(Float.parseFloat(properties.getProperty("lenGray5")));
        lensInfo.setLenGray6(Float.parseFloat(properties.getProperty("lenGray6")));
        lensInfo.setLenGray7(Float.parseFloat(properties.getProperty("lenGray7")));
        lensInfo.setLenGray8(Float.parseFloat(properties.getProperty("lenGray8")));
        lensInfo.setLenGray9(Float.parseFloat(properties.getProperty("lenGray9")));
        lensInfo.setLenGray10(Float.parseFloat(properties.getProperty("lenGray10")));
        lensInfo.setLenGray11(Float.parseFloat(properties.getProperty("lenGray11")));
        lensInfo.setLenGray12(Float.parseFloat(properties.getProperty("lenGray12")));
        lensInfo.setLenGray13(Float.parseFloat(properties.getProperty("lenGray13")));
        lensInfo.setLenGray14(Float.parseFloat(properties.getProperty("lenGray14")));
        lensInfo.setLenGray15(Float.parseFloat(properties.getProperty("lenGray15")));
        lensInfo.setLenGray16(Float.parseFloat(properties.getProperty("lenGray16")));
        lensInfo.setLenGray17(Float.parseFloat(properties.getProperty("lenGray17")));
        lensInfo.setLenGray18(Float.parseFloat(properties.getProperty("lenGray18")));
        lensInfo.setLenGray19(Float.parseFloat(properties.getProperty("lenGray19")));
        lensInfo.setLenGray20(Float.parseFloat(properties.getProperty("lenGray20")));
        lensInfo.setLenGray21(Float.parseFloat(properties.getProperty("lenGray21")));
        lensInfo.setLenGray22(Float.parseFloat(properties.getProperty("lenGray22")));
        lensInfo.setLenGray23(Float.parseFloat(properties.getProperty("lenGray23")));


        // Eight entries, indices 0 to 7. The key starts with a lowercase b while the setter uses
        // BDiffTable.
        lensInfo.setBDiffTable0(Float.parseFloat(properties.getProperty("bDiffTable0")));
        lensInfo.setBDiffTable1(Float.parseFloat(properties.getProperty("bDiffTable1")));
        lensInfo.setBDiffTable2(Float.parseFloat(properties.getProperty("bDiffTable2")));
        lensInfo.setBDiffTable3(Float.parseFloat(properties.getProperty("bDiffTable3")));
        lensInfo.setBDiffTable4(Float.parseFloat(properties.getProperty("bDiffTable4")));
        lensInfo.setBDiffTable5(Float.parseFloat(properties.getProperty("bDiffTable5")));
        lensInfo.setBDiffTable6(Float.parseFloat(properties.getProperty("bDiffTable6")));
        lensInfo.setBDiffTable7(Float.parseFloat(properties.getProperty("bDiffTable7")));

        // Individually named scalars. Unlike the numbered tables, a key renamed in a file affects
        // only its own line here, but it still throws if absent.
        lensInfo.setCalFPA(Float.parseFloat(properties.getProperty("calFPA")));
        lensInfo.setBaseTemp(Float.parseFloat(properties.getProperty("baseTemp")));
        lensInfo.setCaliDistance(Float.parseFloat(properties.getProperty("caliDistance")));
        // The key is LongDist_trans, spelled differently from the setter name. Properties keys are
        // case-sensitive, so a file must use exactly this spelling.
        lensInfo.setLongDistTrans(Float.parseFloat(properties.getProperty("LongDist_trans")));
        lensInfo.setCalEnvitemper(Float.parseFloat(properties.getProperty("calEnvitemper")));
        lensInfo.setCalHum(Float.parseFloat(properties.getProperty("calHum")));
        lensInfo.setCalLongDist_trans(Float.parseFloat(properties.getProperty("calLongDist_trans")));
        lensInfo.setCalemis(Float.parseFloat(properties.getProperty("calemis")));
        lensInfo.setCalReftemper(Float.parseFloat(properties.getProperty("calReftemper")));
        lensInfo.setCalAtmosTemper(Float.parseFloat(properties.getProperty("calAtmosTemper")));

        // From here on, values come from the PropertiesHelper singleton, not from the file loaded
        // above. Each call passes "0" as its default argument, which the file reads above do not
        // have.
        lensInfo.setBaseTempCom0(Float.parseFloat(PropertiesHelper.getInstance().getProperty("baseTempCom0" ,"0")));
        lensInfo.setBaseTempCom1(Float.parseFloat(PropertiesHelper.getInstance().getProperty("baseTempCom1","0")));
        // Parsed with Integer.parseInt rather than Float.parseFloat, so the stored value must be a
        // whole number. A value such as 1.0 throws NumberFormatException.
        lensInfo.setBEnable(Integer.parseInt(PropertiesHelper.getInstance().getProperty("bEnable","0")));
        // Ten entries, indices 0 to 9, feeding the float[10] passed to setGaryCompensation in
        // getTempParams.
        lensInfo.setBGaryCompensation0(Float.parseFloat(PropertiesHelper.getInstance().getProperty("bGaryCompensation0","0")));
        lensInfo.setBGaryCompensation1(Float.parseFloat(PropertiesHelper.getInstance().getProperty("bGaryCompensation1","0")));
        lensInfo.setBGaryCompensation2(Float.parseFloat(PropertiesHelper.getInstance().getProperty("bGaryCompensation2","0")));
        lensInfo.setBGaryCompensation3(Float.parseFloat(PropertiesHelper.getInstance().getProperty("bGaryCompensation3","0")));
        lensInfo.setBGaryCompensation4(Float.parseFloat(PropertiesHelper.getInstance().getProperty("bGaryCompensation4","0")));
        lensInfo.setBGaryCompensation5(Float.parseFloat(PropertiesHelper.getInstance().getProperty("bGaryCompensation5","0")));
        lensInfo.setBGaryCompensation6(Float.parseFloat(PropertiesHelper.getInstance().getProperty("bGaryCompensation6","0")));
        lensInfo.setBGaryCompensation7(Float.parseFloat(PropertiesHelper.getInstance().getProperty("bGaryCompensation7","0")));
        lensInfo.setBGaryCompensation8(Float.parseFloat(PropertiesHelper.getInstance().getProperty("bGaryCompensation8","0")));
        lensInfo.setBGaryCompensation9(Float.parseFloat(PropertiesHelper.getInstance().getProperty("bGaryCompensation9","0")));
        // No range checks are made on any value. Only the parse steps above can reject the data.
        return lensInfo;
    }

    /**
     * Uses the LensInfo already stored on settInfo, for example one produced earlier by
     * getLensInfo. If that LensInfo is null, the two-argument overload throws NullPointerException
     * at its first getter.
     */
    public static TempParams getTempParams(ParameterSetting settInfo) {
        LensInfo lensInfo = settInfo.getLensInfo();
        return getTempParams(settInfo, lensInfo);
    }

    /**
     * Builds a new TempParams from lens data in lensInfo first, then scene settings from settInfo;
     * this method only reads both arguments. Each table gets a freshly allocated array sized to
     * its LensInfo fields, so no array here is shared with a TempParams built by an earlier call.
     */
    public static TempParams getTempParams(ParameterSetting settInfo, LensInfo lensInfo) {

        TempParams params = new TempParams();

        // Index i holds envCompensation i, for i from 0 to 19, the same range getLensInfo parsed.
        float[] envCompensation = new float[20];
        envCompensation[0] = lensInfo.getEnvCompensation0();
        envCompensation[1] = lensInfo.getEnvCompensation1();
        envCompensation[2] = lensInfo.getEnvCompensation2();
        envCompensation[3] = lensInfo.getEnvCompensation3();
        envCompensation[4] = lensInfo.getEnvCompensation4();
        envCompensation[5] = lensInfo.getEnvCompensation5();
        envCompensation[6] = lensInfo.getEnvCompensation6();
        envCompensation[7] = lensInfo.getEnvCompensation7();
        envCompensation[8] = lensInfo.getEnvCompensation8();
        envCompensation[9] = lensInfo.getEnvCompensation9();
        envCompensation[10] = lensInfo.getEnvCompensation10();
        envCompensation[11] = lensInfo.getEnvCompensation11();
        envCompensation[12] = lensInfo.getEnvCompensation12();
        envCompensation[13] = lensInfo.getEnvCompensation13();
        envCompensation[14] = lensInfo.getEnvCompensation14();
        envCompensation[15] = lensInfo.getEnvCompensation15();
        envCompensation[16] = lensInfo.getEnvCompensation16();
        envCompensation[17] = lensInfo.getEnvCompensation17();
        envCompensation[18] = lensInfo.getEnvCompensation18();
        envCompensation[19] = lensInfo.getEnvCompensation19();
        params.setEnvCompensation(envCompensation);

        // Twenty-four rows of two values. Row r takes diffTable_r_0 and diffTable_r_1, the same
        // pairing getLensInfo used when it parsed the keys.
        float[][] difftab = new float[24][2];
        difftab[0][0] = lensInfo.getDiffTable_0_0();
        difftab[0][1] = lensInfo.getDiffTable_0_1();

        difftab[1][0] = lensInfo.getDiffTable_1_0();
        difftab[1][1] = lensInfo.getDiffTable_1_1();

        difftab[2][0] = lensInfo.getDiffTable_2_0();
        difftab[2][1] = lensInfo.getDiffTable_2_1();

        difftab[3][0] = lensInfo.getDiffTable_3_0();
        difftab[3][1] = lensInfo.getDiffTable_3_1();

        difftab[4][0] = lensInfo.getDiffTable_4_0();
        difftab[4][1] = lensInfo.getDiffTable_4_1();

        difftab[5][0] = lensInfo.getDiffTable_5_0();
        difftab[5][1] = lensInfo.getDiffTable_5_1();

        difftab[6][0] = lensInfo.getDiffTable_6_0();
        difftab[6][1] = lensInfo.getDiffTable_6_1();

        difftab[7][0] = lensInfo.getDiffTable_7_0();
        difftab[7][1] = lensInfo.getDiffTable_7_1();

        difftab[8][0] = lensInfo.getDiffTable_8_0();
        difftab[8][1] = lensInfo.getDiffTable_8_1();

        difftab[9][0] = lensInfo.getDiffTable_9_0();
        difftab[9][1] = lensInfo.getDiffTable_9_1();

        difftab[10][0] = lensInfo.getDiffTable_10_0();
        difftab[10][1] = lensInfo.getDiffTable_10_1();

        difftab[11][0] = lensInfo.getDiffTable_11_0();
        difftab[11][1] = lensInfo.getDiffTable_11_1();

        difftab[12][0] = lensInfo.getDiffTable_12_0();
        difftab[12][1] = lensInfo.getDiffTable_12_1();

        difftab[13][0] = lensInfo.getDiffTable_13_0();
        difftab[13][1] = lensInfo.getDiffTable_13_1();

        difftab[14][0] = lensInfo.getDiffTable_14_0();
        difftab[14][1] = lensInfo.getDiffTable_14_1();

        difftab[15][0] = lensInfo.getDiffTable_15_0();
        difftab[15][1] = lensInfo.getDiffTable_15_1();

        difftab[16][0] = lensInfo.getDiffTable_16_0();
        difftab[16][1] = lensInfo.getDiffTable_16_1();

        difftab[17][0] = lensInfo.getDiffTable_17_0();
        difftab[17][1] = lensInfo.getDiffTable_17_1();

        difftab[18][0] = lensInfo.getDiffTable_18_0();
        difftab[18][1] = lensInfo.getDiffTable_18_1();

        difftab[19][0] = lensInfo.getDiffTable_19_0();
        difftab[19][1] = lensInfo.getDiffTable_19_1();

        difftab[20][0] = lensInfo.getDiffTable_20_0();
        difftab[20][1] = lensInfo.getDiffTable_20_1();

        difftab[21][0] = lensInfo.getDiffTable_21_0();
        difftab[21][1] = lensInfo.getDiffTable_21_1();

        difftab[22][0] = lensInfo.getDiffTable_22_0();
        difftab[22][1] = lensInfo.getDiffTable_22_1();

        difftab[23][0] = lensInfo.getDiffTable_23_0();
        difftab[23][1] = lensInfo.getDiffTable_23_1();

        params.setDiffTable(difftab);

        // Index i holds setTemp i, from 0 to 9. The rect array below uses the same layout for
        // recTemp.
        float[] sett = new float[10];
        sett[0] = lensInfo.getSetTemp0();
        sett[1] = lensInfo.getSetTemp1();
        sett[2] = lensInfo.getSetTemp2();
        sett[3] = lensInfo.getSetTemp3();
        sett[4] = lensInfo.getSetTemp4();
        sett[5] = lensInfo.getSetTemp5();
        sett[6] = lensInfo.getSetTemp6();
        sett[7] = lensInfo.getSetTemp7();
        sett[8] = lensInfo.getSetTemp8();
        sett[9] = lensInfo.getSetTemp9();
        params.setSetTemp(sett);

        float[] rect = new float[10];
        rect[0] = lensInfo.getRecTemp0();
        rect[1] = lensInfo.getRecTemp1();
        rect[2] = lensInfo.getRecTemp2();
        rect[3] = lensInfo.getRecTemp3();
        rect[4] = lensInfo.getRecTemp4();
        rect[5] = lensInfo.getRecTemp5();
        rect[6] = lensInfo.getRecTemp6();
        rect[7] = lensInfo.getRecTemp7();
        rect[8] = lensInfo.getRecTemp8();
        rect[9] = lensInfo.getRecTemp9();
        params.setRecTemp(rect);

        // Index i holds lenGray i, from 0 to 23.
        float[] lenGray = new float[24];
        lenGray[0] = lensInfo.getLenGray0();
        lenGray[1] = lensInfo.getLenGray1();
        lenGray[2] = lensInfo.getLenGray2();
        lenGray[3] = lensInfo.getLenGray3();
        lenGray[4] = lensInfo.getLenGray4();
        lenGray[5] = lensInfo.getLenGray5();
        lenGray[6] = lensInfo.getLenGray6();
        lenGray[7] = lensInfo.getLenGray7();
        lenGray[8] = lensInfo.getLenGray8();
        lenGray[9] = lensInfo.getLenGray9();
        lenGray[10] = lensInfo.getLenGray10();
        lenGray[11] = lensInfo.getLenGray11();
        lenGray[12] = lensInfo.getLenGray12();
        lenGray[13] = lensInfo.getLenGray13();
        lenGray[14] = lensInfo.getLenGray14();
        lenGray[15] = lensInfo.getLenGray15();
        lenGray[16] = lensInfo.getLenGray16();
        lenGray[17] = lensInfo.getLenGray17();
        lenGray[18] = lensInfo.getLenGray18();
        lenGray[19] = lensInfo.getLenGray19();
        lenGray[20] = lensInfo.getLenGray20();
        lenGray[21] = lensInfo.getLenGray21();
        lenGray[22] = lensInfo.getLenGray22();
        lenGray[23] = lensInfo.getLenGray23();

        params.setLenGray(lenGray);

        // Index i holds bDiffTable i, from 0 to 7. The setter here is setbDiffTable with a
        // lowercase b.
        float[] bdiff = new float[8];
        bdiff[0] = lensInfo.getBDiffTable0();
        bdiff[1] = lensInfo.getBDiffTable1();
        bdiff[2] = lensInfo.getBDiffTable2();
        bdiff[3] = lensInfo.getBDiffTable3();
        bdiff[4] = lensInfo.getBDiffTable4();
        bdiff[5] = lensInfo.getBDiffTable5();
        bdiff[6] = lensInfo.getBDiffTable6();
        bdiff[7] = lensInfo.getBDiffTable7();

        params.setbDiffTable(bdiff);

        // Copied one to one. getLongDistTrans feeds setLongDistTrans and getCalLongDist_trans
        // feeds setCalLongDistTrans; these are two separate values from two different keys.
        params.setCalFPA(lensInfo.getCalFPA());
        params.setBaseTemp(lensInfo.getBaseTemp());
        params.setCaliDistance(lensInfo.getCaliDistance());
        params.setLongDistTrans(lensInfo.getLongDistTrans());
        params.setCalEnvitemper(lensInfo.getCalEnvitemper());
        params.setCalHum(lensInfo.getCalHum());
        params.setCalLongDistTrans(lensInfo.getCalLongDist_trans());
        params.setCalemis(lensInfo.getCalemis());
        params.setCalReftemper(lensInfo.getCalReftemper());
        params.setCalAtmosTemper(lensInfo.getCalAtmosTemper());

        // These two values, bEnable and the ten compensation values came from PropertiesHelper in
        // getLensInfo, not from the lens file.
        float[] baseTempCom = new float[2];
        baseTempCom[0]=lensInfo.getBaseTempCom0();
        baseTempCom[1]=lensInfo.getBaseTempCom1();
        params.setBaseTempCom(baseTempCom);
        // Copied as the integer parsed in getLensInfo.
        params.setEnable(lensInfo.getBEnable());

        // Index i holds bGaryCompensation i, from 0 to 9, handed to setGaryCompensation.
        float[] bGaryCompensation = new float[10];
        bGaryCompensation[0]=lensInfo.getBGaryCompensation0();
        bGaryCompensation[1]=lensInfo.getBGaryCompensation1();
        bGaryCompensation[2]=lensInfo.getBGaryCompensation2();
        bGaryCompensation[3]=lensInfo.getBGaryCompensation3();
        bGaryCompensation[4]=lensInfo.getBGaryCompensation4();
        bGaryCompensation[5]=lensInfo.getBGaryCompensation5();
        bGaryCompensation[6]=lensInfo.getBGaryCompensation6();
        bGaryCompensation[7]=lensInfo.getBGaryCompensation7();
        bGaryCompensation[8]=lensInfo.getBGaryCompensation8();
        bGaryCompensation[9]=lensInfo.getBGaryCompensation9();
        params.setGaryCompensation(bGaryCompensation);

        // Unlike the cal-prefixed values above, which come from the lens file, these come from
        // settInfo. The same LensInfo can therefore be paired with different scene settings on
        // each call.
        params.setEmis(settInfo.getEms() );
        params.setLongDistance(settInfo.getDistance());
        params.setRefTemper(settInfo.getReflexTemp());
        params.setHum(settInfo.getHum());
        params.setEnviTemper(settInfo.getTempEnv());
        params.setAtmosTemper(settInfo.getTempAir());
        params.setLightTrans(settInfo.getAirTrans());
        // A fresh TempParams on every call. Nothing is kept in this class, so the caller owns the
        // result.
        return params;
    }


}
