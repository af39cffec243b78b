/*
 * Serializable record for one saved image: the merged, thermal and camera image strings,
 * measurement and drawing data, remarks, device name and its own ParameterSetting. analyzeData and
 * draw are typed Object so they can hold either a String or a List, and their getters return an
 * empty string for the List case. A fresh object starts with -1 IDs, movement 1 and empty strings,
 * except smartMeterData, which starts null.
 */
package com.mitezo.x640.baen.JSON;

import java.util.List;

public class SaveImage extends BaseBean {
    private Long saveImageID = -1L;

    //移动参数
    private int movement = 1;

    //合成影片路径
    private String mergeImagePath = "";

    //红外影片路径
    private String thermalImageData = "";

    //可见影片路径
    private String cameraImageData = "";

    //所有测温点
    private String tempData = "";

    private String smartMeterData;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    private String deviceName = "";

    //备注
    private String remarks = "";

    //测温点数据
    public Object analyzeData = "";
    //画线
    private Object draw = "";

    /**
     * Stored separately from the ID inside parameterSetting; neither setter updates the other.
     */
    private Long parameterSettingID = -1L;

    /**
     * Each SaveImage builds its own ParameterSetting with the no-argument constructor, so that
     * object comes with a LensInfo; the field is public and can be replaced.
     */
    public ParameterSetting parameterSetting = new ParameterSetting();

    public Long getSaveImageID() {
        return this.saveImageID;
    }

    public void setSaveImageID(Long saveImageID) {
        this.saveImageID = saveImageID;
    }

    public int getMovement() {
        return this.movement;
    }

    public void setMovement(int movement) {
        this.movement = movement;
    }

    public String getMergeImagePath() {
        return this.mergeImagePath;
    }

    public void setMergeImagePath(String mergeImagePath) {
        this.mergeImagePath = mergeImagePath;
    }

    public String getThermalImageData() {
        return this.thermalImageData;
    }

    public void setThermalImageData(String thermalImageData) {
        this.thermalImageData = thermalImageData;
    }

    public String getCameraImageData() {
        return this.cameraImageData;
    }

    public void setCameraImageData(String cameraImageData) {
        this.cameraImageData = cameraImageData;
    }

    public void setAnalyzeData(String analyzeData) {
        this.analyzeData = analyzeData;
    }

    public boolean isAnalyzeDataList() {
        return this.analyzeData instanceof List;
    }

    /**
     * Returns "" for a List and the stored String otherwise; null passes through as null, and any
     * other type makes the cast throw ClassCastException.
     */
    public String getAnalyzeData() {
        if (isAnalyzeDataList()) {
            return "";
        }
        return (String) this.analyzeData;
    }

    public String getTempData() {
        return this.tempData;
    }

    public void setTempData(String tempData) {
        this.tempData = tempData;
    }

    public String getRemarks() {
        return this.remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * Follows the same rule as getAnalyzeData: "" for a List, null passes through, and any other
     * non-String type throws ClassCastException.
     */
    public String getDraw() {
        if (this.draw instanceof List) {
            return "";
        }
        return (String) this.draw;
    }

    public void setDraw(String draw) {
        this.draw = draw;
    }

    public Long getParameterSettingID() {
        return this.parameterSettingID;
    }

    public void setParameterSettingID(Long parameterSettingID) {
        this.parameterSettingID = parameterSettingID;
    }

    public SaveImage() {
    }

    public String getSmartMeterData() {
        return smartMeterData;
    }

    public void setSmartMeterData(String smartMeterData) {
        this.smartMeterData = smartMeterData;
    }
}
