/*
 * Fixed id, name and path of one preview entry, plus a public drawable that stays null until some
 * caller assigns it; only path is readable.
 */
package com.mitezo.ut384e.page.fileManager.bean.preview;

import android.graphics.drawable.Drawable;

//预览页的一个文件
public class previewImageItem {
    private final int id;
    private final String name;
    private final String path;
    //视频首帧，加载后缓存
    public Drawable drawable;

    public previewImageItem(int id, String name, String path) {
        this.id = id;
        this.name = name;
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
