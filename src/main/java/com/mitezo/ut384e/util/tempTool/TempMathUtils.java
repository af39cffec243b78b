/*
 * Loads lens calibration values from a properties file chosen by the current lens type and
 * temperature mode, then packs them with the user's measurement settings into a TempParams object.
 * getLensInfo picks a file under /mnt/vendor/tempdata from the lens type and temp mode held by the
 * ParamsToAlgoHelper singleton. On any failure it falls back to a bundled 9p6mm-1000 file, copies
 * each key into a LensInfo, and takes a few extra values from PropertiesHelper with 0 defaults.
 * getTempParams reads that LensInfo back into arrays and scalars and adds emissivity, distance,
 * humidity and similar values from a ParameterSetting. Because getLensInfo reads the singleton
 * when called, lens type and temp mode must be set there first, and a LensInfo built earlier keeps
 * the older file's values.
 */
package com.mitezo.ut384e.util.tempTool;

import android.content.Context;

import com.example.mybasemodule.utils.other.DebugLog;
import com.ralsanix.lib.algo.temp384e.entity.TempParams;
import com.ralsanix.lib.algo.temp384e.helper.ParamsToAlgoHelper;
import com.ralsanix.lib.algo.temp384e.helper.PropertiesHelper;
import com.mitezo.ut384e.bean.json.LensInfo;
import com.mitezo.ut384e.bean.json.ParameterSetting;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

/**
 * Holds only static methods and no fields, so nothing is cached: each getLensInfo call rereads the
 * files and each getTempParams call builds fresh arrays.
 */
public class TempMathUtils {

