/*
 * Keeps the temperature-correction settings of a singleton as string properties in
 * PropertiesHelper and pushes each value written to TempUtils. Each setter except the lens-gray
 * one writes its keys, calls PropertiesHelper.store (the environment-compensation setter does so
 * only when asked) and hands the same values to TempUtils. Each getter parses the stored string,
 * with "0" as the default for a missing key. Lens-gray coefficients are routed by the temperature
 * mode from ParamsToAlgoHelper to one of four LensParam tables. Lens type, mode, lens parameters,
 * response rate, config-file and pot-cover changes are broadcast to registered listeners; callers
 * get the instance and call init before property access.
 */
package com.ralsanix.lib.algo.temp384e.helper;

import android.app.Application;

import com.ralsanix.lib.algo.temp384e.LensParam;
import com.ralsanix.lib.algo.temp384e.util.TempUtils;

import java.util.ArrayList;
import java.util.List;

public class ParamsHelper {
    private static final String TAG = "com.ralsanix.lib.algo.temp384e.helper.ParamsHelper";
    /**
     * Volatile is what makes the double-checked locking in getInstance work, so another thread
     * cannot see a reference to a half-built object.
     */
    private static volatile ParamsHelper instance;

    private Application context;

    private PropertiesHelper propertiesHelper;

    private String DevDescInfo;

    /**
     * Fixed buffer of 24 floats; setLensParam copies exactly this many values into it, and
     * getLensParam hands out this same array.
     */
    private float[] lensParam = new float[24];

    /**
     * Private so that getInstance is the only way in; the PropertiesHelper singleton is captured
     * once here and shared by every getter and setter.
     */
    private ParamsHelper(){
        propertiesHelper = PropertiesHelper.getInstance();
    }

