/*
 * Holds one UIR record: its ID, merged-image path, movement flag, frame count, UIR file path,
 * remarks and the ID of its parameter settings, plus a ParameterSetting object. No field has a
 * declared default, so Long and String fields start null and ints start at 0.
 */
package com.mitezo.ut384e.bean.json;

public class SaveUir extends BaseBean {
    //UIR ID
    private Long saveUirID;
    //合并图片的地址
    private String mergeImagePath;
    //移动控制 1为使能 静州 2为不使能 动州
    private int movement;
    //帧数
    private int frame;
    //UIR相机文件存放路径
    private String uirPath;
    //备注信息
    private String remarks;

    //参数设置的ID
    private Long parameterSettingID;
    /**
     * Kept apart from parameterSettingID: setting either one leaves the other unchanged, and
     * nothing in this class keeps them matched.
     */
    private ParameterSetting parameterSetting;

    /**
     * Copies all seven values but does not create parameterSetting, which stays null until
     * setParameterSetting is called.
     */
    public SaveUir(Long saveUirID, String mergeImagePath, int movement, int frame, String uirPath, String remarks,
            Long parameterSettingID) {
        this.saveUirID = saveUirID;
        this.mergeImagePath = mergeImagePath;
        this.movement = movement;
        this.frame = frame;
        this.uirPath = uirPath;
        this.remarks = remarks;
        this.parameterSettingID = parameterSettingID;
    }

    /**
     * Creates an empty ParameterSetting so getParameterSetting returns a non-null object; the
     * other fields stay null or 0.
     */
    public SaveUir() {
        parameterSetting=new ParameterSetting();
    }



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

    public ParameterSetting getParameterSetting() {
        return parameterSetting;
    }

    public void setParameterSetting(ParameterSetting parameterSetting) {
        this.parameterSetting = parameterSetting;
    }


}
