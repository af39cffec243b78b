/*
 * Shows media thumbnails in a three-column grid grouped under date headers. The items come from a
 * real folder or from a named virtual list (favourites, user albums, FTP thumbnails, cloud or the
 * PDF folder), picked by the FilePath intent extra. loading() is the one entry point for filling
 * itemList: it runs on background threads, is guarded by synchronized and the static onLoadingBusy
 * flag, and calls load_FolderFile, load_vLink or load_vLink_PDF, which append items page by page
 * and post adapter refreshes to the main thread. Scrolling to the end calls loading() again for
 * the next page, while reLoading() empties the lists on the UI thread and starts over. A
 * multi-select mode driven by the adapter shows a popup of actions that work on
 * adapter.getChoosePaths(). The DBHelper table name is shared state, so each piece of code that
 * reads or writes the database sets the table first.
 */
package com.mitezo.ut384e.page.fileManager;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mybasemodule.utils.MyMMKV;
import com.example.mybasemodule.utils.mFTP.DownloadTask;
import com.example.mybasemodule.utils.other.DBHelper;
import com.example.mybasemodule.utils.other.DebugLog;
import com.example.mybasemodule.utils.other.MathUtil;
import com.example.mybasemodule.utils.other.MyBitmapUtils;
import com.example.mybasemodule.utils.other.PathUtils;
import com.example.mybasemodule.utils.other.ScreenUtils;
import com.example.mybasemodule.utils.other.ShareFileUtils;
import com.example.mybasemodule.utils.popup.AlbumSelectPopup;
import com.example.mybasemodule.utils.popup.EditTextDialog;
import com.example.mybasemodule.utils.popup.SwitchPopup;
import com.example.mybasemodule.utils.widget.TitleBarView;
import com.mitezo.ut384e.BaseActivity_ut384e;
import com.mitezo.ut384e.R;
import com.mitezo.ut384e.config.AppConfig;
import com.mitezo.ut384e.config.DeviceConfig;
import com.mitezo.ut384e.page.fileManager.adapter.MyAdapter;
import com.mitezo.ut384e.page.fileManager.adapter.preview.PreViewItemList;
import com.mitezo.ut384e.page.fileManager.bean.FileViewItem;
import com.mitezo.ut384e.util.DisplayUtils;
import com.mitezo.ut384e.util.MKV;
import com.mitezo.ut384e.util.MyFileUtil;
import com.mitezo.ut384e.util.file.myFileUtils;
import com.mitezo.ut384e.util.ftpManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class ActPhotoManager extends BaseActivity_ut384e {

    AlbumSelectPopup albumSelectPopup;
    DBHelper dbHelper;
    /**
     * Edge length in pixels of one grid tile, set in initUi before any loader runs; thumbnails and
     * PDF tiles are scaled to fit a square of this size.
     */
    int Max_Width;
    TitleBarView titleBar;
    SwitchPopup switchPopup;
    ImageButton ib_select_all, ib_share, ib_upload, ib_favorite, ib_delete;
    MyAdapter adapter;
    // Loader threads add to it while the adapter reads it on the UI thread.
    List<FileViewItem> itemList = Collections.synchronizedList(new ArrayList<>());
    /**
     * Static, so it is shared by every instance of this screen. loading() returns at once while it
     * is set, and each FTP-disconnect path clears it before closing the screen.
     */
    public static boolean onLoadingBusy = false;
    RecyclerView rv_photoList;
    /**
     * Position in the chosen path list for downloadList; volatile because both the loop thread and
     * the download callback advance it.
     */
    volatile int download_index = 0;
    /**
     * Set while one file download is in flight; the download callback clears it, which lets the
     * loop start the next file.
     */
    volatile boolean onDownload = false;
    int succeedCnt = 0;
    int failedCnt = 0;
    /**
     * Folder or virtual link being shown; each loading() call replaces it with the FilePath extra
     * when that extra is non-empty. Names starting with vLink_ are virtual and double as the
     * DBHelper table name.
     */
    String mIrPath = "/storage/emulated/0/test/ir";
    Handler updateItem_Handler;
    List<File> mediaFileList;
    int pdfCnt = 0;
    /**
     * Paging cursor: the index in mediaFileList of the next file to turn into an item.
     */
    int lastIndex = 0;
    /**
     * Date label of the last header added; a new header goes in only when the next file's label
     * differs from it.
     */
    String timeStr_pre = "", timeStr_this = "";
    /**
     * Id for the next media item; reset to 0 on a fresh load, so ids count items only and skip
     * headers.
     */
    int itemId = 0;
    /**
     * Set by the loaders: true for folders and PDFs, where delete removes files from storage;
     * false for virtual lists, where delete only drops the path from the database table.
     */
    public static boolean deleteReal = true;
    /**
     * 0 shows all files, 1 images only, 2 videos only; set by the PhotoManage_List_ handlers.
     */
    int ItemFilter = 0;
    String FilePath;
    /**
     * Table that the album popup's Confirm adds paths to; it starts as the favourites table, which
     * matches the item preselected in the popup.
     */
    String albumTableName = "vLink_FAVORITE";
    /**
     * Set by the back key on the loading dialog; the download loop checks it before each file.
     */
    volatile boolean downloadCancel = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = View.inflate(activity, R.layout.ut384e_activity_act_photo_manager, null);
        setContentView(v);

        //这个界面需要接收一个路径
        FilePath = getIntent().getStringExtra("FilePath");

        //界面初始化
        initUi();



        // Back is handled from the innermost state outward: the album popup closes first, then
        // multi-select ends, and only after that does the screen finish.
        setBackPressed(()-> {
            //当弹窗显示时，取消弹窗
            if (albumSelectPopup.isShowing()) {
                albumSelectPopup.dismiss();
            }
            //当多选模式退出
            else if (adapter.isChooseMode()) {
                cancelChoseMode();
            }
            else {
                finish();
            }
        });
        DisplayUtils.setOnApplyWindowInsetsListener_SysStatusBars(v, Color.parseColor("#050316"));
    }

    /**
     * Builds the title bar, the action popup, the delete dialog, the album popup and the grid, in
     * that order. The grid's first load runs on a new thread and uses the adapter and popups
     * created before it.
     */
    void initUi() {
        titleBar = findViewById(R.id.titleBar_ActPhotoManager);
        titleBar.r_Mode = 1;
        titleBar.initUi(context);
        titleBar.setTitleText(getString(R.string.ut384e_photo_manager_all));
        titleBar.backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BackPressed();
            }
        });
        //右上角回调，切换选择模式
        titleBar.ib_rightBt_1.setImageResource(com.example.mybasemodule.R.drawable.ic_select_all_);
        // Toggles multi-select. Entering shows the action popup with nothing selected; leaving
        // hides the popup and clears the selection.
        titleBar.ib_rightBt_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //进入选择模式
                if (!adapter.mChooseMode) {
                    switchPopup.show(getWindow().getDecorView());
                    setAllSelect(false);
                }
                else {
                    switchPopup.dismiss();
                    cancelChoseMode();
                }
            }
        });



        //元空气泡框初始化
        switchPopup = new SwitchPopup(activity);
        switchPopup.setSheet(1);
        {
            ib_select_all = new ImageButton(activity);
            ib_select_all.setImageResource(com.example.mybasemodule.R.drawable.ic_select_all_);
            switchPopup.addImageButton(ib_select_all, "ib_select_all", 1);
            // Which action buttons appear depends on the source. FTP lists get select-all and
            // download, PDF lists get select-all, share and delete, and every other source gets
            // select-all, share, upload, album and delete. The third argument is passed to
            // addImageButton unchanged.
            if (Objects.equals(FilePath, "vLink_FTP")) {
                ImageButton ib_removable = new ImageButton(activity);
                ib_removable.setImageResource(com.example.mybasemodule.R.drawable.ic_download_);
                switchPopup.addImageButton(ib_removable, "ib_download", 1);
            }
            else if (Objects.equals(FilePath, "vLink_PDF")) {
                ib_share = new ImageButton(activity);
                ib_share.setImageResource(com.example.mybasemodule.R.drawable.ic_share_);
                switchPopup.addImageButton(ib_share, "ib_share", 2);

                ib_delete = new ImageButton(activity);
                ib_delete.setImageResource(com.example.mybasemodule.R.drawable.ic_delete_);
                switchPopup.addImageButton(ib_delete, "ib_delete", 3);
            }
            else {
                ib_share = new ImageButton(activity);
                ib_share.setImageResource(com.example.mybasemodule.R.drawable.ic_share_);
                switchPopup.addImageButton(ib_share, "ib_share", 2);

                ib_upload = new ImageButton(activity);
                ib_upload.setImageResource(com.example.mybasemodule.R.drawable.ic_upload_gray);
                switchPopup.addImageButton(ib_upload, "ib_upload", 3);

                ib_favorite = new ImageButton(activity);
                ib_favorite.setImageResource(com.example.mybasemodule.R.drawable.ic_ablum_to_);
                switchPopup.addImageButton(ib_favorite, "ib_favorite", 4);

                ib_delete = new ImageButton(activity);
                ib_delete.setImageResource(com.example.mybasemodule.R.drawable.ic_delete_);
                switchPopup.addImageButton(ib_delete, "ib_delete", 5);
            }

            // The popup reports taps by the name given to addImageButton, so these strings must
            // match the names registered above.
            switchPopup.registerCallback(new SwitchPopup.Callback() {
                @Override
                public void onCallback(String ButtonName) {
                    DebugLog.d(ButtonName+" is Click!");
                    if (Objects.equals(ButtonName, "ib_select_all")) {
                        // Flips the adapter's allChoose flag; the icon is then chosen from the new
                        // value.
                        setAllSelect(!adapter.allChoose);
                        if (adapter.allChoose) {
                            ib_select_all.setImageResource(com.example.mybasemodule.R.drawable.ic_select_all2);
                        }
                        else {
                            ib_select_all.setImageResource(com.example.mybasemodule.R.drawable.ic_select_all_);
                        }
                    }
                    //设置为收藏
                    else if (Objects.equals(ButtonName, "ib_favorite")) {
                        // Opens the album picker; paths are added only in its Confirm callback.
                        albumSelectPopup.show(getWindow().getDecorView());
                    }
                    else if (Objects.equals(ButtonName, "ib_share")) {
                        ShareList();
                    }

                    else if (Objects.equals(ButtonName, "ib_delete")) {
                        // Delete waits for confirmation; the deleting happens in confirmDialog's
                        // yes callback below.
                        confirmDialog.show();
                    }

                    else if (Objects.equals(ButtonName, "ib_download")) {
                        // A null selection does nothing. The download waits and polls, so it runs
                        // off the UI thread.
                        ArrayList<String> mChosePaths = adapter.getChoosePaths();
                        if (mChosePaths == null) return;
                        new Thread(()-> downloadList(mChosePaths)).start();
                    }
                }
            });



        } //元空气泡框初始化

        //小确认窗口初始化
        {
            // confirmDialog is not declared in this class and is inherited from the base activity.
            confirmDialog.setMessage(getString(R.string.ut384e_dialog_message_delete));
            confirmDialog.setYesBtText(getString(R.string.ut384e_dialog_bt_yes));
            confirmDialog.setNoBtText(getString(R.string.ut384e_dialog_bt_no));
            confirmDialog.registerYesCallback(()-> {
                ArrayList<String> mChosePaths = adapter.getChoosePaths();
                if (mChosePaths == null) return;
                boolean deleteFail = false;
                for (String pathTmp : mChosePaths) {
                    File file = new File(pathTmp);
                    if (file.exists()) {
                        // Virtual lists never delete files. The path is removed from the table
                        // named by mIrPath, which for a vLink_ source is that list's own table.
                        if (!deleteReal) {
                            dbHelper.setTableName(mIrPath);
                            dbHelper.deleteData(pathTmp);
                            continue;
                        }
                        // The file itself is deleted first. Only when that succeeds is its .3gp
                        // audio note in the xLink_audio folder removed too; for example, a.jpg
                        // pairs with xLink_audio/a.jpg.3gp.
                        boolean deleteResult = file.delete();
                        //对于UIR，还需要删除对应的视频文件
                        if (file.getName().endsWith(".uir") || file.getName().endsWith(".UIR")) {
                            // A .uir file's companion video sits next to it, named with
                            // AppConfig.UIR_VIDEO_ENDING appended to the full file name. It is
                            // removed even if the .uir delete failed.
                            File mp4File = new File(file.getAbsolutePath()+AppConfig.UIR_VIDEO_ENDING);
                            if (mp4File.exists()) {
                                mp4File.delete();
                            }
                        }

                        if (!deleteResult) {
                            deleteFail = true;
                        }
                        else {
                            String mRecorderPath = PathUtils.getExternalFilesDir(activity, "xLink_audio");
                            String aacPath = mRecorderPath+"/"+file.getName()+".3gp";
                            File AAC_File = new File(aacPath);
                            if (AAC_File.exists()) {
                                AAC_File.delete();
                            }
                        }
                    }
                }
                // A single toast covers all failures. Multi-select then ends and the list is
                // rebuilt from scratch, so deleted items disappear.
                if (deleteFail) {
                    showToast(getString(R.string.ut384e_toast_message_delete_error));
                }
                cancelChoseMode();
                reLoading();
            });
        } //确认窗口初始化


        //收藏弹窗初始化
        {
            albumSelectPopup = new AlbumSelectPopup(activity, getString(R.string.ut384e_album_new));
            albumSelectPopup.bt_popup_album_new.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // At most 30 user albums, matching the 30 MKV slots photo_album_0 to
                    // photo_album_29 that are scanned below.
                    int AlbumCnt = ActFolderManager.getAlbumCnt();
                    if (AlbumCnt >= 30) {
                        showToast(getString(R.string.ut384e_toast_message_album_max));
                        return;
                    }
                    albumSelectPopup.editTextDialog.show();
                    albumSelectPopup.editTextDialog.setText(getString(R.string.ut384e_album_new));

                }
            });
            {
                albumSelectPopup.editTextDialog.setTitle(getString(R.string.ut384e_album_new));
                albumSelectPopup.editTextDialog.setCancelBtText(getString(R.string.ut384e_dialog_bt_cancel));
                albumSelectPopup.editTextDialog.setConfirmBtText(getString(R.string.ut384e_dialog_bt_confirm));
                albumSelectPopup.editTextDialog.registerYesCallback(new EditTextDialog.YesCallback() {
                    @Override
                    public void onCallback() {
                        // Album names are stored in MKV slots. An empty name is rejected, and so
                        // is a name equal to the value in any existing slot.
                        String editTextStr = albumSelectPopup.editTextDialog.editTextStr;
                        if (Objects.equals(editTextStr, "")) {
                            showToast(getString(R.string.ut384e_toast_message_input_null));
                            return;
                        }

                        boolean isExists = false;
                        for (int i=0; i<30; i++) {
                            String tmp = MKV.getString(String.format("photo_album_%d", i), "");
                            if (!Objects.equals(tmp, "")) {
                                if (Objects.equals(editTextStr, tmp)) {
                                    isExists = true;
                                    break;
                                }
                            }
                        }
                        //如果不存在相同名字的相册
                        if (!isExists) {
                            albumSelectPopup.editTextDialog.dismiss();
                            //找到一个没占用的空位置
                            for (int i=0; i<30; i++) {
                                String key = String.format("photo_album_%d", i);
                                String readTemp = MKV.getString(key, "");
                                if (Objects.equals(readTemp, "")) {
                                    MKV.putString(key, editTextStr);
                                    albumSelectPopup.addItem(editTextStr, "vLink_"+key, albumSelectPopup.getItemCount());
                                    break;
                                }
                            }

                        }
                        else {
                            showToast(getString(R.string.ut384e_toast_message_album_exists));
                        }
                    }
                });
            } //编辑弹窗初始化

            // Position 0 is the built-in favourites table and is preselected, matching the initial
            // value of albumTableName.
            albumSelectPopup.addItem(getString(R.string.ut384e_album_mask), "vLink_FAVORITE", 0);
            albumSelectPopup.setSelectItem(0);

            //收藏数据库
            dbHelper = new DBHelper(context);
            dbHelper.setTableName("vLink_FAVORITE");//设置目前使用的收藏表单
            // User albums follow from position 1 in slot order with empty slots skipped, so an
            // empty slot 2 leaves no gap in the popup.
            int ind = 1;
            //该地方要预先加载用户创建的相册
            for (int i=0; i<30; i++) {
                String key = String.format("photo_album_%d", i);
                String readTemp = MKV.getString(key, "");
                if (Objects.equals(readTemp, "")) {
                    continue;
                }
                albumSelectPopup.addItem(readTemp, "vLink_"+key, ind++);
            }

            albumSelectPopup.registerCallback(new AlbumSelectPopup.Callback() {
                @Override
                public void onCallback(String ButtonName) {
                    // Confirm adds each chosen path to the selected album's table, skipping paths
                    // already in it so repeated adds create no duplicate rows. Any other name is a
                    // table picked from the list, and it becomes the target.
                    if (Objects.equals(ButtonName, "Confirm")) {
                        ArrayList<String> mChosePaths = adapter.getChoosePaths();
                        dbHelper.setTableName(albumTableName);
                        for (String tmp : mChosePaths) {
                            if (!dbHelper.checkIfDataExists(tmp)) {
                                dbHelper.addData(tmp);
                            }
                        }
                        showToast(getString(R.string.ut384e_move_complete));
                        albumSelectPopup.dismiss();
                    }
                    else {
                        albumTableName = ButtonName;
                        dbHelper.setTableName(ButtonName);
                    }
                }
            });
        }//收藏弹窗初始化

        //RecyclerView列表初始化
        {
            updateItem_Handler = new Handler(Looper.getMainLooper());
            // For example, on a 1080-pixel-wide screen where 10 dp is 30 px, a tile edge is 360 -
            // 30 = 330.
            Max_Width = ScreenUtils.getScreenWidth(context) / 3 - ScreenUtils.dip2px(context, 10);
            rv_photoList = findViewById(R.id.rv_photoList);
            rv_photoList.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            rv_photoList.setItemAnimator(null);//禁用默认动画
            rv_photoList.setNestedScrollingEnabled(false);

            GridLayoutManager gridLayoutManager_itemList = new GridLayoutManager(this, 3);
            gridLayoutManager_itemList.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Headers span all three columns, so each date starts on a new row. Positions
                    // outside the current list get one column instead of throwing.
                    if (position < 0 || position >= itemList.size()) {
                        return 1;
                    }
                    if (itemList.get(position).isHeader()) {
                        return 3; //表头占满 3 列
                    }
                    return 1;
                }
            });
            rv_photoList.setLayoutManager(gridLayoutManager_itemList);
            rv_photoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Loads the next page once scrolling stops with the last item visible.
                    // loading() waits for a load already running on this screen.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                        if (lastVisibleItem == (layoutManager.getItemCount() - 1)) {
                            // 滚动到底部，可以触发加载更多数据
                            new Thread(()-> loading()).start();
                        }
                    }
                }
            });
            // A fresh list for the preview screen. Loaders append each media item to it but never
            // headers, and itemId is reset on a fresh load, so an item's id equals its index in
            // this list.
            PreViewItemList.itemList = Collections.synchronizedList(new ArrayList<>());//清空预览列表
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            // The adapter holds the same synchronized itemList that the loaders fill, so loaders
            // only need to append and post notifications.
            adapter = new MyAdapter(this, itemList, screenWidth);
            rv_photoList.setAdapter(adapter);
            adapter.updateList();
            // The first load runs off the UI thread, and item click callbacks are registered only
            // after it returns.
            new Thread(()->{
                loading();
                listenerItemClick();
            }).start();
        }
    }

    //下载列表
    void downloadList(ArrayList<String> mChosePaths) {

        // Runs on the worker thread started by the download button. After checking the FTP link,
        // it starts another thread that downloads the chosen files one at a time and finishes with
        // a summary toast.
        dialogLoading.show(true);
        // A lost connection closes the screen, clearing onLoadingBusy first so a later screen can
        // still load.
        if (!ftpManager.checkConnect()) {
            ftpManager.disConnect();
            dismissLoadingDialog();
            onLoadingBusy = false;
            showToast(getString(R.string.ut384e_message_ftp_disconnect));
            runOnUiThread(()->finish());
            return;
        }

        // Back on the loading dialog cancels the batch: the running FTP task is stopped, and the
        // loop sees downloadCancel before the next file.
        dialogLoading.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    dialogLoading.dismiss();
                    downloadCancel = true;
                    ftpManager.stopDownloadTask();
                    DebugLog.d("用户通过返回键取消下载");
                    return true; // 表示消费掉此事件
                }
                return false;
            }
        });


        // The counters and flags persist across batches on this screen, so they are reset for each
        // one.
        download_index = 0;
        downloadCancel = false;
        onDownload = false;
        succeedCnt = 0;
        failedCnt = 0;
        new Thread(()-> {
            while (true) {
                // Only one file is in flight at a time, since a file starts only while onDownload
                // is clear. Example with three paths where the first has no local thumbnail:
                // Download returns false, so failedCnt becomes 1 and the index 1. The second file
                // then starts, and its callback adds to succeedCnt or failedCnt and moves the
                // index to 2. After the third file the index reaches 3 and the loop ends.
                if (downloadCancel || download_index >= mChosePaths.size()) break;
                if (!onDownload) {
                    onDownload = true;
                    // False means the file was skipped before any transfer started, so no callback
                    // will arrive and the loop counts and advances on its own.
                    boolean result = Download(mChosePaths.get(download_index));
                    if (!result) {
                        failedCnt++;
                        if (download_index < mChosePaths.size())
                            download_index++;
                        else {
                            dialogLoading.dismiss();
                        }
                        onDownload = false;
                        continue;
                    }
                    File outputDir = new File(mChosePaths.get(download_index));
                    // The callback clears onDownload, which lets the loop start the next file, and
                    // it advances download_index as well.
                    ftpManager.registerDownloadTaskCallback(new DownloadTask.DownloadCallback() {
                        @Override
                        public void onCallback(boolean mResult, File outputFile) {
                            if (mResult) {
                                succeedCnt++;

                            }
                            else {
                                failedCnt++;
                            }
                            if (download_index < mChosePaths.size())
                                download_index++;
                            else {
                                dialogLoading.dismiss();
                            }
                            onDownload = false;
                            if (mResult && outputFile != null) showToast(getString(R.string.ut384e_toast_message_download_succeed)+":"+outputFile.getName());
                        }
                    });
                    try {
                        // Pauses after a file starts; an interrupt ends the thread without the
                        // summary toast.
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        return;
                    }

                }
            }

            // Summary toast with the counts of successes and failures for the whole batch.
            dialogLoading.dismiss();
            showToast(String.format(getString(R.string.ut384e_toast_text_succeed)+":%d,"+getString(R.string.ut384e_toast_text_failed)+":%d", succeedCnt, failedCnt));

        }).start();

    }


    /**
     * Starts a background FTP download for one chosen thumbnail path and returns true only if the
     * transfer was started. It skips names starting with IMGP, paths whose local thumbnail no
     * longer exists, and thumbnails whose remote lookup gives fewer than two entries. inf[0] is
     * passed as the remote source and inf[1] as the local target file.
     */
    boolean Download(String pathTmp) {
        File file = new File(pathTmp);
        if (file.getName().startsWith("IMGP")) {
            return false;
        }

        //如果本地文件不存在，无法获取文件，跳过
        if (!file.exists()) {
            DebugLog.e(file.getAbsolutePath()+"缩略图不存在，无法获取文件");
            return false;
        }

        String[] inf = ftpManager.getFileInfoByThumbnailName(activity, file.getName());
        if (inf == null || inf.length < 2) {
            return false;
        }
        ftpManager.downloadFileOnTask(inf[0], new File(inf[1]));
        return true;
    }





    /**
     * Wires up the adapter callbacks. This runs on the first load thread, so the chose-mode
     * callback switches to the UI thread before touching views.
     */
    private void listenerItemClick() {
        adapter.registerItemClickCallback(new MyAdapter.ItemClickCallback() {
            @Override
            public void onCallback(FileViewItem fileViewItemTmp) {
                // Media items open the preview by id. FTP items first check the connection on a
                // new thread, off the UI thread, and then pass the item type as well; a lost
                // connection closes this screen instead. PDF taps do nothing here.
                int id = fileViewItemTmp.getId();
                if (fileViewItemTmp.getType() == FileViewItem.Type.Media) {
                    toActivity(ActPreView.class, "ItemID", id);
                }
                else if (fileViewItemTmp.getType() == FileViewItem.Type.FTP_Thumbnail) {
                    //先确认能连接到FTP，若不能，直接返回上一页
                    new Thread(()-> {
                        if (!ftpManager.checkConnect()) {
                            ftpManager.disConnect();
                            onLoadingBusy = false;
                            showToast(getString(R.string.ut384e_message_ftp_disconnect));
                            runOnUiThread(()->finish());
                            return;
                        }
                        int type = FileViewItem.Type.FTP_Thumbnail.getValue();
                        runOnUiThread(()-> toActivity(ActPreView.class, "ItemID", id, "FileViewItem_Type", type));
                    }).start();

                }
                else if (fileViewItemTmp.getType() == FileViewItem.Type.PDF) {

                }
            }
        });
        adapter.registerItemCheckCallback(new MyAdapter.ItemCheckCallback() {
            @Override
            public void onCallback(FileViewItem fileViewItemTmp, boolean isChecked) {

            }
        });
        adapter.registerChoseModeCallback(new MyAdapter.ChoseModeCallback() {
            @Override
            public void onCallback(boolean chooseMode) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (chooseMode) {
                            switchPopup.show(getWindow().getDecorView());
                            titleBar.ib_rightBt_1.setImageResource(com.example.mybasemodule.R.drawable.ic_select_all2);
                        }
                        else {
                            switchPopup.dismiss();
                            titleBar.ib_rightBt_1.setImageResource(com.example.mybasemodule.R.drawable.ic_select_all_);
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds FileProvider content URIs for the chosen paths that are regular files, skipping
     * folders and missing paths. It hands them to the share helper and then leaves multi-select.
     * The authority, the package name plus .fileProvider2, must match a provider the app declares,
     * or getUriForFile throws.
     */
    void ShareList() {
        File file;
        ArrayList<Uri> mChosePaths = new ArrayList<>();
        ArrayList<String> Out = adapter.getChoosePaths();
        if (Out == null) return;
        for (String tmp : Out) {
            file = new File(tmp);
            if (!file.isFile()) {
                continue;
            }
            mChosePaths.add(FileProvider.getUriForFile(this, getPackageName()+".fileProvider2",
                    new File(file.getAbsolutePath())));
        }
        ShareFileUtils.shareFileList(this, mChosePaths);
        cancelChoseMode();
    }

    //取消多选模式，并且重置恢复布局
    public void cancelChoseMode() {
        // Clears the select-all flag, leaves the adapter's mode only if it is active, and resets
        // the title icon.
        adapter.allChoose = false;
        if (adapter.isChooseMode()) adapter.quitMode();
        titleBar.ib_rightBt_1.setImageResource(com.example.mybasemodule.R.drawable.ic_select_all_);
    }

    /**
     * Enters the adapter's select mode with either all items chosen or none, and shows the active
     * icon in both cases.
     */
    public void setAllSelect(boolean AllSelect) {
        adapter.allChoose = AllSelect;
        adapter.setSelectMode();
        titleBar.ib_rightBt_1.setImageResource(com.example.mybasemodule.R.drawable.ic_select_all2);
    }


    /**
     * Fills itemList with the next page for the current source. It returns false only when the FTP
     * connection is lost, and a call made while another instance is loading returns true at once.
     * synchronized makes callers on this instance wait their turn, and the static onLoadingBusy
     * flag turns away calls from other instances while a load runs.
     */
    public synchronized boolean loading() {

        //校验是否忙碌中
        if (onLoadingBusy) {
            return true;
        }
        onLoadingBusy = true;
        showLoadingDialog();
        // A non-empty FilePath extra always overrides the default folder.
        if (FilePath != null && !FilePath.equals("")) {
            mIrPath = FilePath;
        }
        boolean hasNewFile = false;
        //加载当前文件夹下的文件数据
        if (mIrPath.startsWith("vLink_")) {
            switch (mIrPath) {
                case "vLink_FAVORITE" -> {
                    DebugLog.e("这是一个收藏文件夹虚拟连接!");
                    hasNewFile = load_vLink("vLink_FAVORITE");
                }
                case "vLink_FTP" -> {
                    DebugLog.e("这是一个FTP文件夹虚拟连接!");
                    dbHelper.setTableName("vLink_FTP");
                    List<String> ftpThumbnailList = ftpManager.getFtpThumbnailList();

                    //先确认能连接到FTP，若不能，直接返回上一页
                    if (!ftpManager.checkConnect()) {
                        ftpManager.disConnect();
                        dismissLoadingDialog();
                        onLoadingBusy = false;
                        showToast(getString(R.string.ut384e_message_ftp_disconnect));
                        runOnUiThread(()->finish());
                        return false;
                    }
                    // Refreshes the server listing so that the thumbnail list read next is
                    // current.
                    ftpManager.listAllFile(true);
                    ftpThumbnailList = ftpManager.getFtpThumbnailList();
                    // break leaves the switch, so no items load and hasNewFile stays false.
                    if (ftpThumbnailList == null) break;

                    // Deletes local FTP thumbnails that are no longer on the server, except
                    // theNewPicThumbnail.jpg.
                    File[] thumbnailFTPFiles = new File(PathUtils.getThumbnailFolder_FTP(context)).listFiles();
                    for (int i=0; i<thumbnailFTPFiles.length; i++) {
                        if (!ftpThumbnailList.contains(thumbnailFTPFiles[i].getName()) &&
                                !thumbnailFTPFiles[i].getName().equals("theNewPicThumbnail.jpg")) {
                            thumbnailFTPFiles[i].delete();
                        }
                    }
                    if (ftpThumbnailList != null) {
                        for (int i=0; i<ftpThumbnailList.size(); i++) {
                            String filename = ftpThumbnailList.get(i);
                            File localFile = new File(PathUtils.getThumbnailFolder_FTP(context), filename);
                            // Server-supplied names that would resolve outside the thumbnail
                            // folder, such as ../x.jpg, are skipped.
                            if (!isInsideFolder(new File(PathUtils.getThumbnailFolder_FTP(context)), localFile)) {
                                continue;
                            }
                            // Only missing thumbnails are fetched. Each one that arrives is
                            // recorded in the vLink_FTP table, and a UIR thumbnail is also copied
                            // into the video bitmap folder under the name derived from the
                            // thumbnail name.
                            if (!localFile.exists()) {
                                ftpManager.downloadFile("/"+ DeviceConfig.FTP_FOLDER_THUMBNAIL+"/"+filename, localFile);
                                if (localFile.exists()) {
                                    dbHelper.addData(localFile.getAbsolutePath());
                                    DebugLog.e("下载缩略图："+localFile.getAbsolutePath());
                                    if (localFile.getName().startsWith("UIR")) {
                                        myFileUtils.copyFile(localFile.getAbsolutePath(), PathUtils.getVideoBitmapFolder(context), ftpManager.getNameFromThumbnail(localFile.getName()));
                                    }
                                }
                            }
                        }
                    }
                    // Builds the page from the table, which now matches the server.
                    hasNewFile = load_vLink("vLink_FTP");
                }
                case "vLink_CLOUD" -> {
                    DebugLog.e("这是一个图片文件夹虚拟连接!");
                    hasNewFile = load_vLink("vLink_CLOUD");
                }
                case "vLink_PDF" -> {
                    hasNewFile = load_vLink_PDF("vLink_PDF");
                }
                // Any other vLink_ name is a user album whose table is the name itself, for
                // example vLink_photo_album_4.
                default -> {
                    DebugLog.e("这是一个自定义相册虚拟连接!");
                    hasNewFile = load_vLink(mIrPath);
                }

            }
        }
        else { //这里是物理文件夹连接
            // A path that is not a directory loads nothing.
            File physicalFoldersLinkFile = new File(mIrPath);
            if (physicalFoldersLinkFile.isDirectory()) {
                DebugLog.d("这是一个物理文件夹连接!");
                hasNewFile = load_FolderFile(mIrPath);
            }

        }

        // The loader appended headers and items directly, so one full refresh covers them all.
        if (hasNewFile) {
            updateItem();
        }

        dismissLoadingDialog();

        onLoadingBusy = false;
        return true;
    }

    /**
     * Compares canonical paths, which resolve .. and symbolic links, and requires the folder path
     * plus a separator as the prefix. For the folder /a/thumb, /a/thumb/x.jpg passes, while
     * /a/thumbX/x.jpg and /a/thumb/../y.jpg fail. An IOException while resolving counts as
     * outside.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    void reLoading() {
        reLoading(true);
    }

    /**
     * Leaves multi-select and clears the pending reload flag so onResume does not repeat the
     * reload. It then empties and reloads the list, either on a new thread or on the caller's
     * thread.
     */
    void reLoading(boolean inNewThread) {
        cancelChoseMode();
        ReFreshFlag.needReLoad = false;
        if (inNewThread) {
            new Thread(()-> clearAndLoad()).start();
        }
        else {
            clearAndLoad();
        }
    }

    /**
     * Shares the instance lock with loading(), so a reload waits for a running load on this screen
     * to finish instead of clearing the list under it.
     */
    private synchronized void clearAndLoad() {
        // The adapter reads itemList on the UI thread, so the list is emptied there, and the next
        // load starts once it is.
        FutureTask<Void> clear = new FutureTask<>(()-> {
            itemList.clear();
            PreViewItemList.itemList.clear();
            adapter.notifyDataSetChanged();
        }, null);
        runOnUiThread(clear);
        try {
            // Blocks until the UI thread has run the clear, and rethrows any interrupt or error
            // from it as unchecked. On the UI thread itself, runOnUiThread runs the task
            // immediately, so this returns at once.
            clear.get();
        } catch (ExecutionException | InterruptedException e) {
            throw new RuntimeException(e);
        }
        loading();
    }

    void updateItem() {
        // Both notify helpers post to the main looper, so loader threads can call them.
        updateItem_Handler.post(()-> adapter.notifyDataSetChanged());
    }

    void insertedItem(int pos) {
        updateItem_Handler.post(()-> adapter.notifyItemInserted(pos));
    }

    //加载PDF列表
    public boolean load_vLink_PDF(String vLinkName) {
        // Builds the whole PDF list in one pass. It returns false without loading when itemList
        // already has entries, so scroll-triggered calls add nothing.
        deleteReal = true;
        //如果已经加载过了，就不再添加了
        if (itemList.size() != 0) {
            return false;
        }
        pdfCnt = 0;
        timeStr_pre = "";
        // The top bar is hidden for PDFs; the view is looked up here but changed on the UI thread.
        LinearLayout ll_topBar =findViewById(R.id.tv_ActPhotoManager_topBar);
        runOnUiThread(()-> ll_topBar.setVisibility(View.GONE));

        DebugLog.e("这是一个物理PDF文件夹连接!");
        // Only names ending in .pdf, in any letter case, are shown; REPORT.PDF counts, for
        // example.
        List<File> PDFFiles = MyFileUtil.getFileWithTime(PathUtils.getPdfFolder(activity));
        // A null list returns true, so loading() still refreshes the now-empty grid.
        if (PDFFiles == null) {
            return true;
        }

        for (File tmpFile : PDFFiles) {
            if (tmpFile.getName().toLowerCase().endsWith(".pdf")) {
                timeStr_this = MathUtil.TimeToStr(tmpFile.lastModified());
                //添加新的时间表头
                if (pdfCnt == 0 || !timeStr_pre.equals(timeStr_this)) {
                    timeStr_pre = timeStr_this;
                    FileViewItem header = new FileViewItem(FileViewItem.Type.Header, -1, "");
                    header.setHeaderText(timeStr_this);
                    itemList.add(header);
                }
                FileViewItem item =  new FileViewItem(FileViewItem.Type.PDF, pdfCnt, tmpFile.getName());
                // Every PDF gets the same generated tile, and its id is pdfCnt, which counts PDFs
                // only.
                Bitmap bitmap = createPdfBitmap();
                bitmap = MyBitmapUtils.scaleBitmapMaintainAspectRatio(bitmap, Max_Width, Max_Width);
                item.setIcon(bitmap);
                item.setFilePath(tmpFile.getAbsolutePath());
                itemList.add(item);
                // pdfCnt, which counts PDFs only and not headers, is passed as the inserted
                // position.
                insertedItem(pdfCnt);
                pdfCnt++;
            }
        }
        return true;
    }


    /**
     * Appends one page of items from the database table named thermalName. On the first call,
     * detected by an empty itemList, it reads the table in order, deletes rows whose files are
     * gone, and builds mediaFileList filtered by ItemFilter. Later calls continue from lastIndex
     * and return false once every file is shown. FTP lists are sorted by name, get no date
     * headers, and show names derived from the thumbnail name.
     */
    public boolean load_vLink(String thermalName) {
        deleteReal = false;
        //如果还没加载，执行加载
        if (itemList.size() == 0) {
            lastIndex = 0;
            dbHelper.setTableName(thermalName);
            MyFileUtil myFileUtil = new MyFileUtil();
            dbHelper.setTableName(thermalName);
            List<String> myFileCollects = dbHelper.getAllDataInOrder();
            int mFileCollect_size = myFileCollects.size();
            File[] mFileCollects_Tmp = new File[mFileCollect_size];
            for (int i=0; i<mFileCollect_size; i++) {
                mFileCollects_Tmp[i] = new File(myFileCollects.get(i));
                // A row whose file no longer exists is removed from the table.
                if (!mFileCollects_Tmp[i].exists()) {
                    dbHelper.deleteData(myFileCollects.get(i));
                }
            }
            boolean needSortByName = Objects.equals(thermalName, "vLink_FTP");
            if (ItemFilter == 1) {
                mediaFileList = myFileUtil.getMediaListWithTime(mFileCollects_Tmp, needSortByName).ImageFile;
            }
            else if (ItemFilter == 2) {
                mediaFileList = myFileUtil.getMediaListWithTime(mFileCollects_Tmp, needSortByName).VideoFile;
            }
            else {
                mediaFileList = myFileUtil.getMediaListWithTime(mFileCollects_Tmp, needSortByName).AllFile;
            }

            itemId = 0;
            timeStr_pre = "";
            timeStr_this = "";
            // MyMMKV is initialised before the loop reads stored durations.
            MyMMKV.initialize(context);
        }
        else if (mediaFileList != null) {
            if (lastIndex == mediaFileList.size()) {
                return false;
            }
        }
        int cnt = 0;
        // cnt counts the items added in this call, and the loop stops after the item at which cnt
        // equalled LOAD_CNT, so one page holds 19 items. Starting from lastIndex 0, it adds i = 0
        // to 18, sets lastIndex to 19 and stops; the next call starts at 19. Refreshes are posted
        // whenever i is a multiple of 3, and once more at the end of the page.
        for (int i=lastIndex; i<mediaFileList.size(); ++i) {

            File tmpFile = mediaFileList.get(i);
            if (!Objects.equals(thermalName, "vLink_FTP")) {
                timeStr_this = MathUtil.TimeToStr(tmpFile.lastModified());
                //添加新的时间表头
                if (i == 0 || !timeStr_pre.equals(timeStr_this)) {
                    timeStr_pre = timeStr_this;
                    FileViewItem header = new FileViewItem(FileViewItem.Type.Header, -1, "");
                    header.setHeaderText(timeStr_this);
                    itemList.add(header);
                }
            }

            // The file's bitmap is rounded first and then scaled to fit the tile square.
            Bitmap bitmapTmp = MyFileUtil.getFileBitmap(context, tmpFile, true);
            String itemName = tmpFile.getName();
            FileViewItem.Type ItemType = FileViewItem.Type.Media;
            if (Objects.equals(thermalName, "vLink_FTP")) {
                itemName = ftpManager.getNameFromThumbnail(itemName);
                ItemType = FileViewItem.Type.FTP_Thumbnail;
            }
            FileViewItem item = new FileViewItem(ItemType, itemId++, itemName);
            Bitmap itemBitmap = MyBitmapUtils.cutImageWithRoundCorner(bitmapTmp, 20);
            // The stored duration for this name is parsed as a long in milliseconds; 0 means no
            // duration label is shown.
            long duration = Long.parseLong(MyMMKV.getString(item.getName()));
            String timeStr = "";
            if (duration != 0)  timeStr = MathUtil.millisecond2mmss((int) duration);
            itemBitmap = MyBitmapUtils.scaleBitmapMaintainAspectRatio(itemBitmap, Max_Width, Max_Width);
            item.setIcon(itemBitmap, timeStr);
            item.setFilePath(tmpFile.getAbsolutePath());
            itemList.add(item);
            PreViewItemList.itemList.add(item);
            if (cnt++ == LOAD_CNT) {
                lastIndex = i+1;
                updateItem();
                break;
            }
            if (i%3 == 0) {
                updateItem();
            }
            lastIndex = i+1;
        }

        return true;
    }


    /**
     * Uses the same paging as load_vLink, but the files come from the folder mIrPath, with the
     * app's media path passed along, instead of from a table. Every file gets a date header, and
     * only a positive stored duration gets a label.
     */
    public boolean load_FolderFile(String mIrPath) {
        deleteReal = true;
        //如果还没加载，执行加载
        if (itemList.size() == 0) {
            lastIndex = 0;
            MyFileUtil myFileUtil = new MyFileUtil();
            if (ItemFilter == 1) {
                mediaFileList = myFileUtil.getMediaListWithTime(mIrPath, PathUtils.getExternalFilesDir(this, DeviceConfig.MEDIA_PATH)).ImageFile;
            }
            else if (ItemFilter == 2) {
                mediaFileList = myFileUtil.getMediaListWithTime(mIrPath, PathUtils.getExternalFilesDir(this, DeviceConfig.MEDIA_PATH)).VideoFile;
            }
            else {
                mediaFileList = myFileUtil.getMediaListWithTime(mIrPath, PathUtils.getExternalFilesDir(this, DeviceConfig.MEDIA_PATH)).AllFile;
            }

            itemId = 0;
            timeStr_pre = "";
            timeStr_this = "";
            MyMMKV.initialize(context);
        }
        else if (mediaFileList != null) {
            if (lastIndex == mediaFileList.size()) {
                return false;
            }
        }
        int cnt = 0;
        for (int i=lastIndex; i<mediaFileList.size(); ++i) {

            File tmpFile = mediaFileList.get(i);
            timeStr_this = MathUtil.TimeToStr(tmpFile.lastModified());
            //添加新的时间表头
            if (i == 0 || !timeStr_pre.equals(timeStr_this)) {
                timeStr_pre = timeStr_this;
                FileViewItem header = new FileViewItem(FileViewItem.Type.Header, -1, "");
                header.setHeaderText(timeStr_this);
                itemList.add(header);
            }


            FileViewItem.Type ItemType = FileViewItem.Type.Media;
            Bitmap bitmapTmp = MyFileUtil.getFileBitmap(context, tmpFile, true);
            FileViewItem item = new FileViewItem(ItemType, itemId++, tmpFile.getName());
            Bitmap itemBitmap = MyBitmapUtils.cutImageWithRoundCorner(bitmapTmp, 20);
            long duration = Long.parseLong(MyMMKV.getString(item.getName()));
            String timeStr = "";
            if (duration > 0) timeStr = MathUtil.millisecond2mmss((int) duration);
            itemBitmap = MyBitmapUtils.scaleBitmapMaintainAspectRatio(itemBitmap, Max_Width, Max_Width);
            item.setIcon(itemBitmap, timeStr);
            item.setFilePath(tmpFile.getAbsolutePath());
            itemList.add(item);
            PreViewItemList.itemList.add(item);

            // The bitmap is saved from bitmapTmp, before rounding and scaling, and is rewritten on
            // each fresh load that finds files.
            if (i == 0) { //作为最新的图片缩略图
                File thumbnailFile = new File(PathUtils.getThumbnailFolder(context), "theNewPicThumbnail.jpg");
                MyBitmapUtils.saveThumbTo(bitmapTmp, thumbnailFile);
            }

            if (cnt++ == LOAD_CNT) {
                lastIndex = i+1;
                updateItem();
                break;
            }
            if (i%3 == 0) {
                updateItem();
            }
            lastIndex = i+1;
        }

        return true;
    }

    /**
     * Page threshold: because the check uses a post-increment, a page ends after LOAD_CNT + 1
     * items, which is 19.
     */
    public static final int LOAD_CNT = 18;

    /**
     * Draws the shared PDF tile: an opaque dark grey square of Max_Width with rounded corners, and
     * the PDF icon scaled to fit 75% of the edge, centred on it. With Max_Width 330, the cast
     * turns 247.5 into a 247-by-247 box, and a 247-wide icon lands at x = 165 - 123 = 42.
     */
    public Bitmap createPdfBitmap() {
        Bitmap tmpBitmap = BitmapFactory.decodeResource(getResources(), com.example.mybasemodule.R.drawable.ic_pdf_png_);
        tmpBitmap = MyBitmapUtils.scaleBitmapMaintainAspectRatio(tmpBitmap,(int)(Max_Width*0.75f),(int)(Max_Width*0.75f));


        Bitmap bitmap = Bitmap.createBitmap(Max_Width, Max_Width, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff242424);
        bitmap = MyBitmapUtils.cutImageWithRoundCorner(bitmap, 20);

        // 创建一个画笔用于绘制位图
        Paint paint = new Paint();
        // 创建一个新的 Canvas 对象并将位图作为参数传递
        Canvas canvas = new Canvas(bitmap);
        // 在位图上绘制其他位图
        float centerX = bitmap.getWidth() / 2 - tmpBitmap.getWidth() / 2;
        // Both halves use integer division before the result is widened to float, so each offset
        // is a whole number of pixels.
        float centerY = bitmap.getHeight() / 2 - tmpBitmap.getHeight() / 2;
        canvas.drawBitmap(tmpBitmap, centerX, centerY, paint);

        return bitmap;
    }


    /**
     * These filter handlers take a View, the signature used by layout onClick attributes. Each one
     * returns early if its filter is already active; otherwise it sets ItemFilter, reloads from
     * scratch and changes the title: 0 all, 1 images, 2 videos.
     */
    public void PhotoManage_List_1(View view) {
        if (ItemFilter == 0) return;
        ItemFilter = 0;
        reLoading();
        titleBar.setTitleText(getString(R.string.ut384e_photo_manager_all));
    }
    public void PhotoManage_List_2(View view) {
        if (ItemFilter == 1) return;
        ItemFilter = 1;
        reLoading();
        titleBar.setTitleText(getString(R.string.ut384e_photo_manager_image));
    }
    public void PhotoManage_List_3(View view) {
        if (ItemFilter == 2) return;
        ItemFilter = 2;
        reLoading();
        titleBar.setTitleText(getString(R.string.ut384e_photo_manager_video));
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen sets both flags, so onResume rebuilds the list when the user comes
        // back.
        ReFreshFlag.needReLoad = true;
        ReFreshFlag.needRefresh = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After onStop both flags are set. This branch clears needRefresh, and reLoading() clears
        // needReLoad, so only one reload runs. The updateItem() after it only posts a refresh of
        // whatever the list holds at that moment, because the reload runs on its own thread.
        if (ReFreshFlag.needRefresh) {
            ReFreshFlag.needRefresh = false;
            reLoading();
            updateItem();
        }
        if (ReFreshFlag.needReLoad) {
            ReFreshFlag.needReLoad = false;
            reLoading();
            updateItem();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the action popup, which is shown on this window's decor view.
        switchPopup.dismiss();
    }
}
