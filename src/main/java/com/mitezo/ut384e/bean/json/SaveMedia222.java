/*
 * Holds the same media record as SaveMedia without the QR code, GPS, SN and seconds fields: ID,
 * type, name, creation time, preview image and video IDs, and a related SaveImage. IDs and time
 * default to -1, the name to an empty string and the type to 1.
 */
package com.mitezo.ut384e.bean.json;

public class SaveMedia222 extends BaseBean {
    //多媒体文件ID
    private Long saveMediaID = -1L;
    //多媒体类型  0 图片  1视频
    private int mediaType = 1;
    //多媒体文件名字
    private String name = "";
    //多媒体文件创建 时间
    private Long saveDate = -1L;
    //多媒体文件预览图ID 图片和视频都可能有预览图 图片用于列表显示 视频用于播放之前显示
    private Long saveImageID = -1L;
    /**
     * Defaults to -1 like the other IDs; only the setter or the full constructor changes it.
     */
    private Long saveVideoID = -1L;

    private transient Long saveImage__resolvedKey;

    //关系查询的对象
    private SaveImage saveImage;

    /**
     * Copies six values and ignores the last argument; saveImage is left null, unlike with the
     * no-argument constructor.
     */
    public SaveMedia222(Long saveMediaID, int mediaType, String name, Long saveDate, Long saveImageID, Long saveVideoID,
            Long saveImage__resolvedKey) {
        this.saveMediaID = saveMediaID;
        this.mediaType = mediaType;
        this.name = name;
        this.saveDate = saveDate;
        this.saveImageID = saveImageID;
        this.saveVideoID = saveVideoID;
    }

    /**
     * Fills saveImage with an empty SaveImage; every other field keeps its declared default.
     */
    public SaveMedia222() {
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
}
