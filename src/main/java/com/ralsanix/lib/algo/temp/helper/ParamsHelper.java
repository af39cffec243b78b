/*
 * Keeps the temperature-algorithm calibration values, storing each as a string property through
 * PropertiesHelper and parsing it back to a float or int on every read. Most setters write the
 * keys, save the store and also push the same values to TempUtils, so the store and TempUtils
 * receive the same numbers. Lens gray values take a different path: they go to one of four
 * LensParam tables chosen by the temperature mode that ParamsToAlgoHelper reports. init passes the
 * Application to PropertiesHelper, so any property read or write depends on init having run first.
 * A list of OnLensParamChangedListener receives lens type, temperature mode, lens parameter,
 * config file, pot cover and response rate changes.
 */
package com.ralsanix.lib.algo.temp.helper;

import android.app.Application;

import com.ralsanix.lib.algo.temp.LensParam;
import com.ralsanix.lib.algo.temp.util.TempUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 该类只保存参数
 * 所有的参数均从本地配置文件中获取
 * 使用前一定要先见init,否则获取不到配置文件
 *
 */
public class ParamsHelper {
    private static final String TAG = ParamsHelper.class.getName();
    /**
     * Fetched once when the singleton is built; every property read and write in this class goes
     * through this reference.
     */
    private PropertiesHelper propertiesHelper = PropertiesHelper.getInstance();

    private Application context;

    /**
     * Held in memory only; unlike the calibration values it is never written to the properties
     * store.
     */
    private String DevDescInfo;

    //镜头参数数组存放
    private float[] lensParam = new float[24];
    //灼点使能参数
    private byte potCoverEn = 0;

    /**
     * A plain ArrayList iterated by each notify method in insertion order; a callback that adds or
     * removes a listener during that loop makes the for-each throw
     * ConcurrentModificationException.
     */
    private List<OnLensParamChangedListener> onLensParamChangedListenerList = new ArrayList<>();

    /**
     * volatile makes double-checked locking in getInstance work: a thread that reads a non-null
     * value also sees the constructed object.
     */
    private volatile static ParamsHelper instance;

    /**
     * Private so getInstance is the only way to get the shared instance.
     */
    private ParamsHelper() {

    }

