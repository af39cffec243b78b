/*
 * Shows the files of the shared static PreViewItemList as swipeable full-screen pages, opening at
 * the index passed as "ItemID", with a title bar and a popup row of buttons that act on the file
 * of the current page. onCreate checks the index and calls initUi, which builds the popups, the
 * pager adapter and a page callback that keeps selectFilePath in step with the visible page; every
 * button handler reads that field. In Media mode the row offers edit, info, note, PDF and delete
 * plus sharing, while FTP thumbnail mode offers only a download. Orientation decides whether
 * tapping an image also hides the bars, and delayed main-thread posts rebind video and .uir pages
 * after they are swiped away.
 */
package com.mitezo.x640.page.fileManager;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.example.mybasemodule.R;
import com.example.mybasemodule.utils.mFTP.DownloadTask;
import com.example.mybasemodule.utils.other.DebugLog;
import com.example.mybasemodule.utils.other.FileIOUtils;
import com.example.mybasemodule.utils.other.PathUtils;
import com.example.mybasemodule.utils.other.ShareFileUtils;
import com.example.mybasemodule.utils.popup.ConfirmDialog;
import com.example.mybasemodule.utils.popup.ImageInfoPopup;
import com.example.mybasemodule.utils.popup.RemarkDialog;
import com.example.mybasemodule.utils.popup.SwitchPopup;
import com.example.mybasemodule.utils.popup.TextPopup;
import com.hjq.permissions.XXPermissions;
import com.mitezo.x640.baen.Bean_640X;
import com.mitezo.x640.baen.utils.x640JsonUtil;
import com.mitezo.x640.base.BaseActivity;
import com.mitezo.x640.page.Edit.ActEdit;
import com.mitezo.x640.page.PDF.ActPreviewPDF;
import com.mitezo.x640.page.fileManager.adapter.preview.ImageViewHolder;
import com.mitezo.x640.page.fileManager.adapter.preview.ImageViewPagerAdapter;
import com.mitezo.x640.page.fileManager.adapter.preview.PreViewItemList;
import com.mitezo.x640.page.fileManager.bean.FileViewItem;
import com.mitezo.x640.page.fileManager.bean.preview.previewImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 *查看图片的页面。
 * */

public class ActPreView extends BaseActivity {
    /**
     * Its child at index 0 is the RecyclerView holding one ImageViewHolder per page; swiping is
     * turned off while two or more fingers are down.
     */
    private ViewPager2 viewPager;
    /**
     * Path of the file on the current page: set in onCreate from ItemID, replaced on every page
     * selection and after a delete, and read by the share, download, note, PDF and delete
     * handlers.
     */
    String selectFilePath;
    /**
     * Index into PreViewItemList.itemList of the first page shown; onCreate finishes the activity
     * when it is not below the list size.
     */
    int itemID;
    TextPopup textPopup;
    /**
     * Page shown before the current one, or -1 until the first page selection, which only records
     * it; later selections use it to rebind the page just left.
     */
    int beforePosition = -1;
    /**
     * Media unless the intent extra "FileViewItem_Type" equals FTP_Thumbnail's value, which swaps
     * the button set and hides the share button.
     */
    FileViewItem.Type mType = FileViewItem.Type.Media;
    SwitchPopup switchPopup;
    /**
     * Read in initUi and again on back; in landscape a tap that hides the image also hides both
     * popups, in portrait they stay.
     */
    int orientation;
    /**
     * Main-looper handler that delays the rebinding of a page left by a swipe and posts the rebind
     * in onResume.
     */
    Handler updateVideo_Handler;
    ConfirmDialog deleteConfirmDialog;
    ImageInfoPopup imageInfoPopup;
    RemarkDialog remarkDialog;
    /**
     * Created only in initSwitchPopup_FTP, so it exists only in FTP thumbnail mode.
     */
    ConfirmDialog downloadConfirmDialog;

