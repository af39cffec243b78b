/*
 * Holds the selected lens type and temperature mode, and turns that pair into a calibration file
 * that is loaded and pushed into the temperature algorithm. The setters keep each value here and
 * forward a byte copy to ParamsHelper, but nothing is loaded until changeConfig runs. changeConfig
 * reads both fields, picks a properties file name and asks PropertiesHelper to load it.
 * configToAlgo then copies the listed keys from PropertiesHelper's current Properties into static
 * TempUtils setters. PropertiesHelper.init also calls configToAlgo after its own load, so the two
 * singletons call each other and share the loaded Properties as their state.
 */
package com.ralsanix.lib.algo.temp384e.helper;

import android.util.Log;

import com.ralsanix.lib.algo.temp384e.util.TempUtils;

public class ParamsToAlgoHelper {

    /**
     * Log tag built from the fully qualified class name, used by changeConfig to log the pair it
     * acts on.
     */
    private static final String TAG = ParamsToAlgoHelper.class.getName();

    /**
     * Returns the enum selection, which is kept apart from the int lensType: setMyLensType and
     * setLensType never update each other, and changeConfig reads only the int.
     */
    public MyLensType getMyLensType() {
        return myLensType;
    }
    public void setMyLensType(MyLensType myLensType) {
        this.myLensType = myLensType;
    }

    /**
     * Starts as Standard (value 3) while the int lensType starts at -1, so the two can disagree
     * until a caller sets both.
     */
    private MyLensType myLensType = MyLensType.Standard;


    /**
     * volatile makes the instance created inside the synchronized block in getInstance visible to
     * threads that read it without taking the lock.
     */
    private static volatile ParamsToAlgoHelper instance;

    private ParamsToAlgoHelper() {

    }

    /**
     * Double-checked locking: the first check skips the lock once the instance exists, and the
     * second check inside the lock stops two threads that both saw null from each creating one.
     */
    public static ParamsToAlgoHelper getInstance() {
        if (instance == null) {
            synchronized (ParamsToAlgoHelper.class) {
                if (instance == null) {
                    instance = new ParamsToAlgoHelper();
                }
            }
        }
        return instance;
    }

    /**
     * -1 means not set; while either field is -1, changeConfig loads nothing, and a lensType of 0
     * is ignored there as well.
     */
    private int lensType = -1;
    private int tempMode = -1;

    /**
     * Stores the mode and forwards it to ParamsHelper narrowed to a byte, so values outside
     * -128..127 wrap in that copy but stay whole here. No file is loaded by this call;
     * changeConfig has to run afterwards for the new mode to reach the algorithm.
     */
    public void setTempMode(int tempMode) {
        this.tempMode = tempMode;
        ParamsHelper.getInstance().setTempMode((byte)tempMode);
    }

    /**
     * Same pattern as setTempMode: the int is kept for changeConfig, a byte copy goes to
     * ParamsHelper, and no file is loaded until changeConfig is called.
     */
    public void setLensType(int lensType) {
        this.lensType = lensType;
        ParamsHelper.getInstance().setLensType((byte) lensType);
    }

    public int getLensType() {
        return lensType;
    }

    public int getTempMode() {
        return tempMode;
    }

    /**
     * Int codes for the lens selection; the numbers 1 to 7 are the same set that changeConfig
     * tests for lensType, for example 4 for Telephoto and for the 36mm files.
     */
    public enum MyLensType {
        Error(-1),
        Lens(0),
        SuperWideAngle(1),
        WideAngle(2),
        Standard(3),
        Telephoto(4),
        UltraTelephoto(5),
        HighTemperature(6),
        Macro(7);

        private final int value;

        MyLensType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Maps 2 to 7 to their constants and sends every other value, including -1, 0 and 1, to
         * Standard, so Error, Lens and SuperWideAngle are never returned; for example 4 gives
         * Telephoto and 9 gives Standard.
         */
        public static MyLensType getMyLensTypeByValue(int value) {
            switch (value) {
                case 2:
                    return WideAngle;
                case 3:
                    return Standard;
                case 4:
                    return Telephoto;
                case 5:
                    return UltraTelephoto;
                case 6:
                    return HighTemperature;
                case 7:
                    return Macro;
                default:
                    return Standard;
            }
        }
    }

