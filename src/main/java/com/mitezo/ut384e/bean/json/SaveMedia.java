/*
 * Holds one photo or video record: its ID, media type, file name, QR code and GPS text, device SN,
 * creation time, preview image and video IDs, plus a related SaveImage object. Fields start at -1
 * for IDs and time, an empty string for text and 1 for the type, so reads before any set give
 * these values instead of null. Which constructor is used decides whether saveImage exists.
 */
package com.mitezo.ut384e.bean.json;

/**
 * 照片视频数据库对象
 */
public class SaveMedia extends BaseBean {
    //多媒体文件ID
    private Long saveMediaID = -1L;
    //多媒体类型  0 图片  1视频
    private int mediaType = 1;
    //多媒体文件名字
    private String name = "";
    //二维码数据
    private String QR_Code = "";
    //gps数据
    private String gps = "";
    //设备SN
    private String SN = "";

    //多媒体文件创建 时间
    private Long saveDate = -1L;
    //多媒体文件预览图ID 图片和视频都可能有预览图 图片用于列表显示 视频用于播放之前显示
    private Long saveImageID = -1L;
    /**
     * Stays -1 until set; the full constructor copies whatever is passed, null included.
     */
    private Long saveVideoID = -1L;
    /**
     * Public and without accessors, so callers read and write it directly.
     */
    public String seconds = "0";

    private transient Long saveImage__resolvedKey;

    //关系查询的对象
    private SaveImage saveImage;

    /**
     * Stores only six fields: the resolved-key argument is dropped, QR_Code, gps, SN and seconds
     * keep their defaults, and saveImage stays null until setSaveImage is called.
     */
    public SaveMedia(Long saveMediaID, int mediaType, String name, Long saveDate, Long saveImageID, Long saveVideoID,
                     Long saveImage__resolvedKey) {
        this.saveMediaID = saveMediaID;
        this.mediaType = mediaType;
        this.name = name;
        this.saveDate = saveDate;
        this.saveImageID = saveImageID;
        this.saveVideoID = saveVideoID;
    }

    /**
     * Only this constructor creates a SaveImage, so getSaveImage returns a non-null object here
     * until it is replaced.
     */
    public SaveMedia() {
        saveImage = new SaveImage();
    }

    public Long getSaveMediaID() {
        return this.saveMediaID;
    }

    public void setSaveMediaID(Long saveMediaID) {
        this.saveMediaID = saveMediaID;
    }

    public int getMediaType() {
        return this.mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getSaveDate() {
        return this.saveDate;
    }

    public void setSaveDate(Long saveDate) {
        this.saveDate = saveDate;
    }

    public Long getSaveImageID() {
        return this.saveImageID;
    }

    public void setSaveImageID(Long saveImageID) {
        this.saveImageID = saveImageID;
    }

    public Long getSaveVideoID() {
        return this.saveVideoID;
    }

    public void setSaveVideoID(Long saveVideoID) {
        this.saveVideoID = saveVideoID;
    }

    public SaveImage getSaveImage() {
        return saveImage;
    }

    public void setSaveImage(SaveImage saveImage) {
        this.saveImage = saveImage;
    }

    public String getQR_Code() {
        return this.QR_Code;
    }

    public void setQR_Code(String QR_Code) {
        this.QR_Code = QR_Code;
    }

    public String getGps() {
        return this.gps;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public String getSN() {
        return this.SN;
    }

    public void setSN(String SN) {
        this.SN = SN;
    }
}
