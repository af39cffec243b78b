/*
 * Holds one static FileViewItem list shared by every reader of PreViewItemList.itemList.
 */
package com.mitezo.ut384e.page.fileManager.adapter.preview;

import com.mitezo.ut384e.page.fileManager.bean.FileViewItem;

import java.util.ArrayList;
import java.util.List;

public class PreViewItemList {
    public static List<FileViewItem> itemList = new ArrayList<>();

}