    /**
     * Chooses a calibration file from the current lensType and tempMode and applies it. Each
     * branch calls the one-argument load, which also saves the file name in SharedPreferences so
     * that PropertiesHelper.init reopens it at the next start, then calls configToAlgo to push the
     * values. Example: lensType 2 with tempMode 1 loads 9p6mm-high.properties.
     */
    public void changeConfig() {
        Log.v(TAG, "lensType:" + lensType + ",tempMode:" + tempMode);
        // Returns without loading when either value is unset or the lens type is 0, leaving the
        // previously loaded file and algorithm values in place.
        if (lensType == 0 || lensType == -1 || tempMode == -1) {
            // Do nothing
        } else {
            // 根据镜头类型和测温模式加载对应的参数文件
            if (lensType == 1 && tempMode == 0) {
                // For lens types 1 to 5, modes 0, 1 and 2 select the low, high and 1000 files of
                // that lens.
                PropertiesHelper.getInstance().load(PropertiesHelper.PROPERTIES_6MM_LOW);// 6mm-low.properties
                configToAlgo();
            } else if (lensType == 1 && tempMode == 1) {
                PropertiesHelper.getInstance().load(PropertiesHelper.PROPERTIES_6MM_HIGH);// 6mm-high.properties
                configToAlgo();
            } else if (lensType == 1 && tempMode == 2) {
                PropertiesHelper.getInstance().load(PropertiesHelper.PROPERTIES_6MM_1000);// 6mm-1000.properties
                configToAlgo();
            } else if (lensType == 2 && tempMode == 0) {
                PropertiesHelper.getInstance().load(PropertiesHelper.PROPERTIES_9P6MM_LOW);// 9p6mm-low.properties
                configToAlgo();
            } else if (lensType == 2 && tempMode == 1) {
                PropertiesHelper.getInstance().load(PropertiesHelper.PROPERTIES_9P6MM_HIGH);// 9p6mm-high.properties
                configToAlgo();
            } else if (lensType == 2 && tempMode == 2) {
                PropertiesHelper.getInstance().load(PropertiesHelper.PROPERTIES_9P6MM_1000);// 9p6mm-1000.properties
                configToAlgo();
            } else if (lensType == 3 && tempMode == 0) {
                PropertiesHelper.getInstance().load(PropertiesHelper.PROPERTIES_18MM_LOW);// 18mm-low.properties
                configToAlgo();
            } else if (lensType == 3 && tempMode == 1) {
                PropertiesHelper.getInstance().load(PropertiesHelper.PROPERTIES_18MM_HIGH);// 18mm-high.properties
                configToAlgo();
            } else if (lensType == 3 && tempMode == 2) {
                PropertiesHelper.getInstance().load(PropertiesHelper.PROPERTIES_18MM_1000);// 18mm-1000.properties
                configToAlgo();
            } else if (lensType == 4 && tempMode == 0) {
                PropertiesHelper.getInstance().load(PropertiesHelper.PROPERTIES_36MM_LOW);// 36mm-low.properties
                configToAlgo();
            } else if (lensType == 4 && tempMode == 1) {
                PropertiesHelper.getInstance().load(PropertiesHelper.PROPERTIES_36MM_HIGH);// 36mm-high.properties
                configToAlgo();
            } else if (lensType == 4 && tempMode == 2) {
                PropertiesHelper.getInstance().load(PropertiesHelper.PROPERTIES_36MM_1000);// 36mm-1000.properties
                configToAlgo();
            } else if (lensType == 5 && tempMode == 0) {
                PropertiesHelper.getInstance().load(PropertiesHelper.PROPERTIES_62P8MM_LOW);// 62p8mm-low.properties
                configToAlgo();
            } else if (lensType == 5 && tempMode == 1) {
                PropertiesHelper.getInstance().load(PropertiesHelper.PROPERTIES_62P8MM_HIGH);// 62p8mm-high.properties
                configToAlgo();
            } else if (lensType == 5 && tempMode == 2) {
                PropertiesHelper.getInstance().load(PropertiesHelper.PROPERTIES_62P8MM_1000);// 62p8mm-1000.properties
                configToAlgo();
            } else if (lensType == 6 && tempMode == 3) {
                // Lens type 6 has a single file and needs mode 3; lens type 6 with modes 0 to 2
                // falls through to the default branch below.
                PropertiesHelper.getInstance().load(PropertiesHelper.PROPERTIES_17P4MM_2000);// 17p4mm-2000.properties
                configToAlgo();
            } else if (lensType == 7 && tempMode == 0) {
                PropertiesHelper.getInstance().load(PropertiesHelper.PROPERTIES_18P8MM_LOW);// 18p8mm-low.properties
                configToAlgo();
            } else {
                // 镜头类型和测温类型错误！
                PropertiesHelper.getInstance().load(PropertiesHelper.PROPERTIES_9P6MM_LOW);// 9p6mm-low.properties
                // Any pair not matched above, for example lensType 7 with tempMode 1 or lensType
                // 8, ends here after 9p6mm-low.properties has been loaded and saved as the
                // default, the same name init falls back to.
                configToAlgo();
            }
        }
    }