    /**
     * 单例模式，双重检查
     */
    public static ParamsHelper getInstance(){
        // The first check skips locking once the instance exists; the second check inside the lock
        // stops two racing threads from each building one.
        if (instance == null){
            synchronized (ParamsHelper.class){
                if (instance == null){
                    instance = new ParamsHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the Application and passes it to PropertiesHelper; calling it again replaces the kept
     * context and re-runs PropertiesHelper.init.
     */
    public void  init(Application context){
        this.context = context;
        propertiesHelper.init(context);
    }

    public String getDevDescInfo(){
        return DevDescInfo;
    }


    public void setDevDescInfo(String devDescInfo) {
        DevDescInfo = devDescInfo;
    }

    //防抖镜片系数获取
    public void getLensGray(float[] dModulus) {
        // While LensParam is not initialised, coefficients come from TempUtils whatever the mode
        // is. Once it is, modes 0 to 3 pick the low, high, 1000 and 2000 tables, so mode 2 fills
        // dModulus from get1000LensParam; any other mode falls back to TempUtils.
        if(!LensParam.isInit){
            TempUtils.getLenGray(dModulus);
        }else {
            int tempMode = ParamsToAlgoHelper.getInstance().getTempMode();
            switch (tempMode){
                case 0:
                    LensParam.getLowLensParam(dModulus);
                    break;
                case 1:
                    LensParam.getHighLensParam(dModulus);
                    break;
                case 2:
                    LensParam.get1000LensParam(dModulus);
                    break;
                case 3:
                    LensParam.get2000LensParam(dModulus);
                    break;
                default:
                    TempUtils.getLenGray(dModulus);
            }
        }
    }
    //防抖镜片系数设置
    public void setLensGray(float[] dModulus){
        // The same mode selects which LensParam table is written; for a mode outside 0 to 3 no
        // table is written, but TempUtils.setLensGray still runs. These coefficients are never
        // written to the properties.
        int tempMode = ParamsToAlgoHelper.getInstance().getTempMode();
        switch (tempMode){
            case 0:
                LensParam.setLowLensParam(dModulus);
                break;
            case 1:
                LensParam.setHighLensParam(dModulus);
                break;
            case 2:
                LensParam.set1000LensParam(dModulus);
                break;
            case 3:
                LensParam.set2000LensParam(dModulus);
                break;
        }
        TempUtils.setLensGray(dModulus);
    }

    //温度修正使能设置获取
    public int getEnable(){
        // The stored value is parsed as an int, so setEnable(1) stores "1" and this returns 1; a
        // missing key gives 0, and a non-integer string makes parseInt throw
        // NumberFormatException.
        return Integer.parseInt(propertiesHelper.getProperty("bEnable","0"));
    }

    //防抖环境补偿获取
    public void getEnvCompensation(float[] combit){
        // Fills slots 0 to 19 from keys envCompensation0 to envCompensation19, so combit needs at
        // least 20 elements; each missing key reads as 0.0.
        combit[0] = Float.parseFloat(propertiesHelper.getProperty("envCompensation0","0"));
        combit[1] = Float.parseFloat(propertiesHelper.getProperty("envCompensation1","0"));
        combit[2] = Float.parseFloat(propertiesHelper.getProperty("envCompensation2","0"));
        combit[3] = Float.parseFloat(propertiesHelper.getProperty("envCompensation3","0"));
        combit[4] = Float.parseFloat(propertiesHelper.getProperty("envCompensation4","0"));
        combit[5] = Float.parseFloat(propertiesHelper.getProperty("envCompensation5","0"));
        combit[6] = Float.parseFloat(propertiesHelper.getProperty("envCompensation6","0"));
        combit[7] = Float.parseFloat(propertiesHelper.getProperty("envCompensation7","0"));
        combit[8] = Float.parseFloat(propertiesHelper.getProperty("envCompensation8","0"));
        combit[9] = Float.parseFloat(propertiesHelper.getProperty("envCompensation9","0"));
        combit[10] = Float.parseFloat(propertiesHelper.getProperty("envCompensation10","0"));
        combit[11] = Float.parseFloat(propertiesHelper.getProperty("envCompensation11","0"));
        combit[12] = Float.parseFloat(propertiesHelper.getProperty("envCompensation12","0"));
        combit[13] = Float.parseFloat(propertiesHelper.getProperty("envCompensation13","0"));
        combit[14] = Float.parseFloat(propertiesHelper.getProperty("envCompensation14","0"));
        combit[15] = Float.parseFloat(propertiesHelper.getProperty("envCompensation15","0"));
        combit[16] = Float.parseFloat(propertiesHelper.getProperty("envCompensation16","0"));
        combit[17] = Float.parseFloat(propertiesHelper.getProperty("envCompensation17","0"));
        combit[18] = Float.parseFloat(propertiesHelper.getProperty("envCompensation18","0"));
        combit[19] = Float.parseFloat(propertiesHelper.getProperty("envCompensation19","0"));
    }



    /**
     * Shortcut that always persists, by calling the two-argument form with save set to true.
     */
    public void setEnvCompensation(float[] combit) {
        setEnvCompensation(combit,true);
    }
    //防抖温度环境补偿设置
    public void setEnvCompensation(float[] combit,boolean save){
        // All 20 values are written as decimal strings (1.5f becomes "1.5", which parseFloat reads
        // back as 1.5f), then passed to TempUtils. Only with save true is store called, and
        // TempUtils is updated before that in both cases.
        propertiesHelper.setProperty("envCompensation0",String.valueOf(combit[0]));
        propertiesHelper.setProperty("envCompensation1",String.valueOf(combit[1]));
        propertiesHelper.setProperty("envCompensation2",String.valueOf(combit[2]));
        propertiesHelper.setProperty("envCompensation3",String.valueOf(combit[3]));
        propertiesHelper.setProperty("envCompensation4",String.valueOf(combit[4]));
        propertiesHelper.setProperty("envCompensation5",String.valueOf(combit[5]));
        propertiesHelper.setProperty("envCompensation6",String.valueOf(combit[6]));
        propertiesHelper.setProperty("envCompensation7",String.valueOf(combit[7]));
        propertiesHelper.setProperty("envCompensation8",String.valueOf(combit[8]));
        propertiesHelper.setProperty("envCompensation9",String.valueOf(combit[9]));
        propertiesHelper.setProperty("envCompensation10",String.valueOf(combit[10]));
        propertiesHelper.setProperty("envCompensation11",String.valueOf(combit[11]));
        propertiesHelper.setProperty("envCompensation12",String.valueOf(combit[12]));
        propertiesHelper.setProperty("envCompensation13",String.valueOf(combit[13]));
        propertiesHelper.setProperty("envCompensation14",String.valueOf(combit[14]));
        propertiesHelper.setProperty("envCompensation15",String.valueOf(combit[15]));
        propertiesHelper.setProperty("envCompensation16",String.valueOf(combit[16]));
        propertiesHelper.setProperty("envCompensation17",String.valueOf(combit[17]));
        propertiesHelper.setProperty("envCompensation18",String.valueOf(combit[18]));
        propertiesHelper.setProperty("envCompensation19",String.valueOf(combit[19]));
        TempUtils.setEnvCompensation(combit);
        if(save){
            propertiesHelper.store();
        }
    }

    //补偿温度设置获取
    public void getTemp(float[] Temp){
        // Reads ten values from keys setTemp0 to setTemp9; Temp must hold at least ten elements.
        Temp[0] = Float.parseFloat(propertiesHelper.getProperty("setTemp0","0"));
        Temp[1] = Float.parseFloat(propertiesHelper.getProperty("setTemp1","0"));
        Temp[2] = Float.parseFloat(propertiesHelper.getProperty("setTemp2","0"));
        Temp[3] = Float.parseFloat(propertiesHelper.getProperty("setTemp3","0"));
        Temp[4] = Float.parseFloat(propertiesHelper.getProperty("setTemp4","0"));
        Temp[5] = Float.parseFloat(propertiesHelper.getProperty("setTemp5","0"));
        Temp[6] = Float.parseFloat(propertiesHelper.getProperty("setTemp6","0"));
        Temp[7] = Float.parseFloat(propertiesHelper.getProperty("setTemp7","0"));
        Temp[8] = Float.parseFloat(propertiesHelper.getProperty("setTemp8","0"));
        Temp[9] = Float.parseFloat(propertiesHelper.getProperty("setTemp9","0"));
    }
    //补偿温度设置
    public void setTemp(float[] Temp){
        // Unlike setEnvCompensation, this stores to the properties first and only then updates
        // TempUtils.
        propertiesHelper.setProperty("setTemp0",String.valueOf(Temp[0]));
        propertiesHelper.setProperty("setTemp1",String.valueOf(Temp[1]));
        propertiesHelper.setProperty("setTemp2",String.valueOf(Temp[2]));
        propertiesHelper.setProperty("setTemp3",String.valueOf(Temp[3]));
        propertiesHelper.setProperty("setTemp4",String.valueOf(Temp[4]));
        propertiesHelper.setProperty("setTemp5",String.valueOf(Temp[5]));
        propertiesHelper.setProperty("setTemp6",String.valueOf(Temp[6]));
        propertiesHelper.setProperty("setTemp7",String.valueOf(Temp[7]));
        propertiesHelper.setProperty("setTemp8",String.valueOf(Temp[8]));
        propertiesHelper.setProperty("setTemp9",String.valueOf(Temp[9]));
        propertiesHelper.store();
        TempUtils.setTemp(Temp);
    }


    /**
     * Response values are neither stored nor sent to TempUtils; they only reach listeners through
     * onResponseChanged.
     */
    public void setResponseRate(byte colorate, byte irslope, byte initsigma){
        // Listeners must not add or remove listeners from inside a callback, because this for-each
        // over an ArrayList would then throw ConcurrentModificationException.
        for (OnLensParamChangedListener onLensParamChangedListener: onLensParamChangedListenerList) {
            onLensParamChangedListener.onResponseChanged(colorate, irslope, initsigma);
        }
    }

    /**
     * 当前配置的响应率
     * @param recTemp
     */
    public void getRecTemp(float[] recTemp){
           // Reads ten values from keys recTemp0 to recTemp9 into recTemp, with 0.0 for any key
           // that is absent.
           recTemp[0] = Float.parseFloat(propertiesHelper.getProperty("recTemp0","0"));
           recTemp[1] = Float.parseFloat(propertiesHelper.getProperty("recTemp1","0"));
           recTemp[2] = Float.parseFloat(propertiesHelper.getProperty("recTemp2","0"));
           recTemp[3] = Float.parseFloat(propertiesHelper.getProperty("recTemp3","0"));
           recTemp[4] = Float.parseFloat(propertiesHelper.getProperty("recTemp4","0"));
           recTemp[5] = Float.parseFloat(propertiesHelper.getProperty("recTemp5","0"));
           recTemp[6] = Float.parseFloat(propertiesHelper.getProperty("recTemp6","0"));
           recTemp[7] = Float.parseFloat(propertiesHelper.getProperty("recTemp7","0"));
           recTemp[8] = Float.parseFloat(propertiesHelper.getProperty("recTemp8","0"));
           recTemp[9] = Float.parseFloat(propertiesHelper.getProperty("recTemp9","0"));
    }

    /**
     * 响应率
     * @param recTemp
     */
    public void setRecTemp(float[] recTemp){
        // Writes the ten recTemp values, stores, then updates TempUtils; recTemp must hold at
        // least ten elements.
        propertiesHelper.setProperty("recTemp0",String.valueOf(recTemp[0]));
        propertiesHelper.setProperty("recTemp1",String.valueOf(recTemp[1]));
        propertiesHelper.setProperty("recTemp2",String.valueOf( recTemp[2]));
        propertiesHelper.setProperty("recTemp3",String.valueOf(recTemp[3]));
        propertiesHelper.setProperty("recTemp4",String.valueOf(recTemp[4]));
        propertiesHelper.setProperty("recTemp5",String.valueOf(recTemp[5]));
        propertiesHelper.setProperty("recTemp6",String.valueOf(recTemp[6]));
        propertiesHelper.setProperty("recTemp7",String.valueOf(recTemp[7]));
        propertiesHelper.setProperty("recTemp8",String.valueOf(recTemp[8]));
        propertiesHelper.setProperty("recTemp9",String.valueOf(recTemp[9]));
        propertiesHelper.store();
        TempUtils.setRecTemp(recTemp);
    }
    //基板调整系数获取
    public void getBaseTempCom(float[] basecombit){
           // Only two coefficients exist here, at keys baseTempCom0 and baseTempCom1.
           basecombit[0] = Float.parseFloat(propertiesHelper.getProperty("baseTempCom0","0"));
           basecombit[1] = Float.parseFloat(propertiesHelper.getProperty("baseTempCom1","0"));
    }
    //基板调整系数设置
    public void setBaseTempCom(float[] basecombit){
        // Persists both coefficients before TempUtils receives the same array.
        propertiesHelper.setProperty("baseTempCom0",String.valueOf(basecombit[0]));
        propertiesHelper.setProperty("baseTempCom1",String.valueOf(basecombit[1]));
        propertiesHelper.store();
        TempUtils.setBaseTempCom(basecombit);
    }
    //图像增益补偿
    public void getGaryCompensation(float[] garybit){
           // Reads ten values from keys prefixed bGaryCompensation; the getter and setter must
           // keep using the same spelling of the key or values will not round-trip.
           garybit[0] = Float.parseFloat(propertiesHelper.getProperty("bGaryCompensation0","0"));
           garybit[1] = Float.parseFloat(propertiesHelper.getProperty("bGaryCompensation1","0"));
           garybit[2] = Float.parseFloat(propertiesHelper.getProperty("bGaryCompensation2","0"));
           garybit[3] = Float.parseFloat(propertiesHelper.getProperty("bGaryCompensation3","0"));
           garybit[4] = Float.parseFloat(propertiesHelper.getProperty("bGaryCompensation4","0"));
           garybit[5] = Float.parseFloat(propertiesHelper.getProperty("bGaryCompensation5","0"));
           garybit[6] = Float.parseFloat(propertiesHelper.getProperty("bGaryCompensation6","0"));
           garybit[7] = Float.parseFloat(propertiesHelper.getProperty("bGaryCompensation7","0"));
           garybit[8] = Float.parseFloat(propertiesHelper.getProperty("bGaryCompensation8","0"));
           garybit[9] = Float.parseFloat(propertiesHelper.getProperty("bGaryCompensation9","0"));
    }
    //图像增益补偿
    public void setGaryCompensation(float[] garybit){
        // Writes ten values, stores, then hands the array to TempUtils.
        propertiesHelper.setProperty("bGaryCompensation0",String.valueOf(garybit[0]));
        propertiesHelper.setProperty("bGaryCompensation1",String.valueOf(garybit[1]));
        propertiesHelper.setProperty("bGaryCompensation2",String.valueOf(garybit[2]));
        propertiesHelper.setProperty("bGaryCompensation3",String.valueOf(garybit[3]));
        propertiesHelper.setProperty("bGaryCompensation4",String.valueOf(garybit[4]));
        propertiesHelper.setProperty("bGaryCompensation5",String.valueOf(garybit[5]));
        propertiesHelper.setProperty("bGaryCompensation6",String.valueOf(garybit[6]));
        propertiesHelper.setProperty("bGaryCompensation7",String.valueOf(garybit[7]));
        propertiesHelper.setProperty("bGaryCompensation8",String.valueOf(garybit[8]));
        propertiesHelper.setProperty("bGaryCompensation9",String.valueOf(garybit[9]));
        propertiesHelper.store();
        TempUtils.setGaryCompensation(garybit);
    }
    //校正FPA获取
    public float getCalFPA(){
        // A missing calFPA key yields 0.0.
        return Float.parseFloat(propertiesHelper.getProperty("calFPA","0"));
    }
    //校正FPA设置
    public void setCalFPA(float calFPA){
        // Stores the value before TempUtils sees it, so a later getCalFPA returns the same float.
        propertiesHelper.setProperty("calFPA",String.valueOf(calFPA));
        propertiesHelper.store();
        TempUtils.setCalFPA(calFPA);
    }
    //温修使能设置
    public void setEnable(int bEnable){
        // Stored as a decimal string so that getEnable can read it back with parseInt.
        propertiesHelper.setProperty("bEnable",String.valueOf(bEnable));
        propertiesHelper.store();
        TempUtils.setEnable(bEnable);
    }
    //基板参考温度设置获取
    public float getBaseTemp(){
        // A missing baseTemp key yields 0.0.
        return Float.parseFloat(propertiesHelper.getProperty("baseTemp","0"));
    }
    //基板参考温度设置
    public void setBaseTemp(float baseTemp){
        // Persists and then forwards to TempUtils, in the same order as the other single-value
        // setters.
        propertiesHelper.setProperty("baseTemp",String.valueOf(baseTemp));
        propertiesHelper.store();
        TempUtils.setBaseTemp(baseTemp);
    }
    //---------------------------------对外接口-------------------
    private List<OnLensParamChangedListener> onLensParamChangedListenerList = new ArrayList<>();

    /**
     * Every callback has an empty default body, so an implementer overrides only the events it
     * handles.
     */
    public interface OnLensParamChangedListener {

        /**
         * 防抖镜头参数变更进行通知
         * @param lensParam
         */
        default void onLensParamChanged(float[] lensParam) {

        }

        /**
         * 防抖镜头类型变更进行通知
         * @param lensType
         */
        default void onLensTypeChanged(byte lensType) {

        }

        /**
         * 算法生效的模式
         * @param mode
         */
        default void onTempModeChanged(byte mode){}

        /**
         * 配置文件变化
         */
        default void onConfigFileChanged(){}


        /**
         * Sent by setResponseRate with the three bytes passed to it.
         */
        default void onResponseChanged(byte colorate, byte irslope, byte initsigma){}

        /**
         * Sent by setPotCoverEn after the new value has been kept in the field.
         */
        default void onPotCoverEnChanged(byte cover){}
    }

    /**
     * The contains check, which uses equals, keeps one listener from being registered twice and so
     * from getting each event twice.
     */
    public void addOnLensParamChangedListener(OnLensParamChangedListener onLensParamChangedListener) {
        if (onLensParamChangedListenerList.contains(onLensParamChangedListener)) {
            return;
        }
        onLensParamChangedListenerList.add(onLensParamChangedListener);
    }

    /**
     * Removing a listener that was never added leaves the list unchanged.
     */
    public void removeOnLensParamChangedListener(OnLensParamChangedListener onLensParamChangedListener) {
        onLensParamChangedListenerList.remove(onLensParamChangedListener);
    }

    /**
     * 设置镜头类型
     * @param lensType
     */
    public void setLensType(byte lensType) {
        // The lens type is not kept by this class; it exists only in the notification.
        for (OnLensParamChangedListener onLensParamChangedListener: onLensParamChangedListenerList) {
            onLensParamChangedListener.onLensTypeChanged(lensType);
        }
    }

    /**
     * 设置算法应用模式
     * @param tempMode
     */
    public void setTempMode(byte tempMode) {
        // The mode passed here is not stored in this class; getLensGray and setLensGray read the
        // mode from ParamsToAlgoHelper instead.
        for (OnLensParamChangedListener onLensParamChangedListener: onLensParamChangedListenerList) {
            onLensParamChangedListener.onTempModeChanged(tempMode);
        }
    }
    /**
     * 设置镜头参数
     * @param lensParam
     */
    public void setLensParam(float[] lensParam){
        // The loop runs over all 24 slots of the field, so lensParam needs at least 24 elements or
        // the copy throws ArrayIndexOutOfBoundsException part-way. Listeners then receive the
        // caller's array, not the copy.
        for (int i = 0; i<this.lensParam.length;i++){
            this.lensParam[i] = lensParam[i];
        }
        for (OnLensParamChangedListener onLensParamChangedListener: onLensParamChangedListenerList) {
            onLensParamChangedListener.onLensParamChanged(lensParam);
        }
    }

    /**
     * Carries no data; each listener re-reads whatever it needs after the change.
     */
    public void changeConfigFile(){
        for (OnLensParamChangedListener onLensParamChangedListener: onLensParamChangedListenerList) {
            onLensParamChangedListener.onConfigFileChanged();
        }
    }


    /**
     * Starts at 0 and is only kept in memory, never persisted.
     */
    private byte potCoverEn = 0;


    public byte getPotCoverEn() {
        return potCoverEn;
    }

    /**
     * The field is updated before listeners run, so a listener that calls getPotCoverEn sees the
     * new value.
     */
    public void setPotCoverEn(byte potCoverEn) {
        this.potCoverEn = potCoverEn;
        for (OnLensParamChangedListener onLensParamChangedListener: onLensParamChangedListenerList) {
            onLensParamChangedListener.onPotCoverEnChanged(potCoverEn);
        }
    }

    /**
     * Returns the internal array itself rather than a copy, so writes by the caller change the
     * stored values without notifying any listener.
     */
    public float[] getLensParam(){
        return lensParam;
    }
}
