/*
 * Holds one saved video record: its ID, a movement integer, the file path, remarks and the ID of a
 * ParameterSetting. The ParameterSetting object is created by the no-argument constructor.
 */
package com.mitezo.x640.baen.JSON;

public class SaveVideo extends BaseBean {
    private Long saveVideoID;

    private int movement;

    private String videoPath;

    private String remarks;

    private Long parameterSettingID;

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

    /**
     * Only the no-argument constructor fills this; the five-argument constructor leaves it null
     * and keeps only parameterSettingID.
     */
    private ParameterSetting parameterSetting;

    public SaveVideo() {
        this.parameterSetting = new ParameterSetting();
    }

    /**
     * Copies each value as given, with no checks.
     */
    public SaveVideo(Long saveVideoID, int movement, String videoPath, String remarks, Long parameterSettingID) {
        this.saveVideoID = saveVideoID;
        this.movement = movement;
        this.videoPath = videoPath;
        this.remarks = remarks;
        this.parameterSettingID = parameterSettingID;
    }
}
