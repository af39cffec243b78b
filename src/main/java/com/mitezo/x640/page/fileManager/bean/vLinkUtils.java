/*
 * Resolves a virtual link name (one starting with vLink_) to a summary of the file paths stored
 * for it in a DBHelper table of the same name. For the favorite link and any unlisted name, the
 * paths are read, rows whose files no longer exist are deleted, and the resulting File array goes
 * to MyFileUtil. The first returned file and the returned count fill a vLinkInfo. The FTP, cloud
 * and PDF names yield an empty vLinkInfo.
 */
package com.mitezo.x640.page.fileManager.bean;

import android.content.Context;

import com.example.mybasemodule.utils.other.DBHelper;
import com.mitezo.x640.utils.MyFileUtil;

import java.io.File;
import java.util.List;

public class vLinkUtils {
    public final static String V_LINK_HEAD = "vLink_";

    public final static String V_LINK_FTP = V_LINK_HEAD + "FTP";
    public final static String V_LINK_FAVORITE = V_LINK_HEAD + "FAVORITE";
    public final static String V_LINK_CLOUD = V_LINK_HEAD + "CLOUD";
    public final static String V_LINK_PDF = V_LINK_HEAD + "PDF";


    Context context;
    DBHelper dbHelper;

    /**
     * One DBHelper serves every lookup, and each lookup switches it with setTableName before
     * reading, so the table name is state shared between calls.
     */
    public vLinkUtils(Context context) {
        this.context = context;
        dbHelper = new DBHelper(context);
    }


    /**
     * Returns an empty vLinkInfo (null file and path, size 0) when the name lacks the prefix, is
     * FTP, CLOUD or PDF, or leaves no files after filtering. A null lineName throws at startsWith.
     */
    public vLinkInfo get_vLink_TheNewFile(String lineName) {
        vLinkInfo reInfo = new vLinkInfo();

        if (lineName.startsWith(V_LINK_HEAD)) {
            switch (lineName) {
                case V_LINK_FAVORITE:
                    MyFileUtil myFileUtil = new MyFileUtil();

                    dbHelper.setTableName(V_LINK_FAVORITE);
                    List<String> getAllDataOne = dbHelper.getAllData();
                    int size = getAllDataOne.size();
                    File[] myFileList = new File[size];
                    for (int n = 0; n < size; n++) {
                        myFileList[n] = new File(getAllDataOne.get(n));
                        // A missing file's row is deleted from the table, but its File stays in
                        // the array passed on below.
                        if (!myFileList[n].exists())
                            dbHelper.deleteData(getAllDataOne.get(n));
                    }
                    List<File> myFileList2 = myFileUtil.getMediaListWithTime(myFileList).AllFile;
                    if (myFileList2.size() > 0) {
                        reInfo.file = myFileList2.get(0);
                        reInfo.size = myFileList2.size();
                        reInfo.path = myFileList2.get(0).getAbsolutePath();
                    }
                    break;
                case V_LINK_FTP:
                    break;
                case V_LINK_CLOUD:
                    break;
                case V_LINK_PDF:
                    break;
                default:
                    dbHelper.setTableName(lineName);
                    myFileUtil = new MyFileUtil();
                    getAllDataOne = dbHelper.getAllData();
                    size = getAllDataOne.size();
                    myFileList = new File[size];
                    for (int n = 0; n < size; n++) {
                        myFileList[n] = new File(getAllDataOne.get(n));
                        if (!myFileList[n].exists()) {
                            dbHelper.deleteData(getAllDataOne.get(n));
                        }
                    }
                    myFileList2 = myFileUtil.getMediaListWithTime(myFileList).AllFile;
                    if (myFileList2.size() > 0) {
                        reInfo.file = myFileList2.get(0);
                        reInfo.size = myFileList2.size();
                        reInfo.path = myFileList2.get(0).getAbsolutePath();
                    }
                    break;

            }
        }

        return reInfo;
    }

    void get_vLink_size(String lineName) {

    }
}