    /**
     * The first null check skips locking once the instance exists; the second check inside the
     * lock stops two threads that both saw null from each creating an object.
     */
    public static ParamsHelper getInstance() {
        if (instance == null) {
            synchronized (ParamsHelper.class) {
                if (instance == null) {
                    instance = new ParamsHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Calling init again replaces the stored Application and initialises PropertiesHelper again
     * with the new one.
     */
    public void init(Application context) {
        this.context = context;
        propertiesHelper.init(context);
    }

    public String getDevDescInfo() {
        return DevDescInfo;
    }

    public void setDevDescInfo(String devDescInfo) {
        this.DevDescInfo = devDescInfo;
    }

    /**
     * 取镜头Gray值
     *
     * @param float[] lensGray ;镜头Gray值
     */
    public void getLensGray(float[] lensGray) {
        // Until LensParam reports that it is initialised, the values come from TempUtils, whatever
        // the temperature mode is.
        if (!LensParam.isInit) {
            TempUtils.getLenGray(lensGray);
            return;
        }
        // 温度模式: 0 低温, 1 高温, 2 1000, 3 2000
        switch (ParamsToAlgoHelper.getInstance().getTempMode()) {
            // Each supported mode copies its own LensParam table into the caller's array; the
            // array is filled in place and nothing is returned.
            case 0:
                LensParam.getLowLensParam(lensGray);
                break;
            case 1:
                LensParam.getHighLensParam(lensGray);
                break;
            case 2:
                LensParam.get1000LensParam(lensGray);
                break;
            case 3:
                LensParam.get2000LensParam(lensGray);
                break;
            // Any mode outside 0 to 3 falls back to TempUtils, the same source used before
            // LensParam is initialised.
            default:
                TempUtils.getLenGray(lensGray);
                break;
        }
    }

    /**
     * 赋值镜头Gray值
     *
     * @param float[] lensGray ;镜头Gray值
     */
    public void setLensGray(float[] lensGray) {
        // Unlike getLensGray, there is no LensParam.isInit check here, and nothing is written to
        // the properties store.
        switch (ParamsToAlgoHelper.getInstance().getTempMode()) {
            case 0:
                LensParam.setLowLensParam(lensGray);
                break;
            case 1:
                LensParam.setHighLensParam(lensGray);
                break;
            case 2:
                LensParam.set1000LensParam(lensGray);
                break;
            case 3:
                LensParam.set2000LensParam(lensGray);
                break;
            // An unknown mode writes no LensParam table; the values still reach TempUtils below.
            default:
                break;
        }
        // Runs for every mode, so TempUtils always gets the latest values even when no LensParam
        // table was updated.
        TempUtils.setLensGray(lensGray);
    }

    /**
     * 请灰补偿
     *
     * @param float[] envCompensation 环境补偿值
     */
    public void getEnvCompensation(float[] envCompensation) {
        // Reads keys envCompensation0 to envCompensation19; a missing key yields "0" and so 0.0f.
        // The array needs at least 20 slots or an ArrayIndexOutOfBoundsException is thrown, and a
        // stored value that is not a number throws NumberFormatException.
        envCompensation[0] = Float.parseFloat(propertiesHelper.getProperty("envCompensation0", "0"));
        envCompensation[1] = Float.parseFloat(propertiesHelper.getProperty("envCompensation1", "0"));
        envCompensation[2] = Float.parseFloat(propertiesHelper.getProperty("envCompensation2", "0"));
        envCompensation[3] = Float.parseFloat(propertiesHelper.getProperty("envCompensation3", "0"));
        envCompensation[4] = Float.parseFloat(propertiesHelper.getProperty("envCompensation4", "0"));
        envCompensation[5] = Float.parseFloat(propertiesHelper.getProperty("envCompensation5", "0"));
        envCompensation[6] = Float.parseFloat(propertiesHelper.getProperty("envCompensation6", "0"));
        envCompensation[7] = Float.parseFloat(propertiesHelper.getProperty("envCompensation7", "0"));
        envCompensation[8] = Float.parseFloat(propertiesHelper.getProperty("envCompensation8", "0"));
        envCompensation[9] = Float.parseFloat(propertiesHelper.getProperty("envCompensation9", "0"));
        envCompensation[10] = Float.parseFloat(propertiesHelper.getProperty("envCompensation10", "0"));
        envCompensation[11] = Float.parseFloat(propertiesHelper.getProperty("envCompensation11", "0"));
        envCompensation[12] = Float.parseFloat(propertiesHelper.getProperty("envCompensation12", "0"));
        envCompensation[13] = Float.parseFloat(propertiesHelper.getProperty("envCompensation13", "0"));
        envCompensation[14] = Float.parseFloat(propertiesHelper.getProperty("envCompensation14", "0"));
        envCompensation[15] = Float.parseFloat(propertiesHelper.getProperty("envCompensation15", "0"));
        envCompensation[16] = Float.parseFloat(propertiesHelper.getProperty("envCompensation16", "0"));
        envCompensation[17] = Float.parseFloat(propertiesHelper.getProperty("envCompensation17", "0"));
        envCompensation[18] = Float.parseFloat(propertiesHelper.getProperty("envCompensation18", "0"));
        envCompensation[19] = Float.parseFloat(propertiesHelper.getProperty("envCompensation19", "0"));
    }

    /**
     * 请灰补偿
     *
     * @param float[] envCompensation 环境补偿值
     */
    public void setEnvCompensation(float[] envCompensation) {
        // Delegates with storing turned on, so the one-argument form always calls store().
        setEnvCompensation(envCompensation, true);
    }

    /**
     * 请灰补偿
     *
     * @param float[]  envCompensation 环境补偿值
     * @param isStroed 是否存储,默认存
     */
    public void setEnvCompensation(float[] envCompensation, boolean isStroed) {
        // Each value is written with String.valueOf, for example 1.5f becomes "1.5", which
        // Float.parseFloat in getEnvCompensation turns back into the same float. The array needs
        // at least 20 entries.
        propertiesHelper.setProperty("envCompensation0", String.valueOf(envCompensation[0]));
        propertiesHelper.setProperty("envCompensation1", String.valueOf(envCompensation[1]));
        propertiesHelper.setProperty("envCompensation2", String.valueOf(envCompensation[2]));
        propertiesHelper.setProperty("envCompensation3", String.valueOf(envCompensation[3]));
        propertiesHelper.setProperty("envCompensation4", String.valueOf(envCompensation[4]));
        propertiesHelper.setProperty("envCompensation5", String.valueOf(envCompensation[5]));
        propertiesHelper.setProperty("envCompensation6", String.valueOf(envCompensation[6]));
        propertiesHelper.setProperty("envCompensation7", String.valueOf(envCompensation[7]));
        propertiesHelper.setProperty("envCompensation8", String.valueOf(envCompensation[8]));
        propertiesHelper.setProperty("envCompensation9", String.valueOf(envCompensation[9]));
        propertiesHelper.setProperty("envCompensation10", String.valueOf(envCompensation[10]));
        propertiesHelper.setProperty("envCompensation11", String.valueOf(envCompensation[11]));
        propertiesHelper.setProperty("envCompensation12", String.valueOf(envCompensation[12]));
        propertiesHelper.setProperty("envCompensation13", String.valueOf(envCompensation[13]));
        propertiesHelper.setProperty("envCompensation14", String.valueOf(envCompensation[14]));
        propertiesHelper.setProperty("envCompensation15", String.valueOf(envCompensation[15]));
        propertiesHelper.setProperty("envCompensation16", String.valueOf(envCompensation[16]));
        propertiesHelper.setProperty("envCompensation17", String.valueOf(envCompensation[17]));
        propertiesHelper.setProperty("envCompensation18", String.valueOf(envCompensation[18]));
        propertiesHelper.setProperty("envCompensation19", String.valueOf(envCompensation[19]));
        // TempUtils receives the values whether or not they are stored; with isStroed false only
        // setProperty has run and store() is not called.
        TempUtils.setEnvCompensation(envCompensation);
        if (isStroed) {
            propertiesHelper.store();
        }
    }

    /**
     * 获得自定义温区
     *
     * @param float[] temp 自定义温区值
     */
    public void getTemp(float[] temp) {
        // Ten keys, setTemp0 to setTemp9; a missing key reads as 0.0f, and the array needs at
        // least 10 slots.
        temp[0] = Float.parseFloat(propertiesHelper.getProperty("setTemp0", "0"));
        temp[1] = Float.parseFloat(propertiesHelper.getProperty("setTemp1", "0"));
        temp[2] = Float.parseFloat(propertiesHelper.getProperty("setTemp2", "0"));
        temp[3] = Float.parseFloat(propertiesHelper.getProperty("setTemp3", "0"));
        temp[4] = Float.parseFloat(propertiesHelper.getProperty("setTemp4", "0"));
        temp[5] = Float.parseFloat(propertiesHelper.getProperty("setTemp5", "0"));
        temp[6] = Float.parseFloat(propertiesHelper.getProperty("setTemp6", "0"));
        temp[7] = Float.parseFloat(propertiesHelper.getProperty("setTemp7", "0"));
        temp[8] = Float.parseFloat(propertiesHelper.getProperty("setTemp8", "0"));
        temp[9] = Float.parseFloat(propertiesHelper.getProperty("setTemp9", "0"));
    }

    /**
     * 赋值自定义温区值
     *
     * @param float[] temp 自定义温区值
     */
    public void setTemp(float[] temp) {
        // Here store() runs before TempUtils gets the values, the reverse of the order in
        // setEnvCompensation.
        propertiesHelper.setProperty("setTemp0", String.valueOf(temp[0]));
        propertiesHelper.setProperty("setTemp1", String.valueOf(temp[1]));
        propertiesHelper.setProperty("setTemp2", String.valueOf(temp[2]));
        propertiesHelper.setProperty("setTemp3", String.valueOf(temp[3]));
        propertiesHelper.setProperty("setTemp4", String.valueOf(temp[4]));
        propertiesHelper.setProperty("setTemp5", String.valueOf(temp[5]));
        propertiesHelper.setProperty("setTemp6", String.valueOf(temp[6]));
        propertiesHelper.setProperty("setTemp7", String.valueOf(temp[7]));
        propertiesHelper.setProperty("setTemp8", String.valueOf(temp[8]));
        propertiesHelper.setProperty("setTemp9", String.valueOf(temp[9]));
        propertiesHelper.store();
        TempUtils.setTemp(temp);
    }

    /**
     * 通知响应速率变化
     */
    public void setResponseRate(byte lowRate, byte highRate, byte normalRate) {
        // Only notifies listeners; nothing is stored. Arguments are matched by position to
        // onResponseChanged, so lowRate arrives as lowPointFocus, highRate as minMaxFocus and
        // normalRate as spotFocus.
        for (OnLensParamChangedListener onLensParamChangedListener : onLensParamChangedListenerList) {
            onLensParamChangedListener.onResponseChanged(lowRate, highRate,normalRate);
        }
    }

    /**
     * 获取推荐灰区值
     *
     * @param float[] recTemp 推荐灰区值
     */
    public void getRecTemp(float[] recTemp) {
        // Ten keys, recTemp0 to recTemp9, each defaulting to 0.0f when absent.
        recTemp[0] = Float.parseFloat(propertiesHelper.getProperty("recTemp0", "0"));
        recTemp[1] = Float.parseFloat(propertiesHelper.getProperty("recTemp1", "0"));
        recTemp[2] = Float.parseFloat(propertiesHelper.getProperty("recTemp2", "0"));
        recTemp[3] = Float.parseFloat(propertiesHelper.getProperty("recTemp3", "0"));
        recTemp[4] = Float.parseFloat(propertiesHelper.getProperty("recTemp4", "0"));
        recTemp[5] = Float.parseFloat(propertiesHelper.getProperty("recTemp5", "0"));
        recTemp[6] = Float.parseFloat(propertiesHelper.getProperty("recTemp6", "0"));
        recTemp[7] = Float.parseFloat(propertiesHelper.getProperty("recTemp7", "0"));
        recTemp[8] = Float.parseFloat(propertiesHelper.getProperty("recTemp8", "0"));
        recTemp[9] = Float.parseFloat(propertiesHelper.getProperty("recTemp9", "0"));
    }

    /**
     * 赋值推荐灰区值
     *
     * @param float[] recTemp 推荐灰区值
     */
    public void setRecTemp(float[] recTemp) {
        // Writes all ten keys, saves the store, and then passes the same array to TempUtils.
        propertiesHelper.setProperty("recTemp0", String.valueOf(recTemp[0]));
        propertiesHelper.setProperty("recTemp1", String.valueOf(recTemp[1]));
        propertiesHelper.setProperty("recTemp2", String.valueOf(recTemp[2]));
        propertiesHelper.setProperty("recTemp3", String.valueOf(recTemp[3]));
        propertiesHelper.setProperty("recTemp4", String.valueOf(recTemp[4]));
        propertiesHelper.setProperty("recTemp5", String.valueOf(recTemp[5]));
        propertiesHelper.setProperty("recTemp6", String.valueOf(recTemp[6]));
        propertiesHelper.setProperty("recTemp7", String.valueOf(recTemp[7]));
        propertiesHelper.setProperty("recTemp8", String.valueOf(recTemp[8]));
        propertiesHelper.setProperty("recTemp9", String.valueOf(recTemp[9]));
        propertiesHelper.store();
        TempUtils.setRecTemp(recTemp);
    }

    /**
     * 基础温差校准
     *
     * @param float[] baseTempCom 基础温差校准值[0]、[1]
     */
    public void getBaseTempCom(float[] baseTempCom) {
        // Only two entries are read, so an array of length 2 is enough.
        baseTempCom[0] = Float.parseFloat(propertiesHelper.getProperty("baseTempCom0", "0"));
        baseTempCom[1] = Float.parseFloat(propertiesHelper.getProperty("baseTempCom1", "0"));
    }

    /**
     * 赋值基础温差校准值
     *
     * @param float[] baseTempCom 基础温差校准值
     */
    public void setBaseTempCom(float[] baseTempCom) {
        // Writes both keys and saves the store before TempUtils is updated.
        propertiesHelper.setProperty("baseTempCom0", String.valueOf(baseTempCom[0]));
        propertiesHelper.setProperty("baseTempCom1", String.valueOf(baseTempCom[1]));
        propertiesHelper.store();
        TempUtils.setBaseTempCom(baseTempCom);
    }

    /**
     * 灰区校准
     *
     * @param float[] garyCompensation 灰区校准值
     */
    public void getGaryCompensation(float[] garyCompensation) {
        // The keys carry a "bGaryCompensation" prefix; the getter and setter must keep the same
        // key names, or reads fall back to 0.0f.
        garyCompensation[0] = Float.parseFloat(propertiesHelper.getProperty("bGaryCompensation0", "0"));
        garyCompensation[1] = Float.parseFloat(propertiesHelper.getProperty("bGaryCompensation1", "0"));
        garyCompensation[2] = Float.parseFloat(propertiesHelper.getProperty("bGaryCompensation2", "0"));
        garyCompensation[3] = Float.parseFloat(propertiesHelper.getProperty("bGaryCompensation3", "0"));
        garyCompensation[4] = Float.parseFloat(propertiesHelper.getProperty("bGaryCompensation4", "0"));
        garyCompensation[5] = Float.parseFloat(propertiesHelper.getProperty("bGaryCompensation5", "0"));
        garyCompensation[6] = Float.parseFloat(propertiesHelper.getProperty("bGaryCompensation6", "0"));
        garyCompensation[7] = Float.parseFloat(propertiesHelper.getProperty("bGaryCompensation7", "0"));
        garyCompensation[8] = Float.parseFloat(propertiesHelper.getProperty("bGaryCompensation8", "0"));
        garyCompensation[9] = Float.parseFloat(propertiesHelper.getProperty("bGaryCompensation9", "0"));
    }

    /**
     * 赋值灰区校准值
     *
     * @param float[] garyCompensation 灰区校准值
     */
    public void setGaryCompensation(float[] garyCompensation) {
        // Writes the ten keys that getGaryCompensation reads back, saves the store, and then
        // updates TempUtils.
        propertiesHelper.setProperty("bGaryCompensation0", String.valueOf(garyCompensation[0]));
        propertiesHelper.setProperty("bGaryCompensation1", String.valueOf(garyCompensation[1]));
        propertiesHelper.setProperty("bGaryCompensation2", String.valueOf(garyCompensation[2]));
        propertiesHelper.setProperty("bGaryCompensation3", String.valueOf(garyCompensation[3]));
        propertiesHelper.setProperty("bGaryCompensation4", String.valueOf(garyCompensation[4]));
        propertiesHelper.setProperty("bGaryCompensation5", String.valueOf(garyCompensation[5]));
        propertiesHelper.setProperty("bGaryCompensation6", String.valueOf(garyCompensation[6]));
        propertiesHelper.setProperty("bGaryCompensation7", String.valueOf(garyCompensation[7]));
        propertiesHelper.setProperty("bGaryCompensation8", String.valueOf(garyCompensation[8]));
        propertiesHelper.setProperty("bGaryCompensation9", String.valueOf(garyCompensation[9]));
        propertiesHelper.store();
        TempUtils.setGaryCompensation(garyCompensation);
    }

    /**
     * 获取FPA校准值
     *
     * @return FPA校准
     */
    public float getCalFPA() {
        // Parsed on each call rather than cached, so it reflects the last setProperty even before
        // it is stored.
        return Float.parseFloat(propertiesHelper.getProperty("calFPA", "0"));
    }

    /**
     * 赋值FPA校准值
     *
     * @param calFPA FPA校准值
     */
    public void setCalFPA(float calFPA) {
        // The value is saved to the store before TempUtils gets it, so a later getCalFPA returns
        // the same number.
        propertiesHelper.setProperty("calFPA", String.valueOf(calFPA));
        propertiesHelper.store();
        TempUtils.setCalFPA(calFPA);
    }

    /**
     * 读取 基础温差校准 使能
     *
     * @return calEnable 0:disable
     * 1:enable
     */
    public int getEnable() {
        // Parsed as an int; setEnable writes String.valueOf(int), for example "1", but a value
        // such as "1.0" in the file would throw NumberFormatException.
        return Integer.parseInt(propertiesHelper.getProperty("bEnable", "0"));
    }

    /**
     * 设置 基础温差校准 使能
     *
     * @param calEnable 0:disable
     *                  1:enable
     */
    public void setEnable(int calEnable) {
        // Any int is accepted and stored; nothing here limits it to 0 or 1.
        propertiesHelper.setProperty("bEnable", String.valueOf(calEnable));
        propertiesHelper.store();
        TempUtils.setEnable(calEnable);
    }

    /**
     * 获取基础环温
     *
     * @return baseTemp 基础环温
     */
    public float getBaseTemp() {
        // Returns 0.0f when no baseTemp key is present.
        return Float.parseFloat(propertiesHelper.getProperty("baseTemp", "0"));
    }

    /**
     * 赋值基础环温
     *
     * @param baseTemp 基础环温
     */
    public void setBaseTemp(float baseTemp) {
        // Stored before TempUtils is updated, in the same order as the other scalar setters.
        propertiesHelper.setProperty("baseTemp", String.valueOf(baseTemp));
        propertiesHelper.store();
        TempUtils.setBaseTemp(baseTemp);
    }

    /**
     * Duplicates are found with equals, so registering the same listener twice still gives one
     * callback per event.
     */
    public void addOnLensParamChangedListener(OnLensParamChangedListener onLensParamChangedListener) {
        if (onLensParamChangedListenerList.contains(onLensParamChangedListener)){
            return;
        }
        onLensParamChangedListenerList.add(onLensParamChangedListener);
    }

    /**
     * Removing a listener that was never added leaves the list unchanged.
     */
    public void removeOnLensParamChangedListener(OnLensParamChangedListener onLensParamChangedListener){
        onLensParamChangedListenerList.remove(onLensParamChangedListener);
    }

    /**
     * Only notifies listeners; no lens type is kept in this class.
     */
    public void setLensType(byte v) {
        for (OnLensParamChangedListener onLensParamChangedListener : onLensParamChangedListenerList) {
            onLensParamChangedListener.onLensTypeChanged(v);
        }
    }

    /**
     * Only notifies listeners; it does not change the mode that getLensGray and setLensGray read
     * from ParamsToAlgoHelper.
     */
    public void setTempMode(byte v) {
        for (OnLensParamChangedListener onLensParamChangedListener : onLensParamChangedListenerList) {
            onLensParamChangedListener.onTempModeChanged(v);
        }
    }

    /**
     * Copies the first 24 values into the held array. A shorter f throws
     * ArrayIndexOutOfBoundsException after a partial copy and before any listener is called. A
     * longer f is copied only up to 24, but listeners receive the caller's whole array, not the
     * copy.
     */
    public void setLensParam(float[] f) {
        for (int i = 0; i < lensParam.length; i++) {
            lensParam[i] = f[i];
        }
        for (OnLensParamChangedListener onLensParamChangedListener : onLensParamChangedListenerList) {
            onLensParamChangedListener.onLensParamChanged(f);
        }
    }

    /**
     * Carries no data; listeners decide for themselves what to reload.
     */
    public void changeConfigFile() {
        for (OnLensParamChangedListener onLensParamChangedListener : onLensParamChangedListenerList) {
            onLensParamChangedListener.onConfigFileChanged();
        }
    }

    /**
     * The value is saved in the field before listeners run, so a callback that calls getPotCoverEn
     * sees the new value.
     */
    public void setPotCoverEn(byte e) {
        potCoverEn = e;
        for (OnLensParamChangedListener onLensParamChangedListener : onLensParamChangedListenerList) {
            onLensParamChangedListener.onPotCoverEnChanged(e);
        }
    }

    public byte getPotCoverEn() {
        return potCoverEn;
    }

    /**
     * Returns the held array itself, so a caller that writes into it changes the stored values
     * without any listener being told.
     */
    public float[] getLensParam() {
        return lensParam;
    }

    /**
     * Every callback has an empty default body, so an implementer overrides only the events it
     * handles.
     */
    public interface OnLensParamChangedListener {
        default void onLensTypeChanged(byte bLens) {
        }

        default void onTempModeChanged(byte bTemp) {
        }

        default void onLensParamChanged(float[] fLens) {
        }

        default void onConfigFileChanged() {
        }

        default void onPotCoverEnChanged(byte bEnable) {
        }

        /**
         * Parameter names differ from those of setResponseRate; only the order links them: low,
         * high, then normal rate.
         */
        default void onResponseChanged(byte lowPointFocus,byte minMaxFocus,byte spotFocus){
        }

    }
}