    /**
     * Returns a new LensInfo filled from one properties file, chosen first by lens type and then
     * by temp mode within that lens type. Any exception while probing, choosing or loading the
     * file switches to the bundled 9p6mm-1000 file. The parsing after the try block sits outside
     * the catch, so a problem with a key there throws out of this method instead.
     */
    public static LensInfo getLensInfo(Context context) {
        // The catch replaces this whole object, so entries from a load that failed partway are
        // never mixed with the fallback values.
        Properties pps = new Properties();
        try {

            // Starts as the default path. It is used both for the existence probe below and as the
            // path kept when the lens type or temp mode matches no case.
            String tempParaPath = "/mnt/vendor/tempdata/9p6mm-1000.properties";

            // the default file must exist, otherwise the bundled asset is used
            InputStream inStream = new FileInputStream(new File(tempParaPath));
            // The stream is opened only to check that the default file can be opened and is closed
            // right away. If it cannot be opened, FileNotFoundException jumps to the catch before
            // any lens-specific path is tried, so a device without this file always uses the
            // bundled values, even when its lens-specific file exists.
            inStream.close();

            // Reads the lens type from the ParamsToAlgoHelper singleton at call time. Types 2 to 5
            // each have three files picked by temp mode, type 6 has one file, and any other type
            // keeps the default path. Example: type 4 with temp mode 0 gives 36mm-low.properties,
            // while type 1 with any mode keeps 9p6mm-1000.properties.
            switch (ParamsToAlgoHelper.getInstance().getLensType()) {
                case 2:
                    // Temp modes 0, 1 and 2 map to the low, high and 1000 files. Any other mode
                    // leaves the default path, which for this lens type is the same file as mode
                    // 2.
                    switch (ParamsToAlgoHelper.getInstance().getTempMode()) {
                        case 0:
                            tempParaPath = "/mnt/vendor/tempdata/9p6mm-low.properties";
                            break;
                        case 1:
                            tempParaPath = "/mnt/vendor/tempdata/9p6mm-high.properties";
                            break;
                        case 2:
                            tempParaPath = "/mnt/vendor/tempdata/9p6mm-1000.properties";
                            break;
                        default:
                            break;
                    }
                    break;
                case 3:
                    // Same mode mapping as above, but here an unmatched mode falls back to the
                    // 9p6mm-1000 default rather than to an 18mm file; the 36mm and 62p8mm blocks
                    // below behave the same way.
                    switch (ParamsToAlgoHelper.getInstance().getTempMode()) {
                        case 0:
                            tempParaPath = "/mnt/vendor/tempdata/18mm-low.properties";
                            break;
                        case 1:
                            tempParaPath = "/mnt/vendor/tempdata/18mm-high.properties";
                            break;
                        case 2:
                            tempParaPath = "/mnt/vendor/tempdata/18mm-1000.properties";
                            break;
                        default:
                            break;
                    }
                    break;
                case 4:
                    switch (ParamsToAlgoHelper.getInstance().getTempMode()) {
                        case 0:
                            tempParaPath = "/mnt/vendor/tempdata/36mm-low.properties";
                            break;
                        case 1:
                            tempParaPath = "/mnt/vendor/tempdata/36mm-high.properties";
                            break;
                        case 2:
                            tempParaPath = "/mnt/vendor/tempdata/36mm-1000.properties";
                            break;
                        default:
                            break;
                    }
                    break;
                case 5:
                    switch (ParamsToAlgoHelper.getInstance().getTempMode()) {
                        case 0:
                            tempParaPath = "/mnt/vendor/tempdata/62p8mm-low.properties";
                            break;
                        case 1:
                            tempParaPath = "/mnt/vendor/tempdata/62p8mm-high.properties";
                            break;
                        case 2:
                            tempParaPath = "/mnt/vendor/tempdata/62p8mm-1000.properties";
                            break;
                        default:
                            break;
                    }
                    break;
                // Type 6 ignores temp mode and always uses the single 17p4mm-2000 file.
                case 6:
                    tempParaPath = "/mnt/vendor/tempdata/17p4mm-2000.properties";
                    break;

                default:
                    break;
            }

            // Opens the chosen file for reading. A missing lens-specific file throws here and
            // leads to the bundled 9p6mm-1000 values, whatever the lens type was.
            inStream = new FileInputStream(new File(tempParaPath));
            try {
                // The finally block closes the stream whether or not load succeeds; a load error
                // still propagates to the outer catch.
                pps.load(inStream);
            } finally {
                inStream.close();
            }
        } catch (Exception e) {
            // Only the exception message is logged; the exception itself is dropped and the method
            // continues with the fallback.
            DebugLog.i(e.getMessage());
            // The fallback name is the 9p6mm-1000 file for every lens type and temp mode. For
            // example, lens type 5 with mode 1 gets the 9p6mm values when 62p8mm-high.properties
            // cannot be read. An exception thrown by PropertiesLoader here is not caught by this
            // method.
            pps = PropertiesLoader.loadProperties(context, "9p6mm-1000.properties");
        }
        // From here on, every key in the envCompensation, diffTable, setTemp, recTemp, lenGray,
        // bDiffTable and calibration groups is required. getProperty returns null for an absent
        // key and Float.parseFloat(null) throws NullPointerException, while a non-numeric value
        // throws NumberFormatException; neither is caught.
        LensInfo lensInfo = new LensInfo();
        // Twenty envCompensation values, keys 0 to 19, which getTempParams packs into a length-20
        // array in this index order.
        lensInfo.setEnvCompensation0(Float.parseFloat(pps.getProperty("envCompensation0")));
        lensInfo.setEnvCompensation1(Float.parseFloat(pps.getProperty("envCompensation1")));
        lensInfo.setEnvCompensation2(Float.parseFloat(pps.getProperty("envCompensation2")));
        lensInfo.setEnvCompensation3(Float.parseFloat(pps.getProperty("envCompensation3")));
        lensInfo.setEnvCompensation4(Float.parseFloat(pps.getProperty("envCompensation4")));
        lensInfo.setEnvCompensation5(Float.parseFloat(pps.getProperty("envCompensation5")));
        lensInfo.setEnvCompensation6(Float.parseFloat(pps.getProperty("envCompensation6")));
        lensInfo.setEnvCompensation7(Float.parseFloat(pps.getProperty("envCompensation7")));
        lensInfo.setEnvCompensation8(Float.parseFloat(pps.getProperty("envCompensation8")));
        lensInfo.setEnvCompensation9(Float.parseFloat(pps.getProperty("envCompensation9")));
        lensInfo.setEnvCompensation10(Float.parseFloat(pps.getProperty("envCompensation10")));
        lensInfo.setEnvCompensation11(Float.parseFloat(pps.getProperty("envCompensation11")));
        lensInfo.setEnvCompensation12(Float.parseFloat(pps.getProperty("envCompensation12")));
        lensInfo.setEnvCompensation13(Float.parseFloat(pps.getProperty("envCompensation13")));
        lensInfo.setEnvCompensation14(Float.parseFloat(pps.getProperty("envCompensation14")));
        lensInfo.setEnvCompensation15(Float.parseFloat(pps.getProperty("envCompensation15")));
        lensInfo.setEnvCompensation16(Float.parseFloat(pps.getProperty("envCompensation16")));
        lensInfo.setEnvCompensation17(Float.parseFloat(pps.getProperty("envCompensation17")));
        lensInfo.setEnvCompensation18(Float.parseFloat(pps.getProperty("envCompensation18")));
        lensInfo.setEnvCompensation19(Float.parseFloat(pps.getProperty("envCompensation19")));
        // The diffTable keys form 24 rows of 2 columns named diffTable_row_column. For example,
        // diffTable_5_1 is row 5, column 1 and ends up at diffTable[5][1] in getTempParams.
        lensInfo.setDiffTable_0_0(Float.parseFloat(pps.getProperty("diffTable_0_0")));
        lensInfo.setDiffTable_0_1(Float.parseFloat(pps.getProperty("diffTable_0_1")));
        lensInfo.setDiffTable_1_0(Float.parseFloat(pps.getProperty("diffTable_1_0")));
        lensInfo.setDiffTable_1_1(Float.parseFloat(pps.getProperty("diffTable_1_1")));
        lensInfo.setDiffTable_2_0(Float.parseFloat(pps.getProperty("diffTable_2_0")));
        lensInfo.setDiffTable_2_1(Float.parseFloat(pps.getProperty("diffTable_2_1")));
        lensInfo.setDiffTable_3_0(Float.parseFloat(pps.getProperty("diffTable_3_0")));
        lensInfo.setDiffTable_3_1(Float.parseFloat(pps.getProperty("diffTable_3_1")));
        lensInfo.setDiffTable_4_0(Float.parseFloat(pps.getProperty("diffTable_4_0")));
        lensInfo.setDiffTable_4_1(Float.parseFloat(pps.getProperty("diffTable_4_1")));
        lensInfo.setDiffTable_5_0(Float.parseFloat(pps.getProperty("diffTable_5_0")));
        lensInfo.setDiffTable_5_1(Float.parseFloat(pps.getProperty("diffTable_5_1")));
        lensInfo.setDiffTable_6_0(Float.parseFloat(pps.getProperty("diffTable_6_0")));
        lensInfo.setDiffTable_6_1(Float.parseFloat(pps.getProperty("diffTable_6_1")));
        lensInfo.setDiffTable_7_0(Float.parseFloat(pps.getProperty("diffTable_7_0")));
        lensInfo.setDiffTable_7_1(Float.parseFloat(pps.getProperty("diffTable_7_1")));
        lensInfo.setDiffTable_8_0(Float.parseFloat(pps.getProperty("diffTable_8_0")));
        lensInfo.setDiffTable_8_1(Float.parseFloat(pps.getProperty("diffTable_8_1")));
        lensInfo.setDiffTable_9_0(Float.parseFloat(pps.getProperty("diffTable_9_0")));
        lensInfo.setDiffTable_9_1(Float.parseFloat(pps.getProperty("diffTable_9_1")));
        lensInfo.setDiffTable_10_0(Float.parseFloat(pps.getProperty("diffTable_10_0")));
        lensInfo.setDiffTable_10_1(Float.parseFloat(pps.getProperty("diffTable_10_1")));
        lensInfo.setDiffTable_11_0(Float.parseFloat(pps.getProperty("diffTable_11_0")));
        lensInfo.setDiffTable_11_1(Float.parseFloat(pps.getProperty("diffTable_11_1")));
        lensInfo.setDiffTable_12_0(Float.parseFloat(pps.getProperty("diffTable_12_0")));
        lensInfo.setDiffTable_12_1(Float.parseFloat(pps.getProperty("diffTable_12_1")));
        lensInfo.setDiffTable_13_0(Float.parseFloat(pps.getProperty("diffTable_13_0")));
        lensInfo.setDiffTable_13_1(Float.parseFloat(pps.getProperty("diffTable_13_1")));
        lensInfo.setDiffTable_14_0(Float.parseFloat(pps.getProperty("diffTable_14_0")));
        lensInfo.setDiffTable_14_1(Float.parseFloat(pps.getProperty("diffTable_14_1")));
        lensInfo.setDiffTable_15_0(Float.parseFloat(pps.getProperty("diffTable_15_0")));
        lensInfo.setDiffTable_15_1(Float.parseFloat(pps.getProperty("diffTable_15_1")));
        lensInfo.setDiffTable_16_0(Float.parseFloat(pps.getProperty("diffTable_16_0")));
        lensInfo.setDiffTable_16_1(Float.parseFloat(pps.getProperty("diffTable_16_1")));
        lensInfo.setDiffTable_17_0(Float.parseFloat(pps.getProperty("diffTable_17_0")));
        lensInfo.setDiffTable_17_1(Float.parseFloat(pps.getProperty("diffTable_17_1")));
        lensInfo.setDiffTable_18_0(Float.parseFloat(pps.getProperty("diffTable_18_0")));
        lensInfo.setDiffTable_18_1(Float.parseFloat(pps.getProperty("diffTable_18_1")));
        lensInfo.setDiffTable_19_0(Float.parseFloat(pps.getProperty("diffTable_19_0")));
        lensInfo.setDiffTable_19_1(Float.parseFloat(pps.getProperty("diffTable_19_1")));
        lensInfo.setDiffTable_20_0(Float.parseFloat(pps.getProperty("diffTable_20_0")));
        lensInfo.setDiffTable_20_1(Float.parseFloat(pps.getProperty("diffTable_20_1")));
        lensInfo.setDiffTable_21_0(Float.parseFloat(pps.getProperty("diffTable_21_0")));
        lensInfo.setDiffTable_21_1(Float.parseFloat(pps.getProperty("diffTable_21_1")));
        lensInfo.setDiffTable_22_0(Float.parseFloat(pps.getProperty("diffTable_22_0")));
        lensInfo.setDiffTable_22_1(Float.parseFloat(pps.getProperty("diffTable_22_1")));
        lensInfo.setDiffTable_23_0(Float.parseFloat(pps.getProperty("diffTable_23_0")));
        lensInfo.setDiffTable_23_1(Float.parseFloat(pps.getProperty("diffTable_23_1")));
        // Ten setTemp values here and ten recTemp values below, keys 0 to 9, each later packed
        // into a length-10 array in key order.
        lensInfo.setSetTemp0(Float.parseFloat(pps.getProperty("setTemp0")));
        lensInfo.setSetTemp1(Float.parseFloat(pps.getProperty("setTemp1")));
        lensInfo.setSetTemp2(Float.parseFloat(pps.getProperty("setTemp2")));
        lensInfo.setSetTemp3(Float.parseFloat(pps.getProperty("setTemp3")));
        lensInfo.setSetTemp4(Float.parseFloat(pps.getProperty("setTemp4")));
        lensInfo.setSetTemp5(Float.parseFloat(pps.getProperty("setTemp5")));
        lensInfo.setSetTemp6(Float.parseFloat(pps.getProperty("setTemp6")));
        lensInfo.setSetTemp7(Float.parseFloat(pps.getProperty("setTemp7")));
        lensInfo.setSetTemp8(Float.parseFloat(pps.getProperty("setTemp8")));
        lensInfo.setSetTemp9(Float.parseFloat(pps.getProperty("setTemp9")));
        lensInfo.setRecTemp0(Float.parseFloat(pps.getProperty("recTemp0")));
        lensInfo.setRecTemp1(Float.parseFloat(pps.getProperty("recTemp1")));
        lensInfo.setRecTemp2(Float.parseFloat(pps.getProperty("recTemp2")));
        lensInfo.setRecTemp3(Float.parseFloat(pps.getProperty("recTemp3")));
        lensInfo.setRecTemp4(Float.parseFloat(pps.getProperty("recTemp4")));
        lensInfo.setRecTemp5(Float.parseFloat(pps.getProperty("recTemp5")));
        lensInfo.setRecTemp6(Float.parseFloat(pps.getProperty("recTemp6")));
        lensInfo.setRecTemp7(Float.parseFloat(pps.getProperty("recTemp7")));
        lensInfo.setRecTemp8(Float.parseFloat(pps.getProperty("recTemp8")));
        lensInfo.setRecTemp9(Float.parseFloat(pps.getProperty("recTemp9")));
        // Twenty-four lenGray values, keys 0 to 23, the same count as the diffTable rows.
        lensInfo.setLenGray0(Float.parseFloat(pps.getProperty("lenGray0")));
        lensInfo.setLenGray1(Float.parseFloat(pps.getProperty("lenGray1")));
        lensInfo.setLenGray2(Float.parseFloat(pps.getProperty("lenGray2")));
        lensInfo.setLenGray3(Float.parseFloat(pps.getProperty("lenGray3")));
        lensInfo.setLenGray4(Float.parseFloat(pps.getProperty("lenGray4")));
        lensInfo.setLenGray5(Float.parseFloat(pps.getProperty("lenGray5")));
        lensInfo.setLenGray6(Float.parseFloat(pps.getProperty("lenGray6")));
        lensInfo.setLenGray7(Float.parseFloat(pps.getProperty("lenGray7")));
        lensInfo.setLenGray8(Float.parseFloat(pps.getProperty("lenGray8")));
        lensInfo.setLenGray9(Float.parseFloat(pps.getProperty("lenGray9")));
        lensInfo.setLenGray10(Float.parseFloat(pps.getProperty("lenGray10")));
        lensInfo.setLenGray11(Float.parseFloat(pps.getProperty("lenGray11")));
        lensInfo.setLenGray12(Float.parseFloat(pps.getProperty("lenGray12")));
        lensInfo.setLenGray13(Float.parseFloat(pps.getProperty("lenGray13")));
        lensInfo.setLenGray14(Float.parseFloat(pps.getProperty("lenGray14")));
        lensInfo.setLenGray15(Float.parseFloat(pps.getProperty("lenGray15")));
        lensInfo.setLenGray16(Float.parseFloat(pps.getProperty("lenGray16")));
        lensInfo.setLenGray17(Float.parseFloat(pps.getProperty("lenGray17")));
        lensInfo.setLenGray18(Float.parseFloat(pps.getProperty("lenGray18")));
        lensInfo.setLenGray19(Float.parseFloat(pps.getProperty("lenGray19")));
        lensInfo.setLenGray20(Float.parseFloat(pps.getProperty("lenGray20")));
        lensInfo.setLenGray21(Float.parseFloat(pps.getProperty("lenGray21")));
        lensInfo.setLenGray22(Float.parseFloat(pps.getProperty("lenGray22")));
        lensInfo.setLenGray23(Float.parseFloat(pps.getProperty("lenGray23")));
        // Eight bDiffTable values, keys 0 to 7, packed in this order into a length-8 array by
        // getTempParams.
        lensInfo.setBDiffTable0(Float.parseFloat(pps.getProperty("bDiffTable0")));
        lensInfo.setBDiffTable1(Float.parseFloat(pps.getProperty("bDiffTable1")));
        lensInfo.setBDiffTable2(Float.parseFloat(pps.getProperty("bDiffTable2")));
        lensInfo.setBDiffTable3(Float.parseFloat(pps.getProperty("bDiffTable3")));
        lensInfo.setBDiffTable4(Float.parseFloat(pps.getProperty("bDiffTable4")));
        lensInfo.setBDiffTable5(Float.parseFloat(pps.getProperty("bDiffTable5")));
        lensInfo.setBDiffTable6(Float.parseFloat(pps.getProperty("bDiffTable6")));
        lensInfo.setBDiffTable7(Float.parseFloat(pps.getProperty("bDiffTable7")));
        // Single calibration scalars, each read from its own key and passed through unchanged by
        // getTempParams.
        lensInfo.setCalFPA(Float.parseFloat(pps.getProperty("calFPA")));
        lensInfo.setBaseTemp(Float.parseFloat(pps.getProperty("baseTemp")));
        lensInfo.setCaliDistance(Float.parseFloat(pps.getProperty("caliDistance")));
        // The key here is LongDist_trans, which is distinct from calLongDist_trans three lines
        // below; the two feed setLongDistTrans and setCalLongDistTrans separately.
        lensInfo.setLongDistTrans(Float.parseFloat(pps.getProperty("LongDist_trans")));
        lensInfo.setCalEnvitemper(Float.parseFloat(pps.getProperty("calEnvitemper")));
        lensInfo.setCalHum(Float.parseFloat(pps.getProperty("calHum")));
        lensInfo.setCalLongDist_trans(Float.parseFloat(pps.getProperty("calLongDist_trans")));
        lensInfo.setCalemis(Float.parseFloat(pps.getProperty("calemis")));
        lensInfo.setCalReftemper(Float.parseFloat(pps.getProperty("calReftemper")));
        lensInfo.setCalAtmosTemper(Float.parseFloat(pps.getProperty("calAtmosTemper")));

        // These values come from the PropertiesHelper singleton, not from the file loaded above,
        // and default to "0", so an absent key yields 0 instead of throwing.
        lensInfo.setBaseTempCom0(Float.parseFloat(PropertiesHelper.getInstance().getProperty("baseTempCom0", "0")));
        lensInfo.setBaseTempCom1(Float.parseFloat(PropertiesHelper.getInstance().getProperty("baseTempCom1", "0")));

        // Parsed with Integer.parseInt, so a stored value such as 1.0 throws
        // NumberFormatException, while an absent key gives 0.
        lensInfo.setBEnable(Integer.parseInt(PropertiesHelper.getInstance().getProperty("bEnable", "0")));

        // Ten bGaryCompensation values, keys 0 to 9, also read from PropertiesHelper with 0 as the
        // default.
        lensInfo.setBGaryCompensation0(Float.parseFloat(PropertiesHelper.getInstance().getProperty("bGaryCompensation0", "0")));
        lensInfo.setBGaryCompensation1(Float.parseFloat(PropertiesHelper.getInstance().getProperty("bGaryCompensation1", "0")));
        lensInfo.setBGaryCompensation2(Float.parseFloat(PropertiesHelper.getInstance().getProperty("bGaryCompensation2", "0")));
        lensInfo.setBGaryCompensation3(Float.parseFloat(PropertiesHelper.getInstance().getProperty("bGaryCompensation3", "0")));
        lensInfo.setBGaryCompensation4(Float.parseFloat(PropertiesHelper.getInstance().getProperty("bGaryCompensation4", "0")));
        lensInfo.setBGaryCompensation5(Float.parseFloat(PropertiesHelper.getInstance().getProperty("bGaryCompensation5", "0")));
        lensInfo.setBGaryCompensation6(Float.parseFloat(PropertiesHelper.getInstance().getProperty("bGaryCompensation6", "0")));
        lensInfo.setBGaryCompensation7(Float.parseFloat(PropertiesHelper.getInstance().getProperty("bGaryCompensation7", "0")));
        lensInfo.setBGaryCompensation8(Float.parseFloat(PropertiesHelper.getInstance().getProperty("bGaryCompensation8", "0")));
        lensInfo.setBGaryCompensation9(Float.parseFloat(PropertiesHelper.getInstance().getProperty("bGaryCompensation9", "0")));

        // envTemp0 to envTemp3, calCount and baseGray_corr are not set in this method, so they
        // keep whatever the new LensInfo already holds; getTempParams copies them regardless.
        return lensInfo;
    }

