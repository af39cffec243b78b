/*
 * Keeps the selected lens code and temperature-mode code as singleton state, forwards each one to
 * ParamsHelper, and turns the pair into a choice of calibration file. changeConfig maps the pair
 * to one properties file name and has PropertiesHelper load it, which also records the choice. It
 * then calls configToAlgo, which reads the loaded values by key and hands them to TempUtils.
 * Callers set both codes and then call changeConfig. PropertiesHelper.init must have run first,
 * because a saving load writes through the preferences editor that init creates.
 */
package com.ralsanix.lib.algo.temp.helper;

import android.util.Log;

import com.ralsanix.lib.algo.temp.util.TempUtils;

public class ParamsToAlgoHelper {
    private static final String TAG = ParamsToAlgoHelper.class.getName();
    /**
     * volatile so that the double-checked lazy creation in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile ParamsToAlgoHelper instance;
    /**
     * Kept apart from the int lensType: setLensType does not change it and changeConfig does not
     * read it.
     */
    private MyLensType myLensType = MyLensType.Standard;

    /**
     * -1 means not set yet. Both codes start unset, and changeConfig leaves the loaded
     * configuration alone until they are set.
     */
    private int lensType = -1;
    private int tempMode = -1;

    private ParamsToAlgoHelper() {
    }

    public MyLensType getMyLensType() {
        return myLensType;
    }

    public void setMyLensType(MyLensType myLensType) {
        this.myLensType = myLensType;
    }


