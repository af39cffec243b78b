/*
 * Holds one saved record that pairs a merged image path and a second file path with two integers,
 * movement and frame, plus remarks and the ID of a ParameterSetting. A ParameterSetting object can
 * also be attached. Nothing is defaulted here, so the Long and String fields start as null and the
 * ints as 0 until set.
 */
package com.mitezo.x640.baen.JSON;

public class SaveUir extends BaseBean {
    private Long saveUirID;

    private String mergeImagePath;

    private int movement;

    private int frame;

    private String uirPath;

    private String remarks;

    private Long parameterSettingID;

    public Long getSaveUirID() {
        return this.saveUirID;
    }

    public void setSaveUirID(Long saveUirID) {
        this.saveUirID = saveUirID;
    }

    public String getMergeImagePath() {
        return this.mergeImagePath;
    }

    public void setMergeImagePath(String mergeImagePath) {
        this.mergeImagePath = mergeImagePath;
    }

    public int getMovement() {
        return this.movement;
    }

    public void setMovement(int movement) {
        this.movement = movement;
    }

    public int getFrame() {
        return this.frame;
    }

    public void setFrame(int frame) {
        this.frame = frame;
    }

    public String getUirPath() {
        return this.uirPath;
    }

    public void setUirPath(String uirPath) {
        this.uirPath = uirPath;
    }

    public String getRemarks() {
        return this.remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public Long getParameterSettingID() {
        return this.parameterSettingID;
    }

    public void setParameterSettingID(Long parameterSettingID) {
        this.parameterSettingID = parameterSettingID;
    }

    /**
     * Filled with a new, empty ParameterSetting only by the no-argument constructor; the
     * seven-argument constructor stores parameterSettingID but leaves this null, so the ID and the
     * object are not kept in step by this class.
     */
    private ParameterSetting parameterSetting;

    public ParameterSetting getParameterSetting() {
        return this.parameterSetting;
    }

    public void setParameterSetting(ParameterSetting parameterSetting) {
        this.parameterSetting = parameterSetting;
    }

    /**
     * Copies each value as given without validation; null Longs and Strings are accepted as is.
     */
    public SaveUir(Long saveUirID, String mergeImagePath, int movement, int frame, String uirPath, String remarks, Long parameterSettingID) {
        this.saveUirID = saveUirID;
        this.mergeImagePath = mergeImagePath;
        this.movement = movement;
        this.frame = frame;
        this.uirPath = uirPath;
        this.remarks = remarks;
        this.parameterSettingID = parameterSettingID;
    }

    /**
     * Leaves every other field at its Java default, so saveUirID and parameterSettingID are null
     * here.
     */
    public SaveUir() {
        this.parameterSetting = new ParameterSetting();
    }
}