    /**
     * Pushes the currently loaded properties into TempUtils in a fixed order. Each read goes
     * through getProperty with default "0", so a missing key, or no file loaded yet, sets that
     * parameter to 0. A value Float.parseFloat cannot parse throws NumberFormatException out of
     * this method, leaving the setters before it applied and those after it unchanged. Keys are
     * case-sensitive and mixed in style (Reftemper, calemis, LongDist_trans), so a file must spell
     * them exactly as written here.
     */
    public void configToAlgo() {
        PropertiesHelper helper = PropertiesHelper.getInstance();
        // Twenty values from keys envCompensation0 to envCompensation19; the array length is fixed
        // by these literal entries, not by how many keys the file holds.
        TempUtils.setEnvCompensation(new float[]{// 设置环境温度补偿
                Float.parseFloat(helper.getProperty("envCompensation" + 0, "0")),
                Float.parseFloat(helper.getProperty("envCompensation" + 1, "0")),
                Float.parseFloat(helper.getProperty("envCompensation" + 2, "0")),
                Float.parseFloat(helper.getProperty("envCompensation" + 3, "0")),
                Float.parseFloat(helper.getProperty("envCompensation" + 4, "0")),
                Float.parseFloat(helper.getProperty("envCompensation" + 5, "0")),
                Float.parseFloat(helper.getProperty("envCompensation" + 6, "0")),
                Float.parseFloat(helper.getProperty("envCompensation" + 7, "0")),
                Float.parseFloat(helper.getProperty("envCompensation" + 8, "0")),
                Float.parseFloat(helper.getProperty("envCompensation" + 9, "0")),
                Float.parseFloat(helper.getProperty("envCompensation" + 10, "0")),
                Float.parseFloat(helper.getProperty("envCompensation" + 11, "0")),
                Float.parseFloat(helper.getProperty("envCompensation" + 12, "0")),
                Float.parseFloat(helper.getProperty("envCompensation" + 13, "0")),
                Float.parseFloat(helper.getProperty("envCompensation" + 14, "0")),
                Float.parseFloat(helper.getProperty("envCompensation" + 15, "0")),
                Float.parseFloat(helper.getProperty("envCompensation" + 16, "0")),
                Float.parseFloat(helper.getProperty("envCompensation" + 17, "0")),
                Float.parseFloat(helper.getProperty("envCompensation" + 18, "0")),
                Float.parseFloat(helper.getProperty("envCompensation" + 19, "0")),
        });

        // Two parallel arrays of 24 values each: the first from diffTable_0_0 to diffTable_23_0,
        // the second from diffTable_0_1 to diffTable_23_1, so index i of both arrays comes from
        // row i in the file.
        TempUtils.setDiffTable(new float[] {
                Float.parseFloat(helper.getProperty("diffTable_" + 0 + "_" + 0, "0")),
                Float.parseFloat(helper.getProperty("diffTable_" + 1 + "_" + 0, "0")),
                Float.parseFloat(helper.getProperty("diffTable_" + 2 + "_" + 0, "0")),
                Float.parseFloat(helper.getProperty("diffTable_" + 3 + "_" + 0, "0")),
                Float.parseFloat(helper.getProperty("diffTable_" + 4 + "_" + 0, "0")),
                Float.parseFloat(helper.getProperty("diffTable_" + 5 + "_" + 0, "0")),
                Float.parseFloat(helper.getProperty("diffTable_" + 6 + "_" + 0, "0")),
                Float.parseFloat(helper.getProperty("diffTable_" + 7 + "_" + 0, "0")),
                Float.parseFloat(helper.getProperty("diffTable_" + 8 + "_" + 0, "0")),
                Float.parseFloat(helper.getProperty("diffTable_" + 9 + "_" + 0, "0")),
                Float.parseFloat(helper.getProperty("diffTable_" + 10 + "_" + 0, "0")),
                Float.parseFloat(helper.getProperty("diffTable_" + 11 + "_" + 0, "0")),
                Float.parseFloat(helper.getProperty("diffTable_" + 12 + "_" + 0, "0")),
                Float.parseFloat(helper.getProperty("diffTable_" + 13 + "_" + 0, "0")),
                Float.parseFloat(helper.getProperty("diffTable_" + 14 + "_" + 0, "0")),
                Float.parseFloat(helper.getProperty("diffTable_" + 15 + "_" + 0, "0")),
                Float.parseFloat(helper.getProperty("diffTable_" + 16 + "_" + 0, "0")),
                Float.parseFloat(helper.getProperty("diffTable_" + 17 + "_" + 0, "0")),
                Float.parseFloat(helper.getProperty("diffTable_" + 18 + "_" + 0, "0")),
                Float.parseFloat(helper.getProperty("diffTable_" + 19 + "_" + 0, "0")),
                Float.parseFloat(helper.getProperty("diffTable_" + 20 + "_" + 0, "0")),
                Float.parseFloat(helper.getProperty("diffTable_" + 21 + "_" + 0, "0")),
                Float.parseFloat(helper.getProperty("diffTable_" + 22 + "_" + 0, "0")),
                Float.parseFloat(helper.getProperty("diffTable_" + 23 + "_" + 0, "0"))},
                new float[]{
                        Float.parseFloat(helper.getProperty("diffTable_" + 0 + "_" + 1, "0")),
                        Float.parseFloat(helper.getProperty("diffTable_" + 1 + "_" + 1, "0")),
                        Float.parseFloat(helper.getProperty("diffTable_" + 2 + "_" + 1, "0")),
                        Float.parseFloat(helper.getProperty("diffTable_" + 3 + "_" + 1, "0")),
                        Float.parseFloat(helper.getProperty("diffTable_" + 4 + "_" + 1, "0")),
                        Float.parseFloat(helper.getProperty("diffTable_" + 5 + "_" + 1, "0")),
                        Float.parseFloat(helper.getProperty("diffTable_" + 6 + "_" + 1, "0")),
                        Float.parseFloat(helper.getProperty("diffTable_" + 7 + "_" + 1, "0")),
                        Float.parseFloat(helper.getProperty("diffTable_" + 8 + "_" + 1, "0")),
                        Float.parseFloat(helper.getProperty("diffTable_" + 9 + "_" + 1, "0")),
                        Float.parseFloat(helper.getProperty("diffTable_" + 10 + "_" + 1, "0")),
                        Float.parseFloat(helper.getProperty("diffTable_" + 11 + "_" + 1, "0")),
                        Float.parseFloat(helper.getProperty("diffTable_" + 12 + "_" + 1, "0")),
                        Float.parseFloat(helper.getProperty("diffTable_" + 13 + "_" + 1, "0")),
                        Float.parseFloat(helper.getProperty("diffTable_" + 14 + "_" + 1, "0")),
                        Float.parseFloat(helper.getProperty("diffTable_" + 15 + "_" + 1, "0")),
                        Float.parseFloat(helper.getProperty("diffTable_" + 16 + "_" + 1, "0")),
                        Float.parseFloat(helper.getProperty("diffTable_" + 17 + "_" + 1, "0")),
                        Float.parseFloat(helper.getProperty("diffTable_" + 18 + "_" + 1, "0")),
                        Float.parseFloat(helper.getProperty("diffTable_" + 19 + "_" + 1, "0")),
                        Float.parseFloat(helper.getProperty("diffTable_" + 20 + "_" + 1, "0")),
                        Float.parseFloat(helper.getProperty("diffTable_" + 21 + "_" + 1, "0")),
                        Float.parseFloat(helper.getProperty("diffTable_" + 22 + "_" + 1, "0")),
                        Float.parseFloat(helper.getProperty("diffTable_" + 23 + "_" + 1, "0"))});

        // Ten values from setTemp0 to setTemp9.
        TempUtils.setTemp(new float[]{
                Float.parseFloat(helper.getProperty("setTemp" + 0, "0")),
                Float.parseFloat(helper.getProperty("setTemp" + 1, "0")),
                Float.parseFloat(helper.getProperty("setTemp" + 2, "0")),
                Float.parseFloat(helper.getProperty("setTemp" + 3, "0")),
                Float.parseFloat(helper.getProperty("setTemp" + 4, "0")),
                Float.parseFloat(helper.getProperty("setTemp" + 5, "0")),
                Float.parseFloat(helper.getProperty("setTemp" + 6, "0")),
                Float.parseFloat(helper.getProperty("setTemp" + 7, "0")),
                Float.parseFloat(helper.getProperty("setTemp" + 8, "0")),
                Float.parseFloat(helper.getProperty("setTemp" + 9, "0")),
        });

        // Ten values from recTemp0 to recTemp9, in the same layout as the setTemp array.
        TempUtils.setRecTemp(new float[]{
                Float.parseFloat(helper.getProperty("recTemp" + 0, "0")),
                Float.parseFloat(helper.getProperty("recTemp" + 1, "0")),
                Float.parseFloat(helper.getProperty("recTemp" + 2, "0")),
                Float.parseFloat(helper.getProperty("recTemp" + 3, "0")),
                Float.parseFloat(helper.getProperty("recTemp" + 4, "0")),
                Float.parseFloat(helper.getProperty("recTemp" + 5, "0")),
                Float.parseFloat(helper.getProperty("recTemp" + 6, "0")),
                Float.parseFloat(helper.getProperty("recTemp" + 7, "0")),
                Float.parseFloat(helper.getProperty("recTemp" + 8, "0")),
                Float.parseFloat(helper.getProperty("recTemp" + 9, "0")),
        });

        TempUtils.setCalFPA(Float.parseFloat(helper.getProperty("calFPA", "0")));// 焦平面校零
        TempUtils.setBaseTemp(Float.parseFloat(helper.getProperty("baseTemp", "0")));// 基准温度
        // Eight values from bDiffTable0 to bDiffTable7.
        TempUtils.setB_DiffTable(new float[]{ // 补温表
                Float.parseFloat(helper.getProperty("bDiffTable" + 0, "0")),
                Float.parseFloat(helper.getProperty("bDiffTable" + 1, "0")),
                Float.parseFloat(helper.getProperty("bDiffTable" + 2, "0")),
                Float.parseFloat(helper.getProperty("bDiffTable" + 3, "0")),
                Float.parseFloat(helper.getProperty("bDiffTable" + 4, "0")),
                Float.parseFloat(helper.getProperty("bDiffTable" + 5, "0")),
                Float.parseFloat(helper.getProperty("bDiffTable" + 6, "0")),
                Float.parseFloat(helper.getProperty("bDiffTable" + 7, "0")),
        });
        TempUtils.setEmis(Float.parseFloat(helper.getProperty("emis", "0")));// 发射率
        TempUtils.setLongDistance(Float.parseFloat(helper.getProperty("longDistance", "0")));
        TempUtils.setCaliDistance(Float.parseFloat(helper.getProperty("caliDistance", "0")));// 设置校正距离
        TempUtils.setLongDist_trans(Float.parseFloat(helper.getProperty("LongDist_trans", "0")));// 设置镜头透射率
        TempUtils.setRefTemper(Float.parseFloat(helper.getProperty("Reftemper", "0")));// 设置反射温度
        TempUtils.setHum(Float.parseFloat(helper.getProperty("Hum", "0")));// 设置湿度
        TempUtils.setEnviTemper(Float.parseFloat(helper.getProperty("Envitemper", "0")));// 设置环境温度
        TempUtils.setAtmosTemper(Float.parseFloat(helper.getProperty("AtmosTemper", "0")));// 设置大气温度
        TempUtils.setLightTrans(Float.parseFloat(helper.getProperty("LightTrans", "0")));// 设置光学透射率

        // The cal-prefixed keys are a second set beside the ones above, read from separate keys
        // such as calemis next to emis, so a file can give the two sets different values.
        TempUtils.setCalEnvitemper(Float.parseFloat(helper.getProperty("calEnvitemper", "0")));// 设置校正时环境温度
        TempUtils.setCalHum(Float.parseFloat(helper.getProperty("calHum", "0")));// 设置校正时湿度
        TempUtils.setCalLongDistTrans(Float.parseFloat(helper.getProperty("calLongDist_trans", "0")));// 设置校正时镜头透射率
        TempUtils.setCalEmis(Float.parseFloat(helper.getProperty("calemis", "0")));// 设置校正时发射率
        TempUtils.setCalReftemper(Float.parseFloat(helper.getProperty("calReftemper", "0")));// 设置校正时反射温度
        TempUtils.setCalAtmosTemper(Float.parseFloat(helper.getProperty("calAtmosTemper", "0")));// 设置校正时大气温度
    }

}
