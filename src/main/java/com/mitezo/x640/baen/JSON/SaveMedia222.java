/*
 * Holds one saved media record: its ID, a media type, a name, a save date stored as a Long, the
 * IDs of a linked image and video, and a SaveImage object. The Long IDs and the date start at -1,
 * the type at 1 and the name at an empty string until a setter or the full constructor replaces
 * them.
 */
package com.mitezo.x640.baen.JSON;

public class SaveMedia222 extends BaseBean {
    /**
     * -1 stands for an ID not yet assigned; saveDate, saveImageID and saveVideoID use the same
     * starting value.
     */
    private Long saveMediaID = -1L;

    private int mediaType = 1;

    private String name = "";

    private Long saveDate = -1L;

    private Long saveImageID = -1L;

    private Long saveVideoID = -1L;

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
     * Only the no-argument constructor fills this with a new SaveImage; the seven-argument
     * constructor leaves it null, so callers using that path must check before reading it.
     */
    private SaveImage saveImage;

    public SaveImage getSaveImage() {
        return this.saveImage;
    }

    public void setSaveImage(SaveImage saveImage) {
        this.saveImage = saveImage;
    }

    public SaveMedia222() {
        this.saveImage = new SaveImage();
    }

    /**
     * Copies the six record values as given, with no checks, and does not touch saveImage.
     */
    public SaveMedia222(Long saveMediaID, int mediaType, String name, Long saveDate, Long saveImageID, Long saveVideoID, Long reserved) {
        this.saveMediaID = saveMediaID;
        this.mediaType = mediaType;
        this.name = name;
        this.saveDate = saveDate;
        this.saveImageID = saveImageID;
        this.saveVideoID = saveVideoID;
    }
}
