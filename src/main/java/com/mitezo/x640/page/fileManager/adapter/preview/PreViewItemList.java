/*
 * Holds one static, mutable list of file items shared across the whole app process.
 */
package com.mitezo.x640.page.fileManager.adapter.preview;

import com.mitezo.x640.page.fileManager.bean.FileViewItem;

import java.util.ArrayList;
import java.util.List;

public class PreViewItemList {

    public static List<FileViewItem> itemList = new ArrayList<>();

}
