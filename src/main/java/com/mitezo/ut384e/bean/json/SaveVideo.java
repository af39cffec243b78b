/*
 * Holds one saved video record: its ID, movement flag, file path, remarks and the ID of its
 * parameter settings, with Long and String fields starting null and movement starting at 0.
 */
package com.mitezo.ut384e.bean.json;

public class SaveVideo extends BaseBean {
    //视频ID
    private Long saveVideoID;
    //移动控制 1为使能 静州 2为不使能 动州
    private int movement;
    //视频存放路径
    private String videoPath;
    //备注信息
    private String remarks;

    //参数设置的ID
    private Long parameterSettingID;
    /**
     * Only the no-argument constructor assigns it; the other constructor leaves it null.
     */
    private ParameterSetting parameterSetting;


    /**
     * Copies the five values; parameterSetting is not created here.
     */
    public SaveVideo(Long saveVideoID, int movement, String videoPath, String remarks, Long parameterSettingID) {
        this.saveVideoID = saveVideoID;
        this.movement = movement;
        this.videoPath = videoPath;
        this.remarks = remarks;
        this.parameterSettingID = parameterSettingID;
    }

    /**
     * Gives parameterSetting an empty ParameterSetting; all other fields keep their Java defaults.
     */
    public SaveVideo() {
        parameterSetting=new ParameterSetting();
    }

    public Long getSaveVideoID() {
        return this.saveVideoID;
    }

    public void setSaveVideoID(Long saveVideoID) {
        this.saveVideoID = saveVideoID;
    }

    public int getMovement() {
        return this.movement;
    }

    public void setMovement(int movement) {
        this.movement = movement;
    }

    public String getVideoPath() {
        return this.videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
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


}