    /**
     * Turns ViewPager2 swiping off when a second finger lands, so a multi-finger gesture on a page
     * is not read as a swipe, and back on once a lift leaves at most one pointer; the event itself
     * always goes on to the normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        //多点触控
        int pointerCount = ev.getPointerCount();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_DOWN:

                if (ev.getPointerCount() >= 2) {
                    // 获取多个手指触摸事件的点击数量
                    viewPager.setUserInputEnabled(false);
                    return super.dispatchTouchEvent(ev);

                } else {
                    viewPager.setUserInputEnabled(true);
                    return super.dispatchTouchEvent(ev);
                }

            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                // The count taken on a lift still includes the lifting finger: with two fingers
                // down, ACTION_POINTER_UP reports 2 and swiping stays off, then the last ACTION_UP
                // reports 1 and turns it back on.
                if (pointerCount <= 1) {
                    viewPager.setUserInputEnabled(true);
                }

                break;
        }

        return super.dispatchTouchEvent(ev);
    }


    /**
     * Expects selectFilePath and itemID to be set already, as onCreate does before calling it;
     * ends by applying the orientation-dependent bar style.
     */
    void initUi() {
        titleBarPopup.ib_L_Bt.setOnClickListener((v) -> {
            BackPressed();
        });
        titleBarPopup.ib_R_Bt.setImageResource(R.drawable.ic_share_);
        // Shares the current file through the FileProvider authority built from the package name
        // plus ".fileProvider2"; if the path is not a regular file, ShareFileUtils gets an empty
        // list.
        titleBarPopup.ib_R_Bt.setOnClickListener((v) -> {


            ArrayList<Uri> uris = new ArrayList<>();
            File file = new File(selectFilePath);
            if (file.isFile()) {
                Uri fileUri = FileProvider.getUriForFile(
                        this,
                        getPackageName() + ".fileProvider2",  // 替换为 AndroidManifest.xml 中的 authorities
                        new File(file.getAbsolutePath())
                );

                uris.add(fileUri);

            }
            ShareFileUtils.shareFileList(this, uris);

        });

        deleteConfirmDialog = new ConfirmDialog(activity);
        deleteConfirmDialog.setMessage(getString(com.mitezo.x640.R.string.dialog_message_delete));
        deleteConfirmDialog.setYesBtText(getString(com.mitezo.x640.R.string.dialog_bt_yes));
        deleteConfirmDialog.setNoBtText(getString(com.mitezo.x640.R.string.dialog_bt_no));
        switchPopup = new SwitchPopup(activity);
        // An absent extra yields -2, and any value other than FTP_Thumbnail's keeps Media mode.
        if (getIntent().getIntExtra("FileViewItem_Type", -2) == FileViewItem.Type.FTP_Thumbnail.getValue()) {
            mType = FileViewItem.Type.FTP_Thumbnail;
        }
        if (mType == FileViewItem.Type.FTP_Thumbnail) {
            initSwitchPopup_FTP();
            // INVISIBLE rather than GONE, so the hidden share button keeps its space in the title
            // bar.
            titleBarPopup.ib_R_Bt.setVisibility(View.INVISIBLE);
        } else {
            initSwitchPopup();
        }
        imageInfoPopup = new ImageInfoPopup(activity);
        updateVideo_Handler = new Handler(Looper.getMainLooper());
        mediaFiles = new ArrayList<>();

        // Each item keeps its list index, name and path, in itemList order, so pager positions
        // match itemList indices.
        for (int i = 0; i < PreViewItemList.itemList.size(); i++) {
            FileViewItem fileViewItem = PreViewItemList.itemList.get(i);

            mediaFiles.add(new previewImageItem(i, fileViewItem.getName(), fileViewItem.getFilePath()));
        }


        viewPager = this.findViewById(com.mitezo.x640.R.id.vp2_preView);

        // Keeps one page on each side of the visible one bound.
        viewPager.setOffscreenPageLimit(1);

        adapter = new ImageViewPagerAdapter(mediaFiles, this, viewPager);
        viewPager.setAdapter(adapter);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageSelected(int position) {
                    DebugLog.d("viewPager position:" + position);
                // The adapter decides which path is current; a null path ends the activity.
                selectFilePath = adapter.getCurrentImage();
                if (selectFilePath == null) {
                    finish();
                    return;
                }
                File file = new File(selectFilePath);
                // A file missing from disk skips the title and button update, though
                // selectFilePath already points to it.
                if (!file.exists()) {
                    return;
                }
                if (mType == FileViewItem.Type.FTP_Thumbnail) {
                    // In FTP mode the title shows the name ftpManager derives from the thumbnail
                    // file name, not the thumbnail's own name.
                    titleBarPopup.setTitleText(ftpManager.getNameFromThumbnail(file.getName()));

                } else {
                    titleBarPopup.setTitleText(file.getName());
                }
                setSwitchStyle();
                // The first selection only records its position, since no page has been left yet.
                if (beforePosition < 0) {
                    beforePosition = position;
                    return;
                }

                // The newly shown holder is told whether the title bar is showing, so its own
                // visibility matches the bars.
                int currentItemIndex = viewPager.getCurrentItem();
                RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
                ImageViewHolder viewHolder = (ImageViewHolder) recyclerView.findViewHolderForAdapterPosition(currentItemIndex);
                viewHolder.setVisible(titleBarPopup.isShowing());
                // Both delayed tasks must act on the page left now, so it is copied before they
                // overwrite beforePosition.
                final int leftPosition = beforePosition;
                // Rebinding the page left stops its playback; for example a swipe from page 2 to 3
                // rebinds page 2 after 50 ms if it is a .uir file, or after 300 ms if it is an
                // .mp4, and each task sets beforePosition to 3.
                updateVideo_Handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //停止播放mp4 ——— 闪
                        String fileType = adapter.getImagePath(leftPosition);
                        if (fileType != null) {
                            if (fileType.endsWith(".mp4")) {
                                adapter.notifyItemChanged(leftPosition);
                            }
                        }

                        beforePosition = position;


                    }
                }, 300);

                updateVideo_Handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //停止播放UIR——— 闪
                        String fileType = adapter.getImagePath(leftPosition);
                        if (fileType != null) {
                            // .uir is matched in either case here, while the .mp4 test above is
                            // lowercase only.
                            if (fileType.endsWith(".uir") || fileType.endsWith(".UIR")) {
                                adapter.notifyItemChanged(leftPosition);
                            }
                        }

                        beforePosition = position;


                    }
                }, 50);

            }
        });

        // Moves the pager to the page that was requested through ItemID.
        adapter.setCurrentPage(itemID);
        // Static callback fired by image taps: showing always brings back the title bar and button
        // row, hiding removes them only in landscape.
        ImageViewHolder.registerVisibleCallback(new ImageViewHolder.VisibleCallback() {
            @Override
            public void onCallback(boolean visible) {

                DebugLog.e(String.valueOf(visible));
                if (visible) {
                    showTitleBarPopup();
                    switchPopup.show(getWindow().getDecorView());
                } else {
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        dismissTitleBarPopup();
                        switchPopup.dismiss();
                    }
                }

            }
        });
        // Landscape hides the status bar, uses sheet style 1 and lets holders toggle their
        // visibility; portrait shows the status bar, uses style 0 and turns that toggling off.
        orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideStateBar();
            titleBarPopup.setSheet(1);
            switchPopup.setSheet(1);
            ImageViewHolder.enable_setVisible = true;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            displayStateBar();
            titleBarPopup.setSheet(0);
            switchPopup.setSheet(0);
            ImageViewHolder.enable_setVisible = false;
        }


    }

    /**
     * The button callback uses downloadConfirmDialog, which is created further down in this
     * method; that works because clicks arrive only after the method has returned.
     */
    void initSwitchPopup_FTP() {

        ImageButton editImageButton = new ImageButton(activity);
        editImageButton.setImageResource(R.drawable.ic_download_);
        switchPopup.addImageButton(editImageButton, "ib_download", 1);

        switchPopup.registerCallback(new SwitchPopup.Callback() {
            @Override
            public void onCallback(String tag) {
                DebugLog.d(tag + " is Click!");
                if (Objects.equals(tag, "ib_download")) {

                    File file = new File(selectFilePath);
                    // This local shadows the field: it is the path the full file would have on the
                    // device, derived from the thumbnail name, while the field still holds the
                    // thumbnail's path.
                    String selectFilePath = ftpManager.getLocalFilePathFromThumbnail(activity, file.getName());
                    File localFile = new File(selectFilePath);
                    // A local copy already present only shows a toast; otherwise the user confirms
                    // before the download starts.
                    if (localFile.exists()) {
                        showToast(getString(com.mitezo.x640.R.string.downloaded));
                    } else {
                        DebugLog.e(localFile.getAbsolutePath());

                        downloadConfirmDialog.show();
                    }
                }
                if (Objects.equals(tag, "ib_delete")) {

                }
            }
        });
        downloadConfirmDialog = new ConfirmDialog(activity);
        downloadConfirmDialog.setMessage(getString(com.mitezo.x640.R.string.dialog_message_download));
        downloadConfirmDialog.setYesBtText(getString(com.mitezo.x640.R.string.dialog_bt_yes));
        downloadConfirmDialog.setNoBtText(getString(com.mitezo.x640.R.string.dialog_bt_no));
        downloadConfirmDialog.registerYesCallback(new ConfirmDialog.YesCallback() {
            @Override
            public void onCallback() {
                File file = new File(selectFilePath);
                if (!file.exists()) {
                    DebugLog.e("缩略图不存在，无法获取文件");

                    return;
                }
                // A false return means the download never started, and it is reported as a
                // failure.
                if (!Download(file)) {
                    DebugLog.e("无法从FTP访问：" + file.getName() + "\n该文件也许不存在");
                    showToast(getString(com.mitezo.x640.R.string.toast_message_download_failed));

                }
            }
        });
    }

    /**
     * Returns false without starting anything when the name begins with "IMGP", the thumbnail is
     * missing, or ftpManager yields fewer than two strings; otherwise info[0] is the remote path
     * and info[1] the local target, and true only means the download was started.
     */
    boolean Download(File file) {
        if (file.getName().startsWith("IMGP")) {
            return false;
        }

        if (!file.exists()) {
            DebugLog.e(file.getAbsolutePath() + "缩略图不存在，无法获取文件");
            return false;
        }

        String[] info = ftpManager.getFileInfoByThumbnailName(activity, file.getName());
        if (info == null || info.length < 2) {
            return false;
        }

        Download(info[0], new File(info[1]));
        return true;
    }

    /**
     * Shows the loading dialog and starts the transfer; the registered callback closes the dialog
     * and toasts the result, and pressing back while the dialog is up stops the task.
     */
    void Download(String FilePath, File localFile) {
        dialogLoading.show(true);

        ftpManager.downloadFileOnTask(FilePath, localFile);
        ftpManager.registerDownloadTaskCallback(new DownloadTask.DownloadCallback() {
            @Override

            public void onCallback(boolean retFlag, File file) {
                dialogLoading.dismiss();
                if (retFlag) {
                    showToast(getString(com.mitezo.x640.R.string.toast_message_download_succeed));
                } else {
                    showToast(getString(com.mitezo.x640.R.string.toast_message_download_failed));
                }
            }
        });
        DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the key-down of back is handled; returning true keeps the dialog's own back
                // handling from running.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

                    dialogLoading.dismiss();

                    ftpManager.stopDownloadTask();
                    DebugLog.d("用户通过返回键取消下载");
                    return true;
                }
                return false;
            }
        };
        dialogLoading.setOnKeyListener(keyListener);
    }

    /**
     * The PDF button shows only for files not ending in .uir or .mp4, and edit is hidden only for
     * .mp4, so a .uir file keeps its edit button and gets a toast when it is used.
     */
    void setSwitchStyle() {
        if (switchPopup == null) {
            return;
        }

        if (!selectFilePath.endsWith(".uir") && !selectFilePath.endsWith(".mp4")) {
            switchPopup.setBtVisible("ib_pdf", true);

        } else {
            switchPopup.setBtVisible("ib_pdf", false);

        }
        if (selectFilePath.endsWith(".mp4")) {
            switchPopup.setBtVisible("ib_edit", false);
        } else {
            switchPopup.setBtVisible("ib_edit", true);

        }
    }

    /**
     * Adds five buttons at positions 1 to 5, each known by its tag, and one callback that branches
     * on the tag of the clicked button.
     */
    void initSwitchPopup() {

        ImageButton editImageButton = new ImageButton(activity);
        editImageButton.setImageResource(R.drawable.ic_edit_);
        switchPopup.addImageButton(editImageButton, "ib_edit", 1);

        ImageButton ib_info = new ImageButton(activity);
        ib_info.setImageResource(R.drawable.ic_info_);
        switchPopup.addImageButton(ib_info, "ib_info", 2);

        ImageButton ib_note = new ImageButton(activity);
        ib_note.setImageResource(R.drawable.ic_note_);
        switchPopup.addImageButton(ib_note, "ib_note", 3);

        ImageButton ib_pdf = new ImageButton(activity);
        ib_pdf.setImageResource(R.drawable.ic_pdf_switch);
        switchPopup.addImageButton(ib_pdf, "ib_pdf", 4);

        ImageButton ib_delete = new ImageButton(activity);
        ib_delete.setImageResource(R.drawable.ic_delete_);
        switchPopup.addImageButton(ib_delete, "ib_delete", 5);

        switchPopup.registerCallback(new SwitchPopup.Callback() {
            @Override
            public void onCallback(String tag) {
                DebugLog.d(tag + " is Click!");
                if (Objects.equals(tag, "ib_edit")) {
                    if (selectFilePath.endsWith(".uir")) {
                        showToast(getString(com.mitezo.x640.R.string.message_no_edit_uir));

                    } else {
                        toActivity(ActEdit.class, "FilePath", selectFilePath);
                    }

                }
                if (Objects.equals(tag, "ib_info")) {
                    File file = new File(selectFilePath);
                    if (file.exists()) {
                        Utils_InfoPopup.setImageInfoPopup(activity, imageInfoPopup, selectFilePath);
                    }
                }
                if (Objects.equals(tag, "ib_note")) {
                    // The note dialog records audio to a .3gp file, so the audio permission is
                    // requested before it opens.
                    XXPermissions.with(context)
                            .permission("android.permission.RECORD_AUDIO")
                            .request((permissions, allGranted) -> {

                                        File file = new File(selectFilePath);
                                        if (!file.exists()) {
                                            DebugLog.e("!file.exists()");

                                            return;
                                        }
                                        // For .uir and .mp4 files the remark lives in side files
                                        // named after the file: a.uir uses xLink_remark/a.uir.txt
                                        // for text and xLink_audio/a.uir.3gp for audio.
                                        if (file.getName().endsWith(".uir")) {
                                            String remarkFile_Path = PathUtils.getExternalFilesDir(activity, "xLink_remark") + "/" + file.getName() + ".txt";
                                            String audioFile_Path = PathUtils.getExternalFilesDir(activity, "xLink_audio") + "/" + file.getName() + ".3gp";

                                            String text = FileIOUtils.readFromFile(remarkFile_Path);
                                            remarkDialog = new RemarkDialog(activity, audioFile_Path, text, getString(com.mitezo.x640.R.string.remark_));
                                            remarkDialog.setRemark_title_(getString(com.mitezo.x640.R.string.remark_));
                                            remarkDialog.registerYesCallback(new RemarkDialog.YesCallback() {
                                                @Override
                                                public void onCallback() {
                                                    FileIOUtils.writeToFile(remarkFile_Path, remarkDialog.getRemarkText());
                                                }
                                            });
                                            remarkDialog.show();

                                        } else if (file.getName().endsWith(".mp4")) {
                                            String remarkFile_Path = PathUtils.getExternalFilesDir(activity, "xLink_remark") + "/" + file.getName() + ".txt";
                                            String audioFile_Path = PathUtils.getExternalFilesDir(activity, "xLink_audio") + "/" + file.getName() + ".3gp";

                                            String text = FileIOUtils.readFromFile(remarkFile_Path);
                                            remarkDialog = new RemarkDialog(activity, audioFile_Path, text, getString(com.mitezo.x640.R.string.remark_));
                                            remarkDialog.setRemark_title_(getString(com.mitezo.x640.R.string.remark_));
                                            remarkDialog.registerYesCallback(new RemarkDialog.YesCallback() {
                                                @Override
                                                public void onCallback() {
                                                    FileIOUtils.writeToFile(remarkFile_Path, remarkDialog.getRemarkText());
                                                }
                                            });
                                            remarkDialog.show();

                                        } else {

                                            // Other images keep their remark inside the JSON bean
                                            // that x640JsonUtil reads for this path; with no bean
                                            // no dialog opens, and Yes writes the bean back to the
                                            // same path.
                                            Bean_640X bean_640X = x640JsonUtil.getBean_640X(activity, selectFilePath);
                                            if (bean_640X == null) {
                                                return;
                                            }
                                            String text = bean_640X.saveMedia.getSaveImage().getRemarks();
                                            DebugLog.i("进入了备注：" + text);
                                            String audioFile_Path = PathUtils.getExternalFilesDir(activity, "xLink_audio") + "/" + file.getName() + ".3gp";
                                            remarkDialog = new RemarkDialog(activity, audioFile_Path, text, getString(com.mitezo.x640.R.string.remark_));
                                            remarkDialog.setRemark_title_(getString(com.mitezo.x640.R.string.remark_));
                                            remarkDialog.registerYesCallback(new RemarkDialog.YesCallback() {
                                                @Override
                                                public void onCallback() {
                                                    bean_640X.saveMedia.getSaveImage().setRemarks(remarkDialog.getRemarkText());
                                                    x640JsonUtil.save(activity, selectFilePath, bean_640X);
                                                }
                                            });
                                            remarkDialog.show();
                                        }
                                    }
                            );
                }
                if (Objects.equals(tag, "ib_pdf")) {
                    toActivity(ActPreviewPDF.class, "FilePath", selectFilePath);
                }
                if (Objects.equals(tag, "ib_delete")) {
                    // On Yes, an existing file is deleted only if writable; a read-only file shows
                    // an error toast and leaves its page in place.
                    deleteConfirmDialog.registerYesCallback(new ConfirmDialog.YesCallback() {
                        @Override
                        public void onCallback() {
                            File file = new File(selectFilePath);
                            if (file.exists()) {
                                boolean canWrite = file.canWrite();
                                if (canWrite) {
                                    file.delete();
                                }
                                if (!canWrite) {
                                    showToast(getString(com.mitezo.x640.R.string.toast_message_delete_error));
                                    // needReLoad is set whether the delete failed or succeeded, so
                                    // the list screen reloads in both cases.
                                    ReFreshFlag.needReLoad = true;
                                    return;
                                } else {
                                    ReFreshFlag.needReLoad = true;
                                }

                            }

                            // The page is removed even when the file was already gone from disk.
                            adapter.deleteThisImage();
                            // Math.max keeps -1 from ever reaching notifyItemChanged.
                            adapter.notifyItemChanged(Math.max(beforePosition, 0));
                            // The recorded note for the deleted file follows the same naming as
                            // the note button and is removed with it.
                            String audioFile_Path = PathUtils.getExternalFilesDir(activity, "xLink_audio") + "/" + file.getName() + ".3gp";
                            File audioFile = new File(audioFile_Path);
                            if (audioFile.exists()) {
                                audioFile.delete();
                            }
                            // Takes the path of whatever page the adapter now reports as current,
                            // which may be null.
                            selectFilePath = adapter.getCurrentImage();
                        }
                    });
                    deleteConfirmDialog.show();
                }
            }
        });
    }

    private ImageViewPagerAdapter adapter;
    List<previewImageItem> mediaFiles;//图片元素 加载用

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.mitezo.x640.R.layout.activity_act_pre_view);

        // ItemID defaults to 0; an index at or past the list size ends the activity before any UI
        // is built.
        itemID = getIntent().getIntExtra("ItemID", 0);
        if (itemID < PreViewItemList.itemList.size()) {
            selectFilePath = PreViewItemList.itemList.get(itemID).getFilePath();
        } else {
            finish();
            return;
        }
        initUi();
        // In landscape, back only leaves full screen and resets both bars to style 0; in portrait
        // it first closes an open info popup, and only then finishes.
        setBackPressed(() -> {
            orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                closeFullScreen();
                titleBarPopup.setSheet(0);
                switchPopup.setSheet(0);
            } else {
                if (imageInfoPopup.isShowing()) {
                    imageInfoPopup.dismiss();
                } else {
                    finish();
                }
            }

        });
    }


    /**
     * Registers a listener that, once the first layout is done, shows the bars, syncs the current
     * holder and shows the button row, then removes itself; each later onStart registers a new
     * one, so coming back shows the bars again.
     */
    @Override
    protected void onStart() {
        super.onStart();

        View activityRootView = findViewById(android.R.id.content);

        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                showTitleBarPopup();

                int currentItemIndex = viewPager.getCurrentItem();
                RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
                ImageViewHolder viewHolder = (ImageViewHolder) recyclerView.findViewHolderForAdapterPosition(currentItemIndex);

                viewHolder.setVisible(titleBarPopup.isShowing());
                switchPopup.show(getWindow().getDecorView());

                // 只在首次布局完成后执行一次
                activityRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            }
        });

    }

    @Override
    protected void onResume() {

        super.onResume();

        // Posting runs the rebind after onResume returns, so the current page is bound again
        // whenever the activity comes back, such as after returning from ActEdit.
        updateVideo_Handler.post(new Runnable() {
            @Override
            public void run() {
                int currentItemIndex = viewPager.getCurrentItem();
                adapter.notifyItemChanged(currentItemIndex);
            }
        });


    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Closes an open remark dialog and stops the player used by Utils_InfoPopup when the page is
     * no longer visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (remarkDialog != null) {
            remarkDialog.dismiss();
        }
        Utils_InfoPopup.stopPlayer();
    }

    /**
     * Dismisses any popups still open so they do not outlive the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (switchPopup != null) {
            switchPopup.dismiss();
        }
        if (imageInfoPopup != null) {
            imageInfoPopup.dismiss();
        }
        if (textPopup != null) {
            textPopup.dismiss();
        }

    }
}
