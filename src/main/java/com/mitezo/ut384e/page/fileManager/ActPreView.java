/*
 * Full-screen preview activity that pages through the shared PreViewItemList with a ViewPager2. It
 * starts at the ItemID intent extra and keeps the shown file's path in selectFilePath, which every
 * action reads. A bottom SwitchPopup offers one of two action sets. Local mode has edit, info,
 * remark, PDF and delete. When the FileViewItem_Type extra marks FTP thumbnails, it has a single
 * download action that maps the thumbnail to an FTP path and a local destination through
 * ftpManager. onCreate sets ItemID and selectFilePath before initUi builds the popups, adapter and
 * page callback. onStart then shows the title and switch popups once the first layout is done.
 */
package com.mitezo.ut384e.page.fileManager;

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
import com.mitezo.ut384e.BaseActivity_ut384e;
import com.mitezo.ut384e.bean.DataBean;
import com.mitezo.ut384e.bean.utils.x640JsonUtil;
import com.mitezo.ut384e.config.DeviceConfig;
import com.mitezo.ut384e.config.DeviceType;
import com.mitezo.ut384e.page.PDF.ActPreviewPDF;
import com.mitezo.ut384e.page.edit.ImgEditActy;
import com.mitezo.ut384e.page.fileManager.adapter.preview.ImageViewHolder;
import com.mitezo.ut384e.page.fileManager.adapter.preview.ImageViewPagerAdapter;
import com.mitezo.ut384e.page.fileManager.adapter.preview.PreViewItemList;
import com.mitezo.ut384e.page.fileManager.bean.FileViewItem;
import com.mitezo.ut384e.page.fileManager.bean.preview.previewImageItem;
import com.mitezo.ut384e.util.ftpManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * description： 相册
 */
public class ActPreView extends BaseActivity_ut384e {

    /**
     * Set by genDeviceType from the current file, and passed to x640JsonUtil.save when a remark is
     * stored for an ordinary image.
     */
    DeviceType deviceType_Current;


    /**
     * Its buttons are added by initSwitchPopup or initSwitchPopup_FTP depending on FileType, and
     * setSwitchStyle toggles them for each page.
     */
    SwitchPopup switchPopup;
    ImageInfoPopup imageInfoPopup;
    TextPopup textPopup;
    ConfirmDialog deleteConfirmDialog;
    /**
     * Created only in initSwitchPopup_FTP, so it stays null in local mode, where no button shows
     * it.
     */
    ConfirmDialog downloadConfirmDialog;

