/*
 * Serializable record for one saved photo or video entry: its name, QR code text with location and
 * serial fields, save time, and the IDs of the linked image and video. It can also carry the
 * SaveImage itself. The no-argument constructor creates an empty SaveImage, while the full
 * constructor leaves it null until setSaveImage is called.
 */
package com.mitezo.x640.baen.JSON;

public class SaveMedia extends BaseBean {
    private Long saveMediaID = -1L;

    //类型；1照片2视频

    private int mediaType = 1;

    //名称
    private String name = "";

    //水印的二维码
    private String QR_Code = "";

    //二维码内容中的位置信息
    private String gps = "";

    //二维码内容中的图片编号
    private String SN = "";

    //保存时间
    private Long saveDate = -1L;

    //外键 图片id
    private Long saveImageID = -1L;

    //视频id
    private Long saveVideoID = -1L;

    /**
     * Public with no getter or setter, so callers read and write it directly; it starts as the
     * string "0".
     */
    public String seconds = "0";

    /**
     * Transient, so Java serialization leaves it out and it reads back as null.
     */
    private transient Long saveImageResolvedKey;

    public SaveImage getSaveImage() {
        return saveImage;
    }
    private SaveImage saveImage;

    /**
     * Sets six fields; QR_Code, gps and SN stay empty, seconds stays "0", and saveImage stays
     * null, so getSaveImage returns null here.
     */
    public SaveMedia(Long saveMediaID, int mediaType, String name, Long saveDate, Long saveImageID, Long saveVideoID, Long saveImageResolvedKey) {
        super();
        this.saveMediaID = saveMediaID;
        this.mediaType = mediaType;
        this.name = name;
        this.saveDate = saveDate;
        this.saveImageID = saveImageID;
        this.saveVideoID = saveVideoID;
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

    /**
     * Replaces only the linked object; saveImageID is not updated to match, and setSaveImageID
     * likewise leaves saveImage alone.
     */
    public void setSaveImage(SaveImage saveImage) {
        this.saveImage = saveImage;
    }

    public String getQR_Code() {
        return QR_Code;
    }

    public void setQR_Code(String QR_Code) {
        this.QR_Code = QR_Code;
    }

    public String getGps() {
        return gps;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public String getSN() {
        return SN;
    }

    public void setSN(String SN) {
        this.SN = SN;
    }

    public SaveMedia() {
        saveImage = new SaveImage();
    }
}
