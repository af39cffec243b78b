/*
 * Shows a three-column grid of media thumbnails or PDF icons, grouped under date header rows, for
 * the source named by the "FilePath" intent extra. That source can be a physical folder, a
 * DBHelper table (favorites, FTP or a user album) or the PDF folder. onCreate reads the extra and
 * calls initUi, which builds the popups and the RecyclerView and then runs loading() on a worker
 * thread. loading() dispatches to load_vLink, load_vLink_PDF or load_FolderFile. These append to
 * itemList in batches, keep their position in lastIndex, itemId and timeStr_pre, and post adapter
 * refreshes to the main looper. Scrolling to the bottom loads the next batch. Filter changes,
 * deletes and onResume go through reLoading, which empties the list on the UI thread before
 * loading again from the start.
 */
package com.mitezo.x640.page.fileManager;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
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
import com.mitezo.x640.R;
import com.mitezo.x640.base.BaseActivity;
import com.mitezo.x640.config.AppConfig;
import com.mitezo.x640.config.DeviceConfig;
import com.mitezo.x640.page.PDF.ActPdfViewer;
import com.mitezo.x640.page.fileManager.adapter.MyAdapter;
import com.mitezo.x640.page.fileManager.adapter.preview.PreViewItemList;
import com.mitezo.x640.page.fileManager.bean.FileViewItem;
import com.mitezo.x640.utils.MKV;
import com.mitezo.x640.utils.MyFileUtil;
import com.mitezo.x640.utils.file.myFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class ActPhotoManager extends BaseActivity {

    // ----------------
    TitleBarView titleBar;
    /**
     * Grid view whose adapter reads the same itemList the loaders fill.
     */
    RecyclerView rv_photoList;
    /**
     * Bound to the main looper in initUi; updateItem and insertedItem post through it, so loader
     * threads never notify the adapter directly.
     */
    Handler updateItem_Handler;

    MyAdapter adapter;

    /**
     * Bottom action sheet shown in choose mode; initUi picks its buttons from FilePath.
     */
    SwitchPopup switchPopup;
    /**
     * Album picker; position 0 is always the favorites table, and user albums follow in slot
     * order.
     */
    AlbumSelectPopup albumSelectPopup;

    // Loader threads add to it while the adapter reads it on the UI thread.
    List<FileViewItem> itemList = Collections.synchronizedList(new ArrayList<>());

    // ----------------
    volatile int download_index = 0;
    /**
     * True while one FTP download is in flight; the download loop spins until the completion
     * callback clears it, so files download one at a time.
     */
    volatile boolean onDownload = false;
    /**
     * Set by the back key on the loading dialog and checked by the download loop before each file.
     */
    volatile boolean downloadCancel = false;
    /**
     * Totals for the current download run, reset in downloadList and shown in its final toast.
     */
    int succeedCnt = 0;
    int failedCnt = 0;

    /**
     * Intent extra read in onCreate: either a "vLink_" table name or a folder path; loading copies
     * it into mIrPath when it is non-empty.
     */
    String FilePath;
    /**
     * Source used by loading; after the first load it holds the table name or folder that the
     * delete dialog and the loaders work on.
     */
    String mIrPath = "/storage/emulated/0/test/ir";

    /**
     * Edge length in pixels of each square thumbnail cell, computed in initUi.
     */
    int Max_Width;

    // for update item
    int pdfCnt = 0;
    /**
     * Index in mediaFileList of the next file to load; kept between batches and reset only when
     * itemList is empty.
     */
    int lastIndex = 0;
    /**
     * Date text of the last header added; a new header is inserted whenever the next file's date
     * text differs.
     */
    String timeStr_pre = "";
    String timeStr_this = "";
    /**
     * Sequential id for media items, reset on a fresh load; it equals the item's index in
     * PreViewItemList and is sent to ActPreView as "ItemID".
     */
    int itemId = 0;
    /**
     * 0 loads all files, 1 only ImageFile, 2 only VideoFile; loaders read it only on a fresh load,
     * so changing it requires a reload.
     */
    int ItemFilter = 0;

    /**
     * A batch stops after LOAD_CNT + 1 media items, so each loading() call adds up to 19 items
     * plus their headers.
     */
    public static final int LOAD_CNT = 18;
    List<File> mediaFileList;

    DBHelper dbHelper;
    /**
     * Table chosen in the album popup; the Confirm action adds the selected paths to it. It starts
     * as the favorites table, matching popup item 0.
     */
    String albumTableName = "vLink_FAVORITE";

    ImageButton ib_delete;
    ImageButton ib_share;
    ImageButton ib_favorite;
    ImageButton ib_upload;
    ImageButton ib_select_all;

    /**
     * Also cleared by downloadList and the FTP item-click path when the connection is lost, before
     * they finish the activity.
     */
    public static boolean onLoadingBusy = false;

    /**
     * Set by whichever loader ran last: true for folders and PDFs, so delete removes files; false
     * for vLink tables, so delete only removes table rows.
     */
    public static boolean deleteReal = true;

    /**
     * Must run after FilePath is set, because the action buttons depend on it; it ends by starting
     * the first load on a worker thread.
     */
    void initUi() {

        titleBar = findViewById(R.id.titleBar_ActPhotoManager);
        titleBar.r_Mode = 1;
        titleBar.initUi(context);

        titleBar.setTitleText(getString(R.string.photo_manager_all));

        titleBar.backBt.setOnClickListener(view -> {
            BackPressed();
        });
        titleBar.ib_rightBt_1.setImageResource(com.example.mybasemodule.R.drawable.ic_select_all_);
        // Toggles choose mode. Entering shows the action sheet with nothing selected; leaving
        // dismisses it and clears the selection.
        titleBar.ib_rightBt_1.setOnClickListener(view -> {
            if (!adapter.mChooseMode) {
                switchPopup.show(getWindow().getDecorView());
                setAllSelect(false);
            } else {
                switchPopup.dismiss();
                cancelChoseMode();
            }
        });

        switchPopup = new SwitchPopup(activity);
        switchPopup.setSheet(1);
        //--------------弹出方式1正常情况-------------
        ib_select_all = new ImageButton(activity);
        ib_select_all.setImageResource(com.example.mybasemodule.R.drawable.ic_select_all_);
        // Each button's string tag is what the callback registered below compares msg against.
        switchPopup.addImageButton(ib_select_all, "ib_select_all", 1);

        // The FTP view offers only download, the PDF view offers share and delete, and every other
        // source offers share, upload, album and delete.
        if (Objects.equals(FilePath, "vLink_FTP")) {
            ImageButton ib_download = new ImageButton(activity);
            ib_download.setImageResource(com.example.mybasemodule.R.drawable.ic_download_);
            switchPopup.addImageButton(ib_download, "ib_download", 1);
        } else if (Objects.equals(FilePath, "vLink_PDF")) {
            ib_share = new ImageButton(activity);
            ib_share.setImageResource(com.example.mybasemodule.R.drawable.ic_share_);
            switchPopup.addImageButton(ib_share, "ib_share", 2);

            ib_delete = new ImageButton(activity);
            ib_delete.setImageResource(com.example.mybasemodule.R.drawable.ic_delete_);
            switchPopup.addImageButton(ib_delete, "ib_delete", 3);
        } else {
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

        switchPopup.registerCallback(msg -> {
            DebugLog.d(msg + " is Click!");
            if (Objects.equals(msg, "ib_select_all")) {
                // Flips between all and none selected, and swaps the sheet icon to match the new
                // state.
                setAllSelect(!adapter.allChoose);
                if (adapter.allChoose) {
                    ib_select_all.setImageResource(com.example.mybasemodule.R.drawable.ic_select_all2);
                } else {
                    ib_select_all.setImageResource(com.example.mybasemodule.R.drawable.ic_select_all_);
                }
            } else if (Objects.equals(msg, "ib_favorite")) {
                albumSelectPopup.show(getWindow().getDecorView());
            } else if (Objects.equals(msg, "ib_share")) {
                ShareList();
            } else if (Objects.equals(msg, "ib_delete")) {
                confirmDialog.show();
            } else if (Objects.equals(msg, "ib_download")) {
                // A null selection ends the action; otherwise the download runs off the UI thread
                // because downloadList checks the connection first.
                ArrayList<String> choosePaths = adapter.getChoosePaths();
                if (choosePaths == null) return;
                new Thread(() -> {
                    downloadList(choosePaths);
                }).start();
            }
        });

        confirmDialog.setMessage(getString(R.string.dialog_message_delete));
        confirmDialog.setYesBtText(getString(R.string.dialog_bt_yes));
        confirmDialog.setNoBtText(getString(R.string.dialog_bt_no));
        // Deletes each selected path that still exists, then leaves choose mode and reloads from
        // scratch. Any failed file delete produces one error toast at the end.
        confirmDialog.registerYesCallback(() -> {
            boolean Error = false;
            ArrayList<String> choosePaths = adapter.getChoosePaths();
            if (choosePaths == null) return;
            for (String choosePath : choosePaths) {
                File f = new File(choosePath);

                if (f.exists()) {
                    // 第一层：真实文件删除
                    if (deleteReal) {
                        // A failed delete sets Error and skips the audio cleanup for that file,
                        // but the .uir companion video below is still removed.
                        boolean delete = f.delete();

                        // 第二层：判断名字是否以 .uir 结尾，删除对应的视频文件
                        if (f.getName().endsWith(".uir") || f.getName().endsWith(".UIR")) {
                            // A .uir or .UIR file has a companion video at the same path with
                            // AppConfig.UIR_VIDEO_ENDING appended.
                            File temp = new File(f.getAbsolutePath() + AppConfig.UIR_VIDEO_ENDING);
                            if (temp.exists()) {
                                temp.delete();
                            }
                        }

                        if (delete) {
                            // 第三层：Audio文件删除
                            String audioFilePath = PathUtils.getExternalFilesDir(activity, "xLink_audio") + "/" + f.getName() + ".3gp";
                            File audio = new File(audioFilePath);
                            if (audio.exists()) {
                                audio.delete();
                            }
                        } else {
                            Error = true;
                        }
                    } else {
                        // Only load_vLink sets deleteReal false, so mIrPath here is the vLink
                        // table that was loaded, and only its row is removed.
                        dbHelper.setTableName(mIrPath);
                        dbHelper.deleteData(choosePath);
                    }
                }
            }

            if (Error) {
                showToast(getString(R.string.toast_message_delete_error));
            }

            cancelChoseMode();
            reLoading();
        });


        // 新建文件夹菜单
        albumSelectPopup = new AlbumSelectPopup(activity, getString(R.string.album_new));
        // Refuses a new album once 30 exist, matching the 30 photo_album_N storage slots.
        albumSelectPopup.bt_popup_album_new.setOnClickListener(view -> {
            if (ActFolderManager.getAlbumCnt() >= 30) {
                showToast(getString(R.string.toast_message_album_max));
                return;
            }

            albumSelectPopup.editTextDialog.show();
            albumSelectPopup.editTextDialog.setText(getString(R.string.album_new));
        });
        // 填写新建文件夹信息-Dialog
        albumSelectPopup.editTextDialog.setTitle(getString(R.string.album_new));
        albumSelectPopup.editTextDialog.setCancelBtText(getString(R.string.dialog_bt_cancel));
        albumSelectPopup.editTextDialog.setConfirmBtText(getString(R.string.dialog_bt_confirm));
        // Rejects an empty or duplicate name, then stores the name in the first free slot. For
        // example, with slots 0 and 2 used, the name goes into photo_album_1 and its table is
        // vLink_photo_album_1.
        albumSelectPopup.editTextDialog.registerYesCallback(new EditTextDialog.YesCallback() {
            @Override
            public void onCallback() {
                String str = albumSelectPopup.editTextDialog.editTextStr;
                if (Objects.equals(str, "")) {
                    showToast(getString(R.string.toast_message_input_null));
                    return;
                }
                // 判断内设是否有相同的文件夹名字，有则跳出
                for (int i = 0; i < 30; i++) {
                    // 筛选值为"T(标题)"的mmkv
                    String key = String.format("photo_album_%d", i);

                    // An empty value marks a free slot, so free slots are skipped in the duplicate
                    // check.
                    String s = MKV.getString(key, "");
                    if (Objects.equals(s, "")) continue;

                    if (Objects.equals(str, s)) {
                        showToast(getString(R.string.toast_message_album_exists));
                        return;
                    }
                }

                // 文件夹名字不重复，使用新建
                albumSelectPopup.editTextDialog.dismiss();
                // 填充到第一个未使用的mmkv
                for (int i = 0; i < 30; i++) {
                    // 筛选值为"T(标题)"的mmkv
                    String key = String.format("photo_album_%d", i);
                    // Stops at the first free slot; if all 30 are used, nothing is stored.
                    String s = MKV.getString(key, "");
                    if (Objects.equals(s, "")) {
                        MKV.putString(key, str);
                        // The new album is appended at the end of the popup list.
                        albumSelectPopup.addItem(str, "vLink_" + key, albumSelectPopup.getItemCount());
                        break;
                    }
                }
            }
        });
        // 添加第一个收藏mask选项，位置不可变
        albumSelectPopup.addItem(getString(R.string.album_mask), "vLink_FAVORITE", 0);
        // Favorites is preselected, which matches albumTableName's initial value.
        albumSelectPopup.setSelectItem(0);
        dbHelper = new DBHelper(context);
        // This dbHelper is shared. loading() and load_vLink also switch its table, so album
        // Confirm and the delete dialog each set their own table first.
        dbHelper.setTableName("vLink_FAVORITE");

        // Positions start at 1 because favorites occupies 0; empty slots are skipped, so popup
        // positions have no gaps even when slot numbers do.
        int iii = 1;
        for (int i = 0; i < 30; i++) {
            // 筛选值为"T(标题)"的mmkv
            String key = String.format("photo_album_%d", i);
            String str = MKV.getString(key, "");
            if (Objects.equals(str, "")) continue;

            albumSelectPopup.addItem(str, "vLink_" + key, iii);
            iii++;
        }
        // "Confirm" adds each selected path to albumTableName, skipping paths already there. Any
        // other msg is the table name of the album just picked and becomes the target.
        albumSelectPopup.registerCallback(msg -> {
            if (Objects.equals(msg, "Confirm")) {
                // 将选中的文件添加到数据库中
                ArrayList<String> choosePaths = adapter.getChoosePaths();
                dbHelper.setTableName(albumTableName);
                for (String choosePath : choosePaths) {
                    if (!dbHelper.checkIfDataExists(choosePath))
                        dbHelper.addData(choosePath);
                }

                showToast(getString(R.string.move_complete));
                albumSelectPopup.dismiss();
            } else {
                albumTableName = msg;
                dbHelper.setTableName(msg);
            }
        });

        // ----------main init------------
        updateItem_Handler = new Handler(Looper.getMainLooper());
        // For example, a 1080 px wide screen at density 3 gives 360 − 30 = 330 px per cell.
        Max_Width = ScreenUtils.getScreenWidth(context) / 3 - ScreenUtils.dip2px(context, 10);

        rv_photoList = findViewById(R.id.rv_photoList);
        rv_photoList.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        rv_photoList.setItemAnimator(null);
        rv_photoList.setNestedScrollingEnabled(false);

        // Three columns; the lookup makes header items span all three, so each date header takes a
        // full row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // Out-of-range positions count as one column, because itemList can change size on
                // loader threads while the layout queries it.
                if (i < 0 || i >= itemList.size()) return 1;
                return (itemList.get(i).isHeader() ? 3 : 1);
            }
        });
        rv_photoList.setLayoutManager(layoutManager);

        rv_photoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // When scrolling stops with the last item visible, the next batch loads on a new
                // thread. loading() returns at once if a load is running, and the loaders return
                // false once every file has been consumed.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                    if (gridLayoutManager.findLastVisibleItemPosition() == gridLayoutManager.getItemCount() - 1) {
                        // 滑动到底部
                        // 这里可以执行加载更多的操作
                        new Thread(() -> {
                            loading();
                        }).start();
                    }
                }
            }
        });

        // Static list that the loaders fill with media items only, no headers, in the same order
        // as itemId.
        PreViewItemList.itemList = Collections.synchronizedList(new ArrayList<>());

        // ----------adapter init------------
        DisplayMetrics screenWidth = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(screenWidth);
        int width = screenWidth.widthPixels;
        // The adapter holds the itemList reference itself, so loader additions show after each
        // notify.
        adapter = new MyAdapter(this, itemList, width);
        rv_photoList.setAdapter(adapter);
        adapter.updateList();


        // The first batch loads off the UI thread, and item-click callbacks are registered only
        // after it returns.
        new Thread(() -> {
            loading();
            listenerItemClick();
        }).start();

    }

    // 完成设备到手机的下载
    void downloadList(ArrayList<String> choosePaths) {
        dialogLoading.show(true);

        // When the connection is lost, the load guard is cleared and the screen closes instead of
        // downloading.
        if (!ftpManager.checkConnect()) {
            ftpManager.disConnect();
            dismissLoadingDialog();
            onLoadingBusy = false;
            showToast(getString(R.string.message_ftp_disconnect));
            runOnUiThread(() -> finish());
            return;
        }

        // The back key closes the dialog, flags the loop to stop and stops the running FTP task.
        dialogLoading.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_DOWN) {

                    dialogLoading.dismiss();
                    downloadCancel = true;
                    // 停止下载
                    ftpManager.stopDownloadTask();

                    DebugLog.d("用户通过返回键取消下载");
                    return true;
                }
                return false;
            }
        });

        // These fields persist across runs, so they are reset before the new loop starts.
        download_index = 0;
        downloadCancel = false;
        onDownload = false;

        succeedCnt = 0;
        failedCnt = 0;

        new Thread(() -> {
            while (!downloadCancel && download_index < choosePaths.size()) {
                // Spins until the previous download's callback clears onDownload.
                if (onDownload) continue;
                onDownload = true;

                if (download_index >= choosePaths.size()) {
                    break;
                } else {
                    boolean flag;
                    flag = Download(choosePaths.get(download_index));
                    if (flag) {
                        new File(choosePaths.get(download_index));

                        // Registered after the task is started; this callback, not the loop,
                        // advances download_index on success or failure.
                        ftpManager.registerDownloadTaskCallback((result, file) -> {
                            if (result) {
                                succeedCnt++;
                            } else {
                                failedCnt++;
                            }

                            if (download_index < choosePaths.size()) {
                                download_index++;
                            } else {
                                dialogLoading.dismiss();
                            }
                            onDownload = false;
                            showToast(getString(result ? R.string.toast_message_download_succeed : R.string.toast_text_failed) + ":" + file.getName());
                        });
                    } else {
                        // A file that could not be started counts as failed and is skipped
                        // immediately, without waiting on a callback.
                        failedCnt++;
                        if (download_index < choosePaths.size()) {
                            download_index++;
                        } else {
                            dialogLoading.dismiss();
                        }
                        onDownload = false;
                        continue;
                    }
                }
                try {
                    // Waits 200 ms between loop iterations while a download is in flight.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    return;
                }
            }
            // Reached on cancel or once download_index reaches the list size; it reports both
            // totals, for example "succeeded:3, failed:1".
            dialogLoading.dismiss();
            showToast(String.format(getString(R.string.toast_text_succeed) + ":%d," + getString(R.string.toast_text_failed) + ":%d", succeedCnt, failedCnt));
        }).start();
    }

    boolean Download(String Thumbnail) {
        // Returns true only when a download task was started, not when it finished. Names starting
        // with IMGP, missing thumbnails, and missing or short file info all return false.
        File file = new File(Thumbnail);

        // 过滤非视频缩略图
        if (file.getName().startsWith("IMGP")) return false;

        // 文件不存在，加载失败!
        if (!file.exists()) {
            DebugLog.e(file.getAbsolutePath() + "缩略图不存在，无法获取文件");
            return false;
        }

        // [0]: 设备端路径, [1]: 本地路径
        String[] fileInfo = ftpManager.getFileInfoByThumbnailName(activity, file.getName());
        // Fewer than two entries means there is no device path and local path pair, so the file
        // counts as failed.
        if (fileInfo == null || fileInfo.length < 2)
            return false;

        ftpManager.downloadFileOnTask(fileInfo[0], new File(fileInfo[1]));
        return true;
    }

    /**
     * Routes taps by item type. Media opens ActPreView by id, FTP thumbnails open it with their
     * type after a connection check, and PDFs open ActPdfViewer with the file's name and path.
     */
    private void listenerItemClick() {
        adapter.registerItemClickCallback(new MyAdapter.ItemClickCallback() {
            @Override
            public void onCallback(FileViewItem Item) {
                int id = Item.getId();

                if (Item.getType() == FileViewItem.Type.Media) {
                    toActivity(ActPreView.class,
                            "ItemID", id);
                } else if (Item.getType() == FileViewItem.Type.FTP_Thumbnail) {
                    // The connection check runs on a worker thread, and the preview is opened back
                    // on the UI thread.
                    new Thread(() -> {
                        if (!ftpManager.checkConnect()) {
                            ftpManager.disConnect();
                            onLoadingBusy = false;
                            showToast(getString(R.string.message_ftp_disconnect));
                            runOnUiThread(() -> finish());
                            return;
                        }

                        int type = FileViewItem.Type.FTP_Thumbnail.getValue();
                        runOnUiThread(() -> toActivity(ActPreView.class,
                                "ItemID", id,
                                "FileViewItem_Type", type));
                    }).start();
                } else if (Item.getType() == FileViewItem.Type.PDF) {
                    Intent intent = new Intent(ActPhotoManager.this, ActPdfViewer.class);
                    intent.putExtra("title", Item.getName());
                    intent.putExtra("pdfPath", Item.getFilePath());
                    startActivity(intent);
                }
            }
        });

        adapter.registerItemCheckCallback(new MyAdapter.ItemCheckCallback() {
            @Override
            public void onCallback(FileViewItem Item, boolean ischeck) {

            }
        });

        // Mirrors the adapter's choose mode on the UI thread by showing or hiding the action sheet
        // and swapping the title-bar icon.
        adapter.registerChoseModeCallback(new MyAdapter.ChoseModeCallback() {
            @Override
            public void onCallback(boolean choseMode) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (choseMode) {
                            switchPopup.show(getWindow().getDecorView());
                            titleBar.ib_rightBt_1.setImageResource(com.example.mybasemodule.R.drawable.ic_select_all2);
                        } else {
                            switchPopup.dismiss();
                            titleBar.ib_rightBt_1.setImageResource(com.example.mybasemodule.R.drawable.ic_select_all_);
                        }
                    }
                });
            }
        });
    }

    /**
     * FilePath is read before initUi because the action buttons and the first load both use it.
     * Back closes the album popup first, then leaves choose mode, and only then finishes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_act_photo_manager);
        FilePath = getIntent().getStringExtra("FilePath");
        initUi();

        setBackPressed(() -> {
            if (albumSelectPopup.isShowing()) {
                albumSelectPopup.dismiss();
                return;
            }

            if (adapter.isChooseMode()) {
                cancelChoseMode();
                return;
            }
            finish();
        });
    }

    /**
     * Shares only selected paths that are regular files. FileProvider requires the authority built
     * from the package name plus ".fileProvider2" to match a declared provider.
     */
    void ShareList() {
        ArrayList<Uri> fileUrisToShare = new ArrayList<>();
        ArrayList<String> choosePaths = adapter.getChoosePaths();
        if (choosePaths == null) return;
        for (String choosePath : choosePaths) {
            File file = new File(choosePath);
            if (file.isFile()) {
                File sharePath = new File(file.getAbsolutePath());
                Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider2", sharePath);
                fileUrisToShare.add(uri);
            }
        }
        ShareFileUtils.shareFileList(this, fileUrisToShare);
        cancelChoseMode();
    }

    /**
     * Clears the all-selected flag even when choose mode is already off, and resets the title-bar
     * icon.
     */
    public void cancelChoseMode() {
        adapter.allChoose = false;
        if (adapter.isChooseMode())
            adapter.quitMode();
        titleBar.ib_rightBt_1.setImageResource(com.example.mybasemodule.R.drawable.ic_select_all_);
    }

    /**
     * base sets whether every item starts selected; either way the adapter enters select mode.
     */
    public void setAllSelect(boolean base) {
        adapter.allChoose = base;
        adapter.setSelectMode();
        titleBar.ib_rightBt_1.setImageResource(com.example.mybasemodule.R.drawable.ic_select_all2);
    }

    /**
     * Chooses a loader from mIrPath: "vLink_" names go to the table or PDF loaders, any other
     * value must be an existing directory, and otherwise nothing loads. Returns false only when
     * the FTP connection is lost; a skipped or finished load returns true.
     */
    public synchronized boolean loading() {
        // This is a static guard shared by every instance. A call made while another instance's
        // load runs returns at once; calls on this instance wait their turn. Every early exit
        // must clear it again, or loading stays blocked.
        if (onLoadingBusy) return true;
        onLoadingBusy = true;

        showLoadingDialog();

        // A non-empty extra replaces the default folder path.
        if (FilePath != null && !FilePath.equals("")) {
            mIrPath = FilePath;
        }

        boolean loadFlag = false;
        if (mIrPath.startsWith("vLink_")) {
            switch (mIrPath) {
                // First syncs the local FTP thumbnail folder with the device's list. Local files
                // missing from the list are deleted, except theNewPicThumbnail.jpg, and absent
                // ones are downloaded and added to the vLink_FTP table. UIR thumbnails are also
                // copied to the video bitmap folder under their derived name.
                case "vLink_FTP": {
                    DebugLog.e("这是一个FTP文件夹虚拟连接!");

                    dbHelper.setTableName("vLink_FTP");

                    ftpManager.getFtpThumbnailList();

                    if (!ftpManager.checkConnect()) {
                        ftpManager.disConnect();
                        dismissLoadingDialog();
                        onLoadingBusy = false;
                        showToast(getString(R.string.message_ftp_disconnect));
                        runOnUiThread(() -> finish());
                        return false;
                    }

                    ftpManager.listAllFile(true);
                    List<String> ftpThumbnailList = ftpManager.getFtpThumbnailList();
                    // With no list, nothing loads, but the guard is still cleared at the end.
                    if (ftpThumbnailList == null) {
                        loadFlag = false;
                        break;
                    }

                    // 清理操作
                    File thumbnailFolder = new File(PathUtils.getThumbnailFolder_FTP(context));
                    File[] files = thumbnailFolder.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        if (!ftpThumbnailList.contains(files[i].getName())) {
                            // 排除豁免文件
                            if (files[i].getName().equals("theNewPicThumbnail.jpg")) continue;

                            files[i].delete();
                        }
                    }

                    // 缺啥补啥
                    if (ftpThumbnailList != null) {
                        for (int j = 0; j < ftpThumbnailList.size(); j++) {
                            String thumbnailName = ftpThumbnailList.get(j);
                            File file = new File(PathUtils.getThumbnailFolder_FTP(context), thumbnailName);
                            if (!file.exists()) {
                                ftpManager.downloadFile("/" + DeviceConfig.FTP_FOLDER_THUMBNAIL + "/" + thumbnailName, file);
                                // A row is added only when the download actually produced the
                                // file.
                                if (file.exists()) {

                                    dbHelper.addData(file.getAbsolutePath());
                                    DebugLog.e("下载缩略图：" + file.getAbsolutePath());

                                    if (file.getName().startsWith("UIR")) {
                                        String filePath = file.getAbsolutePath();

                                        // 缓存视频缩略图
                                        myFileUtils.copyFile(filePath, PathUtils.getVideoBitmapFolder(context)
                                                , ftpManager.getNameFromThumbnail(file.getName()));
                                    }
                                }
                            }
                        }
                    }

                    loadFlag = load_vLink("vLink_FTP");
                    break;
                }
                case "vLink_CLOUD":
                    DebugLog.e("这是一个图片文件夹虚拟连接!");
                    loadFlag = load_vLink("vLink_CLOUD");
                    break;
                case "vLink_FAVORITE":
                    DebugLog.e("这是一个收藏文件夹虚拟连接!");
                    loadFlag = load_vLink("vLink_FAVORITE");
                    break;
                case "vLink_PDF":
                    loadFlag = load_vLink_PDF("vLink_PDF");
                    break;
                // User albums, whose table names have the form vLink_photo_album_N.
                default:
                    DebugLog.e("这是一个自定义相册虚拟连接!");
                    loadFlag = load_vLink(mIrPath);
                    break;
            }
        } else {
            // 物理文件夹
            if (new File(mIrPath).isDirectory()) {
                // 这是一个文件夹
                DebugLog.d("这是一个物理文件夹连接!");
                loadFlag = load_FolderFile(mIrPath);
            }
        }

        // A final refresh after the batch covers items added since the last every-third-item
        // refresh.
        if (loadFlag)
            updateItem();


        dismissLoadingDialog();
        onLoadingBusy = false;

        return true;
    }

    /**
     * Reloads on a new thread.
     */
    void reLoading() {
        reLoading(true);
    }

    /**
     * nBase chooses between a new thread and the caller's thread. Clearing needReLoad here keeps
     * onResume from reloading a second time.
     */
    void reLoading(boolean nBase) {
        cancelChoseMode();

        ReFreshFlag.needReLoad = false;
        if (nBase)
            new Thread(() -> clearAndLoad()).start();
        else
            clearAndLoad();
    }

    private synchronized void clearAndLoad() {
        // The adapter reads itemList on the UI thread, so the list is emptied there, and the next
        // load starts once it is.
        FutureTask<Void> clear = new FutureTask<>(() -> {
            itemList.clear();
            PreViewItemList.itemList.clear();
            adapter.notifyDataSetChanged();
        }, null);
        runOnUiThread(clear);
        try {
            clear.get();
        } catch (ExecutionException | InterruptedException e) {
            throw new RuntimeException(e);
        }
        loading();
    }

    /**
     * Posts a full refresh to the main looper, so it can be called from loader threads.
     */
    void updateItem() {
        updateItem_Handler.post(() -> {
            adapter.notifyDataSetChanged();
        });
    }

    /**
     * Posts a single-insert notification for pos to the main looper.
     */
    void insertedItem(int pos) {
        updateItem_Handler.post(() -> {
            adapter.notifyItemInserted(pos);
        });
    }

    /**
     * Loads every PDF in one pass, with no batching, and hides the top bar. If pdfCnt is non-zero
     * while items exist, the list was already loaded and it returns false; after a clear, pdfCnt
     * restarts at 0.
     */
    public boolean load_vLink_PDF(String url) {
        deleteReal = true;

        if (pdfCnt != 0) {
            if (itemList.size() != 0) {
                return false;
            }
            pdfCnt = 0;
        }

        LinearLayout topBar = findViewById(R.id.tv_ActPhotoManager_topBar);
        runOnUiThread(() -> topBar.setVisibility(View.GONE));

        DebugLog.e("这是一个物理PDF文件夹连接!");
        List<File> fileWithTime = MyFileUtil.getFileWithTime(PathUtils.getPdfFolder(activity));
        if (fileWithTime != null) {
            for (File child : fileWithTime) {
                if (child.getName().toLowerCase().endsWith(".pdf")) {
                    // 列表式提取PDF文件并展示
                    String str = MathUtil.TimeToStr(child.lastModified());
                    timeStr_this = str;

                    // 文件建立时间得到时间戳后是否为第一个，若是，需要创建时间标题头
                    if (pdfCnt == 0 || !timeStr_pre.equals(timeStr_this)) {
                        timeStr_pre = timeStr_this;

                        FileViewItem headerItem = new FileViewItem(FileViewItem.Type.Header, -1, "");
                        headerItem.setHeaderText(timeStr_this);
                        itemList.add(headerItem);
                    }

                    FileViewItem item = new FileViewItem(FileViewItem.Type.PDF, pdfCnt, child.getName());
                    // Every PDF item gets the same generated icon instead of a page preview.
                    Bitmap doc = createPdfBitmap();

                    item.setIcon(MyBitmapUtils.scaleBitmapMaintainAspectRatio(doc, Max_Width, Max_Width));

                    item.setFilePath(child.getAbsolutePath());

                    itemList.add(item);

                    insertedItem(pdfCnt);

                    pdfCnt += 1;
                }
            }
        }
        return true;
    }

    /**
     * On a fresh load (empty itemList) it reads the table's paths in stored order, deletes rows
     * whose files are gone, applies ItemFilter and resets the counters. Later calls continue from
     * lastIndex and return false once every file is consumed. FTP items get no date headers, are
     * typed FTP_Thumbnail and are named from their thumbnail.
     */
    public boolean load_vLink(String url) {
        deleteReal = false;

        if (itemList.size() == 0) {
            lastIndex = 0;
            dbHelper.setTableName(url);

            MyFileUtil myFileUtil = new MyFileUtil();

            dbHelper.setTableName(url);
            List<String> dataInOrder = dbHelper.getAllDataInOrder();
            // The File array still includes entries whose rows were just deleted; only the table
            // is pruned here.
            File[] files = new File[dataInOrder.size()];
            for (int i = 0; i < files.length; i++) {
                files[i] = new File(dataInOrder.get(i));
                if (!files[i].exists()) {
                    dbHelper.deleteData(dataInOrder.get(i));
                }
            }

            if (ItemFilter == 1) {
                mediaFileList = myFileUtil.getMediaListWithTime(files, Objects.equals(url, "vLink_FTP")).ImageFile;
            } else if (ItemFilter == 2) {
                mediaFileList = myFileUtil.getMediaListWithTime(files, Objects.equals(url, "vLink_FTP")).VideoFile;
            } else {
                mediaFileList = myFileUtil.getMediaListWithTime(files, Objects.equals(url, "vLink_FTP")).AllFile;
            }
            itemId = 0;
            timeStr_pre = "";
            timeStr_this = "";
            MyMMKV.initialize(context);
        } else {
            if (mediaFileList != null && lastIndex == mediaFileList.size()) {
                return false;
            }
        }

        int i = 0;
        int j = lastIndex;
        // Batch trace: on the first call, items 0–17 leave lastIndex at 18; at j=18, i reaches 19,
        // lastIndex becomes 19 and the loop breaks, so the next call starts at j=19.
        for (; j < mediaFileList.size(); j++) {

            //如果第一个为图片则将新建一个标题
            //如果当前时间戳和已缓存的时间戳不相同，说明到了另一个小标题
            File file = mediaFileList.get(j);

            // FTP缩略图不需要时间标题
            if (!Objects.equals(url, "vLink_FTP")) {
                String str = MathUtil.TimeToStr(file.lastModified());
                timeStr_this = str;
                if (j == 0 || !timeStr_pre.equals(timeStr_this)) {
                    timeStr_pre = timeStr_this;

                    FileViewItem headerItem = new FileViewItem(FileViewItem.Type.Header, -1, "");
                    headerItem.setHeaderText(timeStr_this);
                    itemList.add(headerItem);
                }
            }

            Bitmap bitmap = MyFileUtil.getFileBitmap(context, file, true);

            FileViewItem.Type itemType = FileViewItem.Type.Media;
            String fileName = file.getName();

            if (Objects.equals(url, "vLink_FTP")) {
                fileName = ftpManager.getNameFromThumbnail(fileName);
                itemType = FileViewItem.Type.FTP_Thumbnail;
            }
            FileViewItem item = new FileViewItem(itemType, itemId++, fileName);

            // Corners are rounded at radius 20 before scaling into the Max_Width box.
            Bitmap p = MyBitmapUtils.cutImageWithRoundCorner(bitmap, 20);

            // The duration is stored as text under the item's name (the derived name for FTP
            // items); 0 shows no duration text, and other values are formatted by
            // millisecond2mmss.
            String timeStr = MyMMKV.getString(item.getName());
            long time = Long.parseLong(timeStr);
            item.setIcon(
                    MyBitmapUtils.scaleBitmapMaintainAspectRatio(p, Max_Width, Max_Width),
                    time == 0 ? "" : MathUtil.millisecond2mmss((int) time)
            );

            item.setFilePath(file.getAbsolutePath());

            itemList.add(item);

            // The preview list gets the same item, with no headers, so its index equals the item's
            // id.
            PreViewItemList.itemList.add(item);

            // 分批加载
            i += 1;
            if (i == LOAD_CNT + 1) {
                lastIndex += 1;
                updateItem();
                break;
            }

            // Refreshes at j = 0, 3, 6, and so on, so thumbnails appear while the batch is still
            // loading.
            if (j % 3 == 0) {
                updateItem();
            }

            lastIndex = j + 1;
        }
        return true;
    }

    // 物理文件加载器
    public boolean load_FolderFile(String athPath) {
        deleteReal = true;

        if (itemList.size() == 0) {
            lastIndex = 0;

            MyFileUtil myFileUtil = new MyFileUtil();

            if (ItemFilter == 1) {
                mediaFileList = myFileUtil.getMediaListWithTime(athPath, PathUtils.getExternalFilesDir(this, DeviceConfig.MEDIA_PATH)).ImageFile;

            } else if (ItemFilter == 2) {
                mediaFileList = myFileUtil.getMediaListWithTime(athPath, PathUtils.getExternalFilesDir(this, DeviceConfig.MEDIA_PATH)).VideoFile;
            } else {
                mediaFileList = myFileUtil.getMediaListWithTime(athPath, PathUtils.getExternalFilesDir(this, DeviceConfig.MEDIA_PATH)).AllFile;
            }

            itemId = 0;
            timeStr_pre = "";
            timeStr_this = "";
            MyMMKV.initialize(context);
        } else {
            if (mediaFileList != null && lastIndex == mediaFileList.size()) {
                return false;
            }
        }

        int i = 0;
        int j = lastIndex;
        for (; j < mediaFileList.size(); j++) {

            //如果第一个为图片则将新建一个标题
            //如果当前时间戳和已缓存的时间戳不相同，说明到了另一个小标题

            File file = mediaFileList.get(j);

            String str = MathUtil.TimeToStr(file.lastModified());
            timeStr_this = str;
            if (j == 0 || !timeStr_pre.equals(timeStr_this)) {
                timeStr_pre = timeStr_this;

                FileViewItem headerItem = new FileViewItem(FileViewItem.Type.Header, -1, "");
                headerItem.setHeaderText(timeStr_this);
                itemList.add(headerItem);
            }

            FileViewItem.Type itemType = FileViewItem.Type.Media;
            Bitmap bitmap = MyFileUtil.getFileBitmap(context, file, true);

            String fileName = file.getName();
            FileViewItem item = new FileViewItem(itemType, itemId++, fileName);

            Bitmap p = MyBitmapUtils.cutImageWithRoundCorner(bitmap, 20);

            // Unlike load_vLink, negative stored durations also show no text.
            long time = Long.parseLong(MyMMKV.getString(item.getName()));
            item.setIcon(
                    MyBitmapUtils.scaleBitmapMaintainAspectRatio(p, Max_Width, Max_Width),
                    time <= 0 ? "" : MathUtil.millisecond2mmss((int) time)
            );

            item.setFilePath(file.getAbsolutePath());

            itemList.add(item);

            PreViewItemList.itemList.add(item);

            // The first file's bitmap is also saved as theNewPicThumbnail.jpg in the thumbnail
            // folder.
            if (j == 0) {
                File theNewPicThumbnail = new File(PathUtils.getThumbnailFolder(context), "theNewPicThumbnail.jpg");
                MyBitmapUtils.saveThumbTo(bitmap, theNewPicThumbnail);
            }

            // 分批加载
            i += 1;
            // Same 19-item batch limit and lastIndex handling as in load_vLink.
            if (i == LOAD_CNT + 1) {
                lastIndex += 1;
                updateItem();
                break;
            }

            if (j % 3 == 0) {
                updateItem();
            }

            lastIndex = j + 1;
        }
        return true;
    }

    // 创建PDF图标的Bitmap
    public Bitmap createPdfBitmap() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), com.example.mybasemodule.R.drawable.ic_pdf_png_);
        float scale = 0.75f;
        bitmap = MyBitmapUtils.scaleBitmapMaintainAspectRatio(bitmap, (int) (Max_Width * scale), (int) (Max_Width * scale));
        Bitmap background = Bitmap.createBitmap(Max_Width, Max_Width, Bitmap.Config.ARGB_8888);
        background.eraseColor(0xFF242424);

        background = MyBitmapUtils.cutImageWithRoundCorner(background, 20);

        Paint paint = new Paint();
        Canvas canvas = new Canvas(background);

        // 绘制在中心
        canvas.drawBitmap(bitmap, background.getWidth() / 2 - bitmap.getWidth() / 2
                , background.getHeight() / 2 - bitmap.getHeight() / 2
                , paint);

        return background;
    }

    /**
     * Each of these three handlers sets ItemFilter and reloads only when the value changes,
     * because the loaders read the filter only when itemList is empty.
     */
    public void PhotoManage_List_1(View view) {
        if (ItemFilter == 0) return;
        ItemFilter = 0;
        reLoading();

        titleBar.setTitleText(getString(R.string.photo_manager_all));

    }

    public void PhotoManage_List_2(View view) {
        if (ItemFilter == 1) return;
        ItemFilter = 1;
        reLoading();

        titleBar.setTitleText(getString(R.string.photo_manager_image));
    }

    public void PhotoManage_List_3(View view) {
        if (ItemFilter == 2) return;
        ItemFilter = 2;
        reLoading();

        titleBar.setTitleText(getString(R.string.photo_manager_video));
    }

    // ====================================
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Both flags are set so that the next onResume rebuilds the list.
     */
    @Override
    protected void onStop() {
        super.onStop();

        ReFreshFlag.needReLoad = true;
        ReFreshFlag.needRefresh = true;
    }

    /**
     * reLoading clears needReLoad synchronously, so when both flags are set only the first block
     * reloads.
     */
    @Override
    protected void onResume() {
        super.onResume();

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

    /**
     * The action sheet is dismissed as the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        switchPopup.dismiss();
    }
}