    /**
     * Uses the LensInfo stored inside the ParameterSetting and does not call getLensInfo. A null
     * LensInfo there makes the other overload throw NullPointerException at its first getter.
     */
    public static TempParams getTempParams(ParameterSetting parameterSetting) {
        return getTempParams(parameterSetting, parameterSetting.getLensInfo());
    }

    /**
     * Builds a new TempParams in three parts: calibration arrays and scalars from lensInfo,
     * measurement settings from parameterSetting, and finally three public LensInfo fields.
     * Nothing is validated, and each array length is fixed by the literals below, matching the key
     * counts read in getLensInfo.
     */
    public static TempParams getTempParams(ParameterSetting parameterSetting, LensInfo lensInfo) {
        TempParams params = new TempParams();
        // Takes the range from parameterSetting rather than from the ParamsToAlgoHelper temp mode
        // that chose the file in getLensInfo; keeping the two in step is left to the caller.
        params.setTempRange(parameterSetting.getTempMode());
        params.setEnvCompensation(new float[]{
                lensInfo.getEnvCompensation0(), lensInfo.getEnvCompensation1(), lensInfo.getEnvCompensation2(), lensInfo.getEnvCompensation3(),
                lensInfo.getEnvCompensation4(), lensInfo.getEnvCompensation5(), lensInfo.getEnvCompensation6(), lensInfo.getEnvCompensation7(),
                lensInfo.getEnvCompensation8(), lensInfo.getEnvCompensation9(), lensInfo.getEnvCompensation10(), lensInfo.getEnvCompensation11(),
                lensInfo.getEnvCompensation12(), lensInfo.getEnvCompensation13(), lensInfo.getEnvCompensation14(), lensInfo.getEnvCompensation15(),
                lensInfo.getEnvCompensation16(), lensInfo.getEnvCompensation17(), lensInfo.getEnvCompensation18(), lensInfo.getEnvCompensation19()
        });
        // Row i holds {diffTable_i_0, diffTable_i_1}, giving a 24 by 2 table; for example,
        // diffTable[23][0] is getDiffTable_23_0().
        params.setDiffTable(new float[][]{
                {lensInfo.getDiffTable_0_0(), lensInfo.getDiffTable_0_1()},
                {lensInfo.getDiffTable_1_0(), lensInfo.getDiffTable_1_1()},
                {lensInfo.getDiffTable_2_0(), lensInfo.getDiffTable_2_1()},
                {lensInfo.getDiffTable_3_0(), lensInfo.getDiffTable_3_1()},
                {lensInfo.getDiffTable_4_0(), lensInfo.getDiffTable_4_1()},
                {lensInfo.getDiffTable_5_0(), lensInfo.getDiffTable_5_1()},
                {lensInfo.getDiffTable_6_0(), lensInfo.getDiffTable_6_1()},
                {lensInfo.getDiffTable_7_0(), lensInfo.getDiffTable_7_1()},
                {lensInfo.getDiffTable_8_0(), lensInfo.getDiffTable_8_1()},
                {lensInfo.getDiffTable_9_0(), lensInfo.getDiffTable_9_1()},
                {lensInfo.getDiffTable_10_0(), lensInfo.getDiffTable_10_1()},
                {lensInfo.getDiffTable_11_0(), lensInfo.getDiffTable_11_1()},
                {lensInfo.getDiffTable_12_0(), lensInfo.getDiffTable_12_1()},
                {lensInfo.getDiffTable_13_0(), lensInfo.getDiffTable_13_1()},
                {lensInfo.getDiffTable_14_0(), lensInfo.getDiffTable_14_1()},
                {lensInfo.getDiffTable_15_0(), lensInfo.getDiffTable_15_1()},
                {lensInfo.getDiffTable_16_0(), lensInfo.getDiffTable_16_1()},
                {lensInfo.getDiffTable_17_0(), lensInfo.getDiffTable_17_1()},
                {lensInfo.getDiffTable_18_0(), lensInfo.getDiffTable_18_1()},
                {lensInfo.getDiffTable_19_0(), lensInfo.getDiffTable_19_1()},
                {lensInfo.getDiffTable_20_0(), lensInfo.getDiffTable_20_1()},
                {lensInfo.getDiffTable_21_0(), lensInfo.getDiffTable_21_1()},
                {lensInfo.getDiffTable_22_0(), lensInfo.getDiffTable_22_1()},
                {lensInfo.getDiffTable_23_0(), lensInfo.getDiffTable_23_1()}
        });
        params.setSetTemp(new float[]{
                lensInfo.getSetTemp0(), lensInfo.getSetTemp1(), lensInfo.getSetTemp2(), lensInfo.getSetTemp3(), lensInfo.getSetTemp4(),
                lensInfo.getSetTemp5(), lensInfo.getSetTemp6(), lensInfo.getSetTemp7(), lensInfo.getSetTemp8(), lensInfo.getSetTemp9()
        });
        params.setRecTemp(new float[]{
                lensInfo.getRecTemp0(), lensInfo.getRecTemp1(), lensInfo.getRecTemp2(), lensInfo.getRecTemp3(), lensInfo.getRecTemp4(),
                lensInfo.getRecTemp5(), lensInfo.getRecTemp6(), lensInfo.getRecTemp7(), lensInfo.getRecTemp8(), lensInfo.getRecTemp9()
        });
        params.setLenGray(new float[]{
                lensInfo.getLenGray0(), lensInfo.getLenGray1(), lensInfo.getLenGray2(), lensInfo.getLenGray3(), lensInfo.getLenGray4(),
                lensInfo.getLenGray5(), lensInfo.getLenGray6(), lensInfo.getLenGray7(), lensInfo.getLenGray8(), lensInfo.getLenGray9(),
                lensInfo.getLenGray10(), lensInfo.getLenGray11(), lensInfo.getLenGray12(), lensInfo.getLenGray13(), lensInfo.getLenGray14(),
                lensInfo.getLenGray15(), lensInfo.getLenGray16(), lensInfo.getLenGray17(), lensInfo.getLenGray18(), lensInfo.getLenGray19(),
                lensInfo.getLenGray20(), lensInfo.getLenGray21(), lensInfo.getLenGray22(), lensInfo.getLenGray23()
        });
        params.setbDiffTable(new float[]{
                lensInfo.getBDiffTable0(), lensInfo.getBDiffTable1(), lensInfo.getBDiffTable2(), lensInfo.getBDiffTable3(),
                lensInfo.getBDiffTable4(), lensInfo.getBDiffTable5(), lensInfo.getBDiffTable6(), lensInfo.getBDiffTable7()
        });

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
        // The two baseTempCom values here and the enable flag and ten bGaryCompensation values
        // below came from PropertiesHelper in getLensInfo, so each is 0 when its key was absent.
        params.setBaseTempCom(new float[]{lensInfo.getBaseTempCom0(), lensInfo.getBaseTempCom1()});
        params.setEnable(lensInfo.getBEnable());
        params.setGaryCompensation(new float[]{lensInfo.getBGaryCompensation0(), lensInfo.getBGaryCompensation1(), lensInfo.getBGaryCompensation2(),
                lensInfo.getBGaryCompensation3(), lensInfo.getBGaryCompensation4(), lensInfo.getBGaryCompensation5(),
                lensInfo.getBGaryCompensation6(), lensInfo.getBGaryCompensation7(), lensInfo.getBGaryCompensation8(), lensInfo.getBGaryCompensation9()
        });

        // The remaining setters take per-measurement values from parameterSetting rather than
        // lensInfo. Calling this method again after those settings change refreshes them while the
        // calibration part stays the same.
        params.setEmis(parameterSetting.getEms());
        params.setLongDistance(parameterSetting.getDistance());
        params.setRefTemper(parameterSetting.getReflexTemp());
        params.setHum(parameterSetting.getHum());
        params.setEnviTemper(parameterSetting.getTempEnv());
        params.setAtmosTemper(parameterSetting.getTempAir());
        params.setLightTrans(parameterSetting.getAirTrans());

        // Read directly from public LensInfo fields rather than through getters. getLensInfo never
        // sets them, so for a LensInfo it built these hold whatever the object had at creation.
        params.envTemp = new float[]{
                lensInfo.envTemp0, lensInfo.envTemp1, lensInfo.envTemp2, lensInfo.envTemp3
        };
        params.calCount = lensInfo.calCount;
        params.baseGray_corr = lensInfo.baseGray_corr;
        // The returned TempParams holds arrays newly built in this call, so changing them does not
        // touch lensInfo.
        return params;
    }
}
