package com.mitezo.ut384e.page.fileManager.bean;

import android.graphics.Bitmap;

import com.example.mybasemodule.utils.other.MyBitmapUtils;

/**
 * One cell of the album grids: a folder, a media file, an FTP thumbnail, a PDF, a date header or
 * the blank ending view.
 */
public class FileViewItem {

    public enum Type {
        Folder(0), Folder_system(1), Media(2), FTP_Thumbnail(3), PDF(4), Header(5), EndingView(6);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private final Type type;
    private final int id;
    private final String name;
    private String headerText;
    private String filePath;
    private Bitmap icon;
    //左下角文字（文件夹数量或视频时长）
    private String LB_text;

    public FileViewItem(Type type, int id, String name) {
        this.type = type;
        this.id = id;
        this.name = name;
    }

    public Type getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isHeader() {
        return type == Type.Header;
    }

    public String getHeaderText() {
        return headerText;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public String getLB_text() {
        return LB_text;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    /**
     * The text is drawn into the lower left corner of a copy of the icon: grey for folder counts,
     * outlined white for the durations on media.
     */
    public void setIcon(Bitmap icon, String LB_text) {
        this.LB_text = LB_text;
        this.icon = icon.copy(Bitmap.Config.ARGB_8888, true);
        if (LB_text != null && !LB_text.isEmpty()) {
            if (type == Type.Folder || type == Type.Folder_system)
                MyBitmapUtils.addTextToLB(this.icon, LB_text);
            else
                MyBitmapUtils.addTextToLB2(this.icon, LB_text);
        }
    }

    //右下角再加一个标记图标（如收藏）
    public void setIcon(Bitmap icon, String LB_text, Bitmap RB_icon) {
        setIcon(icon, LB_text);
        MyBitmapUtils.addIconToRB(this.icon, RB_icon);
    }
}
