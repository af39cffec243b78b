/*
 * Reads the files behind a virtual link, which is a database table whose name begins with vLink_.
 * get_vLink_TheNewFile points this instance's DBHelper at that table and deletes rows whose paths
 * no longer exist on disk. It then fills a vLinkInfo from the first element of MyFileUtil's
 * time-based media list and that list's count.
 */
package com.mitezo.ut384e.page.fileManager.bean;

import android.content.Context;

import com.example.mybasemodule.utils.other.DBHelper;
import com.mitezo.ut384e.util.MyFileUtil;

import java.io.File;
import java.util.List;

public class vLinkUtils {
    /**
     * Prefix that marks a table name as a virtual link; the four names below are built from it,
     * for example vLink_PDF.
     */
    public static final String V_LINK_HEAD = "vLink_";
    public final static String  V_LINK_PDF = V_LINK_HEAD+"PDF";
    public final static String  V_LINK_FTP = V_LINK_HEAD+"FTP";
    public final static String  V_LINK_FAVORITE = V_LINK_HEAD+"FAVORITE";
    public final static String  V_LINK_CLOUD = V_LINK_HEAD+"CLOUD";


    /**
     * Each lookup re-targets this helper with setTableName before reading, so its current table is
     * whichever one the last lookup used.
     */
    DBHelper dbHelper;
    Context context;
    public vLinkUtils(Context context) {
        this.context = context;
        this.dbHelper = new DBHelper(context);
    }



     void  get_vLink_size(String tableName){
     }

    public vLinkInfo  get_vLink_TheNewFile(String tableName){
        vLinkInfo info=new vLinkInfo();
        // A name without the prefix gets an empty vLinkInfo: file and path null, size 0.
        if (!tableName.startsWith(V_LINK_HEAD) ) return info;

        // The default branch is listed first but runs only when no case matches, so it serves
        // every prefixed name other than the four constants.
        switch (tableName){
            default: {
                dbHelper.setTableName(tableName);
                MyFileUtil myFileUtil = new MyFileUtil();
                List<String> data = dbHelper.getAllData();
                int count = data.size();
                File[] file4Mat = new File[count];
                // The array gets one File per row read, including paths whose rows are deleted in
                // this loop.
                for (int i = 0; i < count; i++) {
                    String path = data.get(i);
                    file4Mat[i] = new File(path);
                    // drop database entries whose file no longer exists
                    if (!file4Mat[i].exists()){
                        dbHelper.deleteData(data.get(i));
                    }
                }
                List<File> fileList = myFileUtil.getMediaListWithTime(file4Mat).AllFile;
                // An empty list leaves the info empty; otherwise file is the first element, size
                // is the list length and path is the file's absolute path.
                if (fileList.size()>0) {
                    info.file = fileList.get(0);
                    info.size = fileList.size();
                    info.path=info.file.getAbsolutePath();
                }
                break;
            }
            // CLOUD, FTP and PDF tables are not read, so they return the empty vLinkInfo.
            case  vLinkUtils.V_LINK_CLOUD:
                break;
            case  vLinkUtils.V_LINK_FTP:
                break;
            case  vLinkUtils.V_LINK_PDF:
                break;
            // FAVORITE runs the same read, prune and pick steps as the default branch.
            case vLinkUtils.V_LINK_FAVORITE: {
                MyFileUtil myFileUtil = new MyFileUtil();
                dbHelper.setTableName(tableName);
                List<String> data = dbHelper.getAllData();
                int count = data.size();
                File[] file4Mat = new File[count];
                for (int i = 0; i < count; i++) {
                    String path = data.get(i);
                    file4Mat[i] = new File(path);
                    if (!file4Mat[i].exists()){
                        dbHelper.deleteData(data.get(i));
                    }
                }
                List<File> fileList = myFileUtil.getMediaListWithTime(file4Mat).AllFile;
                if (fileList.size()>0) {
                    info.file = fileList.get(0);
                    info.size = fileList.size();
                    info.path=info.file.getAbsolutePath();
                }
                break;
            }
        }
        return info;
    }


}
