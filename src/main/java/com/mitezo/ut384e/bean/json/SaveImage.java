/*
 * Record of one saved image: merged image path, thermal and camera image data, device name,
 * temperature data, remarks, drawing data and the ParameterSetting that goes with it. analyzeData
 * and draw are typed Object, and their getters give back a String, returning an empty string when
 * a List is held. A new instance owns a new ParameterSetting, whose ID is tracked separately in
 * parameterSettingID.
 */
package com.mitezo.ut384e.bean.json;

import java.util.List;

public class SaveImage extends BaseBean {


    private Long saveImageID=-1L;
    private int movement = 1;
    // 合成图路径
    private String mergeImagePath = "";
    // 热图
    private String thermalImageData = "";
    private String deviceName = "";
    // 可见图
    private String cameraImageData = "";
    /**
     * This field is public, so any code can store a non-String here directly; setAnalyzeData
     * accepts only a String.
     */
    public Object analyzeData = "";

    // 置信度 最大 最小 中间
    private String tempData = "";

    //留言

    private String remarks = "";
    //画图的数据

    private Object draw = "";

    public String getDeviceName() {
        return this.deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    private String smartMeterData;


    public String getSmartMeterData() {
        return this.smartMeterData;
    }

    public void setSmartMeterData(String smartMeterData) {
        this.smartMeterData = smartMeterData;
    }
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

    /**
     * True only when analyzeData holds a java.util.List; null or a String gives false.
     */
    public boolean isAnalyzeDataList() {
        return this.analyzeData instanceof List;
    }

    /**
     * A List reads as an empty string and null reads as null. Any other non-String object fails
     * the cast with a ClassCastException.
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
     * Same rule as getAnalyzeData: a List gives an empty string, and a String is returned as it
     * is.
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
    /**
     * Stays -1 until set. It is not linked to parameterSetting's own ID, so setting one leaves the
     * other unchanged.
     */
    private Long parameterSettingID=-1L;
    public ParameterSetting parameterSetting;



    /**
     * The ParameterSetting built here creates its own LensInfo, so a new SaveImage starts with
     * both present. Because the field is public, it can still be replaced or set to null later.
     */
    public SaveImage() {
        parameterSetting =new ParameterSetting();
    }




}