    public static ParamsToAlgoHelper getInstance() {

        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (ParamsToAlgoHelper.class) {
                if (instance == null) {
                    instance = new ParamsToAlgoHelper();
                }
            }
        }
        return instance;
    }

    public void setTempMode(int mode) {
        tempMode = mode;
        // The byte cast keeps only the low 8 bits, so a value outside -128..127 reaches
        // ParamsHelper wrapped: 200 becomes -56. The int field keeps the full value.
        ParamsHelper.getInstance().setTempMode((byte) tempMode);
    }

    public void setLensType(int type) {
        lensType = type;
        // Same narrowing as setTempMode. Setting a code reloads nothing; changeConfig must be
        // called to apply it.
        ParamsHelper.getInstance().setLensType((byte) lensType);
    }

    public int getLensType() {
        return lensType;
    }

    public int getTempMode() {
        return tempMode;
    }

    public void changeConfig() {

        Log.v(TAG, "lensType:" + lensType + ",tempMode:" + tempMode);
        // Branches are tested in order, so the lens check comes before the mode check: lensType 0
        // with tempMode 1 still does nothing.
        if (lensType == 0 || lensType == -1) {
            // no lens set: keep the current configuration
        } else if (tempMode == -1) {
            // no temperature mode set: keep the current configuration
        } else if (lensType == 1 && tempMode == 0) {
            // Lens codes 1 to 5 each pair with modes 0, 1 and 2 to name one file. The one-argument
            // load also saves the file name to preferences, so init reloads that file on the next
            // start.
            PropertiesHelper.getInstance().load(PropertiesHelper.PROPERTIES_6MM_LOW);
            configToAlgo();
        } else if (lensType == 1 && tempMode == 1) {
            PropertiesHelper.getInstance().load(PropertiesHelper.PROPERTIES_6MM_HIGH);
            configToAlgo();
        } else if (lensType == 1 && tempMode == 2) {
            PropertiesHelper.getInstance().load(PropertiesHelper.PROPERTIES_6MM_1000);
            configToAlgo();
        } else if (lensType == 2 && tempMode == 0) {
            PropertiesHelper.getInstance().load(PropertiesHelper.PROPERTIES_9P6MM_LOW);
            configToAlgo();
        } else if (lensType == 2 && tempMode == 1) {
            PropertiesHelper.getInstance().load(PropertiesHelper.PROPERTIES_9P6MM_HIGH);
            configToAlgo();
        } else if (lensType == 2 && tempMode == 2) {
            PropertiesHelper.getInstance().load(PropertiesHelper.PROPERTIES_9P6MM_1000);
            configToAlgo();
        } else if (lensType == 3 && tempMode == 0) {
            PropertiesHelper.getInstance().load(PropertiesHelper.PROPERTIES_18MM_LOW);
            configToAlgo();
        } else if (lensType == 3 && tempMode == 1) {
            PropertiesHelper.getInstance().load(PropertiesHelper.PROPERTIES_18MM_HIGH);
            configToAlgo();
        } else if (lensType == 3 && tempMode == 2) {
            PropertiesHelper.getInstance().load(PropertiesHelper.PROPERTIES_18MM_1000);
            configToAlgo();
        } else if (lensType == 4 && tempMode == 0) {
            PropertiesHelper.getInstance().load(PropertiesHelper.PROPERTIES_36MM_LOW);
            configToAlgo();
        } else if (lensType == 4 && tempMode == 1) {
            PropertiesHelper.getInstance().load(PropertiesHelper.PROPERTIES_36MM_HIGH);
            configToAlgo();
        } else if (lensType == 4 && tempMode == 2) {
            PropertiesHelper.getInstance().load(PropertiesHelper.PROPERTIES_36MM_1000);
            configToAlgo();
        } else if (lensType == 5 && tempMode == 0) {
            PropertiesHelper.getInstance().load(PropertiesHelper.PROPERTIES_62P8MM_LOW);
            configToAlgo();
        } else if (lensType == 5 && tempMode == 1) {
            PropertiesHelper.getInstance().load(PropertiesHelper.PROPERTIES_62P8MM_HIGH);
            configToAlgo();
        } else if (lensType == 5 && tempMode == 2) {
            PropertiesHelper.getInstance().load(PropertiesHelper.PROPERTIES_62P8MM_1000);
            configToAlgo();
        } else if (lensType == 6 && tempMode == 3) {
            PropertiesHelper.getInstance().load(PropertiesHelper.PROPERTIES_17P4MM_2000);
            configToAlgo();
        } else if (lensType == 7 && tempMode == 0) {
            PropertiesHelper.getInstance().load(PropertiesHelper.PROPERTIES_18P8MM_LOW);
            configToAlgo();
        } else {
            // Fallback for any set pair not listed above, such as lensType 6 with tempMode 0,
            // lensType 1 with tempMode 3, or lensType 8. It loads the same file init uses when no
            // name is saved.
            PropertiesHelper.getInstance().load(PropertiesHelper.PROPERTIES_9P6MM_LOW);
            configToAlgo();
        }
    }

    public enum MyLensType {
        Error(-1),
        Lens(0),
        //超广角
        SuperWideAngle(1),
        //广角
        WideAngle(2),
        //标准
        Standard(3),
        //长焦
        Telephoto(4),
        //超长焦
        UltraTelephoto(5),
        //高温镜头
        HighTemperature(6),
        //微距镜头
        Macro(7);

        private final int value;

        MyLensType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Only codes 2 to 7 map to their own constant. Every other value, including -1, 0 and 1,
         * returns Standard, so Error, Lens and SuperWideAngle never come from here.
         */
        public static MyLensType getMyLensTypeByValue(int mode) {

            switch (mode) {
                case 2: {
                    return WideAngle;
                }
                case 3: {
                    return Standard;
                }
                case 4: {
                    return Telephoto;
                }
                case 5: {
                    return UltraTelephoto;
                }
                case 6: {
                    return HighTemperature;
                }
                case 7: {
                    return Macro;
                }
            }
            return Standard;
        }
    }


    /**
     * Pulls every calibration value from the properties currently loaded in PropertiesHelper and
     * passes them to TempUtils. A missing key reads as "0" and so gives 0f. A present value that
     * is not a number makes Float.parseFloat throw NumberFormatException, and the setters after it
     * are not called. After a failed load the properties are empty, so every value sent is 0.
     */
    public void configToAlgo() {


        PropertiesHelper helper = PropertiesHelper.getInstance();
        float[] temp = new float[20];
        //环境温度补偿
        for (int i = 0; i < 20; i++) {
            String key = "envCompensation" + i;
            float value = Float.parseFloat(helper.getProperty(key, "0"));
            temp[i] = value;
        }
        TempUtils.setEnvCompensation(temp);
        //温度差
        float[] length = new float[]{32, 60};
        // Only length.length is used here, giving 2 rows of 24 values.
        float[][] temp2 = new float[length.length][24];
        for (int i = 0; i < length.length; i++) {
            for (int j = 0; j < 24; j++) {
                // The key names the column first and the row second, so diffTable_5_1 lands in
                // temp2[1][5]. Rows 0 and 1 are passed as separate arrays.
                String key = "diffTable_" + j + "_" + i;
                float value = Float.parseFloat(helper.getProperty(key, "0"));
                temp2[i][j] = value;
            }
        }
        TempUtils.setDiffTable(temp2[0], temp2[1]);

        //设置温度
        length = new float[]{-20, 0, 25, 30, 35, 40, 45, 50, 55, 60};
        // Ten entries from keys setTemp0 to setTemp9. Only the count of length is read, not its
        // numbers.
        temp = new float[length.length];
        for (int i = 0; i < length.length; i++) {
            String key = "setTemp" + i;
            float value = Float.parseFloat(helper.getProperty(key, "0"));
            temp[i] = value;
        }
        TempUtils.setTemp(temp);
        //实测温度
        length = new float[]{-20, 0, 25, 30, 35, 40, 45, 50, 55, 60};
        // Same ten-entry layout from recTemp0 to recTemp9, read into a newly allocated array
        // rather than the one handed to setTemp.
        temp = new float[length.length];
        for (int i = 0; i < length.length; i++) {
            String key = "recTemp" + i;
            float value = Float.parseFloat(helper.getProperty(key, "0"));
            temp[i] = value;
        }
        TempUtils.setRecTemp(temp);

        //一些单变量值
        TempUtils.setCalFPA(Float.parseFloat(helper.getProperty("calFPA", "0")));
        TempUtils.setBaseTemp(Float.parseFloat(helper.getProperty("baseTemp", "0")));

        //gear BOT温度差
        length = new float[]{0, 1, 2, 3, 4, 5, 6, 7};
        // Eight values from bDiffTable0 to bDiffTable7.
        temp = new float[length.length];
        for (int i = 0; i < length.length; i++) {
            String key = "bDiffTable" + i;
            float value = Float.parseFloat(helper.getProperty(key, "0"));
            temp[i] = value;
        }
        TempUtils.setB_DiffTable(temp);


        // Key lookups are case-sensitive, and several keys differ in case from their setter names,
        // such as "Reftemper" and "calemis". A key spelled any other way in the file reads as 0.
        TempUtils.setEmis(Float.parseFloat(helper.getProperty("emis", "0")));
        TempUtils.setLongDistance(Float.parseFloat(helper.getProperty("longDistance", "0")));
        TempUtils.setCaliDistance(Float.parseFloat(helper.getProperty("caliDistance", "0")));
        TempUtils.setLongDist_trans(Float.parseFloat(helper.getProperty("LongDist_trans", "0")));
        TempUtils.setRefTemper(Float.parseFloat(helper.getProperty("Reftemper", "0")));
        TempUtils.setHum(Float.parseFloat(helper.getProperty("Hum", "0")));
        TempUtils.setEnviTemper(Float.parseFloat(helper.getProperty("Envitemper", "0")));
        TempUtils.setAtmosTemper(Float.parseFloat(helper.getProperty("AtmosTemper", "0")));
        TempUtils.setLightTrans(Float.parseFloat(helper.getProperty("LightTrans", "0")));
        TempUtils.setCalEnvitemper(Float.parseFloat(helper.getProperty("calEnvitemper", "0")));
        TempUtils.setCalHum(Float.parseFloat(helper.getProperty("calHum", "0")));
        TempUtils.setCalLongDistTrans(Float.parseFloat(helper.getProperty("calLongDist_trans", "0")));
        TempUtils.setCalEmis(Float.parseFloat(helper.getProperty("calemis", "0")));
        TempUtils.setCalReftemper(Float.parseFloat(helper.getProperty("calReftemper", "0")));
        TempUtils.setCalAtmosTemper(Float.parseFloat(helper.getProperty("calAtmosTemper", "0")));
    }
}