    /**
     * One entry per PreViewItemList item, in the same order, built in initUi with the list index
     * as its id.
     */
    List<previewImageItem> mediaFiles;
    private ViewPager2 viewPager;
    private ImageViewPagerAdapter adapter;
    /**
     * Kept in step with the page on screen. It is set in onCreate from ItemID, in onPageSelected
     * and after a delete.
     */
    String selectFilePath;//当前在观看的文件

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // On ACTION_POINTER_UP the count still includes the finger being lifted. Lifting one of
        // two fingers gives 2 and leaves swiping off until the final ACTION_UP, where the count is
        // 1.
        int pointerCount = ev.getPointerCount();
        switch (action) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (ev.getPointerCount() >= 2) {
                    // 检测到双指触摸，禁止滑动
                    viewPager.setUserInputEnabled(false);
                } else {
                    // 检测到单指触摸，允许滑动
                    viewPager.setUserInputEnabled(true);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                // 只剩单指时恢复滑动
                if (pointerCount <= 1) {
                    viewPager.setUserInputEnabled(true);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Stays Media unless initUi finds the intent extra equal to the FTP_Thumbnail value.
     */
    FileViewItem.Type FileType = FileViewItem.Type.Media;//根据外面的来
    /**
     * Read from the ItemID extra in onCreate, which also finishes the activity when it is not
     * below the list size.
     */
    int ItemID = 0;

    /**
     * 初始化各个部分的UI
     */
    void initUi() {
        titleBarPopup.ib_L_Bt.setOnClickListener(v -> BackPressed());
        //R按钮
        titleBarPopup.ib_R_Bt.setImageResource(R.drawable.ic_share_);
        // Shares only the current file. If selectFilePath is not a regular file, the share list
        // goes out empty. The FileProvider authority is the package name plus ".fileProvider2",
        // and getUriForFile throws if no provider is declared with that authority.
        titleBarPopup.ib_R_Bt.setOnClickListener(v -> {
            ArrayList<Uri> fileUris = new ArrayList<>();
            File file = new File(selectFilePath);

            if (file.isFile()) {
                fileUris.add(FileProvider.getUriForFile(
                        ActPreView.this,
                        this.getPackageName() + ".fileProvider2",
                        new File(file.getAbsolutePath())
                ));
            }
            ShareFileUtils.shareFileList(ActPreView.this, fileUris);
        });

        // Only texts are set here; the Yes action is registered in the delete branch of
        // initSwitchPopup each time that button is tapped.
        deleteConfirmDialog = new ConfirmDialog(activity);
        deleteConfirmDialog.setMessage(getString(com.mitezo.ut384e.R.string.ut384e_dialog_message_delete));
        deleteConfirmDialog.setYesBtText(getString(com.mitezo.ut384e.R.string.ut384e_dialog_bt_yes));
        deleteConfirmDialog.setNoBtText(getString(com.mitezo.ut384e.R.string.ut384e_dialog_bt_no));
        // Must exist before initSwitchPopup or initSwitchPopup_FTP adds buttons to it.
        switchPopup = new SwitchPopup(activity);

        // -2 is the fallback when the extra is absent, which leaves FileType as Media.
        int FileViewItem_Type = getIntent().getIntExtra("FileViewItem_Type", -2);
        if (FileViewItem_Type == FileViewItem.Type.FTP_Thumbnail.getValue())
            FileType = FileViewItem.Type.FTP_Thumbnail;
        // FTP thumbnails hide the share button and get only the download action.
        if (FileType == FileViewItem.Type.FTP_Thumbnail) {
            initSwitchPopup_FTP();
            titleBarPopup.ib_R_Bt.setVisibility(View.INVISIBLE);
        } else
            initSwitchPopup();

        imageInfoPopup = new ImageInfoPopup(activity);

        //初始化ImageViewHolder中视频的控制
        updateVideo_Handler = new Handler(Looper.getMainLooper());

        /// 媒体路径，可以是本地路径或者 url
        mediaFiles = new ArrayList<>();
        /**主要；将正确的查看项目传入*/
        for (int i = 0; i < PreViewItemList.itemList.size(); i++) {
            FileViewItem item = PreViewItemList.itemList.get(i);
            mediaFiles.add(new previewImageItem(i, item.getName(), item.getFilePath()));
        }
        viewPager = (ViewPager2) findViewById(com.mitezo.ut384e.R.id.vp2_preView);
        // Keeps one page on each side of the current one bound.
        viewPager.setOffscreenPageLimit(1);//这个是缓冲的页数（左右两个）
        adapter = new ImageViewPagerAdapter(mediaFiles, this, viewPager);
        viewPager.setAdapter(adapter);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                DebugLog.d("viewPager position:" + position);
                // genDeviceType runs before the null check. A null path makes the File constructor
                // throw inside its try, so it returns None and the activity then finishes.
                selectFilePath = adapter.getCurrentImage();
                genDeviceType(selectFilePath);

                if (selectFilePath == null) {
                    finish();
                    return;
                }
                File file = new File(selectFilePath);
                // A missing file stops here, so the title and button states from the previous page
                // remain.
                if (!file.exists()) return;
                // For FTP thumbnails the title is the name ftpManager derives from the thumbnail's
                // file name.
                if (FileType == FileViewItem.Type.FTP_Thumbnail)
                    titleBarPopup.setTitleText(ftpManager.getNameFromThumbnail(file.getName()));
                else
                    titleBarPopup.setTitleText(file.getName());
                setSwitchStyle();//设置动态按钮样式
                // beforePosition starts at -1, so the first selection only records the page and
                // skips the holder update and refreshes below.
                if (beforePosition < 0) {
                    beforePosition = position;
                    return;
                }
                // 在这里处理页面滚动后要进行的操作
                ImageViewHolder viewHolder = (ImageViewHolder) ((RecyclerView) viewPager.getChildAt(0)).findViewHolderForAdapterPosition(viewPager.getCurrentItem());
                viewHolder.setVisible(titleBarPopup.isShowing());

                // Both delayed runnables refresh the page that was shown before this selection,
                // captured here, and then overwrite beforePosition with position.
                final int previousPosition = beforePosition;
                // Rebinds a video page that was just left. Example: swiping from 3 to 4 with page
                // 3 an .mp4 calls notifyItemChanged(3) after 300 ms.
                updateVideo_Handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String path = adapter.getImagePath(previousPosition);
                        if (path != null && path.endsWith(".mp4")) {
                            adapter.notifyItemChanged(previousPosition);
                        }
                        beforePosition = position;
                    }
                }, 300);
                // The same refresh for .uir pages, matched in either case, runs after only 50 ms.
                // Each runnable also sets beforePosition, so it reaches the new position only once
                // one of them has fired.
                updateVideo_Handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String path = adapter.getImagePath(previousPosition);
                        if (path != null && (path.endsWith(".uir") || path.endsWith(".UIR"))) {
                            adapter.notifyItemChanged(previousPosition);
                        }
                        beforePosition = position;
                    }
                }, 50);
            }
        });

        adapter.setCurrentPage(ItemID);//使用之前先setCurrentPage
        // A static callback shared through ImageViewHolder. A true value shows both popups. A
        // false value hides them only in landscape, so in portrait the bars stay up.
        ImageViewHolder.registerVisibleCallback(new ImageViewHolder.VisibleCallback() {
            @Override
            public void onCallback(boolean isVisible) {
                DebugLog.e(String.valueOf(isVisible));
                if (isVisible) {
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

        // The orientation picks the popup sheet style and sets the static
        // ImageViewHolder.enable_setVisible flag that all holders read: on in landscape, off in
        // portrait.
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
     * FTP 下载功能
     */
    void initSwitchPopup_FTP() {
        // The only action in FTP mode; its key "ib_download" is what the callback below compares.
        ImageButton ib_download = new ImageButton(activity);
        ib_download.setImageResource(R.drawable.ic_download_);
        switchPopup.addImageButton(ib_download, "ib_download", 1);
        switchPopup.registerCallback(new SwitchPopup.Callback() {
            @Override
            public void onCallback(String value) {
                DebugLog.d(value + " is Click!");
                if (Objects.equals(value, "ib_download")) {
                    File file = new File(selectFilePath);
                    // If ftpManager's local path for this thumbnail already exists, only a toast
                    // is shown; otherwise the download is confirmed first.
                    String localFilePath = ftpManager.getLocalFilePathFromThumbnail(activity, file.getName());
                    File file_local = new File(localFilePath);
                    if (file_local.exists()) {
                        showToast(getString(com.mitezo.ut384e.R.string.ut384e_downloaded));
                    } else {
                        DebugLog.e(file_local.getAbsolutePath());
                        downloadConfirmDialog.show();
                    }
                }
                if (Objects.equals(value, "ib_delete")) {
                }
            }
        });

        // Built after the callback is registered, but before any tap can reach the callback that
        // shows it.
        downloadConfirmDialog = new ConfirmDialog(activity);
        downloadConfirmDialog.setMessage(getString(com.mitezo.ut384e.R.string.ut384e_dialog_message_download));
        downloadConfirmDialog.setYesBtText(getString(com.mitezo.ut384e.R.string.ut384e_dialog_bt_yes));
        downloadConfirmDialog.setNoBtText(getString(com.mitezo.ut384e.R.string.ut384e_dialog_bt_no));
        // Checks again that the thumbnail still exists. A true return only means the transfer
        // started, and its outcome is reported later by the download callback.
        downloadConfirmDialog.registerYesCallback(new ConfirmDialog.YesCallback() {
            @Override
            public void onCallback() {
                File file = new File(selectFilePath);
                if (!file.exists()) {
                    DebugLog.e("缩略图不存在，无法获取文件");
                    return;
                }
                if (Download(file)) {
                } else {
                    DebugLog.e("无法从FTP访问：" + file.getName() + "\n该文件也许不存在");
                    showToast(getString(com.mitezo.ut384e.R.string.ut384e_toast_message_download_failed));
                }
            }
        });
    }

    /**
     * Returns true once a download has been started, not when it finishes. It returns false for
     * names starting with IMGP, for a missing thumbnail, or when ftpManager yields no pair of
     * paths. Example: paths of length 1 gives false without touching the network.
     */
    boolean Download(File file) {
        String name = file.getName();
        // Names starting with IMGP are refused before any lookup or file check.
        if (name.startsWith("IMGP")) {
            return false;
        }
        if (!file.exists()) {
            DebugLog.e(file.getAbsolutePath() + "缩略图不存在，无法获取文件");
            return false;
        }
        //下方获得的acquired_path是下载之后要存放的地方，requested_path才是FTP上的地址
        String[] paths = ftpManager.getFileInfoByThumbnailName(activity, file.getName());
        if (paths == null || paths.length < 2) return false;
        Download(paths[0], new File(paths[1]));
        return true;
    }


    /**
     * 当在FTP中请求下载时
     *
     * @param requested_path FTP上的地址
     * @param acquired_path  下载之后要存放的地方
     */
    void Download(String requested_path, File acquired_path) {
        // The loading dialog goes up before the task starts. The callback registered below
        // dismisses it and reports success or failure with a toast.
        dialogLoading.show(true);//显示弹窗
        ftpManager.downloadFileOnTask(requested_path, acquired_path);//启动多线程下载
        //设置ftp下载回调
        ftpManager.registerDownloadTaskCallback(new DownloadTask.DownloadCallback() {
            @Override
            public void onCallback(boolean result, File file) {
                dialogLoading.dismiss();
                if (result) {
                    showToast(getString(com.mitezo.ut384e.R.string.ut384e_toast_message_download_succeed));
                } else {
                    showToast(getString(com.mitezo.ut384e.R.string.ut384e_toast_message_download_failed));
                }
            }
        });
        //设置返回键事件
        dialogLoading.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // 调用相应的关闭方法
                    dialogLoading.dismiss();
                    ftpManager.stopDownloadTask();
                    DebugLog.d("用户通过返回键取消下载");
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 设置斜切面按钮的样式
     */
    void setSwitchStyle() {
        // The checks are case-sensitive. "clip.mp4" hides both pdf and edit, "scan.uir" hides only
        // pdf, and "pic.jpg" shows both.
        if (switchPopup == null) return;
        //uir和视频不可以生成pdf
        if (selectFilePath.endsWith(".uir") || selectFilePath.endsWith(".mp4"))
            switchPopup.setBtVisible("ib_pdf", false);
        else
            switchPopup.setBtVisible("ib_pdf", true);
        //视频不能编辑
        if (selectFilePath.endsWith(".mp4"))
            switchPopup.setBtVisible("ib_edit", false);
        else
            switchPopup.setBtVisible("ib_edit", true);
    }

    /**
     * 本地相册斜切按钮初始化
     */
    void initSwitchPopup() {
        // Five buttons are added in the order 1 to 5. The string keys are the values the callback
        // below compares.
        ImageButton ib_edit = new ImageButton(activity);
        ib_edit.setImageResource(R.drawable.ic_edit_);
        switchPopup.addImageButton(ib_edit, "ib_edit", 1);

        ImageButton ib_info = new ImageButton(activity);
        ib_info.setImageResource(R.drawable.ic_info_);
        switchPopup.addImageButton(ib_info, "ib_info", 2);

        ImageButton ib_remark = new ImageButton(activity);
        ib_remark.setImageResource(R.drawable.ic_note_);
        switchPopup.addImageButton(ib_remark, "ib_note", 3);

        ImageButton ib_pdf = new ImageButton(activity);
        ib_pdf.setImageResource(R.drawable.ic_pdf_switch);
        switchPopup.addImageButton(ib_pdf, "ib_pdf", 4);

        ImageButton ib_delete = new ImageButton(activity);
        ib_delete.setImageResource(R.drawable.ic_delete_);
        switchPopup.addImageButton(ib_delete, "ib_delete", 5);

        switchPopup.registerCallback(new SwitchPopup.Callback() {
            @Override
            public void onCallback(String value) {
                DebugLog.d(value + " is Click!");
                if (Objects.equals(value, "ib_edit")) {
                    // .uir files cannot be edited and only get a toast; any other file opens
                    // ImgEditActy with its path under "FilePath".
                    if (selectFilePath.endsWith(".uir")) {
                        showToast(getString(com.mitezo.ut384e.R.string.ut384e_message_no_edit_uir));
                    } else {
                        toActivity(ImgEditActy.class, "FilePath", selectFilePath);
                    }
                }
                if (Objects.equals(value, "ib_info")) {
                    File file = new File(selectFilePath);
                    // The info popup is filled only for a file that still exists.
                    if (!file.exists()) return;
                    Utils_InfoPopup.setImageInfoPopup(activity, imageInfoPopup, selectFilePath);
                }

                if (Objects.equals(value, "ib_note")) {
                    // The callback body ignores all_granted and goes ahead whenever this callback
                    // fires.
                    XXPermissions.with(context).
                            permission("android.permission.RECORD_AUDIO").
                            request((permissions, all_granted) -> {
                                File file = new File(selectFilePath);
                                if (!file.exists()) {
                                    DebugLog.e("!file.exists()");
                                    return;
                                }
                                if (file.getName().endsWith(".uir")) {
                                    //用户标记的文件地址
                                    String remarkFilePath = PathUtils.getExternalFilesDir(activity, "xLink_remark") + "/" + file.getName() + ".txt";
                                    String audioFilePath = PathUtils.getExternalFilesDir(activity, "xLink_audio") + "/" + file.getName() + ".3gp";
                                    String remark = FileIOUtils.readFromFile(remarkFilePath);
                                    remarkDialog = new RemarkDialog(activity, audioFilePath, remark, getString(com.mitezo.ut384e.R.string.ut384e_remark_));
                                    remarkDialog.setRemark_title_(getString(com.mitezo.ut384e.R.string.ut384e_remark_));
                                    remarkDialog.registerYesCallback(new RemarkDialog.YesCallback() {
                                        @Override
                                        public void onCallback() {
                                            FileIOUtils.writeToFile(remarkFilePath, remarkDialog.getRemarkText());
                                        }
                                    });
                                    remarkDialog.show();
                                } else if (file.getName().endsWith(".mp4")) {//视频文件存储到xLink_remark
                                    String remarkFilePath = PathUtils.getExternalFilesDir(activity, "xLink_remark") + "/" + file.getName() + ".txt";
                                    String audioFilePath = PathUtils.getExternalFilesDir(activity, "xLink_audio") + "/" + file.getName() + ".3gp";
                                    String remark = FileIOUtils.readFromFile(remarkFilePath);
                                    remarkDialog = new RemarkDialog(activity, audioFilePath, remark, getString(com.mitezo.ut384e.R.string.ut384e_remark_));
                                    remarkDialog.setRemark_title_(getString(com.mitezo.ut384e.R.string.ut384e_remark_));
                                    remarkDialog.registerYesCallback(new RemarkDialog.YesCallback() {
                                        @Override
                                        public void onCallback() {
                                            FileIOUtils.writeToFile(remarkFilePath, remarkDialog.getRemarkText());
                                        }
                                    });
                                    remarkDialog.show();
                                } else {
                                    // Any other file keeps its remark inside the DataBean that
                                    // x640JsonUtil loads for the path. A null bean stops here, and
                                    // saving uses deviceType_Current, so genDeviceType must have
                                    // run for this page.
                                    DataBean bean_640X = x640JsonUtil.getBean_640X(activity, selectFilePath);
                                    if (bean_640X == null) return;
                                    String remarks = bean_640X.saveMedia.getSaveImage().getRemarks();
                                    DebugLog.i("进入了备注：" + remarks);
                                    String audioFilePath = PathUtils.getExternalFilesDir(activity, "xLink_audio") + "/" + file.getName() + ".3gp";
                                    remarkDialog = new RemarkDialog(activity, audioFilePath, remarks, getString(com.mitezo.ut384e.R.string.ut384e_remark_));
                                    remarkDialog.setRemark_title_(getString(com.mitezo.ut384e.R.string.ut384e_remark_));
                                    remarkDialog.registerYesCallback(new RemarkDialog.YesCallback() {
                                        @Override
                                        public void onCallback() {
                                            // The captured bean is changed in place and written
                                            // back for the path current at save time.
                                            bean_640X.saveMedia.getSaveImage().setRemarks(remarkDialog.getRemarkText());
                                            x640JsonUtil.save(activity, selectFilePath, bean_640X, deviceType_Current);
                                        }
                                    });
                                    remarkDialog.show();
                                }
                            });
                }
                if (Objects.equals(value, "ib_pdf")) {
                    toActivity(ActPreviewPDF.class, "FilePath", selectFilePath);
                }
                if (Objects.equals(value, "ib_delete")) {
                    // Registers the Yes action on each tap, before showing the dialog.
                    deleteConfirmDialog.registerYesCallback(new ConfirmDialog.YesCallback() {
                        @Override
                        public void onCallback() {
                            File file = new File(selectFilePath);
                            if (file.exists()) {

                                //判断文件是否能被写入
                                boolean canWrite = file.canWrite();
                                //删除文件
                                if (canWrite) {
                                    file.delete();
                                }

                                // An unwritable file is left on disk and on screen. needReLoad is
                                // still set and the method returns before the page is removed.
                                if (!canWrite) {
                                    showToast(getString(com.mitezo.ut384e.R.string.ut384e_toast_message_delete_error));
                                    ReFreshFlag.needReLoad = true;
                                    return;
                                }
                                ReFreshFlag.needReLoad = true;
                            }
                            // Reached both after a delete and when the file had already vanished,
                            // so the page is removed in both cases. Math.max turns the initial -1
                            // of beforePosition into 0.
                            adapter.deleteThisImage();
                            adapter.notifyItemChanged(Math.max(beforePosition, 0));
                            // The matching xLink_audio recording is removed too; getName works on
                            // the File path even after the file itself is deleted.
                            String audioPath = PathUtils.getExternalFilesDir(activity, "xLink_audio") + "/" + file.getName() + ".3gp";
                            File audiofile = new File(audioPath);
                            if (audiofile.exists()) {
                                audiofile.delete();
                            }
                            //记录当前位置路径
                            selectFilePath = adapter.getCurrentImage();
                            //重新生成device类型
                            genDeviceType(selectFilePath);
                        }
                    });
                    deleteConfirmDialog.show();
                }
            }
        });
    }

    /**
     * Set in initUi and in the back handler, and read by the visibility callback to decide whether
     * to hide the bars.
     */
    int orientation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.mitezo.ut384e.R.layout.ut384e_activity_act_pre_view);
        ItemID = getIntent().getIntExtra("ItemID", 0);
        // An ItemID at or past the end of the list finishes the activity before initUi, so no
        // popups are created.
        if (ItemID >= PreViewItemList.itemList.size()) {
            finish();
            return;
        }
        // Sets selectFilePath and deviceType_Current before initUi, so they hold values even
        // before the first page callback.
        selectFilePath = PreViewItemList.itemList.get(ItemID).getFilePath();
        genDeviceType(selectFilePath);
        initUi();

        // In landscape, back leaves full screen and returns the popups to sheet 0 instead of
        // closing. In portrait it closes an open info popup first, and only finishes on a later
        // press.
        setBackPressed(() -> {
            orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                closeFullScreen();
                titleBarPopup.setSheet(0);
                switchPopup.setSheet(0);
            } else {
                if (imageInfoPopup.isShowing()) {
                    imageInfoPopup.dismiss();
                } else
                    finish();
            }
        });
    }


    @Override
    protected void onStart() {
        super.onStart();
        //在布局完成之后再显示
        // 获取根布局的 ViewTreeObserver
        View activityRootView = findViewById(android.R.id.content);
        // Waits for the first global layout, so the popups have a window and the pager has bound
        // its holders. Removing the listener inside makes this run once per onStart.
        ViewTreeObserver vto = activityRootView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 显示顶部popup
                showTitleBarPopup();

                int currentItem = viewPager.getCurrentItem();
                // The cast assumes the current page's holder is already bound when the layout pass
                // fires.
                ImageViewHolder viewHolder = (ImageViewHolder) ((RecyclerView) viewPager.getChildAt(0)).findViewHolderForAdapterPosition(currentItem);
                viewHolder.setVisible(titleBarPopup.isShowing());

                //显示底部switchPopup
                switchPopup.show(getWindow().getDecorView());

                // 在不需要继续使用时移除监听器
                activityRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        //回到前台时刷新一次当前页
        updateVideo_Handler.post(new Runnable() {
            @Override
            public void run() {
                int currentItem = viewPager.getCurrentItem();
                // Posted to run after the current message, it rebinds the current page each time
                // the activity comes back to the foreground.
                adapter.notifyItemChanged(currentItem);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // A remark dialog left open is closed, and the info popup's player is stopped, when the
        // activity is no longer visible.
        if (remarkDialog != null) {
            remarkDialog.dismiss();
        }
        Utils_InfoPopup.stopPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks matter because onCreate can finish before initUi has created these
        // popups.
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

    /**
     * 传入文件路径生成设备类型
     *
     * @param path 文件路径
     * @return 设备类型
     */
    private DeviceType genDeviceType(String path) {
        // Only an existing file updates deviceType_Current. A missing file returns None and keeps
        // the previous value, and any exception, including a null path, also returns None.
        try {
            File file = new File(path);
            if (!file.exists()) return DeviceType.None;
            deviceType_Current = DeviceConfig.getDeviceTypeByFile(file);
            return deviceType_Current;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return DeviceType.None;
    }

    /**
     * -1 means no page has been selected yet. The delayed runnables update it, so it can lag the
     * shown page by up to 300 ms.
     */
    int beforePosition = -1;
    Handler updateVideo_Handler;

    /**
     * Holds the last remark dialog built, so onStop can dismiss it.
     */
    RemarkDialog remarkDialog;
}
